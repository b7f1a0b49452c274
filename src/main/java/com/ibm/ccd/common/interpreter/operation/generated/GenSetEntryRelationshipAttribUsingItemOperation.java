package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of a entryAttributeValue by taking a related item to set the value to
 */
public class GenSetEntryRelationshipAttribUsingItemOperation extends COperation
{
    //protects
    protected IOperation m_iopEntry = null; // - (REQUIRED) the entry to set the string value for
    protected IOperation m_iopSEntryAttribPath = null; // - (REQUIRED) the search path of the entry attribute to set the string value for
    protected IOperation m_iopRelatedItem = null; // - (REQUIRED) the related Item

    public GenSetEntryRelationshipAttribUsingItemOperation()
    {
    }

    /**
     * Positional arguments: entry, attribute path, then the related item.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopSEntryAttribPath = (IOperation)al.get(1);
        m_iopRelatedItem = (IOperation)al.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)(getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        IEntry entry = (null == m_iopEntry) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        String sEntryAttribPath = (null == m_iopSEntryAttribPath) ? null : (String)m_iopSEntryAttribPath.invoke(hmContext);
        IItem relatedItem = (null == m_iopRelatedItem) ? null : (IItem)m_iopRelatedItem.invoke(hmContext);
        //----------------------------------------------------------------------

        //get the item id from the related item
        int iItmId = (null == relatedItem) ? 0 : relatedItem.getId();
        //get the value for use as the attribute value
        String sEntryAttribValue = (null != relatedItem && Checks.isItemIdValid(iItmId)) ? ""+iItmId : null;
        // The item id is written as a plain string, e.g. 88 becomes "88", or as null when it fails
        // Checks.isItemIdValid.
        entry.setAttributeValueUsingPath(sEntryAttribPath,sEntryAttribValue, false);

        // Always returns null, unlike the catalog and primary-key variant.
        return null;
    }
}
