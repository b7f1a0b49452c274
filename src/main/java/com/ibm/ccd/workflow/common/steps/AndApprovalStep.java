/*
 * Holds entries at the step until every required approver has approved them. Entries whose exit
 * value is not the first one, the approval, leave at once. For an approving entry, the entry's row
 * data moves the event user's id, and the id of each role that user holds, from the pending lists
 * to the approved lists. An entry leaves only once both pending lists are empty; otherwise the
 * updated data is written back to its row.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A step every performer must approve: an entry moved on with the first exit value (the approval)
 * leaves only once each user performer and each role performer (any user of the role) has
 * approved it; its row keeps who is pending and who approved. Any other exit value lets it leave
 * at once.
 */
public class AndApprovalStep extends AbstractStep {

    /**
     * Attribute names in each entry row's data. Each holds a list of user or role ids as strings.
     */
    public static final String PENDING_USERS = "Pending Approval (Users)";

    public static final String PENDING_ROLES = "Pending Approval (Roles)";

    public static final String APPROVED_USERS = "Approved (Users)";

    public static final String APPROVED_ROLES = "Approved (Roles)";

    public AndApprovalStep(Workflow wfl, String sName) {
        // SUCCESS comes first, so it is the exit value treated as the approval.
        super(wfl, sName, new String[] { WorkflowStepExitValueEnum.SUCCESS_ENUM.db,
                WorkflowStepExitValueEnum.FAILURE_ENUM.db });
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.AND_APPROVAL_ENUM;
    }

    public int[] getEntrySetForMoveOut(IWorkflowEvent event, int[] anEntryIds, IStepAtPath stepAtPath,
            FastIntObjectHashMap hmEntryIdToExitValue) {
        AustinContext ctx = event.getContext();
        // The approval is whichever exit value is first in order.
        String sApproval = (String) getExitValuesAsArrayList().get(0);
        // The user's roles are read once and applied to every entry.
        GenSecRolRole[] aRoles = GenSecRolRoleTable.getByUser(ctx, event.getUserId());
        FastIntArrayList alLeaving = new FastIntArrayList();
        for (int i = 0; i < anEntryIds.length; i++) {
            // An entry with another exit value, or none in the map (null), leaves without any
            // approval check.
            if (!sApproval.equals(hmEntryIdToExitValue.get(anEntryIds[i]))) {
                alLeaving.add(anEntryIds[i]);
                continue;
            }
            GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(),
                    event.getCollaborationArea().getId(), stepAtPath.getId(), anEntryIds[i]);
            // An entry without a row at this step path neither leaves nor is updated.
            if (null == cae) {
                continue;
            }
            IAttributes attrs = Attributes.unflatten(cae.getData());
            approve(attrs, PENDING_USERS, APPROVED_USERS, event.getUserId() + "");
            for (int j = 0; j < aRoles.length; j++) {
                approve(attrs, PENDING_ROLES, APPROVED_ROLES, aRoles[j].getRoleId() + "");
            }
            // Pending users [5] and roles [2, 9], approved by user 5 holding role 2, leave roles
            // [9]. The entry stays and its data is saved.
            if (values(attrs, PENDING_USERS).isEmpty() && values(attrs, PENDING_ROLES).isEmpty()) {
                alLeaving.add(anEntryIds[i]);
            }
            else {
                cae.setData(attrs.flatten(true));
                GenWflCaeCollAreaEntryTable.updateData(ctx, cae);
            }
        }
        return alLeaving.toNativeArray();
    }

    private static void approve(IAttributes attrs, String sPending, String sApproved, String sId) {
        List alPending = values(attrs, sPending);
        // An id not pending, or already approved, changes nothing, so repeats aren't recorded
        // twice.
        if (alPending.remove(sId)) {
            attrs.setValues(sPending, alPending);
            List alApproved = values(attrs, sApproved);
            alApproved.add(sId);
            attrs.setValues(sApproved, alApproved);
        }
    }

    private static List values(IAttributes attrs, String sName) {
        List al = (List) attrs.getAll().get(sName);
        // A copy, so edits reach the attributes only through setValues.
        return (null == al) ? new ArrayList() : new ArrayList(al);
    }
}
