/*
 * Holds a marketplace category tree's name and id, with a validity check based on the id. The
 * constructor and init both call invalidate, so a new or reset bean starts with empty strings and
 * reports itself invalid until a real id is set.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class MktCategTreeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/MktCategTreeBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <ATTRIBUTES> name: Marketplace Category Tree name. id: Marketplace
     * category tree id.
     */

    public String mktcategtree_name;
    public String mktcategtree_id;

    /**
     * <CONTRUCTOR>
     */
    public MktCategTreeBean() {
        invalidate();
    }

    /**
     * <PUBLIC CLASS METHODS>
     */
    public String getType() {
        return AvailableBeanTypes.TYPE_MARKET_CATEG_TREE;
    }

    public String getName() {
        return mktcategtree_name;
    }

    public void setName(String name) {
        mktcategtree_name = name;
    }

    public String getId() {
        return mktcategtree_id;
    }

    public void setId(String id) {
        mktcategtree_id = id;
    }

    public boolean isValid() {
        // Both "-1" and "" count as no id: after setId("17") this returns true, and after
        // setId("-1") or invalidate it returns false.
        return !mktcategtree_id.equals("-1") && !mktcategtree_id.equals("");
    }

    public void invalidate() {
        // Resets both fields to empty strings, not null, so isValid can call equals on the id.
        mktcategtree_name = "";
        mktcategtree_id = "";
    }

    public void init() {
        invalidate();
    }

}
