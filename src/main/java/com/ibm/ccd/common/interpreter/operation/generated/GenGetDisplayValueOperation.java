/*
 * Returns an entry's display value, optionally for a given locale. _init stores the entry
 * operation and an optional locale operation; _invoke evaluates them and picks the matching
 * getDisplayValueForLocale overload.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * GenGetDisplayValueOperation is a generated interpreter operation.
 * 
 */
public class GenGetDisplayValueOperation extends COperation {

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopLocale = null;
	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry = (IOperation) al.get(0);
		if(al.size() > 1){
			m_iopLocale = (IOperation) al.get(1);
		}
	}
	/**
	 * get display value
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		//get the relevant items off off stack
		IEntry entry = ( m_iopEntry !=null ? (IEntry) m_iopEntry.invoke(hmContext) : null );
		Locale locale = (Locale) ( m_iopLocale !=null ? m_iopLocale.invoke(hmContext) : null );
		// A non-null locale selects the locale overload; with no second argument or a null result,
		// the no-argument overload is used.
		if(locale != null){
			return entry.getDisplayValueForLocale(locale);
		}
		return entry.getDisplayValueForLocale();
	}	
	

}
