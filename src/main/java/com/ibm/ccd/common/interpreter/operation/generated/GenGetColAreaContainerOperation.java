/*
 * Script operation that evaluates its argument to a collaboration area and returns that area's
 * container through getContainer, without reading the database context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * automatic generated class: getColAreaContainer#1
 * 
 */
public class GenGetColAreaContainerOperation extends COperation {

	protected IOperation m_iopColArea = null;

	/*
	 * the init of access
	 * 
	 * @param al argument list like IOperations, variables
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation)al.get(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// An unset argument makes colArea null, and getContainer is then called on it, so scripts
		// must supply an existing area.
		ICollaborationArea colArea = (ICollaborationArea)((m_iopColArea != null) ? m_iopColArea.invoke(hmContext) : null);
		return colArea.getContainer();
		}	
}
