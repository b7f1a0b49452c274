/*
 * Returns the name of the access control group object produced by the single argument operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAccessControlGroupNameOperation extends COperation {

    protected IOperation m_iopAcg = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAcg = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // The argument must evaluate to a GenSecObgObjectGroup; a value of any other type fails
        // the cast with a ClassCastException.
        GenSecObgObjectGroup acg = (null == m_iopAcg) ? null : (GenSecObgObjectGroup) m_iopAcg.invoke(hmContext);
        
		return acg.getName();        
	}
}
