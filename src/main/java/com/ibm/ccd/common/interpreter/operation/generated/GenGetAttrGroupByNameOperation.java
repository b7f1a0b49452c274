/*
 * Fetches an attribute group by name through AttrGroup.getByName. It uses the context taken from
 * the script's context map and the name produced by the single argument operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetAttrGroupByNameOperation extends COperation {

    protected IOperation m_iopName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopName = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // When no name operation was supplied, a null name is passed on to the lookup.
        String name = (null == m_iopName) ? null : (String) m_iopName.invoke(hmContext);        

        return AttrGroup.getByName(ctx,name);
	}
}
