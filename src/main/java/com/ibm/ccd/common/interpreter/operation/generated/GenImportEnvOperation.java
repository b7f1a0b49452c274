/*
 * Script operation that runs an environment import from a document store path. _init keeps the
 * single child operation. _invoke evaluates it, puts the path and the current company code into a
 * parameter map, and passes that map to an EnvironmentImporter. The script gets back the debug log
 * of the context's schedule performance log, not a value from the importer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.envexpimp.common.EnvironmentImporter;

import java.util.ArrayList;
import java.util.HashMap;

// Import environment from a document store path
public class GenImportEnvOperation extends COperation{

/**
 * Child operation that yields the document store path; when it is null the importer receives a
 * null path under the doc_store_path key.
 */
protected IOperation m_iopSDocFilePath = null;

protected void _init (ArrayList al) throws AustinException {
    m_iopSDocFilePath = (IOperation) al.get(0);
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx =
    (com.ibm.ccd.common.context.AustinContext) getVariable (hmContext, ScriptContextEnum.CTX_ENUM.db);
    com.ibm.ccd.common.util.IProgress progress = (com.ibm.ccd.common.util.IProgress) getVariable (hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
    String sDocFilePath = (m_iopSDocFilePath != null ? (String) m_iopSDocFilePath.invoke (hmContext) : null);

    EnvironmentImporter env = new EnvironmentImporter ();
    HashMap hmParameters = new HashMap ();
    hmParameters.put ("companycode", ctx.getSecurityContext().getCompanyCode());
    hmParameters.put ("doc_store_path", sDocFilePath);
    env.execute (ctx, hmParameters);
    // The log is read from the context after execute returns, so it holds whatever that log
    // contains once the import has finished.
    return ctx.getPerfLog().getSchedulePerfLog().getDebugLog();
}
}
