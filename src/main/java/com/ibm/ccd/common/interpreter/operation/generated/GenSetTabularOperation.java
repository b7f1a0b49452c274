/*
 * Turns tabular display of a catalog tab row on or off from a text flag, but only when the row's
 * spec node is a grouping node. The spec is fetched through the context's catalog manager by the
 * row's spec id, and the node by the row's node id. A missing spec or node, or a non-grouping
 * node, leaves the row unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetTabularOperation extends COperation {

    protected IOperation iop_TabRow = null;
    protected IOperation iop_Str = null;

    protected void _init(ArrayList al) throws AustinException {
        iop_TabRow = (IOperation) al.get(0);
        iop_Str = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The context is read outside the try, so this step is not covered by the logging handler
        // below.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        CtgTabRow in_TabRow = null;
        if (iop_TabRow != null) {
            in_TabRow = (CtgTabRow) iop_TabRow.invoke(hmContext);
                }

        String in_Str = null;
        if (iop_Str != null) {
            in_Str = (String) iop_Str.invoke(hmContext);
                }

        IMutableSpec spc = null;
        INode nod = null;

        // The spec lookup sits inside the try so that its failures also reach the logging handler.
        try {
            spc = ctx.getCatalogMgr().getMutableSpecById(in_TabRow.getSpecId());
            if (spc != null) {
                nod = spc.getINode(in_TabRow.getNodeId());
                if (nod != null) {
                    // Non-grouping nodes are skipped silently: the flag is neither applied nor
                    // reported.
                    if (nod.isGrouping()) {
                        // The comparison is exact and case-sensitive: "T" turns tabular display
                        // on, while "t", "true" or "" turn it off; a null flag throws
                        // NullPointerException, which the handler catches.
                        if (in_Str.equals("T")) {
                            in_TabRow.setDisplayTabular(true);
                        } else {
                            in_TabRow.setDisplayTabular(false);
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null row or flag, is printed and logged,
            // then passed on to the caller.
            System.out.println("settabular Exception thrown->" + e);
            Logger aLogger = Logger.getLogger("GenSetTabular");
            aLogger.error("Exception caught", e);
            // AustinException is rethrown as is to keep its type; every other exception, checked
            // or not, is wrapped in RuntimeException because _invoke declares only
            // AustinException.
            if (e instanceof AustinException) {
                throw (AustinException) e;
            }
            throw new RuntimeException(e);

        }


        // Reached whether the row was updated or skipped; the script gets no value back.
        return null;
    }
}
