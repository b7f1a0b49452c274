/*
 * Writes a script-supplied value into the attribute at an entry node's exact path, typed by the
 * node's own attribute type. Each _invoke runs both sub-operations set by _init against the same
 * context map. Only the value's toString form is stored, and a null value becomes an empty string.
 * The node itself is returned so a script can keep working with it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeValueOperation extends COperation {
	protected IOperation m_iopItemNode = null;
	protected IOperation m_iopValue = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopItemNode = (IOperation)args.get(0);
			m_iopValue = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			EntryNode itemNode = m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;
			// Any object type is accepted here; only its toString form is kept, so an Integer 7 is
			// stored as the text "7".
			Object value = m_iopValue != null ? m_iopValue.invoke(hmContext) : null;
			
			// construct the attribute value using the node's attribute type
			AttrValue attrValue = new AttrValue(value != null ? value.toString() : "", itemNode.getNode().getAttrType());
			// set the value of the node's attribute in the node entry
			itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);
			
			return itemNode;
	}
}
