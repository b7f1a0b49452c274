package com.ibm.ccd.common.util.interfaces;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Named lists of string values that flatten to one line of text and back
 * (see com.ibm.ccd.common.util.common.Attributes).
 */
public interface IAttributes {

    public Set getAllNames();

    /**
     * The first value of the name, or null.
     */
    public String getValue(String sName);

    /**
     * Every name with its Collection of values.
     */
    public Map getAll();

    public void setValue(String sName, Object oValue);

    public void setValues(String sName, Collection cValues);

    public void addToValues(String sName, Object oValue);

    public String flatten();

    /**
     * With bSorted the names come in alphabetical order, otherwise in the order they were added.
     */
    public String flatten(boolean bSorted);
}
