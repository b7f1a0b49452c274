package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;

/*
The main entry point for the workflow manager.  This interface allows for the persistence of a
Workflow and Collaboration Area.
*/
public interface IWorkflowMgr extends IManager
{
	static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/*Permission checks*/

    public boolean isUserPermissioned(String remoteUser,ArrayList operationsToCheck);

    /**
     * Checks by user id within one step, unlike the name-based form that has no step.
     */
    public boolean isUserPermissioned(int userId,int stepId, ArrayList operationsToCheck);

    public boolean isRolePermissioned(String roleName,ArrayList operationsToCheck);


	///ALL WORKFLOW METHODS FOR CREATION, RETRIEVAL, DELETE, PERSISTENCE

	//creating a new workflow
	public IWorkflow newWorkflow() throws AustinException;
	public IWorkflow newWorkflow(String name) throws AustinException;
	/**
	 * The name-only form leaves the container type unset in its signature.
	 */
	public IWorkflow newWorkflow(String name, ContainerTypeEnum containerType) throws AustinException;

	//retrieve a workflow by workflow name or id
	public IWorkflow getWorkflowByName(String name);
	/**
	 * Declares no exception, unlike the collaboration area lookups, which may throw
	 * AustinException.
	 */
	public IWorkflow getWorkflowById(int id);
	
	//delete a workflow by name or id
	public void delWorkflowByName(String name) throws AustinException;
	public void delWorkflowById(int id) throws AustinException;



	///ALL COLLABORATIONAREA METHODS FOR CREATION, RETRIEVAL, DELETE, PERSISTENCE

	//creating a new workflow area
	public ICollaborationArea newCollaborationArea() throws AustinException;
	public ICollaborationArea newCollaborationArea(String name, IWorkflow workflow,IContainer cont) throws AustinException;

	//retrieve a workflow area by id, name or container
	public ICollaborationArea getCollaborationAreaById(int id) throws AustinException;
	public ICollaborationArea getCollaborationAreaByName(String name) throws AustinException;
	/**
	 * The cache flag controls caching for this lookup only. The one-argument form leaves that
	 * choice to the implementation.
	 */
	public ICollaborationArea getCollaborationAreaByName(String name,boolean cache) throws AustinException;
	public ICollaborationArea getCollaborationAreaByContainer(IContainer cont) throws AustinException;
    public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer sourceContainer) throws AustinException;

    /**
     * Returns an int and may throw AustinException.
     */
    public int postEvent(IWorkflowEvent workflowEvent) throws AustinException;
    /**
     * Blocks until the event completes and reports its status. It declares no checked exception.
     */
    public WorkflowEventStatusEnum postEventAndWaitForEventCompletion(IWorkflowEvent workflowEvent);
	/**
	 * Removes a single area from the cache, while clearCollaborationAreaCache drops them all.
	 */
	public void uncacheCollaborationArea(ICollaborationArea area);
	public void clearCollaborationAreaCache();
	
}
