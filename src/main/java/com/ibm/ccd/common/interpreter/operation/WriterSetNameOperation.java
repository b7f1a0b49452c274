/*
 * Records a name for a writer by storing it under the fixed key "$name" in the attribute map that
 * the context's outs map holds for that writer. It shares that map with
 * WriterSetAttributeOperation, so setting an attribute called "$name" there overwrites this value,
 * and the other way round.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores a new name for a writer under "$name" in its attribute map.
 */
public class WriterSetNameOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WriterSetNameOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected IOperation m_iopOut = null;
	protected IOperation m_iopName = null;
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		m_iopOut = (IOperation)al.get( 0 );
		m_iopName = (IOperation)al.get( 1 );
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException 
	{
		Writer out = (Writer)m_iopOut.invoke( hmContext );
		HashMap hmOuts = (HashMap)getVariable( hmContext, ScriptContextEnum.OUTS_ENUM.db );
		HashMap hmAttrs = (HashMap)hmOuts.get( out );
		// Unlike WriterSetAttributeOperation, the name is cast rather than concatenated, so a
		// non-String result fails the cast and a null result is stored as null.
		String sOutName = (String)m_iopName.invoke( hmContext );
		hmAttrs.put( "$name", sOutName );
		return null;
	}
}
