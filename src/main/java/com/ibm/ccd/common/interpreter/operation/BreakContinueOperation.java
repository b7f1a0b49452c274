package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;

import java.util.HashMap;

/**
 * The break and continue statements: leaves the innermost loop, or goes on with its next round,
 * by unwinding to it as ReturnOperation unwinds to its function.
 */
public class BreakContinueOperation extends COperation
{
    protected int m_nType;

    /**
     * nType is ReturnBreakContinueException.BREAK or ReturnBreakContinueException.CONTINUE.
     */
    public BreakContinueOperation(int nType)
    {
        m_nType = nType;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        throw new ReturnBreakContinueException(m_nType);
    }
}
