/*
 * Declares the operations of a collaboration area built over a container: its name and
 * description, its workflow, target and source containers, admin performers, locking, deadline and
 * entry handling. Entries are addressed by int ids and placed in the workflow by IStepAtPath, so
 * most reservation, move, count and lookup methods take an entry id with a step-at-path. Many
 * overloads differ only by an optional user id, context, or paging start index and count.
 * Persistence goes through toDB(userId), and refresh() is declared beside it.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.workflow.common.WorkflowDeadline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ICollaborationArea extends IUnique
{
   /**
    * This interface provides functionality for the CollaborationArea extension
    * of a Container.  The entries in the CollaborationArea are represented by
    * IEntry objects.
    */

   static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /**
    * The lock flags are single chars, 'Y' and 'N', so a stored flag is compared with == rather
    * than equals.
    */
   static final char LOCKED = 'Y';
   static final char UNLOCKED = 'N';

	public String getDesc();
	public String getName();
	public int getId();
    public void setId(int id);
    public int getCompanyId();
    AustinContext getContext();
	public boolean getAddEntriesAllowedFlag();
	public boolean getDeleteOnExitFlag();
    public boolean canCheckoutEntries() throws AustinException;
	public IWorkflow getWorkflow();
	public IContainer getContainer();
    public String getContainerTypeString();
    public boolean isContainerTypeCatalog();
    public IContainer getSrcContainer();
    public ArrayList getAttributeIds();
    /**
     * The flag lets the caller choose whether automatic attributes are part of the returned id
     * list; the no-argument form leaves that choice to the implementation.
     */
    public ArrayList getAttributeIds(boolean autoAttributesIncluded);
    public ArrayList getAttributeGroupIds();
    public int getObjectGroupId();
	public void setName(String name) throws AustinException;
	public void setDesc(String desc) throws AustinException;
	public void setAddEntriesAllowedFlag(boolean flag);
	public void setDeleteOnExitFlag(boolean flag);
	public void setContainer(IContainer container) throws AustinException;
	public void setWorkflow(IWorkflow workflow);
	public void setSrcContainer(IContainer container) throws AustinException;
    public void setObjectGroupId(int id);
    public void setACG(String val);
	/**
	 * One call sets a list of performers together with a single WorkflowPerformerTypeEnum.
	 */
	public void setAdminPerformers(ArrayList performers, WorkflowPerformerTypeEnum type);
	public ArrayList getAdminPerformers();
    public ArrayList getAdminRoles();
    public ArrayList getAdminUsers();
    public boolean isUserAdmin(String userName);
    public boolean isRoleAdmin(String roleName);
    /**
     * isUnlocked may throw AustinException, whereas lock() and unlock() report the outcome only
     * through their boolean result, so callers must check it.
     */
    public boolean isUnlocked() throws AustinException;
    public boolean lock();
    public boolean unlock();
    public boolean hasEntries() throws AustinException;
    public void setDeadline(WorkflowDeadline deadline);
    public WorkflowDeadline getDeadline();

    
    /* 
       Methods for reserving entries by user on work steps
    */
    
    public HashMap areEntriesReserved(int[] entryIds, IStepAtPath atPath);
    /**
     * The isEntryReserved overloads narrow step by step: any reservation of the entry, then one at
     * the given step-at-path, then one held there by the given user id.
     * isEntryReservedByAnotherUser asks the opposite of the last form.
     */
    public boolean isEntryReserved(int entryId);
    public boolean isEntryReserved(int entryId, IStepAtPath atPath);
    public boolean isEntryReserved(int entryId, IStepAtPath atPath,int userId);
    public boolean isEntryReservedByAnotherUser(int entryId, IStepAtPath atPath, int userId);
    public boolean canUserReserveEntry(int entryId, IStepAtPath stepAtPath,int userId);
    public boolean canUserReleaseEntry(int entryId, IStepAtPath stepAtPath,int userId);
    /**
     * Filters the given ids down to those reserved at atPath, optionally for one user. The
     * one-argument form takes no id list and may throw AustinException.
     */
    public int[] getReservedEntries(int[] entryIds, IStepAtPath atPath,int userId);
    public int[] getReservedEntries(int[] entryIds, IStepAtPath atPath);
    public int[] getReservedEntries(IStepAtPath atPath) throws AustinException;

    /**
     * Takes the same entry id and step-at-path pair as isEntryReserved(int, IStepAtPath), so
     * cached status is cleared for that single pair.
     */
    public void flushIsEntryReservedStatusInCache(int entryId,IStepAtPath atPath);
    public GenWflCelCollEntryLock getEntryLockInfo(int entryId,IStepAtPath atPath);


    /**
     * sequential method:  posts each entry separately
     * @param entryIds
     */
    public void postEventOnMoveEntriesToStep(FastIntArrayList entryIds) throws AustinException ;

    /**
     * parallel:  posts single event for all entries
     * @param entryIds
     * @param atPath
     * @throws AustinException
     */
    public void postEventOnMoveEntriesToStep(FastIntArrayList entryIds, IStepAtPath atPath) throws AustinException ;
    
    public boolean targetedCheckout(IEntry colAreaEntry, IEntry catalogMemberEntry) throws AustinException;
    /**
     * There are three forms: one with an explicit step-at-path, one that also takes an
     * AustinContext to run in, and one without a step-at-path, where the target step is left to
     * the implementation.
     */
    public void addEntryToStepAtPath(int entryId, int userId, IStepAtPath atPath) throws AustinException;
    public void addEntryToStepAtPath(AustinContext tempCtx,int entryId, int userId, IStepAtPath atPath) throws AustinException;
    public void addEntryToStepAtPath(int entryId, int userId) throws AustinException;
    public void insertIntoCem(int colAreaId, int tgtEntryId, int tgtstepId, int userId) throws AustinException;

    /**
     * @return IEntrySet of entries to be added to the collab area
     * @throws AustinException
     */
    public IEntrySet getSrcEntries(IEntrySet dupsErrorItems, IEntrySet addWhere) throws AustinException;   
    /**
     * Persists the area on behalf of the given user id; any failure surfaces as AustinException.
     */
    public void toDB(int userId) throws AustinException;
    public IEntrySet getAllEntriesInStep( IStepAtPath atPath) throws AustinException;
    public int getAllEntriesCount() throws AustinException;
    public int getStepEntriesCount( IStepAtPath atPath) throws AustinException;
    public void refresh() throws AustinException;
    public IEntrySet getAllEntries() throws AustinException;
    /**
     * Searches entries by attribute value using an operator, target type and case option, with
     * stepIndex and startIndex as int positions.
     */
    public IItemSet getEntriesInStepByAttribute(String attrName, String attrValue,String oper, String tgtType, boolean caseOption, int stepIndex, int startIndex) throws AustinException;
    public void addColAreaInfoGroups(IAttributes entryAttributes);
    public boolean isAlreadyCheckedOut(IAttributes tempAttributes);
    public boolean isAnyAttributeLocked(IAttributes tempAttributes);
    public void logError(IEntry srcEntry, List listOfFailedLogValues);
    public ArrayList getWflStepsForUser();
    public ArrayList getWflStepsForRole(String role);
    public String getAccessibleStepsInfoInXML(ArrayList stepPathIds);
    public String getAccessibleStepsInfoInXML(String[][] stepNameCountsArray);
    /**
     * The second form adds startIndex so a caller can page through a step's items; both write XML
     * for the given entry ids.
     */
    public String getItemsXMLInStep(String stepName, ItemSet rootItemSet,ArrayList entryIdList);
    public String getItemsXMLInStep(String stepName, ItemSet rootItemSet, int startIndex,ArrayList entryIdList);
    /**
     * The overloads match an attribute value either in a named step or by operator, target type
     * and case option. Forms that take startIndex and count return one window of the matches.
     */
    public HashMap getItemSetByAttrValue(String attrName, String attrVal,String stepName,int startIndex, int count);
    public HashMap getItemSetByAttrValue(String attrName, String attrVal,String operator,String tgtType, boolean caseOption);
    public HashMap getItemSetByAttrValue(String attrName, String attrVal,String stepName);
    public HashMap getItemSetByAttrValue(String attrName, String attrVal,String operator,String tgtType, boolean caseOption,int startIndex, int count);
    public HashMap getItemSet(String attrName, String attrVal,String stepName,boolean getAllStepsFlag,int startIndex, int count);  
    public ArrayList getStepsAndCountForAttributeValueAndRole(String attrName, String attrVal,String wflId);
    public  ArrayList getStepsAndCountForAttributeValueAndUser(String attrName, String attrVal);
    

}
