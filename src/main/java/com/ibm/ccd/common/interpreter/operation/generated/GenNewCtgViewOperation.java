/*
 * Creates a catalog view from a container and a view name. _init needs both argument operations.
 * _invoke evaluates them and builds a CtgView of type ITEM_EDIT_ENUM, with a null fifth argument
 * and an empty map, and returns it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgViewOperation extends COperation {

	protected IOperation m_iopContainer = null;

	protected IOperation m_iopSViewName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopContainer=(IOperation)al.get(0);
		m_iopSViewName=(IOperation)al.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer
				.invoke(hmContext) : null;
				String sViewName = m_iopSViewName != null ? (String)m_iopSViewName
						.invoke(hmContext) : null;

						// A null container or name is handed to the CtgView constructor unchecked,
						// so how it is handled depends on that constructor.
						return new CtgView(ctx, sViewName, container, CatalogViewEnum.ITEM_EDIT_ENUM,null,new HashMap());
	}

}
