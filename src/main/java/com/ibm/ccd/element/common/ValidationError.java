/*
 * Holds one validation failure, fixed at construction, and renders whichever of its node path,
 * kind and message are set as one line.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.NodeValidationErrEnum;

/**
 * Why an entry failed validation: the kind of error (null for an error of the whole entry), the
 * attribute occurrence at fault and a message.
 */
public class ValidationError {

    protected AustinContext m_ctx;

    protected NodeValidationErrEnum m_type;

    protected EntryNode m_entryNode;

    protected String m_sError;

    public ValidationError(AustinContext ctx, String sError) {
        // An error of the whole entry: a message with no kind and no node.
        this(ctx, null, null, sError);
    }

    public ValidationError(AustinContext ctx, NodeValidationErrEnum type, EntryNode entryNode) {
        // A kind tied to a node, with no message.
        this(ctx, type, entryNode, null);
    }

    public ValidationError(AustinContext ctx, NodeValidationErrEnum type, EntryNode entryNode, String sError) {
        m_ctx = ctx;
        m_type = type;
        m_entryNode = entryNode;
        m_sError = sError;
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    public NodeValidationErrEnum getType() {
        return m_type;
    }

    public EntryNode getEntryNode() {
        return m_entryNode;
    }

    public String getError() {
        return m_sError;
    }

    /**
     * "[path] TYPE: message", the parts there are.
     */
    public String toString(AustinContext ctx) {
        StringBuffer sb = new StringBuffer();
        // E.g. node path S/a, a kind whose db name is REQ and message " missing " give "[S/a] REQ:
        // missing"; the message alone gives "missing".
        if (null != m_entryNode) {
            sb.append('[').append(m_entryNode.getExactPath()).append("] ");
        }
        if (null != m_type) {
            sb.append(m_type.db);
        }
        if (null != m_sError) {
            sb.append((null != m_type) ? ": " : "").append(m_sError.trim());
        }
        // The final trim drops the space left after the closing bracket when only a node is set.
        return sb.toString().trim();
    }

    public String toString() {
        // Renders with the context stored at construction.
        return toString(m_ctx);
    }
}
