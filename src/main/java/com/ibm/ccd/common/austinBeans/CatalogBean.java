/*
 * Holds the catalog a page works on, or null for none, and gives it the catalog bean type and the
 * catalog's name.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * A catalog a page works on (none while null).
 */
public class CatalogBean implements INamed {

    ICatalog bean;

    public CatalogBean(ICatalog ctg) {
        bean = ctg;
    }

    public ICatalog getBean() {
        return bean;
    }

    public void setBean(ICatalog ctg) {
        bean = ctg;
    }

    public String getType() {
        return AvailableBeanTypes.TYPE_CATALOG;
    }

    public String getName() {
        // With no catalog the name is the empty string instead of null.
        return (null == bean) ? "" : bean.getName();
    }
}
