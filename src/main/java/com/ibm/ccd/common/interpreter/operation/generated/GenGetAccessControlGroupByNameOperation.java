/*
 * Looks up an access control group by name, scoped to the effective company of the current
 * security context. The single argument operation yields the name, and the group record returned
 * by GenSecObgObjectGroupTable.getByName is handed back unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAccessControlGroupByNameOperation extends COperation {

    protected IOperation m_iopSACGName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSACGName = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		String sACGName = (null == m_iopSACGName) ? null : (String) m_iopSACGName.invoke(hmContext);         //secgrp
        // The company id comes from the security context's effective company, not from
        // ctx.getCompanyId().
        int cmp_id = ctx.getSecurityContext().getEffCmpId();

        GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx,sACGName,cmp_id);
        
		return acg;        
	}
}
