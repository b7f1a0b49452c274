/*
 * Pairs an object type record with a cached copy of its name and a fixed object-type constant.
 * Attaching a record through the first constructor, init or setBean copies the record's name into
 * the name field. Because each of those calls reads the name from the record, the record passed in
 * must be non-null.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class ObjectTypeBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/ObjectTypeBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /*--
    <ATTRIBUTES>
    --*/

    GenSecObtObjectType bean;
    String name;
    private final static String type = AvailableBeanTypes.TYPE_OBJECT_TYPE;

    /*--
    <CONSTRUCTORS>
    --*/

    public ObjectTypeBean(GenSecObtObjectType obt) {
        name = "";
        bean = obt;
        name = bean.getName();
    }

    public ObjectTypeBean() {
        name = "";
        this.init();
    }

    public void init() {
        bean = new GenSecObtObjectType();
        // A fresh record from init supplies whatever name it starts with, so getName reflects that
        // name immediately.
        name = bean.getName();
    }

    /**
     * <CLASS METHODS>
     */
    public GenSecObtObjectType getBean() {
        return bean;
    }

    public void setBean(GenSecObtObjectType object) {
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
        // setName edits only the cached copy; a later setBean reads the name from the record again
        // and discards this value.
        this.name = name;
    }

}
