/*
 * Script operation that points a relationship attribute at another item identified by catalog and
 * primary key. _invoke evaluates the node, catalog and key operands and asks RelationshipCtrl for
 * the related item's id within that catalog. A valid id is turned into its decimal string,
 * otherwise null. That value is stored as a NUMBER at the node's exact path on the owning entry,
 * and the same string is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetItemNodeRelationshipValueOperation extends COperation {

protected IOperation m_iopItemNode = null;
protected IOperation m_iopRelatedItemCtg  = null;
protected IOperation m_iopSRelatedItemPrimaryKey  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopItemNode = (IOperation) operands.get(0);
  m_iopRelatedItemCtg = (IOperation) operands.get(1);
  m_iopSRelatedItemPrimaryKey = (IOperation) operands.get(2);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  // The context is needed by RelationshipCtrl to resolve the primary key to an item id.
  AustinContext ctx = (AustinContext)this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
  EntryNode    itemNode        =  null;
  ICatalog                  relatedItemCtg              =  null;
  String                    sRelatedItemPrimaryKey              =  null;
  
    itemNode = (m_iopItemNode != null) ? (com.ibm.ccd.element.common.EntryNode) m_iopItemNode.invoke(hmContext) : null;
  relatedItemCtg = (m_iopRelatedItemCtg != null) ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopRelatedItemCtg.invoke(hmContext) : null;
  sRelatedItemPrimaryKey = (m_iopSRelatedItemPrimaryKey != null) ? (java.lang.String) m_iopSRelatedItemPrimaryKey.invoke(hmContext) : null;

  // The lookup uses the catalog's id, not its name, together with the primary key string.
  int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
  // An id that Checks.isItemIdValid rejects becomes null, so the attribute is written empty rather
  // than with that id. A valid id such as 1234 becomes the string "1234".
  String sItemAttribValue = Checks.isItemIdValid(iItmId)
		  				  ? "" + iItmId
		  				  : null;

  // The value travels as a string but is tagged NUMBER, so the id is stored as a numeric attribute
  // value.
  AttrValue attrValue = new AttrValue(sItemAttribValue, BasicTypeEnum.NUMBER_ENUM);
  // The value is written on the entry that owns the node, at the node's own exact path, with the
  // false flag passed unchanged.
  itemNode.getEntry().setAttributeValueUsingPath(itemNode.getExactPath(), attrValue, false);
  // Callers get back the string just written, or null when the key did not yield a valid item id.
  return sItemAttribValue;
}
}

//class GenSetItemNodeRelationshipValueOperation
