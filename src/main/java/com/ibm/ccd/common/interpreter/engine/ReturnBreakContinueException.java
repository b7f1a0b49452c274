/*
 * Carries a return, break or continue out of nested script operations as an exception. It holds a
 * type code taken from the three constants and, for a return, the value being returned. Callers
 * test which kind it is with isReturn, isBreak and isContinue.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

public class ReturnBreakContinueException extends AustinException {

    /**
     * the accepted Licensed Materials Notice
     */
    public static final String copyright = "Licensed Material - Property of Example Software , "
            + "5724-I68. (C) Copyright Example Software Inc. 2000, 2004 - All Rights Reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Software Inc.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/engine/ReturnBreakContinueException.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final int RETURN = 0;

    public static final int BREAK = 1;

    public static final int CONTINUE = 2;

    Object m_returnValue = null;

    /**
     * Holds RETURN, BREAK or CONTINUE; the constructors do not check the value they are given.
     */
    int m_nType;

    /**
     * Sets a null return value. A primitive int argument selects this constructor, while a boxed
     * Integer selects the Object one and becomes a RETURN carrying that Integer.
     */
    public ReturnBreakContinueException(int nType) {
        this(null, nType);
    }

    public ReturnBreakContinueException(Object returnValue) {
        this(returnValue, RETURN);
    }

    protected ReturnBreakContinueException(Object returnValue, int nType) {
        super(null, null, false);
        m_returnValue = returnValue;
        m_nType = nType;
    }

    public Object getReturnValue() {
        return m_returnValue;
    }

    public boolean isReturn() {
        return (m_nType == RETURN);
    }

    public boolean isBreak() {
        return (m_nType == BREAK);
    }

    public boolean isContinue() {
        return (m_nType == CONTINUE);
    }

    /**
     * A return shows its value through StringUtils.checkString, with "null" as the fallback text;
     * a type code outside the three constants leaves the result null.
     */
    public String toString() {
        String sRet = null;
        switch (m_nType) {
        case RETURN:
            sRet = "ReturnBreakContinueException around ["
                    + StringUtils.checkString(m_returnValue, "null") + "]";
            break;
        case BREAK:
            sRet = "ReturnBreakContinueException around [break]";
            break;
        case CONTINUE:
            sRet = "ReturnBreakContinueException around [continue]";
            break;
        }
        return sRet;
    }
}
