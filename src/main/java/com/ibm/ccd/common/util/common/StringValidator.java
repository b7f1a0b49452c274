package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.ICharValidator;
import com.ibm.ccd.common.util.interfaces.IStringValidator;

/**
 * Accepts a string when its character validator accepts each of its characters; null and ""
 * are accepted.
 */
public class StringValidator implements IStringValidator {

    protected ICharValidator m_charValidator;

    public StringValidator(ICharValidator charValidator) {
        m_charValidator = charValidator;
    }

    public boolean isValid(String s) {
        for (int i = 0; null != s && i < s.length(); i++) {
            if (!m_charValidator.isValid(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
