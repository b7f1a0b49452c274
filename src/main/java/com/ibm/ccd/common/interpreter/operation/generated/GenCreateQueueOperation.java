/*
 * Script operation that creates a message queue from a name, description, protocol name and sync
 * script path. _invoke evaluates the four operands and turns the protocol string into a
 * MsgQueueProtocolEnum. It then asks the queue manager of the context stored under the db key to
 * create the queue, and returns the created queue.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateQueueOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopQueueName = null;
	protected IOperation m_iopQueueDesc = null;
	protected IOperation m_iopProtocol = null;
	protected IOperation m_iopSyncScriptPath = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// All four operands are required. A list shorter than four makes one of these get calls
		// throw.
		m_iopQueueName = (IOperation)args.get(0);
		m_iopQueueDesc = (IOperation)args.get(1);
		m_iopProtocol = (IOperation)args.get(2);
		m_iopSyncScriptPath = (IOperation)args.get(3);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		String queueName = ( null != m_iopQueueName ? (String)m_iopQueueName.invoke(hmContext) : null );
		String queueDesc = ( null != m_iopQueueDesc ? (String)m_iopQueueDesc.invoke(hmContext) : null );
		String protocol = ( null != m_iopProtocol ? (String)m_iopProtocol.invoke(hmContext) : null );
		String syncScriptPath = ( null != m_iopSyncScriptPath ? (String)m_iopSyncScriptPath.invoke(hmContext) : null );

		// The protocol is resolved by its database name through getEnumFromDbName, not by any
		// other form of the name.
		MsgQueueProtocolEnum protocolEnum = MsgQueueProtocolEnum.getEnumFromDbName(protocol);
		// The description and sync script path are passed through as evaluated, so a null from
		// their operands reaches createMsgQueue as null.
		return ctx.getQueueMgr().createMsgQueue(queueName, queueDesc, protocolEnum, syncScriptPath);

	}

}
