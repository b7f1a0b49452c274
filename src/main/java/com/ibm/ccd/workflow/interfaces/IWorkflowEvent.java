/*
 * Declares a workflow event on a collaboration area. It carries the event type, entry ids, source,
 * destination and prior step-at-paths, a comment, an exit value and attributes for logging. An
 * event holds an AustinContext and a generated DB row. It can be persisted through the objects
 * returned by createGenDbObjectsForPersistence or processed synchronously, giving a status per
 * key.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;

import java.util.HashMap;
import java.util.Map;

public interface IWorkflowEvent
{
	static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * String keys, most of which match a getter below; ENTRY_DIFFERENCES_KEY and
     * DEADLINE_STEP_AT_PATH_ID_KEY have no matching getter in this interface.
     */
    static final String EVENT_TYPE_KEY = "EVENT_TYPE";
    static final String COLLABORATION_AREA_KEY = "COLLABORATION_AREA";
    static final String ENTRY_IDS_KEY = "ENTRY_IDS";
    static final String SOURCE_STEP_KEY = "SOURCE_STEP";
    static final String DESTINATION_STEPS_KEY = "DESTINATION_STEPS";
    static final String PRIOR_STEP_KEY = "PRIOR_STEP";
    static final String COMMENT_KEY = "COMMENT";
    static final String EXIT_VALUE_KEY = "EXIT_VALUE";
    static final String ATTRIBUTES_FOR_LOGGING_KEY = "LOG_ATTRIBS";
    static final String ENTRY_DIFFERENCES_KEY = "ENTRY_DIFFERENCES";
    static final String DEADLINE_STEP_AT_PATH_ID_KEY = "DEADLINE_STEP_AT_PATH_ID";

	public ColAreaEventTypeEnum getEventType();

	public int[] getEntryIds();

	public ICollaborationArea getCollaborationArea();

	public IStepAtPath getSourceStepAtPath();

	public IStepAtPath getDestinationStepAtPath();

    public AustinContext getContext();

    public void setContext(AustinContext context);

    public String getComment();

    public void setComment(String comment);

	public IStepAtPath getPriorStepAtPath();

	public void setPriorStepAtPath(IStepAtPath atPath);

    public String getExitValue();

	public HashMap getAttributesForLogging();

	/**
	 * The two forms differ only by specialExitChar; both build a String from the given map and may
	 * throw AustinException.
	 */
	public String tweakAttributesForLogging(HashMap hashMap,String specialExitChar) throws AustinException;

	public String tweakAttributesForLogging(HashMap hashMap) throws AustinException;

    public boolean validateParams() throws AustinException;

	/**
	 * The caller passes the context the persistence objects are built in, which may differ from
	 * the one given by getContext().
	 */
	public Object[] createGenDbObjectsForPersistence(AustinContext tempCtx);

	public int getId();

	public void setDb(GenWflWfeWorkflowEvent eventDb);

	public GenWflWfeWorkflowEvent getDb();

	public int getUserId();

    /**
     * The two synchronous calls differ in how results are keyed: a Map by primary key, with a
     * refreshContext flag, or a FastIntObjectHashMap by entry id.
     */
    public Map processSynchronouslyAndReturnStatusByPk(AustinContext ctx,boolean refreshContext);

    public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId(AustinContext ctx);
  

}
