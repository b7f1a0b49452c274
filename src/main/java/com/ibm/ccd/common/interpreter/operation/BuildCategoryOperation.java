/*
 * Creates a category in a category tree from a path string, and also reports progress from the
 * byte counters kept in the script context. Children are the tree, the full path, an optional
 * delimiter and an optional primary key. _invoke first calls updateProgress, then works out the
 * delimiter and normalises the path with Utils.parsePath using the tree's path attribute. It
 * prefixes the tree name and passes path, delimiter and key to the tree's scriptBuildCategory.
 * Calls are timed as perf log iterations.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.common.Utils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildCategoryOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of IBM , " +
            "5724-I68. " +
            "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/BuildCategoryOperation.java#1 $";
    private static final String cvsTagName =
            "$Name$";

    IOperation m_iopCtr = null;
    IOperation m_iopFullPath = null;
    IOperation m_iopDelim = null;
    IOperation m_iopPrimaryKey = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // The tree and the path are required; the delimiter and primary key children are optional.
        m_iopCtr = (IOperation) al.get(0);
        m_iopFullPath = (IOperation) al.get(1);

        // A missing optional child leaves its field null, and _invoke tests for that null to pick
        // a fallback.
        if (al.size() > 2)
        {
            m_iopDelim = (IOperation) al.get(2);
        }

        // Get 4th parameter for primary key
        if (al.size() > 3)
        {
            m_iopPrimaryKey = (IOperation) al.get(3);
        }

    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ctx.getPerfLog().beginIteration("Script::run::BuildCategoryOperation");

        updateProgress(hmContext);

        //run the operation
        ICategory category;
        ICategoryTree ctr = (ICategoryTree) m_iopCtr.invoke(hmContext);
        String sFullPath = (String) m_iopFullPath.invoke(hmContext);
        String sCatDelimiter;
        if (m_iopDelim != null)
        {
            sCatDelimiter = (String) m_iopDelim.invoke(hmContext);
        } else
        {
            // Without a delimiter child, the script's category delimiter variable is used, and "/"
            // if that is unset too.
            sCatDelimiter = (String) getVariable(hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);
            if (sCatDelimiter == null)
            {
                sCatDelimiter = "/";
            }
        }
        // For example, with tree Products, delimiter "/" and a parsed path A/B, the path passed on
        // becomes Products/A/B.
        sFullPath = Utils.parsePath(ctx, ctr.getPathAttribute(),
                sFullPath, sCatDelimiter);
        
        // prefix the path with the category tree name
        sFullPath = ctr.getName() + sCatDelimiter + sFullPath;

        // With no fourth child, null is passed as the primary key.
        String primaryKey = null;
        // Return primary key from parameter
        if (m_iopPrimaryKey != null)
        {
            primaryKey = (String) m_iopPrimaryKey.invoke(hmContext);
        }

        category = ctr.scriptBuildCategory(sFullPath, sCatDelimiter, primaryKey);

        ctx.getPerfLog().endIteration("Script::run::BuildCategoryOperation");
        return category;
    }

    /**
     * Sets the percent done to 100 * bytes read / total size, using the three context variables.
     * For example, 250 read of 1000 gives 25. A missing read count counts as 0 and a missing size
     * as 1. The multiplication is done in long before the cast, so large byte counts do not
     * overflow int.
     */
    protected static void updateProgress(HashMap hmContext)
    {
        long cbRead;

        Long ocbRead = (Long) getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);
        cbRead = (null != ocbRead) ? ocbRead.longValue() : 0;

        // This starting value is overwritten on the next lines; the fallback of 1 is set there.
        long cbSize = 1;

        Long ocbSize = (Long) getVariable(hmContext, ScriptContextEnum.IN_SIZE_ENUM.db);
        cbSize = (null != ocbSize) ? ocbSize.longValue() : 1;

        IProgress progress = (IProgress) getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);

        // Requiring a positive size avoids dividing by zero, and nothing happens when no progress
        // object is in the context.
        if (cbSize > 0 && progress != null)
        {
            int prog = (int) ((100 * cbRead) / cbSize);

            // Only 1 to 100 is reported, so 0% and counts past the size (above 100) leave the
            // indicator unchanged.
            if (prog > 0 && prog <= 100)
            {
                progress.setPercentCompleted(prog);
            }
        }
    }
}
