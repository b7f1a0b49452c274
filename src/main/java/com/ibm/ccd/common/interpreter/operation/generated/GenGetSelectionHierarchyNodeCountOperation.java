package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation counting the category ids held by a static selection.
 */
public class GenGetSelectionHierarchyNodeCountOperation extends COperation {

	/** The operation for the argument selection */
	protected IOperation m_iopSelection  = null;

	/**
	 * GenGetSelectionHierarchyNodeCountOperation is a class to handle an operation
	 *   called from script.  Arguments at runtime will be resolved, then
	 *   the call to _invoke() will be made.
	 */
	public GenGetSelectionHierarchyNodeCountOperation() {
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
	 * @return Object, return-value of catList "size"
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ISelection selection = null;
		if (m_iopSelection != null) selection = (ISelection)m_iopSelection.invoke(hmContext);
		// Dynamic selections report 0 and never reach the IStaticSelection cast below.
		if(selection != null && SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(selection.getType())) {return new Integer(0);} 
		int count = 0;
		// A null selection also yields 0.
		if(selection != null) {
			// Every non-dynamic selection type is cast to IStaticSelection; a type that does not
			// wrap one makes the cast throw.
			MultiTypeList catList = ((IStaticSelection)selection.getSelection()).getCategoryIds(); 
			count = catList.size();
		}
		return new Integer(count);
	}

}
