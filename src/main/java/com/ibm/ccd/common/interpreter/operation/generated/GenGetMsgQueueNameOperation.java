/*
 * Script operation that evaluates its one argument to a message queue and returns the queue's
 * name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetMsgQueueNameOperation extends COperation
{
	protected IOperation m_iopMqu = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Position 0 must exist in the argument list.
		m_iopMqu = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IMsgQueue mqu;
		mqu = (null == m_iopMqu ? null : (IMsgQueue) m_iopMqu.invoke(hmContext));
		// A null queue from the argument is not handled here, so the argument must yield a queue.
		return mqu.getName();
	}
}
