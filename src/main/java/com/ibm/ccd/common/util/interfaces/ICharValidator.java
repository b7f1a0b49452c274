package com.ibm.ccd.common.util.interfaces;

/**
 * Tells whether a character is acceptable.
 */
public interface ICharValidator {

    public boolean isValid(char c);
}
