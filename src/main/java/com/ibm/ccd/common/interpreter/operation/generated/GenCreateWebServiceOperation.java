/*
 * Script operation that creates a web service definition from eight required operands and an
 * optional style. _invoke evaluates the operands against the script context map and supplies a
 * default style when none is given. It then calls WebService.createWebService with the context
 * stored under the db key and returns the new service.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateWebServiceOperation extends COperation
{
	// Variable Declarations
	protected IOperation m_iopName = null;
	protected IOperation m_iopDesc = null;
	protected IOperation m_iopWsdlDocPath = null;
	protected IOperation m_iopProtocol = null;
	protected IOperation m_iopImplScriptPath = null;
	protected IOperation m_iopStoreIncoming = null;
	protected IOperation m_iopStoreOutgoing = null;
	protected IOperation m_iopDeployed = null;
	protected IOperation m_iopStyle = null;


	protected void _init( ArrayList args ) throws AustinException
	{
		// Positions 0 to 7 are read without size checks, so a list shorter than eight throws.
		// Position 8 is read only when present.
		m_iopName = (IOperation)args.get(0);
		m_iopDesc = (IOperation)args.get(1);
		m_iopWsdlDocPath = (IOperation)args.get(2);
		m_iopProtocol = (IOperation)args.get(3);
		m_iopImplScriptPath = (IOperation)args.get(4);
		m_iopStoreIncoming = (IOperation)args.get(5);
		m_iopStoreOutgoing = (IOperation)args.get(6);
		m_iopDeployed = (IOperation)args.get(7);
		if(args.size() > 8)
			m_iopStyle = (IOperation)args.get(8);

	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{

		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );

		String name = ( null != m_iopName ? (String)m_iopName.invoke(hmContext) : null );
		String desc = ( null != m_iopDesc ? (String)m_iopDesc.invoke(hmContext) : null );
		String wsdlDocPath = ( null != m_iopWsdlDocPath ? (String)m_iopWsdlDocPath.invoke(hmContext) : null );
		String protocol = ( null != m_iopProtocol ? (String)m_iopProtocol.invoke(hmContext) : null );
		String implScriptPath = ( null != m_iopImplScriptPath ? (String)m_iopImplScriptPath.invoke(hmContext) : null );
		// The three flags stay as Boolean objects and are passed through unchanged, so a null
		// operand result reaches createWebService as null.
		Boolean storeIncoming = ( null != m_iopStoreIncoming ? (Boolean)m_iopStoreIncoming.invoke(hmContext) : null );
		Boolean storeOutgoing = ( null != m_iopStoreOutgoing ? (Boolean)m_iopStoreOutgoing.invoke(hmContext) : null );
		Boolean deployed = ( null != m_iopDeployed ? (Boolean)m_iopDeployed.invoke(hmContext) : null );
		// Style falls back to the default both when the list has only eight entries and when the
		// style operand evaluates to null.
		String style = ( null != m_iopStyle ? (String)m_iopStyle.invoke(hmContext) : null );


        // RPC encoded style by default
        if( style == null )
            style = "RPC_ENCODED";

        // In this call, style sits between protocol and the implementation script path, which is a
        // different order from the operand positions.
        WebService wbs = WebService.createWebService(ctx, name, desc, wsdlDocPath, protocol, style, 
        				implScriptPath, storeIncoming, storeOutgoing, deployed);

		return wbs;

	}

}
