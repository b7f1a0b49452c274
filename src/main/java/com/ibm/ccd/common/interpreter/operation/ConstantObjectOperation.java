/*
 * Holds one arbitrary object as a script constant, stored in the inherited value field with the
 * constant flag set.
 */
package com.ibm.ccd.common.interpreter.operation;

public class ConstantObjectOperation extends COperation
{
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The <code>ConstantObjectOperation</code> constructor receives as param (1) an object
	 */
	public ConstantObjectOperation(Object o)
	{
	    m_oConstantValue = o;
	    // Set true here, whereas ConstantMapOperation sets it false and returns a fresh copy of
	    // its map on each call.
	    m_bConstant = true;
	}
}
