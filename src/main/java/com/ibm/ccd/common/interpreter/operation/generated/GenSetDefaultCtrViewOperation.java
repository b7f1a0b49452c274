/*
 * Makes a given view the default view for a category tree. The tree and view operands are
 * evaluated from the script context, and the pair is handed to the same catalog view manager used
 * for catalogs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDefaultCtrViewOperation extends COperation {
	protected IOperation m_iopCtr = null;
	protected IOperation m_iopCtrView = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCtr = (IOperation)al.get(0);
		m_iopCtrView = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final ICategoryTree ctr = (ICategoryTree)(m_iopCtr != null ? m_iopCtr.invoke(hmContext) : null);
		final ICtgView ctrView = (ICtgView)(m_iopCtrView != null ? m_iopCtrView.invoke(hmContext) : null);
		
		// The tree is passed where the catalog version of this operation passes a catalog, and the
		// operation returns null.
		ctx.getCtgViewMgr().setDefault(ctr, ctrView);

		return null;
	}
}
