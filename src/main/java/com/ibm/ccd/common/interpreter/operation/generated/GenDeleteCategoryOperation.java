/*
 * Deletes the category its single operand yields and reports the outcome as a Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteCategoryOperation extends COperation{

	protected IOperation m_iopCategory = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopCategory = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		ICategory category = m_iopCategory != null ? (ICategory)m_iopCategory.invoke(hmContext) : null;
		try{
			category.delete();
			return Boolean.TRUE;
		}catch(AustinException e){
			return Boolean.FALSE;
		}		
	}
}
