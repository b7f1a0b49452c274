package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that creates a new page layout and names it from its only argument.
 */
public class GenNewPageLayoutOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopSPageLayoutName = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopSPageLayoutName = (IOperation) al.get(0);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sPageLayoutName = null;
		if (m_iopSPageLayoutName != null)
			sPageLayoutName = (String) m_iopSPageLayoutName.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		IPageLayout pgl = ctx.getPageMgr().newPageLayout();
		// The name is set as given. It is null when the argument is absent or evaluates to null.
		pgl.setName(sPageLayoutName);
		return pgl;
		// [CODE-GEN] Hard Code (END)
	}

}
