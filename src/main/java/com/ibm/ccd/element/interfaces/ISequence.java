package com.ibm.ccd.element.interfaces;

/**
 * A named counter of a company, kept in the database.
 */
public interface ISequence {

    public String getName();

    /**
     * The last value handed out.
     */
    public long getCurrentValue();

    /**
     * Steps the counter and gives the new value.
     */
    public long getNextValue();

    /**
     * Makes the value the last one handed out.
     */
    public void setValue(int nValue);
}
