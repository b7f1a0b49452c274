/*
 * Evaluates a writer operation and a path operation, looks the path up in the doc store reached
 * through the context's AustinContext, and streams that document's content into the writer. Unlike
 * WriteDocOperation it takes a path rather than a document, and it hands the writer to getContent
 * instead of writing a returned string. It does not flush the writer itself.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes the content of a document, looked up in the doc store by path,
 * to a writer.
 */
public class WriteFileOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriteFileOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Argument 0 must evaluate to a Writer and argument 1 to a doc store path String.
	 */
	protected IOperation m_iopOut = null;
	protected IOperation m_iopFilePath = null;
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iopFilePath = (IOperation)al.get( 1 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		
		try
		{
			Writer out = (Writer)m_iopOut.invoke( hmContext );
			String sFilePath = (String)m_iopFilePath.invoke( hmContext );
			// Any exception from the lookup or the content copy is printed and rethrown as
			// AustinException by the catch below.
			IDoc doc = ctx.getDocStoreMgr().get( sFilePath );
			doc.getContent( out );
			return null;
		}
		catch( Exception e )
		{
		    e.printStackTrace();
			throw new AustinException( e );
		}
	}
}
