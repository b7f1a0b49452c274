/*
 * Finds every attribute group that contains the attribute at a given spec path and returns them as
 * a script map. The root name of the path selects the spec within the context's company. The spec
 * resolves the full path to a node. The spec id and node id then select the attribute group ids,
 * whose groups are loaded in bulk and wrapped by ScriptUtils.buildHashMapFromSet.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GenGetAllAttrGroupsForAttributeOperation extends COperation {

    protected IOperation m_iopAttrPath = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrPath = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

         String attrPath = (null == m_iopAttrPath) ? null : (String) m_iopAttrPath.invoke(hmContext);
		
         String specName = StringUtils.getRootNameFromPath(attrPath, "/");
         if(StringUtils.isEmpty(specName))  // no root in the path: use the whole path as the spec name
         {
              specName = attrPath;
         } 
         ISpec spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
         boolean bValidPath = false;
         if(null != spc)
         {
              INode nod = spc.getINode(attrPath);
              if(null != nod) {
                   int specId = spc.getId();
                   int nodeId = nod.getId();

                   // The ids are looked up by the spec and node pair, so the groups found are
                   // those for this node within this spec.
                   int[] attrGroupIds = AttrGroup.getAttributeGroupIdsForSpecNode(ctx,specId,nodeId);
                   Set attrGroupObjects = AttrGroup.bulkGetByIds(ctx, attrGroupIds);
                   return ScriptUtils.buildHashMapFromSet(attrGroupObjects);
              }
         } 
         // Execution reaches this point only when the spec or the node was not found, so the call
         // fails with the given path in the message.
         if(!bValidPath) {
              throw new AustinException("Invalid path: " + attrPath);
         }

          return null;
	}
}
