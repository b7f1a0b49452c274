/*
 * Flushes and releases a batched user-defined log queue during an import or mass update,
 * recognised by an ItemMergeSet in the script context. It looks up the
 * UserDefinedLogEntryToDBQueue that GenStartBatchProcessingForUserDefinedLogOperation stored under
 * the log id, calls toDB(null) on it, and replaces the entry with null. Without a merge set it
 * throws AustinException.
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

public class GenStopBatchProcessingForUserDefinedLogOperation extends COperation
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

        if ( null != mergeSet )
        {
            // If no queue map exists in this context, nothing is flushed and the call still
            // returns null.
            if ( null != udls_batched )
            {
                // The key is built exactly as in the start operation, "" + udl.getId(), so id 42
                // looks up "42".
                UserDefinedLogEntryToDBQueue udle = (UserDefinedLogEntryToDBQueue) udls_batched.get( "" + udl.getId() );
                udle.toDB( null );
                //Always null out the reference to the udl
                udls_batched.put( "" + udl.getId() , null );
            }
            // Reached both after a flush and when there was no map.
            return null;
        }
        throw new AustinException( "Cannot use this operation outside of an import or mass update" );
    }

}
