/*
 * Collects the settings for reading remote data as public string fields for file location, header
 * handling, separators, tables, query, selection type and instance. Construction runs invalidate,
 * and the file name doubles as the bean's name.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class RemoteDataBean implements INamed {
    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. (C) Copyright Acme Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/RemoteDataBean.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * <CLASS ATTRIBUTES>
     */
    public String filename;
    public String directory;
    public String ignore_header;
    public String field_separator;
    public String delimiter;
    public String tables;
    public String query;
    public String selectionType;
    public String instance;

    private final static String type = AvailableBeanTypes.TYPE_REMOTE_DATA;

    /**
     * <CONTRUCTOR>
     */
    public RemoteDataBean() {
        invalidate();
    }

    /**
     * <PUBLIC CLASS METHODS>
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return filename;
    }

    public void invalidate() {
        // Every field becomes an empty string rather than null, so a new or reset bean reports an
        // empty name. Calling this again after use clears all nine settings at once.
        filename = "";
        directory = "";
        ignore_header = "";
        field_separator = "";
        delimiter = "";
        tables = "";
        query = "";
        selectionType = "";
        instance = "";
    }

}
