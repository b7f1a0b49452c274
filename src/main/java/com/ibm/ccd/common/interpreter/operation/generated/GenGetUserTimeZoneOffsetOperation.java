/*
 * Returns the current user's time zone offset as an Integer. The timezone user setting is read
 * from the AustinContext's security context and mapped to a TimezoneEnum by its stored name, and
 * the enum's offset string is parsed.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.TimezoneEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserTimeZoneOffsetOperation extends COperation {

	protected void _init(ArrayList al) throws AustinException {

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* generated code */
		ISecurityContext securityContext = ctx.getSecurityContext();
        String defaultTimeZone = StringUtils.checkString(securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"),null);
        if ( defaultTimeZone != null) {
            // Integer.valueOf needs a plain signed integer string: an offset of "-5" yields
            // Integer -5, while "-05:00" would throw NumberFormatException.
            String offset = TimezoneEnum.getEnumFromDbName(defaultTimeZone).getOffset();
            return (Object) Integer.valueOf(offset);
        }
        // With no setting the result is null rather than a default offset, unlike the description
        // operation, which returns an empty string.
        return null;

	}
}
