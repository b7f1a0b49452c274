/*
 * Fetches the master EntryNode of the entry given by its argument and, when there is one,
 * populates all of its non-persisted values. It returns true on success, and also when the entry
 * has no master node. It returns false when population throws an AustinException.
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

public class GenPopulateAllNonPersistedOperation extends COperation {

    protected IOperation m_iopEntry = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopEntry = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = (IEntry)((this.m_iopEntry != null ) ? this.m_iopEntry.invoke(hmContext) : null);
		try {
		    EntryNode en = entry.getMasterNode();
		    // A null master node is skipped silently and still reported as true.
		    if ( en != null )
		    	en.populateAllNonPersisted();
            return new Boolean(true);
		} catch (AustinException ae) {
            // The AustinException is swallowed and reported as false, so scripts must check the
            // result to detect failure.
            return new Boolean(false);
		}
	}

}
