/*
 * Declares a step placed at one path in a workflow, possibly inside nested workflows. It exposes
 * the step id, the path as ids and as text, the parent path and depth, and navigation to the
 * parent, siblings, children and its own workflow's success, failure and fixit steps. Every getter
 * may throw AustinException, and setContext attaches an AustinContext.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;

//this interface represents a step's id and path

public interface IStepAtPath 
{
	static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * MAJOR_PATH_SEP and ROOT_PATH share the value "/", so the root path is a lone separator;
     * MINOR_PATH_SEP "." is a second separator.
     */
    public static final String MAJOR_PATH_SEP = "/";
    public static final String ROOT_PATH = "/";
    public static final String MINOR_PATH_SEP = ".";

    public int getId() throws AustinException;
    public String getIdPath() throws AustinException;
	public String getPathAsText() throws AustinException;
	public String getParentPath() throws AustinException;
	public IStepAtPath getParent() throws AustinException;
	public GenWflSptStepPath getPathDb() throws AustinException;
	public int getStepId() throws AustinException;
	public IWorkflowStep getStep() throws AustinException;
    public int getLeafParentStepId() throws AustinException;
    public int pathDepth() throws AustinException;
    public boolean isNestedWorkflowStep() throws AustinException;
    public boolean isNestedSuccessStep() throws AustinException;
    public IStepAtPath getNestedWorkflowInitialStep() throws AustinException;
    public IStepAtPath getSibling(IWorkflowStep step) throws AustinException;
    public IStepAtPath getChild(IWorkflowStep step) throws AustinException;
    /**
     * A child can also be chosen by step id plus an int index instead of by a step object.
     */
    public IStepAtPath getChild(int stepId, int index) throws AustinException;
    public int getRootWorkflowId() throws AustinException;
    public IWorkflow getWorkflow() throws AustinException;
    public int getWorkflowId() throws AustinException;
    public IStepAtPath getMyWorkflowSuccessStep() throws AustinException;
    public IStepAtPath getMyWorkflowFailureStep() throws AustinException;
    public IStepAtPath getMyWorkflowFixitStep() throws AustinException;
	public String toString();
    /**
     * The overload takes an indent width for nested printing.
     */
    public String toString(int indent);
    void setContext(AustinContext context);

}
