package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

// Generated Operation to be used in the script engine.
// This operation returns the value of an item attribute identified by a Primary Key value.

public class GenGetCtgItemAttribByPkOperation extends COperation
{
	/**
	 * Arguments arrive in fixed order: catalog, primary key, attribute path. All three positions
	 * must exist, or the get in _init throws.
	 */
	protected IOperation          m_iopCtg       = null;
	protected IOperation          m_iopPk        = null;
	protected IOperation          m_iopSAttribPath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopCtg  	= (IOperation)al.get(0);
		m_iopPk  	= (IOperation)al.get(1);
		m_iopSAttribPath = (IOperation)al.get(2);
	}
	
	/* ---------------------------------------------------------------------------------
	 * invoke
	 * Parameter:
	 *   hmContext - Context used to run the script from the super class
	 * Results:  Object contents depend on the operation.
	 * --------------------------------------------------------------------------------- */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The database context supplies the company id for the spec lookup and is handed to the
		// query.
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); // Navigate back up to the context
		
        // 1st Parameter
		ICatalog      ctg      = (ICatalog)      ((null != m_iopCtg)     ? m_iopCtg.invoke(hmContext)    : null);
        // 2nd Parameter
		String        pk       = (String)        ((null != m_iopPk)      ? m_iopPk.invoke(hmContext)     : null);
        // 3rd Parameter
		String        sAttribPath = (String)        ((null != m_iopSAttribPath) ? m_iopSAttribPath.invoke(hmContext)  : null);
        
        // Split Attribute Path onto Spec and Node parts.
        int delimIdx = sAttribPath.indexOf("/");
        // The path must contain "/". The spec name is the text before the first one, so
        // "Spec/Group/Attr" gives "Spec".
        String specName = sAttribPath.substring(0, delimIdx);
        String nodePathWithoutSpecName = sAttribPath.substring(delimIdx+1);
        
        ISpec spec = SpecLoader.getByName(ctx, specName, ctx.getCompanyId());
        
        // The node is looked up with the full path, spec name included.
        INode node = spec.getINode(sAttribPath);
        
        int ctgId = ctg.getId();
        int nodeId = node.getId();
        int verId = ctg.getVersionId();
        
        // Argument order follows getItaForItemPkQ's parameter list, in which the catalog id and
        // the version id repeat.
        IQuery q = QueryExec.getItaForItemPkQ(ctx, nodeId, ctgId, verId, verId, pk, ctgId, verId, verId);
		GenCtgItaItemAttributes[] values = (GenCtgItaItemAttributes[]) q.execute(GenCtgItaItemAttributesTable.inst());
        
        // Only exactly one row is converted. Zero rows and several rows both give null.
        if (values.length != 1)
        {
            return null; // Either the item is not found or there are multiple values.
        }
 		
		// The node's attribute type decides how the raw row becomes a script value.
		AttrValue attr = new AttrValue(node.getAttrType(), values[0]);
		return (attr == null) ? null : attr.getValue();
	}
}
