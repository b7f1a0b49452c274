/*
 * Gives WriteOperation a newline suffix, so each value written through it ends its own line;
 * reading arguments, formatting and flushing are inherited unchanged.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;

/**
 * Like WriteOperation, but appends a newline after the value.
 */
public class WritelnOperation extends WriteOperation
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/WritelnOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	protected void _init( ArrayList al ) throws AustinException 
	{
		super._init( al );
		// Set after the inherited setup, which reads only the two argument operations and leaves
		// the suffix untouched.
		m_sAppend = "\n";
	}
}
