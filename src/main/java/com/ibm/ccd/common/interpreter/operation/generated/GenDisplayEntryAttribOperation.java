/*
 * Renders one attribute of an entry as text, following the same steps as the item display
 * operation. From an entry and an attribute path, it finds the node and the value at that path. It
 * formats them through AttrView with the context and the node's id and attribute type, and returns
 * toString(false).
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisplayEntryAttribOperation extends COperation{

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopEntry = (IOperation)al.get(0);
		m_iopSEntryAttribPath = (IOperation)al.get(1);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		String sEntryAttribPath = m_iopSEntryAttribPath != null ? (String)m_iopSEntryAttribPath.invoke(hmContext) : null;
		// The entry must be non-null, since both lookups are called on it with the evaluated path.
		INode node = entry.getNode( sEntryAttribPath );
		AttrValue aval = entry.getAttributeValueUsingPath( sEntryAttribPath);
		// When the path resolves to no node, the script gets empty text and no AttrView is built.
		if( null == node )
			return "";
		AttrView av = new AttrView(ctx, entry, node.getId(), -1, aval, node.getAttrType() );
		return av.toString(false);		
	}
}
