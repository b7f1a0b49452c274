/*
 * Looks up a message queue by name from a script. _init keeps the single argument operation.
 * _invoke evaluates that argument against the script variables, then asks the queue manager of the
 * current AustinContext for the queue with that name and returns it to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenQmgrGetMsgQueueByNameOperation extends COperation {
    protected IOperation m_iopQueueName = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopQueueName = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	// The AustinContext comes from the script variables under the db entry of CTX_ENUM, and it
	  	// supplies the queue manager used below.
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	String queueName = m_iopQueueName != null ? (String)m_iopQueueName.invoke(hmContext) : null;
return ctx.getQueueMgr().getMsgQueueByName(queueName);
	}
}
