/*
 * Evaluates a category, a map and an optional flag against the script context, converts the map to
 * a list with ScriptUtils, and hands that list to the category's mapToCategories. _init must run
 * first so that the argument operations are stored. The operation always returns null to the
 * script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMapCategoryToOrganizationsOperation extends COperation
{
	protected IOperation	m_iopCategory	=	null;
	protected IOperation	m_iopList	=	null;
	/**
	 * This is the optional third argument; it stays null when the script passes only two
	 * arguments.
	 */
	protected IOperation	m_iopBAdd	=	null;

    
    
    
	protected void _init(ArrayList myArgs) throws AustinException
	{
		m_iopCategory	=	(IOperation)myArgs.get(0);
		m_iopList	=	(IOperation)myArgs.get(1);
		// Only the first two arguments are required, and a missing third leaves m_iopBAdd null.
		if (myArgs.size() > 2)
		{
			m_iopBAdd	=	(IOperation)myArgs.get(2);
		}
	}
	
	protected Object _invoke(HashMap myContext) throws AustinException
	{
		ICategory			category	=	(ICategory ) (null != this.m_iopCategory ? this.m_iopCategory.invoke(myContext) : null);
		HashMap       list	=	(HashMap ) (null != this.m_iopList ? this.m_iopList.invoke(myContext) : null);
		Boolean       bAdd	=	(Boolean ) (null != this.m_iopBAdd ? this.m_iopBAdd.invoke(myContext) : null);
		//////////////////////////////////////////
		///////////// HAND CODE HERE /////////////
		//////////////////////////////////////////
		
		/* START */
		ArrayList my_list = ScriptUtils.buildArrayListFromHashMap(list);
		// A null flag is read as false. The category must be non-null because it is dereferenced
		// here.
		category.mapToCategories(my_list, (null == bAdd ? false : bAdd.booleanValue())); 

		/* END	*/
		return null;
	}
}
