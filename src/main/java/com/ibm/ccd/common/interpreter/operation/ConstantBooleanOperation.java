package com.ibm.ccd.common.interpreter.operation;

/**
 * Wraps a Boolean as a fixed script value.
 */
public class ConstantBooleanOperation extends COperation
{
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The constructor for the <code>ConstantBooleanOperation</code> receives as parameter:
	 *  (1) bConstant The Boolean value of the constant
	 *  
	 *  The <code>ConstantBooleanOperation</code> will be a ConstantBoolean Object by default
	 */
	public ConstantBooleanOperation(Boolean bConstant)
	{
	    m_oConstantValue = bConstant;
	    // Flagged constant, unlike ConstantMapOperation, which hands out a copy on each invoke.
	    m_bConstant = true;
	}
}
