/*
 * Reformats a number for a script. _init keeps three argument operations: the number, the minimum
 * digits before the decimal point, and the minimum digits after it. _invoke evaluates all three
 * and passes them to NumberUtils.reformatDouble, returning whatever that produces.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenReformatDoubleOperation extends COperation {
    protected IOperation m_iopOrigNumber = null;
    protected IOperation m_iopMinDigitsBeforeDecPoint = null;
    protected IOperation m_iopMinDigitsAfterDecPoint = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopOrigNumber = (IOperation) al.get(0);
	  	m_iopMinDigitsBeforeDecPoint = (IOperation) al.get(1);
	  	m_iopMinDigitsAfterDecPoint = (IOperation) al.get(2);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	// Only the number goes through ScriptUtils.getDouble, which converts the evaluated value
	  	// to a Double. The two digit counts below are cast straight to Integer, so they must
	  	// evaluate to Integer objects.
	  	Double origNumber = m_iopOrigNumber != null ? ScriptUtils.getDouble(m_iopOrigNumber.invoke(hmContext)) : null;
	  	Integer minDigitsBeforeDecPoint = m_iopMinDigitsBeforeDecPoint != null ? (Integer)m_iopMinDigitsBeforeDecPoint.invoke(hmContext) : null;
	  	Integer minDigitsAfterDecPoint = m_iopMinDigitsAfterDecPoint != null ? (Integer)m_iopMinDigitsAfterDecPoint.invoke(hmContext) : null;
// A missing argument operation yields null for that parameter, and the null is passed on unchanged
// to reformatDouble.
return NumberUtils.reformatDouble(origNumber, minDigitsBeforeDecPoint, minDigitsAfterDecPoint);
	}
}
