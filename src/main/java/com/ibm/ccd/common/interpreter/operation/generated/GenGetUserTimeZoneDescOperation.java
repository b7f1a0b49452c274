/*
 * Returns the display description of the current user's time zone setting. _invoke reads the
 * timezone user setting from the security context of the AustinContext, maps its stored name to a
 * TimezoneEnum and renders it with the context. No parameters are used.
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

public class GenGetUserTimeZoneDescOperation extends COperation {

	protected void _init(ArrayList al) throws AustinException {

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* generated code */
		ISecurityContext securityContext = ctx.getSecurityContext();
        String defaultTimeZone = StringUtils.checkString(securityContext.getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"),null);
        // When no setting is found the result is an empty string, whereas the offset operation
        // returns null in the same case.
        if ( defaultTimeZone != null) {
            return (Object) TimezoneEnum.getEnumFromDbName(defaultTimeZone).toString(ctx);
        }
        return (Object) "";

	}
}
