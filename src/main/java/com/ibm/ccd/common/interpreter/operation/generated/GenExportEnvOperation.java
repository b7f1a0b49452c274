/*
 * Exports a set of environment objects to a document file and returns the exporter's debug log.
 * _invoke takes the AustinContext and the progress reporter from the script context map and
 * evaluates the object container and the file path. It passes all four to a fresh
 * EnvironmentExporter. getDebugLog is called on that same exporter after startExport returns, so
 * the log covers this run.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.common.EnvironmentExporter;

import java.util.ArrayList;
import java.util.HashMap;

public class GenExportEnvOperation
    extends     COperation
{
    protected IOperation m_iopEnvObjList = null;
    protected IOperation m_iopSDocFilePath = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopEnvObjList = (IOperation)al.get(0);
        this.m_iopSDocFilePath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = null;
        IProgress progress = null;
        EnvObjectContainer envObjList = null;
        String sDocFilePath = null;
        Object out = null;

        ctx = (AustinContext) (getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db));
        progress = (IProgress) (getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db));
        envObjList = (this.m_iopEnvObjList != null) ? ((EnvObjectContainer)this.m_iopEnvObjList.invoke(hmContext)) : null;
        sDocFilePath = (this.m_iopSDocFilePath != null) ? ((String)this.m_iopSDocFilePath.invoke(hmContext)) : null;

        // A new exporter per call keeps export state from carrying over between invocations.
        EnvironmentExporter env = new EnvironmentExporter();
        env.startExport(ctx, envObjList, sDocFilePath, progress);
        out = env.getDebugLog(ctx);
        return out;
    }
}
