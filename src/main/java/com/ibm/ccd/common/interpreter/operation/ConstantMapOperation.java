package com.ibm.ccd.common.interpreter.operation;

import java.util.HashMap;

/**
 * Wraps a map literal. Each invoke returns a copy so scripts cannot change the stored contents.
 */
public class ConstantMapOperation extends COperation
{
	/**************************************************************************************************************/
	/*************************************************** METHODS ***************************************************/
	/*************************************************************************************************************/
	/**
	 * The constructor for the <code>ConstantMapOperation</code> receives as parameter:
	 *  (1) hm The <code>HashMap</code> representing the Map -- the contents will be hard coded
	 */
	public ConstantMapOperation(HashMap hm)
	{
	    m_oConstantValue = hm;
	    // Not flagged constant, so _invoke runs on every use and returns a fresh copy.
	    m_bConstant = false;
	}
	
    /**
     * The <code>Object _invoke</code> method is the method which is called on this <code>ConstantMapOperation</code> when
     * it is time to execute it... It returns a copy of the map so the hard coded contents are not changed.
     *       
     * @param hmContext     The <code>HashMap</code> which defines the variable context
     * @return a shallow copy of the <code>HashMap</code> this <code>ConstantMapOperation</code> represents...
     */
	public Object _invoke(HashMap hmContext)
	{
	    // The clone is shallow: keys can be added or removed freely, but mutable values are shared
	    // with the stored map.
	    return ((HashMap)m_oConstantValue).clone();
	}
}
