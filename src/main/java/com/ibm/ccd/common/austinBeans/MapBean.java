/*
 * Wraps a spec map together with the two named objects it connects, and classifies the pair once
 * at construction. The constructor derives map_type from the runtime classes of the two endpoints,
 * and getType turns that code into a bean type constant, falling back to the generic mapping type.
 * The bean's name comes from the wrapped spec map, and callers read the endpoints back by index.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;

public class MapBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/MapBean.java#1 $";

    private static final String cvsTagName =
        "$Name$";

    /*--
         <PRIVATE CLASS ATTRIBUTES>
        --*/

    INamed bean1;
    INamed bean2;
    /**
     * bean holds the map itself; bean1 and bean2 are its first and second endpoint, in the order
     * the constructor received them.
     */
    ISpecMap bean;
    String map_type;

    public MapBean(ISpecMap bean, INamed bean1, INamed bean2) throws AustinException {
        this.bean = bean;
        this.bean1 = bean1;
        this.bean2 = bean2;

        // Order matters: spec then catalog gives the file-spec-to-catalog code, and catalog then
        // spec gives the catalog-to-market-spec code. Any other pairing, including a null endpoint
        // (instanceof is false for null), leaves map_type null.
        if (bean1 instanceof SpecBean && bean2 instanceof CatalogBean) {
            map_type = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
        } else if (bean1 instanceof CatalogBean && bean2 instanceof SpecBean) {
            map_type = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
        } else if (bean1 instanceof CatalogBean && bean2 instanceof CatalogBean) {
            map_type = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
        }
    }

    /*--
         <PUBLIC CLASS METHODS>
        --*/

    public String getMapType() {
        return map_type;
    }

    public String getType() {
        // map_type stays unset for bean combinations without a specific mapping type
        if (map_type == null) {
            return AvailableBeanTypes.TYPE_MAPPING;
        }
        // Each known code maps to one specific mapping type, and a non-null code not listed here
        // also yields the generic TYPE_MAPPING.
        if (map_type.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)) {
            return AvailableBeanTypes.TYPE_FILE_TO_CATALOG_MAPPING;
        } else if (map_type.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)) {
            return AvailableBeanTypes.TYPE_CATALOG_TO_DESTINATION_MAPPING;
        } else if (map_type.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)) {
            return AvailableBeanTypes.TYPE_CATALOG_TO_CATALOG_MAPPING;
        } else {
            return AvailableBeanTypes.TYPE_MAPPING;
        }
    }

    public String getName() {
        // With no wrapped map the name is an empty string rather than null.
        if (bean == null) {
            return "";
        } else {
            return bean.getName();
        }
    }

    public void setBean(ISpecMap object) {
        // Replacing the map does not recompute map_type, which still reflects the endpoints given
        // to the constructor.
        bean = object;
    }

    public ISpecMap getBean() {
        return bean;
    }

    public INamed getBean(int index) {
        switch (index) {
            case 0 :
                return bean1;
            case 1 :
                return bean2;
            default :
                // Any index other than 0 or 1, such as -1 or 2, returns the first endpoint.
                return bean1;
        }
    }
}
