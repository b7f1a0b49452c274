/*
 * Adds one node-to-node mapping to a spec map, built from a source path and a destination path.
 * The text of each path before its first "/" names a spec, which is looked up for the current
 * company through the context's catalog manager. The full path then resolves to a node id within
 * that spec. Object ids start as the spec ids and, depending on the map type, are swapped for the
 * ids of the map's own source or destination object before addMapping runs. The operation returns
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenMapOperation extends COperation 
{
	protected IOperation m_iopMap = null;
	protected IOperation m_iopSSrcPath = null;
	protected IOperation m_iopSDstPath = null;

	protected void _init(ArrayList myArgs) throws AustinException 
	{
		m_iopMap = (IOperation) myArgs.get(0);
		m_iopSSrcPath = (IOperation) myArgs.get(1);
		m_iopSDstPath = (IOperation) myArgs.get(2);
	}

	protected Object _invoke(HashMap myContext) throws AustinException 
	{
		// The context is read from the script variables, not from the arguments, and supplies the
		// catalog manager and the company id.
		AustinContext ctx = (AustinContext) getVariable(myContext, ScriptContextEnum.CTX_ENUM.db);
		ISpecMap map = (ISpecMap) (null != this.m_iopMap ? this.m_iopMap.invoke(myContext)
				: null);
		String sSrcPath = (String) (null != this.m_iopSSrcPath ? this.m_iopSSrcPath.invoke(myContext) : null);
		String sDstPath = (String) (null != this.m_iopSDstPath ? this.m_iopSDstPath.invoke(myContext) : null);
		//////////////////////////////////////////
		// /////////// HAND CODE HERE /////////////
		//////////////////////////////////////////

		/* START */
		String sSrcSpecName = sSrcPath.substring(0, sSrcPath.indexOf("/"));
		// The spec name is the text before the first "/", so "Prices/item/cost" gives "Prices". A
		// path without "/" makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String sDstSpecName = sDstPath.substring(0, sDstPath.indexOf("/"));
		IMutableSpec srcSpec = ctx.getCatalogMgr().getMutableSpecByName(sSrcSpecName, ctx.getCompanyId());
		IMutableSpec dstSpec = ctx.getCatalogMgr().getMutableSpecByName(sDstSpecName, ctx.getCompanyId());
		int nSrcObjectId = srcSpec.getId();
		int nDstObjectId = dstSpec.getId();
		// The node ids are resolved from the full paths, including the spec-name prefix.
		int nSrcNodeId = srcSpec.getNodeIdFromPath(sSrcPath);
		int nDstNodeId = dstSpec.getNodeIdFromPath(sDstPath);
		// FILE_SPEC_CATALOG_MAP_ENUM replaces only the destination id, and
		// CATALOG_MARKET_SPEC_MAP_ENUM replaces only the source id. CATALOG_CATALOG_MAP_ENUM
		// replaces both, and any other type keeps both spec ids.
		if (map.getType() == SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)
		{
			nDstObjectId = map.getDstObject().getId();
		}
		else if (map.getType() == SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)
		{
			nSrcObjectId = map.getSrcObject().getId();
		}
		else if (map.getType() == SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)
		{
			nSrcObjectId = map.getSrcObject().getId();
			nDstObjectId = map.getDstObject().getId();
		}
		// The node ids always come from the specs, while the object ids come from the specs or the
		// map, as chosen above.
		map.addMapping(nSrcObjectId, nSrcNodeId, nDstObjectId, nDstNodeId);

		/* END */
		return null;
	}
}
