package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.HashMap;

/**
 * Concatenates the results of all child operations in child order.
 */
public class ConcatOperation extends COperation
{
    /**************************************************************************************************************/
    /*************************************************** METHODS ***************************************************/
    /*************************************************************************************************************/
    /**
     * The <code>Object _invoke</code> method is the method which is called on this <code>ConcatOperation</code> when
     * it is time to execute it... When this method is called, the invoke method of each
     * of the params of this <code>ConcatOperation</code> are called, and their results are concatenated...
     *       
     * @param hmContext     The <code>HashMap</code> which defines the variable context
     * @return the concatenation of the values of the children of this <code>ConcatOperation</code>...
     * @exception AustinException this is thrown when a problem is encountered...
     */	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	    StringBuffer sb = new StringBuffer();
	    
	    // Each result goes through string concatenation, so a null result appears as "null". No
	    // children gives an empty string.
	    for(int i = 0; i < m_alChildren.size(); i++)
	        sb.append("" + ((IOperation)m_alChildren.get(i)).invoke(hmContext));
	    
	    return sb.toString();
	}
}
