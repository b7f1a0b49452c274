/*
 * Assigns an access control group to a selection by the group's name. The group is looked up for
 * the current company through GenSecObgObjectGroupTable, and its id, not its name, is stored on
 * the selection.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetSelectionAccessControlGroupNameOperation extends COperation {

    protected IOperation iop_Selection = null;
    protected IOperation iop_AcgName = null;

    protected void _init(ArrayList al) throws AustinException {
        iop_Selection = (IOperation) al.get(0);
        iop_AcgName = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // The context is passed to the lookup and also supplies the company id that scopes it, so
        // a name is matched only within that company.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ISelection in_Selection = null;
        if (iop_Selection != null) {
            in_Selection = (ISelection) iop_Selection.invoke(hmContext);
        }

        String in_AcgName = null;
        if (iop_AcgName != null) {
            in_AcgName = (String) iop_AcgName.invoke(hmContext);
        }
        GenSecObgObjectGroup objGrp = GenSecObgObjectGroupTable.getByName(ctx, in_AcgName, ctx.getCompanyId());
        // An unknown name leaves the selection unchanged and returns null without error, so a
        // mistyped name goes unreported.
        if (null == objGrp) {
            return null;
        }

        // Reached only when the group exists; a missing selection operand throws
        // NullPointerException at this point.
        in_Selection.setObjectGroupId(objGrp.getId());
        return null;
    }
}
