/*
 * Registers a user-defined log for batched writing during an import or mass update, which is
 * recognised by an ItemMergeSet in the script context. It keeps a HashMap of
 * UserDefinedLogEntryToDBQueue objects under UDL_DB_QUEUES_ENUM.db, keyed by the log id as a
 * string. GenStopBatchProcessingForUserDefinedLogOperation reads the same key, calls toDB and
 * clears the entry, so the stop finds a queue only for logs started earlier in the same context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;

import java.util.ArrayList;
import java.util.HashMap;

public class GenStartBatchProcessingForUserDefinedLogOperation extends COperation
{
    protected IOperation m_iopUdl = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopUdl = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        ItemMergeSet mergeSet = (ItemMergeSet) getVariable( hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db );
        HashMap udls_batched = (HashMap) getVariable( hmContext, ScriptContextEnum.UDL_DB_QUEUES_ENUM.db );
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        UserDefinedLog udl = null;
        if (m_iopUdl != null)
        {
            udl = (UserDefinedLog) m_iopUdl.invoke(hmContext);
        }

        // The merge set is the only thing checked here; without it the exception below is thrown,
        // after the udl operand has already been evaluated.
        if ( null != mergeSet )
        {
            // The map is created lazily and stored in hmContext under the key it was looked up by,
            // so later start and stop calls share it.
            if ( null == udls_batched )
            {
                udls_batched = new HashMap();
                hmContext.put( ScriptContextEnum.UDL_DB_QUEUES_ENUM.db , udls_batched );
            }
            // The key is "" + id, so id 42 gives "42"; starting the same log again replaces its
            // earlier queue.
            udls_batched.put( "" + udl.getId(), new UserDefinedLogEntryToDBQueue( ctx, udl) );

            return null;
        }
        throw new AustinException( "Cannot use this operation outside of an import or mass update" );
    }

}
