package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up a catalog entry by its primary key and returns the item, or null when the lookup
 * throws.
 */
public class GenGetCtgItemByPrimaryKeyOperation extends COperation
{
	protected IOperation          m_iopCtg       = null;
	protected IOperation          m_iopOSku      = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg   = (IOperation)al.get(0);
		m_iopOSku  = (IOperation)al.get(1);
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
		Object        oSku      = ((null != m_iopOSku)     ? m_iopOSku.invoke(hmContext)    : null);
        IItem      item   = null;
		
        // Concatenation accepts a number or string key; a null key becomes the string "null".
        String sSku = "" + oSku;
        
		// Any AustinException is swallowed, so the item stays null.
		try
        {
			item = (IItem)ctg.getEntryByPrimaryKey(sSku);
         }
        catch(AustinException eANY)
        {
			// Ignore. Either the column name doesn't exist or there is more than one value.
        	// This should have been trapped during the syntax check or entry of the value in the GUI
        }

		return item;
	}
}
