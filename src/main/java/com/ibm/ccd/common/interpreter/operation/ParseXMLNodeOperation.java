package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation uses a provided XML sub-path to locate a string value in the XML tree.
 * 
 * <pre><strong>NAME</strong>
 *     parse_xml
 * 
 * <strong>SUMMARY</strong>
 *     <code>parse_xml(xml subpath)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation uses a provided XML sub-path to locate a string value in the XML tree.
 *        
 * <strong>EXAMPLE</strong>
 *     <code>parse_xml("../fruit/@name")</code> 
 *     returns <code>"Pear"</code>
 *     </pre>
 * 
 */
public class ParseXMLNodeOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ParseXMLNodeOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	protected IOperation m_iopXMLSubPath = null;
		
	/**
	 * Only the first operand, the sub-path, is read. Any further operands are ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopXMLSubPath = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sXMLSubPath = (String)m_iopXMLSubPath.invoke(hmContext);
		String sValue = null;

		// Retrieve the XML Node object from the context.
		AustinNode node = (AustinNode)getVariable(hmContext,ScriptContextEnum.XML_ROOT_ENUM.db);
		// The root node is taken from the script context under XML_ROOT_ENUM. A null node here
		// would fail with NullPointerException before any lookup.
		sValue = node.getValue(sXMLSubPath, false);

		// checkString is given "" as the fallback, so scripts get "" rather than null when the
		// path yields no value.
		return StringUtils.checkString( sValue, "");
	}
}
