/*
 * Points a relationship attribute, identified by an entry node, at an item found by catalog and
 * primary key. The three arguments evaluate to the entry node, the related item's catalog and the
 * key. RelationshipCtrl turns the catalog id and key into an item id. That id is written as a
 * NUMBER value at the node's exact path in its owning entry, and the same string is returned.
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

/**
 * Sets the value of a entryAttributeValue to a string value
 */
public class GenSetEntryNodeRelationshipValueOperation extends COperation
{
    //protects
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopRelatedItemCtg = null;
	protected IOperation m_iopSRelatedItemPrimaryKey = null;

    public GenSetEntryNodeRelationshipValueOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopEntryNode = (IOperation)al.get(0);
        m_iopRelatedItemCtg = (IOperation)al.get(1);
        m_iopSRelatedItemPrimaryKey = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        EntryNode entryNode = (null == m_iopEntryNode) ? null : (EntryNode)m_iopEntryNode.invoke(hmContext);
        ICatalog relatedItemCtg = (null == m_iopRelatedItemCtg) ? null : (ICatalog)m_iopRelatedItemCtg.invoke(hmContext);
        String sRelatedItemPrimaryKey = (null == m_iopSRelatedItemPrimaryKey) ? null : (String)m_iopSRelatedItemPrimaryKey.invoke(hmContext);
        //----------------------------------------------------------------------

        //get the item id using the relationship control
        int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
        //get the value for use as the returnValue
        String sEntryAttribValue = (Checks.isItemIdValid(iItmId)) ? ""+iItmId : null;

        // An id that Checks.isItemIdValid accepts, say 42, arrives here as the string "42". A
        // rejected id leaves a null string inside the NUMBER-typed value, so no id is written.
        AttrValue attrValue = new AttrValue(sEntryAttribValue, BasicTypeEnum.NUMBER_ENUM);
        entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(),attrValue, false);

        // The caller gets the id as a string, or null when no valid item was found.
        return sEntryAttribValue;
    }
}
