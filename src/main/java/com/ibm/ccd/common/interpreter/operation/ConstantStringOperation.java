/*
 * Holds one String as a script constant, stored in the inherited value field with the constant
 * flag set; it defines no _invoke of its own.
 */
package com.ibm.ccd.common.interpreter.operation;

public class ConstantStringOperation extends COperation
{
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The <code>ConstantStringOperation</code> constructor receives as param (1) a String
	 */
	public ConstantStringOperation(String sConstant)
	{
	    // Strings are immutable, so keeping the reference needs no copy, unlike
	    // ConstantMapOperation, which clones its map.
	    m_oConstantValue = sConstant;
	    m_bConstant = true;
	}
}
