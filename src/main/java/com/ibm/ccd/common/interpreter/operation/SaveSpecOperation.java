package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * save a spec group
 * 
 */
public class SaveSpecOperation extends COperation {
	/** Static copyright message */
	@SuppressWarnings("unused")
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/** This will contain the $Header */
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/SaveSpecOperation.java#1 $";

	/** This will contain the $Name */
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name$";

	IOperation m_iopSpecObj = null;

	/**
	 * @see IOperation#_init(ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSpecObj = (IOperation) al.get(0);
	}

	/**
	 * @see IOperation#_invoke(HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx;
		ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		Object specObj = m_iopSpecObj.invoke(hmContext);
		// Only an IMutableSpec can be saved. Anything else, including null, throws.
		if (! (specObj instanceof IMutableSpec)) {
			throw new AustinException ("This spec is not editable");
		}
		IMutableSpec spec = (IMutableSpec) specObj;
		int action = 2;
		boolean mutable = true;
		IMutableSpec old_spec;
		// A spec whose name is new within the company is saved with action 0. An existing name
		// uses action 2, after copying the old id so the save targets that record.
		if (null == (old_spec =
			ctx.getCatalogMgr().getMutableSpecByName(spec.getName(), ctx.getCompanyId()))) {
				action = 0;
		} else {
			spec.setId (old_spec.getId());	// copy primary key in
		}
		spec.toDB (action);
		// reload the saved spec and rebind the script variable to it
		spec = ctx.getCatalogMgr().getMutableSpecByName(spec.getName(), ctx.getCompanyId());
		// Only a spec operand that is a GetOperation names a variable, so only then is it rebound.
		if (m_iopSpecObj instanceof GetOperation) {
			setVariable(hmContext, ((GetOperation)m_iopSpecObj).getObjName(), spec);
		}
		return null;
	}

}
