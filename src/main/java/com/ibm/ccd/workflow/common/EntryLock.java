package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;

/**
 * Locks the rows of entries at a step of a collaboration area until the transaction ends, so
 * that two events do not move them at once.
 */
public class EntryLock {

    private static Logger logger = Logger.getLogger(EntryLock.class.getName());

    /**
     * Locks the rows of the entries at the step path; false when one of them is gone or cannot be
     * locked.
     */
    public static boolean getLock(AustinContext ctx, int[] anEntryIds, int nStepPathId, ICollaborationArea ca) {
        if (null == anEntryIds || anEntryIds.length == 0) {
            return true;
        }
        try {
            ArrayList alParams = new ArrayList();
            alParams.add(new Integer(ca.getId()));
            alParams.add(new Integer(nStepPathId));
            String[][] as = ctx.getDBContext().executeQuery("SELECT cae_entry_id FROM twfl_cae_coll_area_entry"
                    + " WHERE cae_ca_id = ? AND cae_step_path_id = ? AND "
                    + DelimitedStringTools.fixInStatementMaxExpression("cae_entry_id IN", anEntryIds, alParams)
                    + " FOR UPDATE", alParams.toArray());
            if (as.length != anEntryIds.length) {
                logger.error((anEntryIds.length - as.length) + " entries are no longer at step path " + nStepPathId
                        + " of area [" + ca.getName() + "]");
                return false;
            }
            return true;
        }
        catch (AustinException e) {
            logger.error("Could not lock the entries at step path " + nStepPathId, e);
            return false;
        }
    }
}
