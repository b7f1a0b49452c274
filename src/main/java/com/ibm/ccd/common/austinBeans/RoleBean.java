/*
 * Carries a role's name and numeric id behind the named-object interface with the role type. A new
 * bean has an empty name and id -1 until the setters run.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class RoleBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/RoleBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <PRIVATE CLASS ATTRIBUTES>
     */
    private java.lang.String m_sRoleName = "";
    private int m_iRoleId = -1;

    private final static String type = AvailableBeanTypes.TYPE_ROLE;

    /**
     * <PUBLIC CLASS METHODS>
     */
    public String getType() {
        return type;
    }

    public java.lang.String getName() {
        // getName and getRoleName read the same field, so setRoleName changes what both return.
        return m_sRoleName;
    }

    public java.lang.String getRoleName() {
        return m_sRoleName;
    }

    public void setRoleName(java.lang.String sRoleName) {
        m_sRoleName = sRoleName;
    }

    public int getRoleId() {
        return m_iRoleId;
    }

    public void setRoleId(int iRoleId) {
        // No range check is made: any int, including -1, is stored as given.
        m_iRoleId = iRoleId;
    }

}
