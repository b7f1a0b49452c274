/*
 * Sets the current user's date-time input format after checking it against a fixed list of allowed
 * names. The accepted value is stored as a user setting on the security context reached from the
 * script's context, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DateInputEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetDateInputFormatOperation extends COperation {
	protected IOperation m_iopFormat = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopFormat = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		final AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final String format = (String) (m_iopFormat != null ? m_iopFormat.invoke(hmContext) : null);
		boolean acceptable = false;
		// The format must equal one of DateInputEnum.dbNames exactly, with case counted. A null
		// format matches none of them.
		for(int i=0;i<DateInputEnum.dbNames.length;i++)
			if(DateInputEnum.dbNames[i].equals(format))
				acceptable = true;
		// An accepted format is saved under the "DEFAULT_INSTANCE" key; anything else throws an
		// AustinException reading "incorrect pattern".
		if(acceptable)
			ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE",format);
		else
			throw new com.ibm.ccd.common.error.AustinException("incorrect pattern");
 		return null;
	}
}
