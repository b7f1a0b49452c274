/*
 * Script operation that returns the name of the lookup table a node refers to. It does so only
 * when the node's attribute type is the lookup-table type. The table id is read from the node's
 * lookup-table facet attribute and resolved through the lookup manager of the context taken from
 * the script map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getNodeLookupTableName( iNode )
 *
 * This operation return the name of the lookup table the node points to.
*/

public class GenGetNodeLookupTableNameOperation extends COperation
{
	protected IOperation m_iopNode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// The list must hold the node argument at position 0.
		m_iopNode = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		INode node;
		node = (null == m_iopNode ? null : (INode) m_iopNode.invoke(hmContext));
		// The node must be non-null, because getAttrType is called on it without a check.
		BasicTypeEnum nodeType = node.getAttrType();
		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType)
		{
			// The facet value is converted by StringUtils.checkInt, with -1 given as its second
			// argument.
			int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
			//find this lookup table and return it's name
			ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id, 999999999);
			// If no table is found for the id, control falls through to the final null return.
			if (null != lkp)
			{
				return lkp.getName();
			}
		}
		// Null is returned both for nodes of any other attribute type and for a lookup that finds
		// no table.
		return null;
	}
}
