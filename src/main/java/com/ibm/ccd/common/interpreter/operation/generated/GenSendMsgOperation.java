/*
 * Script operation that queues a document as an outbound message. It evaluates a message queue and
 * a document from its two argument operations. It then passes the queue's id and the document's
 * path to the queue manager of the database context taken from the context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSendMsgOperation extends COperation
{
    protected IOperation m_iopMqu = null;
    protected IOperation m_iopMsgDoc = null;

    public GenSendMsgOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopMqu = (IOperation)al.get(0);
        m_iopMsgDoc = (IOperation)al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IMsgQueue mqu = (m_iopMqu == null ? null : (IMsgQueue)m_iopMqu.invoke( hmContext ));
        IDoc msgDoc = (m_iopMsgDoc == null ? null : (IDoc)m_iopMsgDoc.invoke( hmContext ));
        // Only the queue id and the document path are handed on, not the objects themselves. The
        // queue manager's return value becomes the operation's result.
        return ctx.getQueueMgr().queueOutboundMessage(mqu.getQueueId(), msgDoc.getPath());
    }

}
