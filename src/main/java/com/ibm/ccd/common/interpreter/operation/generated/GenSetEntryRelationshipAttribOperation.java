package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of a entryAttributeValue to a string value
 */
public class GenSetEntryRelationshipAttribOperation extends COperation
{
    //protects
    protected IOperation m_iopEntry = null; // - (REQUIRED) the entry to set the string value for
    protected IOperation m_iopSEntryAttribPath = null; // - (REQUIRED) the search path of the entry attribute to set the string value for
    protected IOperation m_iopRelatedItemCtg = null; // - (REQUIRED) the ctg of the related item to find
    protected IOperation m_iopSRelatedItemPrimaryKey = null; // - (REQUIRED) the primary key of the related Item

    public GenSetEntryRelationshipAttribOperation()
    {
    }

    /**
     * Four positional arguments are required. ArrayList.get throws if fewer are given.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopSEntryAttribPath = (IOperation)al.get(1);
        m_iopRelatedItemCtg = (IOperation)al.get(2);
        m_iopSRelatedItemPrimaryKey = (IOperation)al.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The db context is passed to the lookup of the item id by catalog and primary key.
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        IEntry entry = (null == m_iopEntry) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        String sEntryAttribPath = (null == m_iopSEntryAttribPath) ? null : (String)m_iopSEntryAttribPath.invoke(hmContext);
        ICatalog relatedItemCtg = (null == m_iopRelatedItemCtg) ? null : (ICatalog)m_iopRelatedItemCtg.invoke(hmContext);
        String sRelatedItemPrimaryKey = (null == m_iopSRelatedItemPrimaryKey) ? null : (String)m_iopSRelatedItemPrimaryKey.invoke(hmContext);
        //----------------------------------------------------------------------

        //get the item id using the relationship control
        int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
        //get the value for use as the returnValue
        String sEntryAttribValue = (Checks.isItemIdValid(iItmId)) ? ""+iItmId : null;
        // A plain string is written, not a typed AttrValue, e.g. item id 1001 is written as
        // "1001". An id failing Checks.isItemIdValid is written as null.
        entry.setAttributeValueUsingPath(sEntryAttribPath,sEntryAttribValue, false);

        // Returns the text written, or null when no valid item was found.
        return sEntryAttribValue;
    }
}
