/*
 * Represents a set of marketplaces whose names and ids are each carried as a single string
 * defaulting to "All". Only the names string is exposed, as the bean's name, alongside the
 * marketplaces type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class MktsBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/MktsBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <ATTRIBUTES> Marketplaces attributes. mkt_names: by default is "All".
     * ids: by default is "All".
     */
    public String mkt_names = "All";
    /**
     * mkt_ids has no accessor, so callers read and write this public field directly.
     */
    public String mkt_ids = "All";

    /**
     * <PUBLIC CLASS METHODS>
     */
    public String getType() {
        return AvailableBeanTypes.TYPE_MARKETPLACES;
    }

    public String getName() {
        return mkt_names;
    }

}
