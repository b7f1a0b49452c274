/*
 * Appends everything written so far through one TmpFileWriter to another TmpFileWriter by
 * reopening the source's backing file and reading it back. The source is flushed first and decoded
 * with its own encoding, then copied in chunks of up to 1024 characters. The source writer is not
 * closed here; only the reading stream opened here is closed.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.TmpFileWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies everything written so far to one temporary-file writer into
 * another writer.
 */
public class WriteFileUsingOutOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriteFileUsingOutOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Argument 0 is the destination and argument 1 the source; both must evaluate to
	 * TmpFileWriter, or the cast fails and is reported as AustinException.
	 */
	protected IOperation m_iopOutDstWriter = null;
	protected IOperation m_iopOutSrcWriter = null;		// writing to tmp file
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOutDstWriter = (IOperation)al.get( 0 );
		m_iopOutSrcWriter = (IOperation)al.get( 1 );
	}
		
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		
		try
		{
		    TmpFileWriter outDstWriter = (TmpFileWriter)m_iopOutDstWriter.invoke( hmContext );
		    TmpFileWriter outSrcWriter = (TmpFileWriter)	m_iopOutSrcWriter.invoke( hmContext );
		    String sSrcName = outSrcWriter.getPath();
		    String sSrcEncoding = outSrcWriter.getEncoding();
		    // Without this flush, characters still buffered in the source writer would be missing
		    // from the file read below.
		    outSrcWriter.flush();
		    
		    char[] buffer = new char[1024];
		    int length = -1;
		    
		    FileInputStream fis = new FileInputStream( sSrcName );
		    try
		    {
		    InputStreamReader isr = new InputStreamReader( fis, sSrcEncoding );
		    BufferedReader reader = new BufferedReader( isr );
		    
		    // For example, 2500 characters in the file arrive as reads of up to 1024 each, such as
		    // 1024, 1024 and 452, until read returns -1.
		    while( ( length = reader.read( buffer ) ) != -1 )
		    {
		        outDstWriter.write( buffer, 0, length );
		    }
		    reader.close();
		    }
		    finally
		    {
		        // Closing fis here also covers the case where reading fails before reader.close is
		        // reached.
		        fis.close();
		    }
		  	return null;
		}
		catch( Exception e )
		{
		    e.printStackTrace();
			throw new AustinException( e );
		}
	}
}
