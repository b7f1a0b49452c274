package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the generated script operation getEntriesInfoXMLInStep
 * 
 */
public class GenGetEntriesInfoXMLInStepOperation extends COperation
{
    /**
     * m_iopColArea
     */
    protected IOperation m_iopColArea = null;
    /**
     * m_iopStepName
     */
    protected IOperation m_iopStepName = null;
    /**
     * m_iopItemSet
     */
    protected IOperation m_iopItemSet = null;
    /**
     * m_iopHmAttrPaths
     */
    protected IOperation m_iopHmAttrPaths = null;
    /**
     * m_iopEntriesCount
     */
    protected IOperation m_iopEntriesCount = null;

    /**
     * This is the (default) constructor.
     * 
     */
    public GenGetEntriesInfoXMLInStepOperation()
    {
    }

    /**
     * This method is used to initialize the operation with its parameters
     * 
     * @throws AustinException
     *             An exception whenever the operation is not initialized properly
     * @param al
     *             The parameters
     */
    protected void _init(ArrayList al) throws AustinException
    {
        // The first four parameters are required positions: collaboration area, step name, item
        // set and attribute path map.
        m_iopColArea = (IOperation) al.get(0);
        m_iopStepName = (IOperation) al.get(1);
        m_iopItemSet = (IOperation) al.get(2);
        m_iopHmAttrPaths = (IOperation) al.get(3);

        // The fifth parameter, the entries count, is optional. When it is absent the field stays
        // null and the overload without a count is called.
        if (al.size() > 4)
        {
            m_iopEntriesCount = (IOperation) al.get(4);
        }
    }

    /**
     * This method is used to invoke the operation
     * 
     * @throws AustinException
     *             An exception whenever the operation is not executed properly
     * @param hmContext
     *             The current context hash. This parameter is passed by reference.
     * @return An object
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // Each argument expression is evaluated once, in parameter order, before any lookup. A
        // missing expression yields null.
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        String stepName = m_iopStepName != null ? (String) m_iopStepName.invoke(hmContext) : null;
        IItemSet itemSet = m_iopItemSet != null ? (IItemSet) m_iopItemSet.invoke(hmContext) : null;
        HashMap hmAttrPaths = m_iopHmAttrPaths != null ? (HashMap) m_iopHmAttrPaths.invoke(hmContext) : null;
        Integer entriesCount = m_iopEntriesCount != null ? (Integer) m_iopEntriesCount.invoke(hmContext) : null;

        try
        {
            // The script's attribute path map is turned into the list form the collaboration area
            // expects.
            ArrayList alAttrPaths = ScriptUtils.buildArrayListFromHashMap(hmAttrPaths);

            // get the entries in step
            String itemsXML = null;
            // With a count, the bounded overload is called and the count is unboxed to an int.
            // Without one, the unbounded overload is called.
            if (entriesCount != null)
            {
                // The cast needs the script value to be an ItemSet, not just any IItemSet. Any
                // other implementation throws ClassCastException.
                itemsXML = colArea.getItemsXMLInStep(stepName, (ItemSet) itemSet, entriesCount.intValue(), alAttrPaths);
            }
            else
            {
                itemsXML = colArea.getItemsXMLInStep(stepName, (ItemSet) itemSet, alAttrPaths);
            }

            return itemsXML;
        }
        catch (AustinException e)
        {
            // An AustinException from building the list or the XML is passed on to the script as
            // an error.
            throw e;
        }
    }
}
