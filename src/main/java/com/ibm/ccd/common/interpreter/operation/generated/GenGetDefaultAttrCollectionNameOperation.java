/*
 * Builds the localized name of a spec's generated attribute collection. The single child operation
 * supplies the spec name, which fills the SPEC_INFO_GENERATED_GROUP_NAME message.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultAttrCollectionNameOperation extends COperation {
	protected IOperation m_iopSpecName = null;

	protected void _init(ArrayList params) throws AustinException {
		// The parameter is the operation that yields the spec name; it runs again on every call.
		m_iopSpecName = (IOperation) params.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String specName = m_iopSpecName != null ? (String) m_iopSpecName
				.invoke(hmContext) : null;

		// The spec name is the only argument to the message pattern, which is formatted in the
		// default locale.
		return LocaleContext.getMessage(
				"SPEC_INFO_GENERATED_GROUP_NAME",
				new Object[] { specName }, LocaleContext.getDefaultLocale());
	}

}
