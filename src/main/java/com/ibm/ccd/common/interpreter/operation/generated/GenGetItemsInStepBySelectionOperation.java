/*
 * Asks a collaboration area for the item set in one named step that matches a selection string,
 * sorted by a column and optionally paged. _init stores up to seven argument sub-operations by
 * position, and _invoke evaluates them against the script context map. It then applies defaults
 * for the missing optional arguments and returns the map produced by ICollaborationArea.getItemSet
 * without changing it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemsInStepBySelectionOperation extends COperation
{
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopStepName = null;
    protected IOperation m_iopSelectionString = null;
    protected IOperation m_iopSSortColumn = null;
    protected IOperation m_iopIsAscending = null;
    protected IOperation m_iopStartIndex = null;
    protected IOperation m_iopEndIndex = null;

    /**
     * Positions 0 to 3 are required, and the sort direction, start index and end index at
     * positions 4 to 6 are optional. These positions sit one lower than in the attribute-based
     * variant because a single selection string replaces the path and value pair.
     */
    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopColArea = (IOperation)al.get(0);
        m_iopStepName = (IOperation)al.get(1);
        m_iopSelectionString = (IOperation)al.get(2);
        m_iopSSortColumn = (IOperation)al.get(3);

        if (al.size() > 4)
        {
            m_iopIsAscending = (IOperation)al.get(4);
        }

        if (al.size() > 5)
        {
            m_iopStartIndex = (IOperation)al.get(5);
        }

        if (al.size() > 6)
        {
            m_iopEndIndex = (IOperation)al.get(6);
        }
    }

    /**
     * Every argument is evaluated before the lookup, in declaration order, and is cast to the type
     * getItemSet takes. An argument that was not supplied stays null.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
        String stepName = (m_iopStepName != null) ? (String)m_iopStepName.invoke(hmContext) : null;
        String selectionString = (m_iopSelectionString != null) ? (String)m_iopSelectionString.invoke(hmContext) : null;
        String sSortColumn = (m_iopSSortColumn != null) ? (String)m_iopSSortColumn.invoke(hmContext) : null;
        Boolean isAscending = (m_iopIsAscending != null) ? (Boolean)m_iopIsAscending.invoke(hmContext) : null;
        Integer startIndex = (m_iopStartIndex != null) ? (Integer)m_iopStartIndex.invoke(hmContext) : null;
        Integer endIndex = (m_iopEndIndex != null) ? (Integer)m_iopEndIndex.invoke(hmContext) : null;

        try
        {
            // When an optional argument is missing, the call uses ascending order and -1 for both
            // indexes. A script passing only four arguments therefore calls getItemSet with true,
            // -1 and -1.
            boolean isAsc = true;
            int startIdx = -1;
            int endIdx = -1;
            if (isAscending != null){
                isAsc = isAscending.booleanValue();
            }
            if (startIndex != null){
                startIdx = startIndex.intValue();
            }
            if (endIndex != null){
                endIdx = endIndex.intValue();
            }
            // The selection string goes to getItemSet exactly as the script produced it. No
            // parsing or checking happens in this operation.
            HashMap hmItemsAndCount = colArea.getItemSet(stepName, selectionString, sSortColumn, isAsc, startIdx, endIdx);

            return hmItemsAndCount;
        }
        catch (AustinException e)
        {
            // A failure in getItemSet is passed on to the script as an error.
            throw e;
        }
    }
}
