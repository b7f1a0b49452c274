package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation returning the category tree of a static selection.
 */
public class GenGetSelectionHierarchyOperation extends COperation {

	/** The operation for the argument selection */
	protected IOperation m_iopSelection  = null;

	/**
	 * GenGetSelectionHierarchyOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSelectionHierarchyOperation() {
	}

	/**
	 * Handle any function-specific init that needs to happen.
	 * 
	 * @param al ArrayList, IOperations corresponding to arguments given
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSelection = (IOperation)al.get(0);
	}

	/**
	 * Where the actual work will happen.
	 * 
	 * @return Object, return-value of selection getCategoryTree
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISelection selection = null;
		if (m_iopSelection != null) selection = (ISelection)m_iopSelection.invoke(hmContext);
		// The tree is read only from static selections, through the IStaticSelection cast.
		if(SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType())) {
			return ((IStaticSelection)selection.getSelection()).getCategoryTree();
		} 
		// Any other selection type, dynamic included, yields null.
		return null;
	}

}
