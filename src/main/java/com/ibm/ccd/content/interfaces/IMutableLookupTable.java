package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.List;

/**
 * A lookup table whose rows can be added and changed.
 */
public interface IMutableLookupTable extends ILookupTable {

    public int getColumnCount();

    /**
     * Sets the value of column nColumn (from 0) of the row of the key, making the row; with bSave
     * the row is saved at once. The ValidationErrors of the save, none when it succeeded.
     */
    public List addRowByOrder(String sKey, String sValue, int nColumn, boolean bSave) throws AustinException;
}
