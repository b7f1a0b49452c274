package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns the items of a catalog whose attribute at a node path holds a given value, or null when
 * the lookup throws.
 */
public class GenGetCtgItemByAttributeValueOperation extends COperation
{
	protected IOperation          m_iopCtg       = null;
	protected IOperation          m_iopONodePath = null;
	protected IOperation          m_iopOValue    = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg        = (IOperation)al.get(0);
		m_iopONodePath  = (IOperation)al.get(1);
		m_iopOValue     = (IOperation)al.get(2);
	}
	
	/* ---------------------------------------------------------------------------------
	 * invoke
	 * Parameter:
	 *   hmContext - Context used to run the script from the super class
	 * Results:  Object contents depend on the operation.
	 * --------------------------------------------------------------------------------- */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
        // 1st Parameter
		ICatalog      ctg      = (ICatalog)      ((null != m_iopCtg)       ? m_iopCtg.invoke(hmContext)       : null);
        // 2nd Parameter
		Object        oNodePath = ((null != m_iopONodePath )? m_iopONodePath.invoke(hmContext) : null);
        // 3rd Parameter
		Object        oValue    = ((null != m_iopOValue)    ? m_iopOValue.invoke(hmContext)    : null);
        IItemSet      itemSet   = null;
		
        // String concatenation turns any argument into text; a null argument becomes the string
        // "null".
        String sNodePath = "" + oNodePath;
        String sValue = "" + oValue;
        
        try
        {
        	// Any AustinException from the lookup is swallowed, leaving itemSet null.
        	itemSet = ctg.getItemSetByAttributeValue(sNodePath, sValue,false);
        }
        catch(AustinException e)
        {
			// Ignore. Either the column name doesn't exist or there is more than one value.
        	// This should have been trapped during the syntax check or entry of the value in the GUI
        }
		
		// Scripts must test for null, since a failed lookup is not reported otherwise.
		return itemSet;
	}
}
