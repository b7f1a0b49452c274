package com.ibm.ccd.content.interfaces;

/**
 * A selection of the items a rule selects.
 */
public interface IDynamicSelection {

    public String getRule();
}
