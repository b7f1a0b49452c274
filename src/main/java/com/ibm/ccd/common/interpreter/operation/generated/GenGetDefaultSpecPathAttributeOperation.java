package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDefaultSpecPathAttributeOperation is a generated interpreter operation.
 * 
 */
public class GenGetDefaultSpecPathAttributeOperation extends COperation {

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	/**
	 * get default
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//use the context to get the relevant object
			return LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME", LocaleContext.getDefaultLocale());
	}	
	
}
