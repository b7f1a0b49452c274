/*
 * Wraps an object group record and keeps a copy of its name for the named-object interface, under
 * a fixed access-control-group type. The name is copied from the record whenever one is attached,
 * whether by the first constructor, init or setBean. Each of those calls reads the record's name,
 * so the group passed in must be non-null.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class ObjectGroupBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/ObjectGroupBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /*--
    <ATTRIBUTES>
    --*/

    GenSecObgObjectGroup bean;
    String name;
    private final static String type = AvailableBeanTypes.TYPE_ACCESS_CONTROL_GROUP;

    /*--
    <CONSTRUCTORS>
    --*/

    public ObjectGroupBean(GenSecObgObjectGroup obg) {
        name = "";
        bean = obg;
        // Overwrites the empty name set just above with the record's own name.
        name = bean.getName();
    }

    public ObjectGroupBean() {
        name = "";
        this.init();
    }

    public void init() {
        bean = new GenSecObgObjectGroup();
        name = bean.getName();
    }

    /**
     * <CLASS METHODS>
     */
    public GenSecObgObjectGroup getBean() {
        return bean;
    }

    public void setBean(GenSecObgObjectGroup object) {
        bean = object;
        name = bean.getName();
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Changes only the cached name; the wrapped group keeps its own, and the next setBean or
        // init replaces this value.
        this.name = name;
    }

}
