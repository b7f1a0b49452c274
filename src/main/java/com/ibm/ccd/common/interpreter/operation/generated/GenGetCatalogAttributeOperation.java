/*
 * Returns all values of a named attribute on a catalog as a script map. The two argument
 * operations give the catalog and the attribute name in that order. The array from the catalog's
 * getAttributeValues is handed to ScriptUtils.buildHashMapFromArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogAttributeOperation extends COperation {

    protected IOperation m_iopCatalog = null;
    protected IOperation m_iopSAttribName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCatalog = (IOperation) al.get(0);
		m_iopSAttribName = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {

         // The first argument must evaluate to an ICatalog and the second to a String, or the
         // casts fail.
         ICatalog catalog = (null == m_iopCatalog) ? null : (ICatalog) m_iopCatalog.invoke(hmContext);              // catalog
         String sAttribName = (null == m_iopSAttribName) ? null : (String) m_iopSAttribName.invoke(hmContext);

         return ScriptUtils.buildHashMapFromArray(catalog.getAttributeValues(sAttribName));

	}
}
