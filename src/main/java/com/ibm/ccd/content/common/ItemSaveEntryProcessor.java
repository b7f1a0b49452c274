package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.EntryProcessorTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Saves one item of a work entry list, either as a workflow step inside a collaboration area or as
 * a plain catalog insert or update.
 */
public class ItemSaveEntryProcessor extends AbstractSaveEntryProcessor
{
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger (ItemSaveEntryProcessor.class.getName());


  //
  // Constructor
  //
  

  public ItemSaveEntryProcessor(AustinContext ctx, IWorkEntryList workEntryList, int nStart, int nEnd,
                                DatabaseActionEnum dbAction, ICollaborationArea collaborationArea,
                                IStepAtPath wflStepAtPath, String comment)
    throws AustinException
  {
    super (ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, comment);
  }


  //
  // AbstractEntryProcessor implementation
  //
  

  /**
   * Returns the 'name' of this ItemSaveEntryProcessor as used in inclusion in log messages
   *
   * @return String a descriptive String used in log message output
   */
  public String getRunnableName()
  {
    // Includes the current time, so two calls for the same container return different names.
    return "ItemSaveEntryProcessor for ["+_workEntryList.getContainer().getName()+"] @ "+System.currentTimeMillis();
  }

  /**
   * Returns the AbstractEntryProcessor dbType enumeration value.
   *
   * @return String AbstractEntryProcessor dbType enumeration value.
   */
  public String getType()
  {
    return EntryProcessorTypeEnum.ITEM_SAVE_ENUM.db;
  }


  /**
   * Workflow based implementation to be customized by the reference content managers.
   *
   * @param entry an IEntry instance to the save within the scope of a Workflow step
   * @param List<ValidationError> invalidAttributes A List which, if non-empty, indicates
   *                                                potential validation problems
   */
  protected void _saveEntry(IEntry entry, List invalidAttributes)
    throws AustinException
  {
    // Any early return below leaves the item unsaved and reports only through invalidAttributes.
    IItem item = (IItem) entry;
    ArrayList categories=new ArrayList();
    List parentCategoryIds=new ArrayList();
    if(item.isNew() && item.getContainer().isCollaborationArea())	{
        IContainer ctg = item.getContainer();
        ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
        ICatalog srcCtg = (ICatalog)ca.getSrcContainer();
        IItem srcItem = (IItem)srcCtg.getEntryByPrimaryKey(item.getPrimaryKey(false));
        // A new collaboration area item whose primary key already exists in the source catalog is
        // rejected before anything is written.
        if(srcItem != null)
        {
            invalidAttributes.add(new ValidationError(_ctx,_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_ALREADY_EXIST).toString(new String[]{srcCtg.getName()})));
            return;

        }
    }
    categories=item.getCategories();
    parentCategoryIds=item.getParentCategoryIds();

   // Parent category ids that no longer resolve to categories block the save instead of saving the
   // item without a parent.
   if(categories.isEmpty() && !parentCategoryIds.isEmpty()){
    invalidAttributes.add(new ValidationError(_ctx, "The parent category does not exist or has been deleted"));
    return;

    }	

	
    int ret = -1;
    // An id of -1 marks an item that has never been written to the database.
    boolean isNewItem = (item.getId() == -1);

    // Log the attributes that were changed during this editing session of the
    // Item for possible use by the reporting mechanism.  Stick the information
    // into the Workflow history record for later use.
    
    ICatalog ctg = item.getCatalog();
    if ( ! isNewItem && ctg.isCollaborationArea() && m_wflStepAtPath != null )
    {
      // Outside a FixitStep, attributes not shown at this step are reset from the latest database
      // version, so only this step's attributes keep this session's edits. A FixitStep keeps every
      // edit.
      if ( ( ! (m_wflStep instanceof FixitStep) ) )
      {
          IEntry origItem = ((Item)item).getLatestDatabaseVersion();
          ArrayList arrStepNodeIds = m_wflStep.getNodeIds();
          //Only copy attrs past the ones displayed at this step
          ArrayList arrEntryNodes = new ArrayList(item.getCatalog().getAttributesToProcess());
          // What is left is the catalog's attributes to process minus the step's node ids, which
          // are the ones copied back.
          arrEntryNodes.removeAll(arrStepNodeIds);
          item.copyAttributes(origItem, arrEntryNodes);
      }
      // Runs before toDB, so the history records the differences against the original entry.
      logChangedAttributesXML (item);
    }

    // Save or update the Item
    if ( ctg.isCollaborationArea() && m_wflStepAtPath != null )
    {
      // Only save if the Item has not already been invalidated
      if ( invalidAttributes.size() <= 0 )
      {
        if ( isNewItem )//insert
        {
          // Insert, then issue a workflow advancement if there is no primary key collision
          ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);//check for col area
          ICatalog srcCtg = (ICatalog)ca.getSrcContainer();
          String pk = item.getPrimaryKey();

          IItem srcItem = (IItem)srcCtg.getEntryByPrimaryKey(pk);
          IItem caItem = (IItem)ctg.getEntryByPrimaryKey(pk);

          // Checks both the source catalog and the collaboration area, and throws rather than
          // adding a validation error, so the caller sees an exception.
          if(null != srcItem || null != caItem)
          {
            String msg = null;
            if(null != srcItem)
              if(null != caItem)
                msg = "Item save in collab area failed, primary key "+pk+
                      " already exists in source catalog and collaboration area";
              else
                msg = "Item save in collab area failed, primary key "+pk+
                      " already exists in source catalog";
            else
              msg = "Item save in collab area failed, primary key "+pk+
                    " already exists in collaboration area";

            if (logger.isDebugEnabled())
              logger.debug (msg);
            
            throw new AustinException(msg);
          }

          // The callback is handed to the insert itself and is not invoked directly here.
          IWorkflowCallback callback = new AddEntryCallback(ca, item, m_wflStepAtPath);
          ret = item.toDB(DatabaseActionEnum.INSERT_ENUM.num, invalidAttributes, SaveEventTypeEnum.DATA_ENTRY_ENUM, callback);
          if ( invalidAttributes.size() > 0 || item.getId() == -1 )
            return;

          // Start the newly added item at the current step
          IStepAtPath destinationStep = m_wflStepAtPath;
          // Read after toDB, so it holds the id assigned by the insert, not -1.
          int [] itemIds = { item.getId() };

          if (logger.isDebugEnabled()) {
            logger.debug("Item save in collab area with no primary key collision"
                                               + " => Posting BeginStepEvent event for newly added item: "
                                               + item + " into destination step: " + destinationStep);
          }

          // Post the BeginStepEvent
          IWorkflowEvent evt = new BeginStepEvent(ca, itemIds, "", null, destinationStep); 
          // The new item starts its workflow at the step being saved.
          _ctx.getWorkflowMgr().postEvent(evt);
        }
        else//update
        {
          ret = item.toDB(DatabaseActionEnum.UPDATE_ENUM.num, invalidAttributes, SaveEventTypeEnum.DATA_ENTRY_ENUM);
          
          if (logger.isDebugEnabled()) {
            logger.debug("Item save within workflow, issuing Item.toDB UPDATE"+
                           " for item: "+item);
          }

        }
      }
    }
    else
    {
      // Also reached for a collaboration area catalog when m_wflStepAtPath is null. This path
      // calls toDB even if invalidAttributes is already non-empty.
      if ( isNewItem )
      {
        ret = item.toDB(DatabaseActionEnum.INSERT_ENUM.num, invalidAttributes, SaveEventTypeEnum.DATA_ENTRY_ENUM);

        if (logger.isDebugEnabled()) {
          logger.debug("Standard (non-collaboration area) item save, issuing Item.toDB INSERT"+
                         " of new item: "+item);
        }

      }
      else
      {
        ret = item.toDB(DatabaseActionEnum.UPDATE_ENUM.num, invalidAttributes, SaveEventTypeEnum.DATA_ENTRY_ENUM);
        
        if (logger.isDebugEnabled()) {
          logger.debug("Standard (non-collaboration area) item save, issuing Item.toDB UPDATE"+
                         " for item: "+item);
        }

      }
    }
  }

  /**
   * The Item data Strings are to be converted to and then stored as an XML String
   * in the Workflow's history
   */
  private void logChangedAttributesXML( IEntry entry )
    throws AustinException
  {
    IItem item = (IItem) entry;
    if ( item != null && m_wflStepAtPath != null )
    {
      String sDiffXML = buildItemDifferencesXML( item );
      HashMap hmAttributes = new HashMap();
      ArrayList al = new ArrayList();
      al.add( sDiffXML );
      hmAttributes.put( "ENTRY_DIFFERENCES", al );
      
      String comment = getComment();
      // COMMENT is added to the history only when a non-empty comment was given.
      if(null != comment && comment.length() > 0)
      {
        ArrayList al2 = new ArrayList();
        al2.add(getComment());
        hmAttributes.put("COMMENT", al2);        
      }
      
      // The history record is keyed by primary key, catalog name, workflow name and step path.
      ColAreaHistory.logColAreaEntryEvent(_ctx,
                                          ColAreaEventTypeEnum.SAVEENTRY_ENUM,
                                          item.getPrimaryKey(),
                                          item.getCatalog().getName(),
                                          m_wflStepAtPath.getWorkflow().getName(),
                                          m_wflStepAtPath.getPathAsText(),
                                          hmAttributes);
    }
  }
  
  /**
   * Builds an XML String listing the changed attributes with their old and new values.
   */
  private String buildItemDifferencesXML( IEntry entry )
    throws AustinException
  {
    IItem item = (IItem) entry;
    HashSet hsChangedAttrs = item.getChangedEntryNodes();
    IItem origItem = (IItem) item.getOriginalEntry();
    StringBuffer sb = new StringBuffer();

    // Create a simple XML String to represent the attributes changed and
    // their old values versus their new values.  The values are
    // escaped for xml markup characters.
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    sb.append("<EntryDifferencesXML>\n");

    // Node order follows HashSet iteration and is not fixed. With no changed attributes, the
    // result is the root element with no Node children.
    for ( Iterator i = hsChangedAttrs.iterator(); i.hasNext(); )
    {
      EntryNode entryNode = (EntryNode) i.next();

      // Retrieve the old value (pre-change) of the attribute
      INode node = entryNode.getNode();
      
      AttrValue newValue = entryNode.getValue();
      // The old value is looked up by node id in the original entry, not in the latest database
      // version.
      AttrValue oldValue = origItem.getAttributeValue( node.getId() );
      node.getName();

      sb.append("\t<Node>\n");
      sb.append("\t\t<Path>"+StringUtils.escapeForHTML(node.getPath(), false)+"</Path>\n");
      // Values are written through string concatenation, so a null value appears as the text
      // "null".
      sb.append("\t\t<OldValue>"+StringUtils.escapeForHTML(String.valueOf(oldValue), false)+"</OldValue>\n");
      sb.append("\t\t<NewValue>"+StringUtils.escapeForHTML(String.valueOf(newValue), false)+"</NewValue>\n");
      sb.append("\t</Node>\n");
    }

    sb.append("</EntryDifferencesXML>\n");

    return sb.toString();
  }

  
  protected String getUniqueIdForLock( IEntry entry )
  {
    IItem item = (IItem)entry;
    String pk = item.getPrimaryKey(false);
    // Every item without a primary key maps to the same empty lock id.
    if ( pk == null ) pk = "";
    return pk;
  }
}
