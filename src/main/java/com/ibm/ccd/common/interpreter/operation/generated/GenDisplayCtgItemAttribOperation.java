/*
 * Renders one attribute of an item as display text. It evaluates an item and an attribute path,
 * then looks up both the node and the attribute value at that path. From these it builds an
 * AttrView with the context, item, node id, value and the node's attribute type, and returns its
 * toString(false) text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDisplayCtgItemAttribOperation extends COperation{

	protected IOperation m_iopItem = null;
	protected IOperation m_iopSItemAttribPath = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopItem = (IOperation)al.get(0);
		m_iopSItemAttribPath = (IOperation)al.get(1);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IItem item = m_iopItem != null ? (IItem)m_iopItem.invoke(hmContext) : null;
		String sItemAttribPath = m_iopSItemAttribPath != null ? (String)m_iopSItemAttribPath.invoke(hmContext) : null;
		// The node and the value are both looked up with the same path. The node supplies the id
		// and type; the value supplies the content.
		INode node = item.getNode( sItemAttribPath );
		AttrValue aval = item.getAttributeValueUsingPath( sItemAttribPath);
		// A path with no node gives an empty string. The value lookup has already run by this
		// point.
		if( null == node )
			return "";
		AttrView av = new AttrView(ctx, item, node.getId(), -1, aval, node.getAttrType() );
		return av.toString(false);		
	}
}
