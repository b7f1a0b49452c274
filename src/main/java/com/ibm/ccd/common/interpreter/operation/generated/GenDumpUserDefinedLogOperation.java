/*
 * Evaluates up to six argument operations and hands them to UserDefinedLog.dump, which writes the
 * log to a writer supplied by the script; the operation itself always returns null. _init requires
 * the first four arguments, while the document tag and the node-tag map are optional and stay null
 * when absent. ScriptUtils.buildArrayFromHashMap turns the node-tag map into an array before dump
 * is called.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDumpUserDefinedLogOperation
    extends     COperation
{
    protected IOperation m_iopUdl = null;
    protected IOperation m_iopOut = null;
    protected IOperation m_iopDelim = null;
    protected IOperation m_iopOutputType = null;
    protected IOperation m_iopDocTag = null;
    protected IOperation m_iopHmNodeTags = null;

    protected void _init(ArrayList al) throws AustinException
    {
        this.m_iopUdl = (IOperation)al.get(0);
        this.m_iopOut = (IOperation)al.get(1);
        this.m_iopDelim = (IOperation)al.get(2);
        this.m_iopOutputType = (IOperation)al.get(3);
        // A five-entry list sets only the document tag; six or more entries also set the node-tag
        // map.
        if (al.size() > 4)
        {
            this.m_iopDocTag = (IOperation)al.get(4);
        }
        if (al.size() > 5)
        {
            this.m_iopHmNodeTags = (IOperation)al.get(5);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        UserDefinedLog udl = null;
        Writer out = null;
        String sDelim = null;
        String sOutputType = null;
        String sDocTag = null;
        HashMap hmNodeTags = null;
        Object[] aoNodeTags = null;
        Object out_ = null;

        udl = (this.m_iopUdl != null) ? ((UserDefinedLog)this.m_iopUdl.invoke(hmContext)) : null;
        out = (this.m_iopOut != null) ? ((Writer)this.m_iopOut.invoke(hmContext)) : null;
        sDelim = (this.m_iopDelim != null) ? ((String)this.m_iopDelim.invoke(hmContext)) : null;
        sOutputType = (this.m_iopOutputType != null) ? ((String)this.m_iopOutputType.invoke(hmContext)) : null;
        sDocTag = (this.m_iopDocTag != null) ? ((String)this.m_iopDocTag.invoke(hmContext)) : null;
        hmNodeTags = (this.m_iopHmNodeTags != null) ? ((HashMap)this.m_iopHmNodeTags.invoke(hmContext)) : null;
        aoNodeTags = ScriptUtils.buildArrayFromHashMap(hmNodeTags);

        // The writer is cast to PrintWriter, so any other Writer subclass throws
        // ClassCastException here. The log must be non-null because dump is called on it directly.
        udl.dump((PrintWriter) out, sDelim, sOutputType, sDocTag, aoNodeTags);

        out_ = null;
        return out_;
    }
}
