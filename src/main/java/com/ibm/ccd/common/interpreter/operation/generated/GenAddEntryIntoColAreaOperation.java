/*
 * Puts an entry into a collaboration area at the given path. It evaluates the three arguments and
 * passes them, with the script context map and the database context, to
 * ScriptOperationsCol_area.addEntryIntoColArea.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddEntryIntoColAreaOperation extends COperation {
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopPath = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
        m_iopPath = (IOperation) al.get(2);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        // The database context is read from the script context map under the CTX_ENUM key before
        // the arguments are evaluated.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea = m_iopColArea != null ? (com.ibm.ccd.workflow.interfaces.ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
        com.ibm.ccd.element.interfaces.IEntry entry = m_iopEntry != null ? (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext) : null;
        String path = m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null;
        // Whatever addEntryIntoColArea returns becomes this operation's result unchanged, and no
        // argument is checked for null here.
        return ScriptOperationsCol_area.addEntryIntoColArea( hmContext, colArea, entry, path, ctx );
    }
}
