/*
 * Produces a preview value for the attribute of an entry at a given path. An unknown path yields
 * an empty string. The attribute type numbers listed below are rendered through
 * AttrView.toString(false). Every other type returns its raw value, except type 13, whose value is
 * masked.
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

public class GenPreviewEntryAttribOperation extends COperation {

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopEntry = (IOperation)al.get(0);
        this.m_iopSEntryAttribPath = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IEntry entry = (IEntry)((this.m_iopEntry != null ) ? this.m_iopEntry.invoke(hmContext) : null);
		String sEntryAttribPath = (String) ((this.m_iopSEntryAttribPath != null ) ? this.m_iopSEntryAttribPath.invoke(hmContext) : null);
		INode node = entry.getNode(sEntryAttribPath);
		// An empty string rather than null lets callers display the result without a null check.
		if(null == node) {
			return "";
		}
		// The node's attribute type number alone decides which rendering branch is taken.
		int nodeType = node.getAttrType().num;
		AttrValue aval = entry.getAttributeValueUsingPath(sEntryAttribPath);
		
		// these attribute type numbers are rendered through AttrView; all others return the raw value
		if (nodeType!=3 && nodeType!=11 && nodeType!=12
				&& nodeType!=2 && nodeType!=9 && nodeType!=4
				&& nodeType!=16) {
			Object obj = aval==null ? null : aval.getValue();
			// values of attribute type 13 are masked with asterisks
			if (nodeType==13 && obj != null) {
				// Masking keeps only the length: a value of "abc12" becomes "*****" (five
				// asterisks), so the content is not exposed in the preview.
				int length = obj.toString().length();
				StringBuffer str = new StringBuffer(length);
				for (int i=0;i<length;i++)	str.append("*");
				// The masked result is returned as a StringBuffer, not a String.
				obj = str;
			}
			return obj;
		}

		// The node id and attribute type come from the path lookup, and the value comes from
		// getAttributeValueUsingPath on the same path.
		AttrView av = new AttrView(ctx, entry, node.getId(), -1, aval, node.getAttrType());

		return av.toString(false);
	}

}
