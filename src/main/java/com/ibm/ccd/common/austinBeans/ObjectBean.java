/*
 * Wraps an arbitrary object under a name and a type; unlike the other beans here, the type can be
 * changed with setType. Both constructors start with an empty name and the generic object type.
 * One stores the given object, and the other creates a placeholder through init.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class ObjectBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/ObjectBean.java#1 $";

    private static final String cvsTagName =
        "$Name$";

    /*--
    <ATTRIBUTES>
    --*/

    Object bean;
    String name;
    private String type;

    /*--
    <CONSTRUCTORS>
    --*/

    public ObjectBean(Object obj, AustinContext ctx) {
        name = "";
        type = AvailableBeanTypes.TYPE_OBJECT;
        // The argument is stored as given, so passing null leaves getBean returning null.
        bean = obj;
    }

    public ObjectBean(AustinContext ctx) {
        name = "";
        type = AvailableBeanTypes.TYPE_OBJECT;
        this.init();
    }

    public void init() {
        // Each call swaps in a new bare Object, dropping any value wrapped before.
        bean = new Object();
    }

    /**
     * <CLASS METHODS>
     */
    public Object getBean() {
        return bean;
    }

    public void setBean(Object object) {
        bean = object;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
