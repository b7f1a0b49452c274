/*
 * Removes one attribute, named by its path, from an attribute collection. Generated collections
 * are rejected. The spec is found from the root of the path within the current company, and the
 * node at the full path is located inside it. The attribute is removed by its spec and node id
 * pair. If either the spec or the node cannot be found, the operation fails with an invalid-path
 * error.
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

public class GenRemoveAttributeFromAttrGroupOperation extends COperation {
    protected IOperation m_iopAttrGroup = null;
    protected IOperation m_iopAttrPath = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopAttrGroup = (IOperation) al.get(0);
	  	m_iopAttrPath = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	AustinContext ctx  = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
	  	IAttrGroup attrGroup = m_iopAttrGroup != null ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null;
	  	String attrPath = m_iopAttrPath != null ? (String)m_iopAttrPath.invoke(hmContext) : null;

// Generated attribute collections must not be modified
if (attrGroup.isGeneratedAttrGroup())  {
    throw new AustinException("Cannot modify default generated attribute collections");
}
INode nod;
ISpec spc;
int specId, nodeId;
SpecNodeId specNodeId;
// Splits the path on "/" to get the spec name. When that yields an empty name, the whole path is
// used as the spec name instead.
String specName = StringUtils.getRootNameFromPath(attrPath, "/");
if (StringUtils.isEmpty(specName))
    specName = attrPath;

// retrieve the specification data
spc = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
// This flag stays false when either the spec lookup or the node lookup returns null, so both cases
// end in the same "Invalid path" exception.
boolean bValidPath = false;
if (spc != null) {
    // retrieve the node within the spec
    nod = spc.getINode(attrPath);
    if (null != nod) {
	specId = spc.getId();
	nodeId = nod.getId();
	// The spec id and node id together identify the attribute across specs.
	specNodeId = new SpecNodeId(specId, nodeId);
	AttrGroup.remove(ctx, attrGroup.getId(), specNodeId, true);
	bValidPath = true;
    }
}
if (!bValidPath) {
    throw new AustinException("Invalid path: " + attrPath);
}
	return null;
	}
}
