/*
 * Fills an entry's master node from a map of attribute paths to values through
 * EntryNode.populateFromPathValueMap. The script context is passed along, and the node serves both
 * as receiver and as target. The operation returns null, and does nothing when the entry has no
 * master node.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPopulateFromPathValueMapOperation extends COperation {

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopPathValueHashMap = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopEntry = (IOperation)al.get(0);
        this.m_iopPathValueHashMap = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = (IEntry)((this.m_iopEntry != null ) ? this.m_iopEntry.invoke(hmContext) : null);
		HashMap pathValueHashMap = ( this.m_iopPathValueHashMap != null ) ? (HashMap)this.m_iopPathValueHashMap.invoke(hmContext) : null;
		EntryNode en = entry.getMasterNode();
		if ( en != null )
	      en.populateFromPathValueMap(ctx,en,pathValueHashMap);
		// No status is returned; unlike the populate operations that return a Boolean, exceptions
		// from population propagate to the script.
		return null;
	}

}
