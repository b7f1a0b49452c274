/*
 * Adds one attribute, named by a spec path, to an attribute group. The spec is found by the path's
 * root name, and the node is then resolved inside that spec. Grouping nodes and plain attribute
 * nodes go through different AttrGroup calls. An optional third argument decides whether an
 * unresolved path is an error or is silently ignored.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddAttributeToAttrGroupOperation extends COperation {
    protected IOperation m_iopAttrGroup = null;
    protected IOperation m_iopAttrPath = null;
    protected IOperation m_iopThrowError = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopAttrGroup = (IOperation) al.get(0);
        m_iopAttrPath = (IOperation) al.get(1);
        // The throw-on-error flag is optional; when it is omitted, an invalid path is never
        // reported.
        if(al.size() > 2){
            m_iopThrowError = (IOperation) al.get(2);
        }
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IAttrGroup attrGroup = m_iopAttrGroup != null ? (com.ibm.ccd.element.interfaces.IAttrGroup) m_iopAttrGroup.invoke(hmContext) : null;
        String attrPath = m_iopAttrPath != null ? (String) m_iopAttrPath.invoke(hmContext) : null;
        Boolean throwError = m_iopThrowError != null ? (Boolean) m_iopThrowError.invoke(hmContext) : null;

        // Generated attribute collections are rejected before any lookup, so nothing about them is
        // changed.
        if(attrGroup.isGeneratedAttrGroup()) {
            throw new AustinException("Cannot modify default generated attribute collections");
        }

        String specName = StringUtils.getRootNameFromPath(attrPath,"/");
        // When no root name can be taken from the path, the whole path is used as the spec name.
        if(StringUtils.isEmpty(specName)){
            specName = attrPath;
        }
        ISpec spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
        boolean bValidPath = false;

        if (spc != null) {

            INode nod = spc.getINode(attrPath);

            if(null != nod){
                bValidPath = true;
                // Add the node to the attribute group
                int specId = spc.getId();
                int nodeId = nod.getId();
                SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
                // Grouping nodes are added as a dynamic group by spec id and node id, while other
                // nodes are added as a single SpecNodeId.
                if (nod.isGrouping()) {
                    AttrGroup.addDynamicGroupingNode(ctx, attrGroup.getId(), specId, nodeId, true);
                } else {
                    AttrGroup.add(ctx, attrGroup.getId(), specNodeId, true);
                }
            }
        }

        // Only an explicit true flag together with an unresolved path throws. A null or false flag
        // leaves an unresolved path as a silent no-op.
        if (null != throwError){
            if (throwError && !bValidPath){
                throw new AustinException("Invalid path: "+attrPath );
            }
        }
        return null;
    }
}
