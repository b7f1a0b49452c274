/*
 * Points a relationship attribute, identified by an entry node, directly at a given item. The
 * first argument evaluates to the entry node and the second to the related item. The item's id is
 * stored as a NUMBER value at the node's exact path within its owning entry.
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

/**
 * Sets the value of a entryAttributeValue to a string value
 */
public class GenSetEntryNodeRelationshipValueUsingItemOperation extends COperation
{
    //protects
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopRelatedItem = null;
	
    public GenSetEntryNodeRelationshipValueUsingItemOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
    	m_iopEntryNode = (IOperation)al.get(0);
        m_iopRelatedItem = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        EntryNode entryNode = (null == m_iopEntryNode) ? null : (EntryNode)m_iopEntryNode.invoke(hmContext);
        IItem relatedItem = (null == m_iopRelatedItem) ? null : (IItem)m_iopRelatedItem.invoke(hmContext);
        //----------------------------------------------------------------------

        //get the item id from the related item
        int iItmId = (null == relatedItem) ? 0 : relatedItem.getId();
        //get the value for use as the attribute value
        String sEntryAttribValue = (Checks.isItemIdValid(iItmId)) ? ""+iItmId : null;

        // A null item counts as id 0, and any id that Checks.isItemIdValid rejects yields a null
        // string inside the NUMBER-typed value instead of an id.
        AttrValue attrValue = new AttrValue(sEntryAttribValue, BasicTypeEnum.NUMBER_ENUM);
        entryNode.getEntry().setAttributeValueUsingPath(entryNode.getExactPath(),attrValue, false);

        // Unlike the operation that looks the item up by catalog and key, nothing is returned to
        // the script.
        return null;
    }
}
