package com.ibm.ccd.common.enum_;

import com.ibm.ccd.common.context.AustinContext;

import java.io.Serializable;

/**
 * Base of the generated enumerations (enum_.gen): each value has the name stored in the database
 * (db), the ResourceList key of its label (strIndex, -1 when it has none) and its number (num).
 * Values are singletons, so they compare by identity.
 */
public abstract class Enum implements Serializable {

    public final String db;

    public final int strIndex;

    public final int num;

    protected Enum(String dbName, int strIndex, int intValue) {
        this.db = dbName;
        this.strIndex = strIndex;
        this.num = intValue;
    }

    public String toString() {
        return db;
    }

    /**
     * The label of the value in the context's messages; its db name when it has no label.
     */
    public String toString(AustinContext ctx) {
        return (strIndex < 0) ? db : ctx.getMessage(strIndex, null);
    }
}
