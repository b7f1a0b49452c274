/*
 * Gives a script a random whole number below a bound. _init keeps the argument operation that
 * supplies the bound, and each call to _invoke evaluates it again.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRandOperation extends COperation {
    protected IOperation m_iopMax = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopMax = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	Integer max = m_iopMax != null ? (Integer)m_iopMax.invoke(hmContext) : null;
// Math.random() lies in [0,1), so for a positive bound the floored product runs from 0 to max-1.
// For example, max 10 and a draw of 0.73 give floor(7.3) = 7.
return new Integer(Math.round((float)Math.floor(Math.random()*max.intValue())));
	}
}
