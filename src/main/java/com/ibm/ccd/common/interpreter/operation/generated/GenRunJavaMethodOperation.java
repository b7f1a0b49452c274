/*
 * Evaluates a target object, a java.lang.reflect.Method and up to ten argument operands against
 * the script variables, then hands them to MethodMirror.runMethod and returns whatever that call
 * yields. _init reads the operands by position from the list built for the operation, and _invoke
 * evaluates them in a fixed order on every run. Argument slots that were not supplied stay null,
 * so they reach runMethod as null arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.reflect.MethodMirror;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class GenRunJavaMethodOperation extends COperation
{
	/**
	 * Operand at list index 0. Its result is the receiver passed to runMethod, or null when this
	 * operand is null.
	 */
	protected IOperation m_iopObj = null;
	protected IOperation m_iopMethod = null;
	protected IOperation m_iopArg0 = null;
	protected IOperation m_iopArg1 = null;
	protected IOperation m_iopArg2 = null;
	protected IOperation m_iopArg3 = null;
	protected IOperation m_iopArg4 = null;
	protected IOperation m_iopArg5 = null;
	protected IOperation m_iopArg6 = null;
	protected IOperation m_iopArg7 = null;
	protected IOperation m_iopArg8 = null;
	protected IOperation m_iopArg9 = null;
	
	/**
	 * The list must hold at least two entries, because indexes 0 and 1 are read without a size
	 * check; otherwise get throws IndexOutOfBoundsException. Indexes 2 to 11 map to arg0 to arg9,
	 * so a list of five fills arg0 to arg2 and leaves the rest null. Entries past index 11 are
	 * ignored.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopObj = (IOperation)al.get(0);
		m_iopMethod = (IOperation)al.get(1);
		if (al.size() > 2)
			m_iopArg0 = (IOperation)al.get(2);
		if (al.size() > 3)
			m_iopArg1 = (IOperation)al.get(3);
		if (al.size() > 4)
			m_iopArg2 = (IOperation)al.get(4);
		if (al.size() > 5)
			m_iopArg3 = (IOperation)al.get(5);
		if (al.size() > 6)
			m_iopArg4 = (IOperation)al.get(6);
		if (al.size() > 7)
			m_iopArg5 = (IOperation)al.get(7);
		if (al.size() > 8)
			m_iopArg6 = (IOperation)al.get(8);
		if (al.size() > 9)
			m_iopArg7 = (IOperation)al.get(9);
		if (al.size() > 10)
			m_iopArg8 = (IOperation)al.get(10);
		if (al.size() > 11)
			m_iopArg9 = (IOperation)al.get(11);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Object obj = (m_iopObj != null) ? m_iopObj.invoke(hmContext) : null; 
		// The method operand's result is cast to Method. A value of any other type fails here with
		// ClassCastException, before any argument operand is evaluated.
		java.lang.reflect.Method method = (m_iopMethod != null) ? ((Method)(m_iopMethod.invoke(hmContext))) : null; 
		// Arguments are evaluated from arg0 to arg9, after the object and the method. Any side
		// effects of the operands therefore happen in that order.
		Object arg0 = (m_iopArg0 != null) ? (m_iopArg0.invoke(hmContext)) : null; 
		Object arg1 = (m_iopArg1 != null) ? (m_iopArg1.invoke(hmContext)) : null; 
		Object arg2 = (m_iopArg2 != null) ? (m_iopArg2.invoke(hmContext)) : null; 
		Object arg3 = (m_iopArg3 != null) ? (m_iopArg3.invoke(hmContext)) : null; 
		Object arg4 = (m_iopArg4 != null) ? (m_iopArg4.invoke(hmContext)) : null; 
		Object arg5 = (m_iopArg5 != null) ? (m_iopArg5.invoke(hmContext)) : null; 
		Object arg6 = (m_iopArg6 != null) ? (m_iopArg6.invoke(hmContext)) : null; 
		Object arg7 = (m_iopArg7 != null) ? (m_iopArg7.invoke(hmContext)) : null; 
		Object arg8 = (m_iopArg8 != null) ? (m_iopArg8.invoke(hmContext)) : null; 
		Object arg9 = (m_iopArg9 != null) ? (m_iopArg9.invoke(hmContext)) : null; 

		// The array always has length ten, however many operands were given, and unused slots hold
		// null. For example, a list of three entries yields one supplied value followed by nine
		// nulls.
		java.lang.Object[] methodParms = new Object[10];
		methodParms[0] = arg0;	
		methodParms[1] = arg1;	
		methodParms[2] = arg2;	
		methodParms[3] = arg3;	
		methodParms[4] = arg4;	
		methodParms[5] = arg5;	
		methodParms[6] = arg6;	
		methodParms[7] = arg7;	
		methodParms[8] = arg8;	
		methodParms[9] = arg9;	

		return (MethodMirror.runMethod(obj, method, methodParms)); 
	 
	}
}
