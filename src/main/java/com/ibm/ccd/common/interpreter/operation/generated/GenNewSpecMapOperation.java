package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that builds a spec map of a given type from a source to a destination.
 */
public class GenNewSpecMapOperation extends COperation
{

	// [CODE-GEN] Attribute Declarations
	protected IOperation m_iopSMapName = null;
	protected IOperation m_iopSMapType = null;
	protected IOperation m_iopSrc = null;
	protected IOperation m_iopDst = null;

	/**
	 *	This method initializes the operation using the list of already parsed
	 *	sub operations.  Note that the size and order of the list will be determined
	 *	by the parser, which in turn gets it from the defined grammar.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// [CODE-GEN] Attribute Initializations
		m_iopSMapName = (IOperation) al.get(0);
		m_iopSMapType = (IOperation) al.get(1);
		m_iopSrc = (IOperation) al.get(2);
		m_iopDst = (IOperation) al.get(3);
	}

	/**
	 *	This method performs the actual work of the operation
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// [CODE-GEN] Local variables
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String sMapName = null;
		if (m_iopSMapName != null)
			sMapName = (String) m_iopSMapName.invoke(hmContext);
		// sMapType must match a SpecMapType db name. An unrecognised type raises an
		// AustinException before any lookup or creation.
		String sMapType = null;
		if (m_iopSMapType != null)
			sMapType = (String) m_iopSMapType.invoke(hmContext);
		ISpecDriven src = null;
		if (m_iopSrc != null)
			src = (ISpecDriven) m_iopSrc.invoke(hmContext);
		ISpecDriven dst = null;
		if (m_iopDst != null)
			dst = (ISpecDriven) m_iopDst.invoke(hmContext);

		// [CODE-GEN] Hard Code (START)
		if ( null == SpecMapType.getEnumFromDbName(sMapType) )
			throw new AustinException("Spec Map Type :[" + sMapType + "] is Invalid.");

		//	If Same name which user input is already exist,
		//	reuse the ID.
		ISpecMap oldSpecMap = ctx.getCatalogMgr().getSpecMapByName(sMapName);

		// A new map object is always built, even when a map with this name already exists. Only
		// the old map's id is reused below.
		ISpecMap map = ctx.getCatalogMgr().newSpecMap(sMapType, src, dst);
		map.setName(sMapName);
	
		// Copying the old id makes the new map stand for the existing map of the same name. With
		// no match, the id stays as newSpecMap set it.
		if( null != oldSpecMap )
			map.setId( oldSpecMap.getId() );
	
		return map;
		// [CODE-GEN] Hard Code (END)
	}

}
