package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that returns the larger of two numbers, always boxed as a Double.
 */
public class GenMaxOperation extends COperation
{
	protected IOperation	m_iopA	=	null;
	protected IOperation	m_iopB	=	null;

    
    
    
	protected void _init(ArrayList myArgs) throws AustinException
	{
		m_iopA	=	(IOperation)myArgs.get(0);
		m_iopB	=	(IOperation)myArgs.get(1);
	}
	
	protected Object _invoke(HashMap myContext) throws AustinException
	{
		Number	a	=	(Number) (null != this.m_iopA ? this.m_iopA.invoke(myContext) : null);
		Number	b	=	(Number) (null != this.m_iopB ? this.m_iopB.invoke(myContext) : null);
		//////////////////////////////////////////
		///////////// HAND CODE HERE /////////////
		//////////////////////////////////////////
		
		/* START */
		if(a instanceof Double || b instanceof Double || a instanceof Float || b instanceof Float)
		{
		    return new Double(Math.max(a.doubleValue(),b.doubleValue()));
		}
		else
		{
		    // Without a Double or Float operand, both values are compared as long, e.g. 2 and 7 give 7.0. A
		    // Double or Float operand gives a double comparison, e.g. 2 and 3.5 give 3.5.
		    return new Double(Math.max(a.longValue(),b.longValue()));
		}
		/* END	*/
	}
}
