/*
 * Returns the category paths of an item to a script, passing the script's delimiter through to the
 * item. The arguments are the item and the delimiter, followed by an optional Boolean for
 * including the root and an optional category tree. A null flag becomes false. Given a tree, only
 * that tree's paths are fetched. ScriptUtils.buildHashMapFromArray turns the resulting list into
 * the script result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCtgItemCategoryPathsOperation extends COperation {
    protected IOperation m_iopItem = null;

    protected IOperation m_iopDelim = null;

    protected IOperation m_iopBWithRoot = null;

    protected IOperation m_iopCtr = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopItem = (IOperation) al.get(0);
        m_iopDelim = (IOperation) al.get(1);
        
		// The optional arguments are checked one index at a time, so three arguments set only the
		// root flag and leave m_iopCtr null.
		if(al.size() > 2)
		{
			m_iopBWithRoot  = (IOperation)al.get(2);	
		}	
		if(al.size() > 3)
		{
			m_iopCtr  = (IOperation)al.get(3);	
		}	
    }

    /* ---------------------------------------------------------------------------------
     * invoke Parameter: hmContext - Context used to run the script from the super
     * class Results: Object contents depend on the operation.
     * ---------------------------------------------------------------------------------
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

        IItem item = (IItem) ((null != m_iopItem) ? m_iopItem
                .invoke(hmContext) : null); 
        String delim = (String) ((null != m_iopDelim) ? m_iopDelim
                .invoke(hmContext) : null); 
        Boolean bWithRoot = (Boolean)((null != m_iopBWithRoot) ? m_iopBWithRoot
                .invoke(hmContext) : null); 
        ICategoryTree ctr = (ICategoryTree)((null != m_iopCtr) ? m_iopCtr
        		.invoke(hmContext) : null); 
        
        // A missing root flag defaults to false rather than unboxing a null Boolean.
        boolean withRoot = false;
        if ( bWithRoot != null){
        	withRoot = bWithRoot.booleanValue();
        }


        ArrayList lCategoryPaths;
        // Without a category tree, take the paths across all trees of the item
        if (ctr == null) {
            lCategoryPaths = item.getCategoryPaths(delim, withRoot);        	
        } else {
            // When a tree is given, only the paths for that tree's id are requested from the item.
            lCategoryPaths = item.getCategoryPathsForCategoryTreeId(ctr.getId(), delim, withRoot);
        }

        return (Object) ScriptUtils.buildHashMapFromArray(lCategoryPaths);
    }
}
