/*
 * Evaluates its one argument to a version row and returns that version's type as display text
 * rendered for the current context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetVersionTypeOperation extends COperation {

    protected IOperation m_iopVersion   = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopVersion = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        GenCtgVerVersion version = (GenCtgVerVersion)((m_iopVersion != null) ? m_iopVersion.invoke(hmContext) : null);

        // The row stores the type under its database name; getEnumFromDbName maps that name to a
        // CtgVersionEnum constant, which is then rendered with toString(ctx).
        return CtgVersionEnum.getEnumFromDbName(version.getType()).toString(ctx);

    }
}
