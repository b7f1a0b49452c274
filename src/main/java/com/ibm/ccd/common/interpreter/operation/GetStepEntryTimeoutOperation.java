/*
 * Finds the deadline recorded for an entry at a workflow step within a collaboration area. _init
 * takes three operands in order: the collaboration area, the entry and the step path string.
 * _invoke evaluates them and resolves the path against the area's workflow to get a step id. It
 * then fetches the collaboration area entry row by company id, area id, step id and entry id, and
 * returns that row's deadline as a Date, or null.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GetStepEntryTimeoutOperation extends COperation {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader = "$Header: /cvs/repo/com/ibm/ccd/common/src/java/com/ibm/ccd/common/interpreter/operation/Attic/GetStepEntryTimeoutOperation.java,v 1.1.2.1 2003/07/11 23:45:28 devuser Exp $";
    private final static String cvsTagName = "$Name:  $";
    /**
     * Messages are logged under CollaborationArea's class name rather than this class's name.
     */
    protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());
    protected IOperation m_iopColAreaObj;
    protected IOperation m_iopEntryObj;
    protected IOperation m_iopStepPathObj;
    protected IOperation m_iopDateObj;
    protected ArrayList alParams = new ArrayList();


    public GetStepEntryTimeoutOperation()
    {

    }

    public void _init(ArrayList al) throws AustinException
    {
        m_iopColAreaObj = (IOperation) al.get(0);
        m_iopEntryObj = (IOperation) al.get(1);
        m_iopStepPathObj = (IOperation) al.get(2);

        // Keeps the whole argument list; any arguments after the third are held only here.
        alParams = al;
    }


    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        ICollaborationArea colArea = (ICollaborationArea) m_iopColAreaObj.invoke(hmContext);
        int caId = colArea.getId();
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        IEntry entry = ( IEntry ) m_iopEntryObj.invoke(hmContext);
        int iEntryId = entry.getId();

        String stepPath = (String) m_iopStepPathObj.invoke(hmContext);
        // The step path is resolved against the workflow of the given collaboration area, so the
        // same path string can map to different step ids in different areas.
        IStepAtPath stepAtPath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId()); // using workflow from col area
        int iStepAtPathId = stepAtPath.getId();
        Date timeoutDate = null;

        // Only the row lookup and its printing sit inside this try; errors from evaluating the
        // operands or resolving the step path propagate to the caller.
        try {
            System.out.println("GetStepEntryTimeoutOperation, colArea=" + colArea.getName() + ", entry=" + iEntryId
                + ", stepPath=" + stepPath);

            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
                ctx, ctx.getCompanyId(), caId, iStepAtPathId, iEntryId); // get returns null if none found

            // A null row means no entry exists for that area, step and entry combination, and the
            // result stays null.
            if(caeDb != null) {

                System.out.println("GetStepEntryTimeoutOperation, got caeDb=" + caeDb);

                timeoutDate = caeDb.getDeadline();
            }

        }
        catch(Exception e)
        {
            // The exception is printed and logged but not rethrown, so the caller gets null just
            // as when no row exists.
            e.printStackTrace(System.err);
            logger.error("*** getStepEntryTimeoutOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
        }

        return(timeoutDate);
    }
}
