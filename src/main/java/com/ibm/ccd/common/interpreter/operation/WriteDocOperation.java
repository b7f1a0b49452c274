/*
 * Evaluates a document operation and a writer operation, writes the document's full content to the
 * writer and flushes it. Its two slots are filled by _init, either from an argument list passed to
 * init or through the two-argument constructor; _invoke returns null, so the operation acts only
 * through the writer.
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
 * Writes the content of a document to a writer.
 */
public class WriteDocOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriteDocOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopOut = null;
	protected IOperation m_iopDoc = null;
	
	public WriteDocOperation()
	{
	}	// <init>
	
	/**
	 * Packs the operations in the order _init reads them, writer first and document second, and
	 * passes them to init.
	 */
	public WriteDocOperation( IOperation iopOut, IOperation iopDoc )
	throws AustinException
	{
		ArrayList al = new ArrayList();
		al.add( iopOut );
		al.add( iopDoc );
		init( al );
	}	// <init>
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iopDoc = (IOperation)al.get( 1 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		
		try
		{
			// The document is evaluated before the writer, so any side effects of the document
			// operation happen first.
			IDoc doc = (IDoc)m_iopDoc.invoke( hmContext );
			Writer out = (Writer)m_iopOut.invoke( hmContext );
			out.write( doc.getContent() );
			// Flushing pushes buffered characters through to the writer's target before the
			// operation returns.
			out.flush();
			return null;
		}
		catch( Exception e )
		{
		    // Any exception, including a failed cast of either result, is printed and rethrown
		    // wrapped in AustinException.
		    e.printStackTrace();
			throw new AustinException( e );
		}
	}
}
