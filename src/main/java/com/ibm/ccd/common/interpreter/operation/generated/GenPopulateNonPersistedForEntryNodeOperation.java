/*
 * Populates the non-persisted values of an EntryNode passed in directly. It returns true on
 * success or when the argument is null, and false when population throws an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPopulateNonPersistedForEntryNodeOperation extends COperation {

    protected IOperation m_iopEn = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopEn = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		// The argument must evaluate to an EntryNode itself, not an entry; any other type fails
		// the cast.
		EntryNode en = (EntryNode)((this.m_iopEn != null ) ? this.m_iopEn.invoke(hmContext) : null);
		try {
			if ( en != null )
		       en.populateNonPersistedForEntryNode();
		    return new Boolean(true);
		} catch (AustinException ae) {
            // Failure is reported as false instead of propagating, so callers must inspect the
            // Boolean.
            return new Boolean(false);
		}
	}

}
