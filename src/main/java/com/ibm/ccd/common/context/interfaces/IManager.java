package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.context.AustinContext;

/**
 * A manager a context hands out (ctx.getWorkflowMgr() ...): it reads and writes its objects for
 * that context.
 */
public interface IManager {

    public AustinContext getContext();
}
