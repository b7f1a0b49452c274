/*
 * Returns the entries related to a script-supplied entry in the TO direction through IIM-type
 * maps. _init stores the operation for the entry and, when present, one for a container filter;
 * _invoke evaluates both against the script context and passes the filter straight to
 * getRelatedEntries.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDestinationEntrySetForRelatedEntriesOperation is a generated interpreter operation.
 * 
 */
public class GenGetDestinationEntrySetForRelatedEntriesOperation extends COperation {

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopFilterContainer = null;
	
	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry = (IOperation) al.get(0);
		// With only one argument the filter stays null, and that null is passed on as the filter.
		if(al.size()>1){
			m_iopFilterContainer = (IOperation) al.get(1); 
		}
	}	
	/**
	 * get related entries
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		//get the relevant items off off stack
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = ( m_iopEntry !=null ? (IEntry) m_iopEntry.invoke(hmContext) : null );
		IContainer filterContainer = ( m_iopFilterContainer !=null ? (IContainer) m_iopFilterContainer.invoke(hmContext) : null );
		
		// Direction and map type are fixed here; only the entry and the filter vary between calls.
		return entry.getRelatedEntries(RelationshipDirectionEnum.TO_ENUM, filterContainer, MapTypeEnum.IIM_ENUM);
		
	}

}
