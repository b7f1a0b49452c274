package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * Finds the inheritance rules of a context's company.
 */
public class InheritanceRulesMgr {

    protected AustinContext m_ctx;

    public InheritanceRulesMgr(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * The rule of the name, or null; rules are not versioned, so every version sees the current
     * one.
     */
    public InheritanceRule getInheritanceRuleByName(String sName, int nVersionId) throws AustinException {
        return InheritanceRule.getByName(m_ctx, sName);
    }
}
