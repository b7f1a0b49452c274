package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface IWorkflow extends IUnique
{
	static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Raw Map. Callers cast both keys and values themselves.
	 */
	Map getSteps();

	public void setId(int id);
	public int getId();

	/**
	 * setName and setDesc may throw AustinException, while setId and the other plain setters do
	 * not.
	 */
	public void setName(String name) throws AustinException;
	public String getName();

	public String getDesc();
	public void setDesc(String desc) throws AustinException;
	 
	public String getContainerType();
	public void setContainerType(ContainerTypeEnum containerType);
    
    public String getGUIString();
    
    public void setGUIString(String newGUIString);
    
    public String getGUIDocStorePath();

    public boolean hasGUIString();

    public boolean isNewWfl();

    /**
     * This flag can be set directly through setWorkflowNeedToBeSaved, independently of isNewWfl.
     */
    public boolean doesWorkflowNeedToBeSaved();

    public void setWorkflowNeedToBeSaved(boolean tf);

    public IWorkflowStep getStep(String stepName);
	
    public String getDefaultScriptForStep();
	/*
	* Get the initial step in the workflow
	*/
	public InitialStep getInitialStep();
	public SuccessStep getSuccessStep();
	public FailureStep getFailureStep();
    public FixitStep getFixitStep();
    
	/*
	* Create a step where you don't know all of the required step values
	*/
	public IWorkflowStep createStep(WorkflowStepTypeEnum stepTypeEnum, String stepName) throws AustinException;

	 /*
	 * Create a step where you do know all of the required step values
	 */
	public IWorkflowStep createStep(String stepName,String stepDesc,WorkflowStepTypeEnum stepTypeEnum,ArrayList performers,Set roleStates, WorkflowDeadline deadline, ArrayList transitionCondition,String connectorString,String script, String docStoreLocation,boolean isContainerType,boolean isAttributeType,boolean isItemType, int objectGroupId) throws AustinException;
	 
    /*
    * Create a nested workflow step
    */
    public NestedWorkflowStep createNestedWorkflowStep(int workflowDefId,String stepName,String stepDesc,ArrayList performers, WorkflowDeadline deadline, ArrayList refSymb,String connectorString,String script, String docStoreLocation) throws AustinException;

	/*
	 * Add a step where you don't know all of the required step values
	 */
	public IWorkflowStep addStep(WorkflowStepTypeEnum stepTypeEnum,String stepName) throws AustinException;

	 /*
	 * Add a step where you do know all of the required step values
	 */
	public IWorkflowStep addStep(String stepName,String stepDesc,WorkflowStepTypeEnum stepTypeEnum,ArrayList performers,Set roleStates, WorkflowDeadline deadline, ArrayList transitionCondition,String guiString,String script, String docStoreLocation,boolean isContainerType,boolean isAttributeType,boolean isItemType) throws AustinException;

    /**
     * Same as the thirteen-argument addStep without the roleStates set.
     */
    public IWorkflowStep addStep(String stepName,String stepDesc,WorkflowStepTypeEnum stepTypeEnum,ArrayList performers, WorkflowDeadline deadline, ArrayList transitionCondition,String guiString,String script, String docStoreLocation,boolean isContainerType,boolean isAttributeType,boolean isItemType) throws AustinException;

    /**
     * Takes inputAttrs and outputAttrs in place of script and docStoreLocation. Note that roles is
     * passed right after performers.
     */
    public IWorkflowStep addStep(String stepName,String stepDesc,WorkflowStepTypeEnum stepTypeEnum,ArrayList performers,Set roles, WorkflowDeadline deadline, ArrayList transitionCondition, String guiString, ArrayList inputAttrs, ArrayList outputAttrs, boolean isContainerType,boolean isAttributeType,boolean isItemType) throws AustinException;
	/*
	* Add a nested workflow step
	*/
	public NestedWorkflowStep addNestedWorkflowStep(GenWflWfdWorkflowDef nestedWfl,String stepName,String stepDesc,ArrayList performers, WorkflowDeadline deadline, ArrayList refSymb,String connectorString,String script, String docStoreLocation) throws AustinException;
    /**
     * Same as the GenWflWfdWorkflowDef form but names the nested workflow by id.
     */
    public NestedWorkflowStep addNestedWorkflowStep(int nestedWorkflowId,String stepName,String stepDesc,ArrayList performers, WorkflowDeadline deadline, ArrayList refSymb,String connectorString,String script, String docStoreLocation) throws AustinException;

    /*
	* Replace an old step with a new step
	*/
	public String replaceStep(IWorkflowStep oldStep, IWorkflowStep newStep) throws AustinException;

	/*
	* Remove a step from the workflow
	*/
	public void removeStep(String stepName) throws AustinException;
	
	/*
	* Check to make sure the workflow meets all of the validity criteria
	*/
    public String isValid();

    /**
     * Both checks declare AustinException. The second asks about entries, not just the existence
     * of areas.
     */
    public boolean hasCollaborationAreas() throws AustinException;
    public boolean hasCollaborationAreaEntries() throws AustinException;
	/*
	* Persist the workflow in the database
	*/
	public boolean toDB(int userId) throws AustinException;

     
   /*
    * Go through the defs of a workflow and update all names
    */
    public void updateNameDependencies();
	
    /**
     * The returned Set feeds deleteNestingPointDescendants and insertNestingPointDescendants.
     */
    public Set getNestingPoints() throws AustinException;
    public void deleteNestingPointDescendants(Set nestingPoints) throws AustinException;
    public void insertNestingPointDescendants(Set nestingPoints) throws AustinException;
    public String[] getStepPaths();
    /**
     * The no-argument form leaves the auto-attribute choice to the implementation. Pass the flag
     * to be explicit.
     */
    public ArrayList getUnionOfAllNodes();
    public ArrayList getUnionOfAllNodes(boolean autoAttributesIncluded);
    public ArrayList getUnionOfAllAttrGroupIds();
    /**
     * The only getUnionOf method that declares AustinException.
     */
    public HashMap getUnionOfAllStepInfo() throws AustinException ;
    public int getObjectGroupId() throws AustinException;
    public void setObjectGroupId(int id);
    public boolean canAnyStepRecategorize();
    
}
