/*
 * Script operation that looks up a Java method by reflection from a class name, a method name and
 * up to ten parameter type names. _init stores the operand operations taken from the argument
 * list. _invoke evaluates each operand against the script context map and passes the strings to
 * MethodMirror.createMethod, returning its result unchanged. The layout matches the constructor
 * operation, with the method name inserted as the second operand.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.reflect.MethodMirror;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateJavaMethodOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopClassName = null;
	protected IOperation m_iopMethodName = null;
	/**
	 * Optional type operands. Each is left null when the argument list does not reach its
	 * position, and a null operand gives a null entry in the type array.
	 */
	protected IOperation m_iopType0 = null;
	protected IOperation m_iopType1 = null;
	protected IOperation m_iopType2 = null;
	protected IOperation m_iopType3 = null;
	protected IOperation m_iopType4 = null;
	protected IOperation m_iopType5 = null;
	protected IOperation m_iopType6 = null;
	protected IOperation m_iopType7 = null;
	protected IOperation m_iopType8 = null;
	protected IOperation m_iopType9 = null;


	/**
	 * Positions 0 and 1, the class and method names, are read without a size check, so a list with
	 * fewer than two entries throws. Positions 2 to 11 fill type slots 0 to 9. For example, a
	 * size-4 list sets m_iopType0 and m_iopType1 only. Entries beyond position 11 are ignored.
	 */
	protected void _init( ArrayList args ) throws AustinException
	{
		m_iopClassName = (IOperation)args.get(0);
		m_iopMethodName = (IOperation)args.get(1);
		if(args.size() > 2)
			m_iopType0 = (IOperation)args.get(2);
		if(args.size() > 3)
			m_iopType1 = (IOperation)args.get(3);
		if(args.size() > 4)
			m_iopType2 = (IOperation)args.get(4);
		if(args.size() > 5)
			m_iopType3 = (IOperation)args.get(5);
		if(args.size() > 6)
			m_iopType4 = (IOperation)args.get(6);
		if(args.size() > 7)
			m_iopType5 = (IOperation)args.get(7);
		if(args.size() > 8)
			m_iopType6 = (IOperation)args.get(8);
		if(args.size() > 9)
			m_iopType7 = (IOperation)args.get(9);
		if(args.size() > 10)
			m_iopType8 = (IOperation)args.get(10);
		if(args.size() > 11)
			m_iopType9 = (IOperation)args.get(11);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		// The class name is evaluated first, then the method name, then type slots 0 to 9 in
		// order. Every result is cast to String, so a non-string value throws ClassCastException.
		String className = ( null != m_iopClassName ? (String)m_iopClassName.invoke(hmContext) : null );
		String methodName = ( null != m_iopMethodName ? (String)m_iopMethodName.invoke(hmContext) : null );
		String type0 = ( null != m_iopType0 ? (String)m_iopType0.invoke(hmContext) : null );
		String type1 = ( null != m_iopType1 ? (String)m_iopType1.invoke(hmContext) : null );
		String type2 = ( null != m_iopType2 ? (String)m_iopType2.invoke(hmContext) : null );
		String type3 = ( null != m_iopType3 ? (String)m_iopType3.invoke(hmContext) : null );
		String type4 = ( null != m_iopType4 ? (String)m_iopType4.invoke(hmContext) : null );
		String type5 = ( null != m_iopType5 ? (String)m_iopType5.invoke(hmContext) : null );
		String type6 = ( null != m_iopType6 ? (String)m_iopType6.invoke(hmContext) : null );
		String type7 = ( null != m_iopType7 ? (String)m_iopType7.invoke(hmContext) : null );
		String type8 = ( null != m_iopType8 ? (String)m_iopType8.invoke(hmContext) : null );
		String type9 = ( null != m_iopType9 ? (String)m_iopType9.invoke(hmContext) : null );

		// The array is always ten long, with null in every slot that had no operand. For example,
		// one type gives [t0] followed by nine nulls.
		String methodParmTypes[] = new String[10];
		methodParmTypes[0] = type0;
		methodParmTypes[1] = type1;
		methodParmTypes[2] = type2;
		methodParmTypes[3] = type3;
		methodParmTypes[4] = type4;
		methodParmTypes[5] = type5;
		methodParmTypes[6] = type6;
		methodParmTypes[7] = type7;
		methodParmTypes[8] = type8;
		methodParmTypes[9] = type9;

		return MethodMirror.createMethod( className, methodName, methodParmTypes );

	}

}
