/*
 * Copies a document to a new path through the context's document store manager and returns
 * whatever copy returns. _invoke takes the context from the context map, evaluates the document
 * and the target path, and passes both on unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCopyDocOperation extends COperation {

    protected IOperation m_iopDoc = null;
    protected IOperation m_iopSPath = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopDoc = (IOperation) al.get(0);
        m_iopSPath = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IDoc doc = null;
        String sPath = null;
        if (m_iopDoc != null)
            doc = (IDoc) m_iopDoc.invoke(hmContext);
        if (m_iopSPath != null)
            sPath = (String) m_iopSPath.invoke(hmContext);
        // Neither argument is checked here, so a null document or path goes straight to copy, and
        // copy's handling decides the outcome.
        return ctx.getDocStoreMgr().copy(doc, sPath);
    }
}
