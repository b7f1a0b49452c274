package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.ICharValidator;

/**
 * Accepts the characters that fit in one byte (codes up to 255, ISO-8859-1); others, such as
 * Chinese or Greek letters, need two.
 */
public class SingleByteCharValidator implements ICharValidator {

    public boolean isValid(char c) {
        return c <= 0xFF;
    }
}
