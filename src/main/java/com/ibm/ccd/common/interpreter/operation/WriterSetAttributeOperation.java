/*
 * Looks up the attribute map that the context's outs map keeps for a given writer and stores one
 * name/value pair in it. Name and value are both turned into strings by concatenation, so a null
 * name or value is stored as "null" and a number 5 as "5". It writes nothing to the writer itself.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets a named attribute in the attribute map kept for a writer.
 */
public class WriterSetAttributeOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriterSetAttributeOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopOut = null;
	protected IOperation m_iopAttribName = null;
	protected IOperation m_iopAttribValue = null;
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iopAttribName = (IOperation)al.get( 1 );
		m_iopAttribValue = (IOperation)al.get( 2 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		Writer out = (Writer)m_iopOut.invoke( hmContext );
		HashMap hmOuts = (HashMap)getVariable( hmContext, ScriptContextEnum.OUTS_ENUM.db );
		// The writer must already be a key in the outs map; for an unknown writer get returns null
		// and the put below fails with a NullPointerException.
		HashMap hmAttrs = (HashMap)hmOuts.get( out );
		String sAttribName = "" + m_iopAttribName.invoke( hmContext );
		String sAttribValue = "" + m_iopAttribValue.invoke( hmContext );
		hmAttrs.put( sAttribName, sAttribValue );
		return null;
	}
}
