/*
 * Evaluates a writer operation and a value operation, turns the value into text, writes it
 * followed by the m_sAppend suffix, then flushes. A Double goes through
 * Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC; any other value, including null, is converted by
 * string concatenation. Subclasses change only the suffix, as WritelnOperation does with a
 * newline.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Const;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a value, followed by m_sAppend, to a writer; doubles are written
 * without scientific notation.
 */
public class WriteOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriteOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopOut = null;
	protected IOperation m_iop = null;
	/**
	 * Suffix written after every value; it is empty here, so plain writes add nothing.
	 */
	protected String m_sAppend = "";
	
	public WriteOperation()
	{
	}	// <init>
	
	public WriteOperation( IOperation iopOut, IOperation iop )
	throws AustinException
	{
		ArrayList al = new ArrayList();
		al.add( iopOut );
		al.add( iop );
		init( al );
	}	// <init>
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iop = (IOperation)al.get( 1 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
		
		try
		{
			Writer out = (Writer)m_iopOut.invoke( hmContext );
			Object o = m_iop.invoke( hmContext );
			// Only Double takes the formatter branch; a Float or an Integer uses its toString, and
			// null becomes the text "null".
			String s = ( o instanceof java.lang.Double ) ?
			    Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format( ((Double)o).doubleValue() ) :
			    	o + "";
			// Value and suffix go out in a single write call.
			out.write( s + m_sAppend );
			out.flush();
			return null;
		}
		catch( Exception e )
		{
		    e.printStackTrace();
			throw new AustinException( e );
		}
	}
}
