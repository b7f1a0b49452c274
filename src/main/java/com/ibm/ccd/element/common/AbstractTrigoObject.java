package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;

/**
 * An object of the server kept in the database: the context it works in and its id (-1 until it
 * is saved).
 */
public abstract class AbstractTrigoObject {

    protected AustinContext m_ctx;

    protected int m_nId = -1;

    protected AbstractTrigoObject() {
    }

    protected AbstractTrigoObject(AustinContext ctx) {
        m_ctx = ctx;
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    public int getId() {
        return m_nId;
    }
}
