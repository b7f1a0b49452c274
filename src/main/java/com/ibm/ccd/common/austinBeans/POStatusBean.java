/*
 * Stands for a selection of purchase order statuses, carried as name and id strings that both
 * default to "All", with a fixed status type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class POStatusBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/POStatusBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <CLASS ATTRIBUTES>
     */
    private final static String type = AvailableBeanTypes.TYPE_PO_STATUS;
    public String po_names = "All";
    public String po_ids = "All";

    public String getType() {
        return type;
    }

    public String getName() {
        // Only the names string serves as the bean name; po_ids is reached through its public
        // field.
        return po_names;
    }

}
