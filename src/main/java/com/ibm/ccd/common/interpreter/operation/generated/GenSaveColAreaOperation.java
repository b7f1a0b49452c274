/*
 * Evaluates its single operand to an ICollaborationArea, persists it by calling toDB(2), and
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSaveColAreaOperation extends COperation 
{

	protected IOperation m_iopColArea = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The operand result must be an ICollaborationArea, or the cast throws. It must also be
		// non-null by the time toDB is called.
		ICollaborationArea colArea = (m_iopColArea != null) ? ((ICollaborationArea) (m_iopColArea.invoke(hmContext))) : null;
		colArea.toDB(2);

		return (null);
	}
}
