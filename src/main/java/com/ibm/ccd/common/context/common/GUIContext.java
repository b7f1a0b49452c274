package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.view.Look;

/**
 * What a context's pages look like.
 */
public class GUIContext {

    protected Look m_look = new Look();

    public Look getLook() {
        return m_look;
    }
}
