package com.ibm.ccd.envexpimp.common;

/**
 * An object an import could not take yet (what it needs is not there), to be tried again at the
 * import's end: the file it is in and its name. Two are equal when their names are.
 */
public class PendingImportObjInfo {

    public String sFilePath;

    public String sObjName;

    public PendingImportObjInfo(String sFilePath, String sObjName) {
        this.sFilePath = sFilePath;
        this.sObjName = sObjName;
    }

    public boolean equals(Object o) {
        return (o instanceof PendingImportObjInfo) && String.valueOf(sObjName).equals(String.valueOf(((PendingImportObjInfo) o).sObjName));
    }

    public int hashCode() {
        return String.valueOf(sObjName).hashCode();
    }

    public String toString() {
        return sObjName + " (" + sFilePath + ")";
    }
}
