/*
 * Collects the full paths of all attributes in an attribute group into a script map with the keys
 * "0", "1", "2" and so on. The group's spec and node id pairs are fetched, and each pair is
 * resolved first to its spec and then to its node. The path of each node that resolves is stored
 * in the map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GenGetAllAttributePathsFromAttrGroupOperation extends COperation {

    protected IOperation m_iopAttrGroup = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrGroup = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		IAttrGroup attrGroup = (null == m_iopAttrGroup) ? null : (IAttrGroup) m_iopAttrGroup.invoke(hmContext);  // attribute group
        
        Set attrPathSet = AttrGroup.getSpecNodeIdSet(ctx, attrGroup.getId(), 999999999);
        // The map is sized to the number of pairs, which is the most entries it can receive.
        HashMap hmAttrPaths = new HashMap(attrPathSet.size());

        // count advances only when a path is stored, so the keys stay contiguous when a spec or
        // node is missing: of three pairs where the second spec is gone, the two paths found get
        // the keys "0" and "1".
        int count = 0;
        for(Iterator it = attrPathSet.iterator(); it.hasNext();)
        {
             SpecNodeId specNodeId = ((SpecNodeId)it.next());

             ISpec spc = ctx.getCatalogMgr().getSpecById(specNodeId.getSpecId());
             if(null != spc)
             {
                  INode nod = spc.getINode(specNodeId.getNodeId());
                  if(null != nod)
                  {
                       hmAttrPaths.put(count + "", nod.getPath());
                       ++count;
                  }
             }
        }

        return hmAttrPaths;    
	}
}
