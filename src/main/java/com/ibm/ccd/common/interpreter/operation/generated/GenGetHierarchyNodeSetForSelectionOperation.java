/*
 * Turns a selection into a category set for scripts. The argument is evaluated to a selection, and
 * only a static selection that has both a selection object and a category tree yields a
 * CategorySet. That set is built from the context's AustinContext, the tree and the selection's
 * category ids. Every other case returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetHierarchyNodeSetForSelectionOperation extends COperation {

	// CODE GENERATOR
	// OPERATION CLASS
	
	protected IOperation m_iopSelection = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSelection        = (IOperation )al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The AustinContext is read from the script context because the CategorySet constructor
		// needs it.
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		ISelection selection  = ( (m_iopSelection != null) ? (ISelection)m_iopSelection.invoke(hmContext) : null );

		//Get type of selection
		String sType = selection.getType();
		
		//For Static Selection we build up a Node Set
		if( SelectionTypeEnum.STATICSELECTION_ENUM.db.equals( sType))
		{
			IStaticSelection sSel = (IStaticSelection)selection.getSelection() ;
			// sSel is checked for null before getCategoryTree is called on it. The tree itself is
			// checked in the condition below.
			ICategoryTree ctr = (sSel != null) ? sSel.getCategoryTree() : null;
			if( null != sSel && null != ctr)
			{
				
				// The category ids come back as a MultiTypeList and are turned into an int array
				// with toArrayInt for the CategorySet constructor.
				MultiTypeList catList = ((IStaticSelection)selection.getSelection()).getCategoryIds();
				CategorySet catSet = new CategorySet(ctx, ctr, catList.toArrayInt(), false);
				return catSet;
			}
		}
		// Reached for any non-static selection, and for a static selection that lacks a selection
		// object or a category tree.
		return null;
	}
}
