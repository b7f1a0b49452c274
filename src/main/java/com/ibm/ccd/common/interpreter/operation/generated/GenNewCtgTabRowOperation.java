/*
 * Turns a spec path into a CtgTabRow holding the ids of the spec and node it names. The path's
 * root name, split on "/", selects a mutable spec of the context's company. The full path then
 * selects a node in that spec. Null is returned when either lookup finds nothing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewCtgTabRowOperation extends COperation {

	protected IOperation m_iopPath = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopPath=(IOperation)al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(
				hmContext,
				ScriptContextEnum.CTX_ENUM.
				db);
		String path = m_iopPath != null ? (String)m_iopPath.invoke(hmContext) : null;

		try {			
			// The spec is looked up by the root name while getINode receives the whole path, so
			// the path must carry the spec name at its root.
			String specName = StringUtils.getRootNameFromPath(path, "/");
			IMutableSpec spc = ctx.getCatalogMgr().getMutableSpecByName(specName, ctx.getCompanyId());
			if(spc == null) return null;
			INode nod = spc.getINode(path);
			if (null == nod) return null; // no node for this path, so nod.getId() would throw a NullPointerException
			return new CtgTabRow(spc.getId(),nod.getId(),false);
		} catch (Exception e) {
			System.out.println("newctgtabrow Exception thrown->"+e);
			Logger log=Logger.getLogger("GenNewCtgTabRow");
			log.error("Exception caught", e);
			if (e instanceof AustinException) throw (AustinException) e;
			throw new RuntimeException(e);
		}
	}
}
