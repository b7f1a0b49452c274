/*
 * Imports environment content by reading an XML control file whose Container elements each name a
 * container to fill. importContents handles one Container. For collaboration area content it
 * checks the listed entries out into a workflow step. For other content it uploads the entry data
 * file to the doc store, runs a catalog or category tree import script on it, and then deletes the
 * uploaded copy. The result for each container updates the shared EnvObjectContainer: a success is
 * removed from the pending list for the current import type and a failure is added, so a later
 * pass can retry it. importEnv sets the logger and the run state that every other method reads, so
 * it must run before importPendingObjects on the same instance.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.CtgVersionEnum;
import com.ibm.ccd.common.enum_.gen.DirectoriesEnum;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.enum_.gen.ExportTypeEnum;
import com.ibm.ccd.common.enum_.gen.FeedTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Imports content (data that goes into an item feed).
 * Includes imports into Lookup tables.
 * 
 */
public class ContentImporter implements IEnvImporter {
public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

/**
* Used by logger to give the class name in all messages.
*/
private static Logger logger = Logger.getLogger(ContentImporter.class .getName());

/**
 * Assigned only in importEnv and used for every user-facing progress and error message;
 * importPendingObjects reads it without setting it.
 */
private ExportImportLogger expimpLogger;

/**
 * The control file for the current run; its parent path locates entry data files, and it forms
 * half of every PendingImportObjInfo key recorded here.
 */
private String m_sControlFilePath = null;
/**
 * Shared pending list, keyed by import type, to which failed containers are added and from which
 * successful ones are removed.
 */
private EnvObjectContainer m_envPendingObjects = null;
/**
 * Decides in importContents between the collaboration area checkout path and the doc store upload
 * path, and keys the pending list.
 */
private String m_sCurrentImportType = null;

private static final boolean B_AFTER = true;
/**
 * Replaced with a new list at the start of each pending pass and non-null from then on;
 * importContents adds a missing collaboration area to the pending list itself only while this is
 * still null.
 */
private ArrayList m_alPendingObj = null;


/**
 * Imports objects from filesystem into database.
 * @param ctx AustinContext
 * @param alFileList ArrayList
 * @throws AustinException
 */
public void importEnv( AustinContext ctx, ArrayList alFileList, 
	 EnvObjectContainer pendingObjects, ExportImportLogger impLogger) 
  throws AustinException
{
  // These fields are stored first because importContents and the import helpers read them rather
  // than taking them as parameters.
  expimpLogger = impLogger;
  m_envPendingObjects = pendingObjects;
  m_sCurrentImportType = pendingObjects.getCurrentType();
  String sImportType = "import of "+ pendingObjects.getCurrentType();
  try
  {
	  // If there is Pending, process the control file and continue
	  if(m_envPendingObjects != null && alFileList == null)
	  {
		  ArrayList alPendingObj = pendingObjects.getObjList(m_sCurrentImportType);
		  m_alPendingObj = new ArrayList();
		  sImportType =  "Import of pending "+ m_sCurrentImportType;
		  expimpLogger.logStartAction( ctx, sImportType );
		  int nCurrCount = 1;
		  int totalCount = alPendingObj.size();
		  // Only the first pending entry's file path is read, so every pending name of this type
		  // is looked up in that one control file.
		  PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(0);
		  AustinNode root = null;
		  m_sControlFilePath = StringUtils.checkString( pendingObjInfo.sFilePath, "");
		  logger.debug("FilePath is " + m_sControlFilePath);
		  if( StringUtils.isEmpty( m_sControlFilePath))
		  {
			expimpLogger.logError( ctx, "control file path not specified");
		  }
		  BufferedReader reader = 
		  new BufferedReader( new AustinReader( m_sControlFilePath, Const.CHARSET_VALUE ));
	  
		  // read control file
		  root = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement());
	  
		  // Indexes Container nodes by their ContainerName value; if two nodes share a name, the
		  // later one replaces the earlier.
		  AustinNode[] anContainers = root.getNodes( "Container", false );
		  HashMap NodeLookupByContainerName = new HashMap();
		  for (int k = 0 ; k < anContainers.length; k++)
		  {
			  NodeLookupByContainerName.put(anContainers[k].getValue("ContainerName"), anContainers[k]);
		  }
		  String sContainerName = null;
		  for(int i = 0; i < alPendingObj.size();i++)
		  {
			  pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(i);
			  // The pending entry's sObjName is the lookup key, so it must equal a ContainerName
			  // value in the control file.
			  AustinNode node = (AustinNode)NodeLookupByContainerName.get(pendingObjInfo.sObjName);
			  // nCurrCount++ passes 1, 2, 3 and so on, which combine with totalCount to give "k of
			  // n" progress messages.
			  if(importContents( ctx, node, nCurrCount++, totalCount )) 
		      {
				logger.debug("Removing Pending"+AbstractExporterImporter.readHierarchyAttribute
						 (node.getNode("ContainerName")));
		        // On success the entry is removed using the same key that would have added it: the
		        // control file path plus the hierarchy name from ContainerName.
		        m_envPendingObjects.removeObjectFromList( m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath, AbstractExporterImporter.readHierarchyAttribute( node.getNode("ContainerName"))));
			  }
			  else
			  {
			        logger.debug("Adding Pending "+AbstractExporterImporter.readHierarchyAttribute( node.getNode("ContainerName"))); 
				  // On failure the entry is added again, so it stays available for another pending
				  // pass.
				  m_envPendingObjects.addObject(  m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath, AbstractExporterImporter.readHierarchyAttribute( node.getNode("ContainerName"))));
			  }
		  }
		  expimpLogger.logSuccessEndAction( ctx, "Import of pending "+m_sCurrentImportType);
	  }
	  else
	  {
	
		  expimpLogger.logStartAction( ctx, sImportType );
		  // Only the first element of alFileList is used, as the control file; any further
		  // elements are not read.
		  m_sControlFilePath = StringUtils.checkString( (String)alFileList.get(0), "");
		  if( StringUtils.isEmpty( m_sControlFilePath))
		  {
			expimpLogger.logError( ctx, "control file path not specified");
		  }
	  
		  // open file for reading
		  BufferedReader reader = 
			new BufferedReader( new AustinReader( m_sControlFilePath, Const.CHARSET_VALUE ));
	  
		  // read control file
		  AustinNode root = 
			new AustinNode( XMLUtils.read( reader, false ).getDocumentElement());
		  
		  int nCurrCount = 1;
		  AustinNode[] anContainers = root.getNodes( "Container", false );
		  if( null != anContainers )
		  {
			for( int i = 0; i < anContainers.length; i++ )
			{
			  // Each container is imported on its own, so a failed container is recorded as
			  // pending and the loop goes on to the next.
			  if(importContents( ctx, anContainers[i], nCurrCount++, anContainers.length )) 
			  {
				logger.debug("Removing Actual"+AbstractExporterImporter.readHierarchyAttribute( anContainers[i].getNode("ContainerName"))); 
				m_envPendingObjects.removeObjectFromList( m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath, AbstractExporterImporter.readHierarchyAttribute(anContainers[i].getNode("ContainerName"))));
			  }
			  else
			  {
			        logger.debug("Adding original "+AbstractExporterImporter.readHierarchyAttribute( anContainers[i].getNode("ContainerName")));
			    	m_envPendingObjects.addObject(  m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath, AbstractExporterImporter.readHierarchyAttribute( anContainers[i].getNode("ContainerName"))));
			  }
			}
		  }
	
		  expimpLogger.logSuccessEndAction( ctx, sImportType );
	  }

  }
  catch( AustinException ae )
  {
	// importContents catches its own exceptions, so failures inside a single container do not
	// reach this handler.
	expimpLogger.logFailedEndAction( ctx, sImportType );
	logger.error( "FAILED [" + sImportType + "]", ae );
  }
  catch( IOException ie )
  {
	// An IOException logs an error but no end action, unlike the AustinException handler above.
	expimpLogger.logError( ctx, "reading content control file [" + m_sControlFilePath + "]");
	logger.error( "ERROR reading content control file ["+ m_sControlFilePath + "]", ie );
  }
} // end importEnv()

/**
 * Imports content for a container
 *
 * @param ctx AustinContext
 * @param containers AustinNode
 */
private boolean 
importContents( AustinContext ctx, AustinNode containers, int nCurrCount, int nTotalCount )
{
  // The hierarchy name serves as both the lookup key for the container or collaboration area and
  // the label in every message.
  String sName = AbstractExporterImporter.readHierarchyAttribute( containers.getNode("ContainerName"));
  boolean bDataImported = false;

  try
  {
	String sType = containers.getValue("ContainerType");
	String sEncoding = containers.getValue("Encoding");
	String sDocstorePath = null;
  
	IContainer container = null;
	ICollaborationArea colArea = null;
	String sStepPath = null;
	String sCheckedOutEntries = null;
	// Collaboration area content is imported by checking entries out within a transaction rather
	// than by loading a data file.
	if(m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
	{
		ctx.getDBContext().useTransaction();
		HashMap hmEntries = null;
		colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(
		sName);
		if( colArea == null )
		  {
			expimpLogger.logError(
			  ctx, " Collaboration Area  [" + sName + "]" 
			  + " not found" );
			// Outside a pending pass the missing area is recorded here, and importEnv also records
			// the false result it receives.
			if ( m_alPendingObj == null )
			{
				m_envPendingObjects.addObject( m_sCurrentImportType,
					  new PendingImportObjInfo( m_sControlFilePath, 
													sName ));
			}
			return false;
		  }
		// Checked-out entries come from the area's source container, which is also null-checked
		// below like the other branch's container.
		container = colArea.getSrcContainer();
		sStepPath = containers.getValue( "StepPath");
		sCheckedOutEntries = containers.getValue( "CheckedOutEntries");
		// The step is resolved by its text path within the area's own workflow.
		IStepAtPath stepAtPath = 
		StepAtPath.getByTextPath( ctx, colArea.getWorkflow().getId(), sStepPath );
		ArrayList alPrimarKeys = new ArrayList();
		// CheckedOutEntries is a comma-separated list of primary keys; for example, "A1,B2" yields
		// two keys, and null fields are skipped.
		String[] asEntries = StringUtils.getFields(sCheckedOutEntries, ",");
		for( int i = 0; i < asEntries.length; i++ )
		  if( asEntries[i] != null )
			
			alPrimarKeys.add( asEntries[i] );
		// Without keys or a step, no checkout happens, bDataImported stays false, and the
		// container is reported as not imported.
		if( alPrimarKeys.size() > 0 && stepAtPath != null )
		{
			try {
		// Primary keys are mapped to entry ids, and the id array is passed to the CheckoutEvent.
		FastObjectIntHashMap pkToIdMap = 
		  AbstractEntrySet.getIdsForPrimaryKeys( ctx, container, alPrimarKeys );
		int [] entryIds = pkToIdMap.getValues();
		CheckoutEvent evt = new CheckoutEvent( colArea, entryIds, stepAtPath, true);
		ctx.getWorkflowMgr().postEvent( evt );
		bDataImported = true;
		// The commit follows postEvent, so the checkout belongs to the transaction; any failure
		// rolls back and returns false at once.
		ctx.getDBContext().commit();
			}
			catch(AustinException e)
			{
		bDataImported = false;
		ctx.getDBContext().rollback();
		return false;
			}
			catch(Exception e)
			{
		bDataImported = false;
		ctx.getDBContext().rollback();
		return false;
			}
		}
	}
	else
	{
	    // The data file is taken from beside the control file, using the control file's parent
	    // path and the name part of EntryDataFilePath.
	    String sFilePath = containers.getValue("EntryDataFilePath");
	    String sLocalFilePath = StringUtils.getParentPath(m_sControlFilePath);
	    sLocalFilePath = 
		  StringUtils.concatPath(sLocalFilePath, StringUtils.getNameFromPath(sFilePath));
	    // The doc store copy is placed under the aggregated files directory with the same file
	    // name, and it is deleted after the import.
	    sDocstorePath = 
		  DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str
		  + StringUtils.getNameFromPath(sFilePath);
	    IDoc doc = ctx.getDocStoreMgr().upload(sLocalFilePath, sDocstorePath, sEncoding);
	    HashMap hmAttribs = new HashMap();
	    // Records the control file's Encoding on the stored document as its charset attribute.
	    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
	    doc.setAttributes(hmAttribs);
		// ContainerType is converted to an enum so that the container is found by both name and
		// type.
		container  = ctx.getCatalogMgr().
						       getContainerByNameType( sName, ContainerTypeEnum.getEnumFromDbName(sType) );	
	}
	if( container == null )
	{
	  expimpLogger.logError(
		ctx, " Invalid [" + sType + "] [" + sName
		+ "]" );
	  return false;
	}
	// Only catalogs and category trees are imported; any other container type leaves bDataImported
	// false.
	if( !m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db) )
	{
	if( ContainerTypeEnum.CATALOG_ENUM == container.getContainerType() )
	  bDataImported = importCatalog( ctx, (ICatalog)container, sDocstorePath, sEncoding,
		sStepPath );
	if( ContainerTypeEnum.CATEGORY_TREE_ENUM == container.getContainerType() )
	  bDataImported = importCategoryTree( ctx, (ICategoryTree)container, sDocstorePath, sEncoding,
		sStepPath );
	}
	// If operation is successful
	if( bDataImported )
	  expimpLogger.logMessage(ctx, "  imported [" + sName + "]", 
		nCurrCount, nTotalCount );
	// The uploaded copy is deleted whether or not the import succeeded; the collaboration area
	// path never uploads, so it skips this step.
	if( !m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db) )
	{
	    ctx.getDocStoreMgr().delete( sDocstorePath );
	}
  }
  catch( AustinException ae )
  {
	// After an exception the method returns whatever bDataImported already held, which is true if
	// the import finished and only the delete failed.
	expimpLogger.logError( ctx, " import of " + m_sCurrentImportType + " [" + sName + "]" );
	ae.printStackTrace();
	logger.error( "ERROR import of " + m_sCurrentImportType + " [" + sName + "]", ae );
  }
  catch( Exception e )
  {
	expimpLogger.logError( ctx, " import of " + m_sCurrentImportType + " [" + sName + "]"); 
	e.printStackTrace();
  logger.error("ERROR import of " + m_sCurrentImportType + " [" + sName + "]", e );
  }
  return bDataImported;
} // end importContents()

/**
 * Imports catalog into DB.
 *
 * @param ctx AustinContext
 * @param ctg ICatalog
 * @param docstorePath String
 * @param encoding String
 * @param sStepPath String
 */
private boolean
importCatalog( AustinContext ctx, ICatalog ctg, String docstorePath, String encoding, 
 String sStepPath )
{
  try
  {
	// The same label opens and closes the performance iteration, and the iteration is ended only
	// on the success path.
	ctx.getPerfLog().beginIteration( m_sCurrentImportType + " Import: [" + ctg.getName() + "]" );
	// set up and execute import script
	DataImporter dimp = new DataImporter( ctx );
	// Runs the environment catalog content import script on the uploaded document, against the
	// catalog and its primary category tree, as an item feed; the literal arguments are passed
	// through unchanged.
	dimp.importCatalog( "CONTENT_IMPORT",
	  DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str 
	  + "environment_catalog_content_import.script",
	  null, docstorePath, 
	  ctg, ctg.getPrimaryCategoryTree(), null, 6, "~~~~~",
	  FeedTypeEnum.ITEM_FEED_ENUM, sStepPath);

	ctx.getPerfLog().endIteration( m_sCurrentImportType + " Import: [" + ctg.getName() + "]" );
	return true;
  }
  catch( Exception e )
  {
	// The message names a lookup table or a catalog according to isLkp().
	expimpLogger.logError( ctx, 
	  "FAILED to import into " + (ctg.isLkp() ? "lookup table" : "catalog") 
	  + " [" + ctg.getName() + "]" );
	logger.error( "FAILED to import into " + (ctg.isLkp() ? "lookup table" : "catalog")
	  + " [" + ctg.getName() + "]", e);
	return false;
  }
} // end importCatalog()

/**
 * Imports category tree into DB.
 *
 * @param ctx AustinContext
 * @param ctr ICategoryTree
 * @param docstorePath String
 * @param encoding String
 * @param sStepPath String
 */
private boolean 
importCategoryTree( AustinContext ctx, ICategoryTree ctr, String docstorePath, 
  String encoding, String sStepPath )
{
  try
  {
	// Mirrors importCatalog but passes no catalog, the category tree itself, its own script and
	// the category tree feed type.
	ctx.getPerfLog().beginIteration( m_sCurrentImportType + " Import: [" + ctr.getName() + "]" );
	// set up and execute import script
	DataImporter dimp = new DataImporter( ctx );
	dimp.importCatalog( "CONTENT_IMPORT",
	  DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str 
	  + "environment_category_tree_content_import.script",
	  null, docstorePath, 
	  null, ctr, null, 6, "~~~~~",
	  FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, sStepPath);

	ctx.getPerfLog().endIteration( m_sCurrentImportType + " Import: [" + ctr.getName() + "]" );
	return true;
  }
  catch( Exception e )
  {
	// Any exception, including one from the script run, is reported and turned into a false result
	// so the caller records the tree as pending.
	expimpLogger.logError( ctx, 
	  "FAILED to import into category tree [" + ctr.getName() + "]" );
	logger.error( "FAILED to import into category tree [" + ctr.getName() + "]", e);
	return false;
  }
} // end importCategoryTree()

/**
 * Saves entries as collaboration area entries.
 *
 * @param ctx AustinContext
 * @param container IContainer
 * @param sStepPath String
 */
private boolean 
saveCollabAreaEntries( AustinContext ctx, IContainer container, String sStepPath )
{
  // Saves a container's entries inside a transaction, tagging a version before and after the save.
  boolean bDataImported = false;
  
  GenCtgVerVersion newVersion = null;
  ICategoryTree ctr = null;

  ICatalog ctg = null;
  ItemMergeSet mergeSet = null;
  boolean bIsMergeSetClosed = false;
  List alErrs = new ArrayList();
  try
  {
	// Any container that is not a catalog is cast to a category tree.
	if( container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM )
	  ctg = (ICatalog)container;
	else
	  ctr = (ICategoryTree)container;

	ctx.getDBContext().useTransaction( true );
	// save catalog entries as collaboration area entries
	if( null != ctg )
	{
	  // tag old version before proceeding
	  ctg.getObjectGroupId();
	  // The "before" tag records the state prior to the save as a manual modifications version.
	  tag( ctg, false, ctx );
	  ProcessingOptions currentValidationLevel = ctg.getValidateOptions();
	  // Unique validation is removed from the container's options before saving.
	  ctg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));

	  HashMap hmContext = new HashMap();
	  // ScriptLog fills hmContext with writers, which are then read back by their enum keys and
	  // handed to the merge set.
	  ScriptLog.addErrAndWrn( ctx, hmContext );
	  Writer lineWriter = (Writer) hmContext.get( ScriptContextEnum.ERR_LINES_ENUM.db );
	  Writer errWriter = (Writer) hmContext.get( ScriptContextEnum.ERR_ENUM.db );
	  ScriptStats stats = new ScriptStats();
		mergeSet = new ItemMergeSet( ctx, ctg, sStepPath, 6, new Progress(),
		stats, errWriter, lineWriter );
		bIsMergeSetClosed = true;
		mergeSet.closeSet();
		bDataImported = true;
	}
	else
	{
	  // tag old version before proceeding
	  ctr.getObjectGroupId();
	  tag( ctr, false, ctx );
	  ProcessingOptions currentValidationLevel = ctr.getValidateOptions();
	  ctr.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));

	  ctr = (ICategoryTree)container;
	  // Errors from toDB are collected in alErrs; the transaction is committed only when that list
	  // is empty and rolled back otherwise.
	  ctr.toDB( 2, alErrs, null, true, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM );
	  if ( alErrs.size() == 0 )
	  {
		ctx.getDBContext().commit();
		bDataImported = true;
	  }
	  else
	  {
		ctx.getDBContext().rollback();
	  }
	}
  }
  catch( Exception e )
  {
	// ignore errors and continue for next catalog
	logger.error( "Error Occurred while saving CA entries", e );
  }
  finally
  {
	// The merge set is released here only when it was created but never marked closed.
	if ( mergeSet != null && !bIsMergeSetClosed )
	{
	  try
	  {
		mergeSet.release();
	  }
	  catch ( Throwable t )
	  {
		logger.warn( "Error releasing mergeSet", t );
	  }
	}
	// The DB context is cleaned up on every path, including after an exception.
	ctx.getDBContext().cleanUp();

	// tag version
	if ( alErrs.size() == 0 || bIsMergeSetClosed )
	{
	  if( null != ctr )
		newVersion = tag( ctr, true, ctx );
	  if( null != ctg )
		newVersion = tag( ctg, true, ctx );
	}
  }

  return bDataImported;
} // end saveCollabAreaEntries()

/**
 * Tag object's version
 *
 * @param object IUnique
 * @param bAfter boolean
 * @param ctx AustinContext
 */
private GenCtgVerVersion tag( IUnique object, boolean bAfter, AustinContext ctx )
  throws AustinException
{
  // With bAfter set to true, the version is tagged as a catalog upload with the upload message;
  // with false, it is tagged as manual modifications with the manual-changes message.
  GenCtgVerVersion version = 
	ctx.getCatalogMgr().insertNewVersion( object, 
	  bAfter ? CtgVersionEnum.CATALOG_UPLOAD_ENUM.db : CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db,
	  bAfter ? ctx.getMessage( ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE_ON, null )
	  : ctx.getMessage( ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG_ON, null ));

  return version;
} // end tag()


/** Imports the pending objects listed for the current import type. */
public void importPendingObjects( AustinContext ctx, EnvObjectContainer pendingObjects) 
  throws AustinException
{
	 // Only the pending container and the import type are set here; expimpLogger must already hold
	 // the logger from an earlier importEnv.
	 m_envPendingObjects = pendingObjects;
	 m_sCurrentImportType = pendingObjects.getCurrentType();
	 try
	 {
		ArrayList alPendingObj = pendingObjects.getObjList(m_sCurrentImportType);
		m_alPendingObj = new ArrayList();
		expimpLogger.logStartAction( ctx, "Import of pending "+m_sCurrentImportType);
		int nCurrCount = 1;
		// control file is read once and reused for all pending objects
		AustinNode root = null;
		for(int i = 0; i < alPendingObj.size();i++)
		{
		 PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(i);
		 // The control file is parsed only when i is 0, using the first entry's path, and every
		 // later entry reuses that root.
		 if(i==0)
		 {
			m_sControlFilePath = StringUtils.checkString( pendingObjInfo.sFilePath, "");
			if( StringUtils.isEmpty( m_sControlFilePath))
			{
				expimpLogger.logError( ctx, "control file path not specified");
			}
			BufferedReader reader = 
				new BufferedReader( new AustinReader( m_sControlFilePath, Const.CHARSET_VALUE ));
			root = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement());
			}
			// Every pending entry scans all Container nodes and imports each one whose
			// ContainerName equals its sObjName.
			AustinNode[] anContainers = root.getNodes( "Container", false );
			for(int c = 0; anContainers != null && c < anContainers.length; c++)
			{ 
	   		   if(pendingObjInfo.sObjName.equals(anContainers[c].getValue("ContainerName")))  
			  importContents( ctx, anContainers[c], nCurrCount++, alPendingObj.size() );
			}
     	}
      	expimpLogger.logSuccessEndAction( ctx, "Import of pending "+m_sCurrentImportType);
   }
    catch( AustinException ae )
    {
	// Both handlers end the whole pass, so an error while reading the control file stops every
	// remaining pending entry.
	expimpLogger.logFailedEndAction( ctx, m_sCurrentImportType);
	logger.error( "FAILED [" + m_sCurrentImportType + "]", ae );
    }
    catch( IOException ie )
    {
	expimpLogger.logError( ctx, "reading content control file [" + m_sControlFilePath + "]");
	logger.error( "ERROR reading content control file ["+ m_sControlFilePath + "]", ie );
    }
}

} // end class ContentImporter
