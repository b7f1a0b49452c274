/*
 * Returns the attribute groups that a catalog or hierarchy lists as to be processed, converted
 * into a script map. The single argument must evaluate to an IContainer, and the collection from
 * its getAttributeGroupsToProcess is passed to ScriptUtils.buildHashMapFromCollection.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttributeGroupsToProcessOperation extends COperation {

    protected IOperation m_iopCatalogOrHierarchy = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCatalogOrHierarchy = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IContainer catalogOrHierarchy = (null == m_iopCatalogOrHierarchy) ? null : (IContainer) m_iopCatalogOrHierarchy.invoke(hmContext);

        return ScriptUtils.buildHashMapFromCollection(catalogOrHierarchy.getAttributeGroupsToProcess());
	}
}
