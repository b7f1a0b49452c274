/*
 * Holds a marketplace's name and id as public strings that both start empty, and exposes them
 * through the named-object interface with the marketplace type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class MktBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/MktBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <CLASS ATTRIBUTES>
     */
    public String mkt_name = "";
    /**
     * Both fields are public, so callers may write them directly; the setters perform the same
     * assignment.
     */
    public String mkt_id = "";

    /**
     * <PUBLIC CLASS METHODS>
     */
    public String getType() {
        return AvailableBeanTypes.TYPE_MARKETPLACE;
    }

    public String getName() {
        return mkt_name;
    }

    public void setName(String name) {
        mkt_name = name;
    }

    public String getId() {
        return mkt_id;
    }

    public void setId(String id) {
        mkt_id = id;
    }
}
