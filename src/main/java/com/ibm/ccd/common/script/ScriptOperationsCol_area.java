/*
 * Static script operations on collaboration areas: checking entries out into a workflow step,
 * adding a new catalog item to an area and starting it at a step, and ending a step for entries.
 * Each operation resolves the step by text path on the area's workflow through StepAtPath. If that
 * lookup fails, it returns null or Boolean false. Otherwise it builds a workflow event and either
 * posts it to the workflow manager or processes it synchronously. No method reads the hmContext
 * parameter. The static logger is created at class load, using loadClass to get the class name.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.HashMap;


public class ScriptOperationsCol_area {
    /**
     * Caches the Class object used only to name the static logger.
     */
    static Class scriptOperationsColAreaClass;
    private static Logger logger = Logger.
               getLogger((scriptOperationsColAreaClass==null
               ?(scriptOperationsColAreaClass=loadClass("com.ibm.ccd.common.script.ScriptOperationsCol_area")):scriptOperationsColAreaClass).getName());

    /**
     * Returns null when the area is locked, when the step is not found, or when the event is only
     * posted. It returns the synchronous status only when waitForStatus is true. A null path falls
     * back to the workflow's default initial step.
     */
    public static Object checkOutEntries(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String path, Boolean waitForStatus, AustinContext ctx) {
        if (colArea.isUnlocked()) {
            IStepAtPath stepAtPath = null;
    
            if (null != path) {
                stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), 
                				      path);
            } else {
                stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(),
        						      Workflow.DEFAULT_INITIAL_STEP_NAME);
            }
            if (stepAtPath == null) {
        	return null;
            }
    
            int[] entryIds = entrySet.getIdSource().getIds();
    
            CheckoutEvent evt = new CheckoutEvent(colArea,
        						  entryIds,
        						  stepAtPath,
        						  true);
    
            // A null waitForStatus counts as false, so the event is posted asynchronously and null
            // is returned.
            boolean bWaitForStatus = ((waitForStatus != null) && (waitForStatus.booleanValue()));
            if (bWaitForStatus) {
        	return (Object)evt.processSynchronouslyAndReturnStatusByPk(ctx, false);
            } else {
        	ctx.getWorkflowMgr().postEvent(evt);
        	return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Returns Boolean true only when the item is inserted and a BeginStepEvent is posted; every
     * failure returns Boolean false with a debug message. The entry is cast to IItem, so only
     * catalog-type areas are handled.
     */
    public static Object addEntryIntoColArea(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String path, AustinContext ctx) {
        if (colArea.isContainerTypeCatalog()) {
            IItem item = (IItem)entry;
            ICatalog ctg = item.getCatalog();
            ICatalog srcCtg = (ICatalog)colArea.getSrcContainer();
    
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), path);
            if (stepAtPath == null) {
        	logger.debug("Script op addEntryIntoColArea failed because step path " +
           		     path +
         		     " could not be obtained.");
        	return new Boolean(false);
            }
    
            // The same primary key must exist in neither the source catalog nor the collaboration
            // catalog; either match aborts before any save.
            String primaryKey = item.getPrimaryKey();
            IItem srcItem = (IItem)srcCtg.getEntryByPrimaryKey(primaryKey);
            if (null != srcItem) {
        	logger.debug("Script op addEntryIntoColArea failed because the " + 
          		     "entry with primary key " + primaryKey + " already exists in " + 
          		     "the source catalog.");
        	return new Boolean(false);
            }
    
            IItem collabItem = (IItem)ctg.getEntryByPrimaryKey(primaryKey);
            if (null != collabItem) {
        	logger.debug("Script op addEntryIntoColArea failed because the " + 
          		     "entry with primary key " + primaryKey + " already exists in " + 
          		     "the collaboration area catalog.");
        	return new Boolean(false);
            }
    
            ArrayList invalidAttributes = new ArrayList();
            AddEntryCallback callBack = new AddEntryCallback(colArea, item, stepAtPath);
            // The insert collects attribute problems into invalidAttributes, and the callback
            // receives the area, item and step.
            int ret = item.toDB(DatabaseActionEnum.INSERT_ENUM.num, 
         			invalidAttributes, SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM,
         			callBack);
    
            // save result codes that count as a successful save
            boolean bSuccess = (ret == 0 ||
        			ret == 2 ||
        			ret == 3);
    
            if (!bSuccess) {
        	logger.debug("Script op addEntryIntoColArea failed because item " +
            		     "save failed");
        	return new Boolean(false);
            }
    
            // A save code counted as success still fails the operation if any invalid attribute
            // was reported.
            if (invalidAttributes.size() > 0) {
        	logger.debug("Script op addEntryIntoColArea failed because of " + 
        		     "invalid attributes");
        	return new Boolean(false);
            }
    
            // The event goes to the area the workflow manager maps to the item's own catalog, ctg.
            ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            IStepAtPath destinationStep = stepAtPath;
    
            // Holds only the newly inserted item's id, which is read after the insert.
            int[] itemIds = {item.getId()};
            if (logger.isDebugEnabled()) {
        	logger.debug("Item save in collab area with no primary key collision" +
        		     " => Posting BeginStepEvent event for newly added item: " +
        		     item + " into destination step: " + destinationStep);
            }
            IWorkflowEvent evt = new BeginStepEvent(ca, itemIds,
        					    "" ,
        					    null ,
        					    destinationStep);
            ctx.getWorkflowMgr().postEvent(evt);
            return new Boolean(true);
        } else {
            logger.debug("Script op addEntryIntoColArea failed because the entry was a category.");
            return new Boolean(false);
        }
    }


    /**
     * Returns null in every case, whether the step path was not found or the EndStepEvent was
     * posted; exitValue is passed to the event unchanged. The local logger shadows the static one.
     */
    public static Object moveEntriesToNextStep(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String stepPath, String exitValue, AustinContext ctx) {
        Logger logger = Logger.getLogger("MoveEntriesToNextStep");

        int[] entryIds = entrySet.getIdSource().getIds();
    
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), 
        				      		  stepPath);
        if (stepAtPath == null) {
            return null;
        }
    
        EndStepEvent evt = new EndStepEvent(colArea, entryIds,
        				    "moveEntriesToNextStep script operation", 
        				    stepAtPath,
        				    exitValue);
        if (logger.isDebugEnabled())
            logger.debug("Posting BeginStepEvent from " +
        		 "moveEntriesToNextStep script " +
        		 "operation, event = " + evt);

        ctx.getWorkflowMgr().postEvent(evt);

        return null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class fails static
     * initialisation with an Error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
}
