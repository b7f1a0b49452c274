/*
 * Evaluates an entry, a spec and a primary-key flag, plus up to four optional operands, and
 * returns the entry's XML representation from getEntryXMLRepresentation. Optional operands that
 * are missing from the list, or that evaluate to null, fall back to defaults. The defaults are no
 * namespace, the pattern yyyy-MM-dd HH:mm:ss for dates, and null locale and attribute-group
 * collections.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is auto generated.
 */
public class GenGetEntryXMLRepresentationOperation extends COperation
{
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopIncludePrimaryKeyValue = null;
	protected IOperation m_iopAddNameSpace = null;
	protected IOperation m_iopDateFormat = null;
	protected IOperation m_iopHmLocales = null;
	protected IOperation m_iopHmAttrGroup = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation)al.get(0);
		m_iopSpec = (IOperation)al.get(1);
		m_iopIncludePrimaryKeyValue = (IOperation)al.get(2);
		// Operands 3 to 6 are optional and are read according to list size. A list of four
		// supplies only the namespace flag and leaves the rest null.
		if( al.size() > 3 ) {
			m_iopAddNameSpace = (IOperation)al.get(3);
		}
		if (al.size() > 4) {
			m_iopDateFormat = (IOperation)al.get(4);
		}
		if (al.size() > 5) {
			m_iopHmLocales = (IOperation)al.get(5);
		}
		if (al.size() > 6) {
			m_iopHmAttrGroup = (IOperation)al.get(6);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AbstractEntry entry = (AbstractEntry)(null != m_iopEntry ? m_iopEntry.invoke(hmContext) : null);

		ISpec spec = (ISpec)(null != m_iopSpec ? m_iopSpec.invoke(hmContext) : null);

		Boolean includePrimaryKeyValue = (Boolean)(null != m_iopIncludePrimaryKeyValue ? m_iopIncludePrimaryKeyValue.invoke(hmContext) : null);

		Boolean addNameSpace = null;
		if (null != m_iopAddNameSpace ) { 
			addNameSpace = (Boolean)(m_iopAddNameSpace.invoke(hmContext));
		}

		String dateFormat=null;
		if (null!=m_iopDateFormat) {
			dateFormat=((String)m_iopDateFormat.invoke(hmContext));
		}


		HashMap hmLocales = (HashMap)(null != m_iopHmLocales ? m_iopHmLocales.invoke(hmContext) : null);

		HashMap hmAttrGroup = (HashMap)(null != m_iopHmAttrGroup ? m_iopHmAttrGroup.invoke(hmContext) : null);

 		// Only the map values of hmLocales and hmAttrGroup are passed on, so their keys are
 		// ignored. includePrimaryKeyValue goes through as a Boolean, while addNameSpace is unboxed
 		// and defaults to false.
 		return entry.getEntryXMLRepresentation(spec,includePrimaryKeyValue, (null == addNameSpace ? false : addNameSpace.booleanValue()),(null==dateFormat?"yyyy-MM-dd HH:mm:ss":dateFormat),(null == hmLocales ? null:hmLocales.values()),(null == hmAttrGroup ? null : hmAttrGroup.values()));
	}
}
