/*
 * Turns a script's related-item argument into a numeric relationship attribute value and writes it
 * at an entry node's exact path. Each _invoke evaluates the two sub-operations captured by _init
 * against the same script context map. The first yields the entry node and the second yields the
 * related item. The related item's id becomes the stored text only when Checks.isItemIdValid
 * accepts it; otherwise a null string is stored. The operation always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeRelationshipValueUsingItemOperation extends COperation {
	protected IOperation m_iopItemNode = null;
	protected IOperation m_iopRelatedItem = null;
	protected void _init(ArrayList args) throws AustinException {
			m_iopItemNode = (IOperation)args.get(0);
			m_iopRelatedItem = (IOperation)args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
			AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
			EntryNode itemNode = m_iopItemNode != null ? (EntryNode)m_iopItemNode.invoke(hmContext) : null;
			IItem relatedItem = m_iopRelatedItem != null ? (IItem)m_iopRelatedItem.invoke(hmContext) : null;
			//PK of the related item.
			int iItmId = (null == relatedItem) ? 0 : relatedItem.getId();
			// Concatenating with an empty string gives the decimal text, so id 1234 becomes
			// "1234". An id rejected by the check leaves the value null.
			String sItemAttribValue = Checks.isItemIdValid(iItmId) ? iItmId + "" : null;
			// construct the relationship attribute value from the related item's id
			AttrValue attrValue = new AttrValue(sItemAttribValue, BasicTypeEnum.NUMBER_ENUM);
			// set the value of the relationship attribute in the node entry
			itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);
			
			return null;
	}
}
