package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation signals a return from the current function.
 * 
 * <pre><strong>NAME</strong>
 *    {@literal return}
 * 
 * <strong>SUMMARY</strong>
 *    <code>return value</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation signals a return from the current function. The return value of the function will be the value provided to return.
 *        
 * <strong>EXAMPLE</strong>
 *    <code>return value</code>  <code>String value</code>
 *     
 *     </pre>
 * 
 */
public class ReturnOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	// Constants for CVS revision info
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ReturnOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	IOperation m_iopReturnValue;
	
	/**
	 * ReturnOperation Constructor.
	 * @param iopReturnValue the return value 
	 */
	public ReturnOperation(IOperation iopReturnValue) throws AustinException {
		// The return value is also recorded as the only child, so it appears in m_alChildren just
		// as other operations' operands do.
		m_alChildren  = new ArrayList();
		m_alChildren.add(iopReturnValue);
 		m_iopReturnValue = iopReturnValue;
	}
	protected Object _invoke(HashMap hmContext) throws AustinException{
 		
	    // Returning is done by unwinding. The value is evaluated first and then carried in
	    // ReturnBreakContinueException, so this method never returns normally. If evaluating the
	    // value throws, that exception propagates instead.
	    throw new ReturnBreakContinueException(m_iopReturnValue.invoke(hmContext));
 	}
}
