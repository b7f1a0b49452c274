/*
 * Returns the organizations of a user as a map. The user operation stored by _init is evaluated on
 * each _invoke. SecurityUtils.getUserOrganizations lists the organizations for that user through
 * the AustinContext, and StringUtils.convertArrayListToHashMap turns the list into the HashMap
 * handed back to the script.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenGetUserOrganizationsOperation extends COperation {

	/* state variables */
	protected IOperation m_iopUser = null; 
	
	protected void _init(ArrayList al) throws AustinException {
		
		
		/* parse parameters */
		m_iopUser = (IOperation) al.get(0);
		

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		/* pull useful variables from context */
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	
		/* get parameters */
		GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;		
		
		/* generated code */
		List list = SecurityUtils.getUserOrganizations(ctx, user, 999999999);
		// The cast requires the list from getUserOrganizations to be an ArrayList; another List
		// implementation would throw ClassCastException here.
		HashMap hmOrgs = StringUtils.convertArrayListToHashMap((ArrayList)list);
		return (Object) hmOrgs;

	}
}
