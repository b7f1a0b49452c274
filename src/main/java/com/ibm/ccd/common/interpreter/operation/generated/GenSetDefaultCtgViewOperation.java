/*
 * Makes a given catalog view the default view for a catalog. Both operands are evaluated from the
 * script context, and the pair is handed to the context's catalog view manager.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDefaultCtgViewOperation extends COperation {
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopCtgView = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCtg = (IOperation)al.get(0);
		m_iopCtgView = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final ICatalog ctg = (ICatalog)(m_iopCtg != null ? m_iopCtg.invoke(hmContext) : null);
		final ICtgView ctgView = (ICtgView)(m_iopCtgView != null ? m_iopCtgView.invoke(hmContext) : null);
		
		// The view manager from the script's AustinContext does the work, and the operation itself
		// returns null rather than the view.
		ctx.getCtgViewMgr().setDefault(ctg, ctgView);

		return null;
	}
}
