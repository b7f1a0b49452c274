/*
 * Validates a map of mapped attributes. It hands the map to ValidateMappedAttribs together with
 * values from the script context: the error, warning and error-line writers, the current raw line,
 * the file row number and the statistics. It also passes a spec map, taken from an optional second
 * child or, failing that, from the context. The validator's result is returned as is.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.ValidateMappedAttribs;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Validate a mapped attributes object  
 */
public class ValidateMappedAttribsOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ValidateMappedAttribsOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(ValidateMappedAttribsOperation.class.getName());

    IOperation m_iopAttribsObj = null;
    IOperation m_iopSpecmap = null;

    protected void _init(ArrayList al)
        throws AustinException
    {
        m_iopAttribsObj = (IOperation)al.get(0);
        // The spec map child is optional; without it the spec map comes from the context at invoke
        // time.
        if (al.size() > 1)
        {
            m_iopSpecmap = (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {                    
        // get the mapped attributes
        HashMap hmAttribs = (HashMap)m_iopAttribsObj.invoke(hmContext);

        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        Writer err = (Writer)getVariable(hmContext, ScriptContextEnum.ERR_ENUM.db);
        Writer wrn = (Writer)getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db);
        Writer errLines = (Writer)getVariable(hmContext, ScriptContextEnum.ERR_LINES_ENUM.db);
        // The line and row number are the values SplitLineOperation stores for the current input
        // line.
        String sOriginalLine = (String)getVariable(hmContext, ScriptContextEnum.LINE_ENUM.db);
        Integer iFileRowNo = (Integer)getVariable(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);
        ScriptStats stats = (ScriptStats)getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        ISpecMap spcmap; 
        if (m_iopSpecmap != null)
        {
            spcmap = (ISpecMap)m_iopSpecmap.invoke(hmContext);
        }
        else
        {
            spcmap = (ISpecMap)getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db);
        }
        // A new validator is created on each call, so no state carries over between lines.
        ValidateMappedAttribs validator = new ValidateMappedAttribs();

        return validator.validate(hmAttribs, ctx, err, wrn, errLines, sOriginalLine, iFileRowNo, spcmap, stats);
    }
}
