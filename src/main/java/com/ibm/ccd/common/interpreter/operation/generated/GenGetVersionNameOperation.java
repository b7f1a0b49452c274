/*
 * Builds a display name for a version row. The stored name acts as a message pattern, and the
 * version date, formatted to the user's preferences, fills it in. The single argument supplies the
 * version row.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GenGetVersionNameOperation extends COperation {

    protected IOperation m_iopVersion   = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopVersion = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        GenCtgVerVersion version = (GenCtgVerVersion)((m_iopVersion != null) ? m_iopVersion.invoke(hmContext) : null);

        // The stored name is passed through StringUtils.escapeForMessage before it becomes the
        // MessageFormat pattern. The only format argument, {0}, is the version date formatted by
        // the context's date settings with the flag set to true.
        return MessageFormat.format(StringUtils.escapeForMessage(version.getName()), ctx.getDateContext().formatDateAsUserSpecified(version.getDate(),true));

    }
}
