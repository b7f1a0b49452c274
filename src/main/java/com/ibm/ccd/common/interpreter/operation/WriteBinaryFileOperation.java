/*
 * Copies a document store entry, whose path and new file name come from two argument operations,
 * into the folder held in the script context's original-document-folder variable. The copy is
 * tagged with the "bin" charset and a delete-after-distribution flag, then appended to the
 * special-outputs list in the context, which is created on first use. _init must run before
 * _invoke, since _invoke evaluates the two operations captured there.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies a stored document into the original document folder under a new
 * name, marks it as binary and registers it as a special output.
 */
public class WriteBinaryFileOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriteBinaryFileOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Argument 0 evaluates to the new file name and argument 1 to the doc store path of the
	 * source; both results are cast to String.
	 */
	protected IOperation m_iopDestFileName = null;
	protected IOperation m_iopOrigFilePath = null;
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopDestFileName = (IOperation)al.get( 0 );
		m_iopOrigFilePath = (IOperation)al.get( 1 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
	    String sDestFileName = (String)m_iopDestFileName.invoke( hmContext );
	    String sOrigFilePath = (String)m_iopOrigFilePath.invoke( hmContext );
		
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		String sDocStoreDir = (String)getVariable( hmContext, ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db );
		
		try
		{
			IDoc origDoc = ctx.getDocStoreMgr().get( sOrigFilePath );
			// Folder and name are joined as they are, with no separator added, so "out/" plus
			// "a.bin" gives "out/a.bin".
			IDoc destDoc = ctx.getDocStoreMgr().copy( origDoc, sDocStoreDir + sDestFileName );
			destDoc.setAttribute( DocAttrsEnum.CHARSET_ENUM.db, "bin" );
			destDoc.setAttribute( DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE" );
			ArrayList alSpecialOuts = (ArrayList)getVariable( hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db );
			// The list is created on the first binary write; later writes in the same context find
			// it and append, so two calls leave two copies in it.
			if ( alSpecialOuts == null )
				hmContext.put( ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts = new ArrayList() );
			alSpecialOuts.add( destDoc );
			setVariable( hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts );
			return null;
		}
		catch( Exception e )
		{
			// Any exception from the doc store calls or the list handling is wrapped in
			// AustinException.
			throw new AustinException( e );
		}
	}	// _invoke
}
