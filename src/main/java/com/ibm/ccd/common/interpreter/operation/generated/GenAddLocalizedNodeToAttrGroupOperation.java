/*
 * Adds a node to an attribute group as a dynamic grouping node, identified by the node's spec id
 * and its own id. Three guards run in order before the add: the group must not be generated, the
 * node must be present, and the node must have a spec.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddLocalizedNodeToAttrGroupOperation extends COperation {
    protected IOperation m_iopAttrGroup = null;
    protected IOperation m_iopNode = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopAttrGroup = (IOperation) al.get(0);
        m_iopNode = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IAttrGroup attrGroup = m_iopAttrGroup != null ? (com.ibm.ccd.element.interfaces.IAttrGroup) m_iopAttrGroup.invoke(hmContext) : null;
        INode node = m_iopNode != null ? (com.ibm.ccd.element.interfaces.INode) m_iopNode.invoke(hmContext) : null;

        if(attrGroup.isGeneratedAttrGroup()) {
            throw new AustinException("Cannot modify default generated attribute collections");
        }

        // This check runs before getSpec so a missing node yields a script error rather than a
        // NullPointerException.
        if (node ==  null) {
            throw new AustinException("Null node");
        }

        // The spec's id is needed for the add, so a node without a spec cannot be placed and is
        // reported using the node's string form.
        if (node.getSpec() == null) {
            throw new AustinException("Null Spec or null id for node="+node);
        }

        AttrGroup.addDynamicGroupingNode(ctx, attrGroup.getId(), node.getSpec().getId(), node.getId(), true);
        return null;
    }
}
