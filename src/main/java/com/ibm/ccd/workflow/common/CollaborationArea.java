/*
 * Models a collaboration area, a catalog or category tree that holds working copies of entries
 * from a source container while they move through the steps of a workflow, backed by one row of
 * the collaboration area table. Static finders load that row, resolve the destination container
 * and build an instance through getByContainer; lazy getters then fetch the workflow and source
 * container from the stored row. toDB creates, refreshes or deletes an area by building its
 * container, copying views, linked catalogs and inheritance rules, and rewriting the row in
 * saveCollaborationArea. Checkout stamps source entries with collaboration info, and reservation
 * checks read lock rows through a short-term session cache keyed by area, entry and step path. The
 * remaining methods count and page the entries of each step and render steps and entries as XML.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.enum_.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enum_.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enum_.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.enum_.gen.SortingOrderEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enum_.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.console.collaboration_area.CheckoutEntrySearchCriteria;
import com.ibm.ccd.console.collaboration_area.CheckoutEntrySortCriteria;
import com.ibm.ccd.console.collaboration_area.CollaborationAreaSearchCriteria;
import com.ibm.ccd.console.collaboration_area.CollaborationAreaSortCriteria;
import com.ibm.ccd.console.common.SortedQueryIdSource;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.DynamicItemSelection;
import com.ibm.ccd.content.common.EntireWorkflowStepItemSelection;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.NodeSearchCriteria;
import com.ibm.ccd.content.common.SearchByExampleBuilder;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.AttrValue;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a collaboration area: a container whose entries move
 * through the steps of a workflow.
 */
public class CollaborationArea implements ICollaborationArea {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private AustinContext m_ctx = null;
	/**
	 * Workflow of the area; getWorkflow fills it lazily from the stored row's workflow id while it
	 * is still null.
	 */
	private IWorkflow m_wfl = null;
	/**
	 * Source container whose entries are checked out. getSrcContainer loads it lazily, but
	 * copyLinkedCatalogs reads the field directly, so that method relies on it being loaded first.
	 */
	private IContainer m_srcContainer = null;
	/**
	 * The area's own catalog or category tree. setContainer accepts only those two types, and
	 * getCompanyId, getSpec and the other delegating getters dereference it without a null check.
	 */
	private IContainer m_colArea = null;
	/**
	 * Starts at the Checks default. saveCollaborationArea overwrites it with a fresh sequence
	 * value or the reused id, and the reservation cache keys embed it.
	 */
	private int m_iColAreaId = Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE;
	private String m_sColAreaName = null;
	private String m_sColAreaDesc = null;
	/**
	 * Database name of the container type. Only the row-based constructor sets it, and
	 * getContainerType maps it back to the enum.
	 */
	private String m_sContainerType = null;
	/**
	 * Cached node ids as strings, spec roots excluded. getAttributeIds builds the list and reuses
	 * it until a rebuild is forced.
	 */
	private ArrayList m_nodeIds = null; 
	/**
	 * Cached attribute group ids of the workflow. getAttributeGroupIds fills it once and never
	 * rebuilds it.
	 */
	private ArrayList m_attrGroupIds = null; 
	/**
	 * WorkflowPerformer objects of user type. setAdminPerformers fills this list or the role list
	 * below, depending on the performer type it is given.
	 */
	private ArrayList m_adminUsers = null;
	private ArrayList m_adminRoles = null;
	private WorkflowDeadline m_wflDeadline = null;
	private boolean m_addEntriesAllowedFlag = false;
	/**
	 * Persisted as the delete-on-empty flag: getByContainer reads 'Y' into it, and
	 * saveCollaborationArea writes it back as 'Y' or 'N'.
	 */
	private boolean m_deleteOnExitFlag = false; 
	/**
	 * Starts true, so an area built by the name/workflow/source constructor counts as
	 * catalog-based. Only the row-based constructor can clear it. The flag picks ItemSet or
	 * CategorySet and the item or category tables.
	 */
	private boolean m_bCatalogContainer = true; 
	/**
	 * Stored row of the area. getWorkflow, getSrcContainer, isUnlocked and updateIsLocked read it,
	 * and saveCollaborationArea replaces it after an insert.
	 */
	private GenWflCoaCollaborationArea m_genCoa = null; 
	/**
	 * Access control group id. The third constructor sets the context's default group,
	 * getByContainer takes the container's group, and saveCollaborationArea stores it in the row.
	 */
	private int m_objGroupId = Checks.OBJECT_GROUP_ID_DEFAULT_VALUE;

	private static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

	// Virtual node id used to lock re-categorization of entries.
	public static final int RECATEGORIZATION_NODE_ID = -3;

	// Sub-view types that are copied to the collaboration area.
	private static final CatalogViewEnum [] subViewEnumsCtg = 
		new CatalogViewEnum [] 
		   {CatalogViewEnum.ITEM_EDIT_ENUM

		   ,CatalogViewEnum.BULK_EDIT_ENUM
		   ,CatalogViewEnum.ITEM_LIST_ENUM
		   ,CatalogViewEnum.ITEM_POPUP_ENUM
		   ,CatalogViewEnum.ITEM_RICH_SEARCH_ENUM
		    };
	/**
	 * copyCtgViews uses this list whenever the source container's type is not the catalog session
	 * bean type.
	 */
	private static final CatalogViewEnum [] subViewEnumsCtr = 
		new CatalogViewEnum [] 
		                    {CatalogViewEnum.CATEGORY_EDIT_ENUM
							,CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM 
							, CatalogViewEnum.CATEGORY_RICH_SEARCH_ENUM
							};


/**
 * constructor for this object
 */
protected CollaborationArea(AustinContext ctx) throws AustinException {
	// Every other field keeps its default, so the caller has to set the container, id and the rest
	// before most getters work.
	m_ctx = ctx;
    }

/**
 * constructor for this object
 */
protected CollaborationArea(AustinContext ctx,
			    GenWflCoaCollaborationArea genCoa) throws AustinException {
    m_ctx								= ctx;
    m_genCoa = genCoa;
    m_sContainerType = genCoa.getContainerType();

    // Only the catalog database name keeps the flag true; any other stored type, such as a
    // category tree, clears it.
    if( genCoa.getContainerType().equals( ContainerTypeEnum.CATALOG_ENUM.db ) )
    	m_bCatalogContainer = true;
    else
    	m_bCatalogContainer = false;

}

/** constructor for this object */
protected CollaborationArea (AustinContext ctx,
			     String sColAreaName,
			     IWorkflow wfl,
			     IContainer srcContainer) throws AustinException
{
    m_ctx = ctx;

    // Each argument is optional and a null one leaves its field unset. A non-null name is
    // validated by setName, and a source container of an unknown type makes setSrcContainer throw.
    if( null != sColAreaName )
    	setName( sColAreaName );

    if ( null != wfl )
    	setWorkflow( wfl );

    if( null != srcContainer )
    	setSrcContainer( srcContainer );

    // New areas start in the current user's default access control group until setACG or
    // setObjectGroupId changes it.
    setObjectGroupId( m_ctx.getSecurityContext().getDefaultObjectGroupId() );
}

static ICollaborationArea getByName(AustinContext ctx, String sColAreaName)
	throws AustinException
{
	// Looks the row up by name in the current company and hands it to getByCoaObject, so a missing
	// row yields null; the perf log brackets the whole lookup.
	String this_function = "CollaborationArea::getByName()";
	ctx.getPerfLog().beginIteration(this_function);	
	GenWflCoaCollaborationArea coa = null;

	coa = GenWflCoaCollaborationAreaTable.getByName(ctx,
		ctx.getCompanyId(), sColAreaName);

	ICollaborationArea ca = getByCoaObject(ctx, coa);
	ctx.getPerfLog().endIteration(this_function);	
	return ca;
}

static ICollaborationArea getById(AustinContext ctx, int id)
	throws AustinException
{
	// Same path as getByName but keyed by id; a missing row yields null.
	String this_function = "CollaborationArea::getById()";
	ctx.getPerfLog().beginIteration(this_function);	
	GenWflCoaCollaborationArea coa = null;

	coa = GenWflCoaCollaborationAreaTable.getById
		(ctx, ctx.getCompanyId(), id);

	ICollaborationArea ca = getByCoaObject(ctx, coa);
	ctx.getPerfLog().endIteration(this_function);	
	return ca;
}

public static String getNameFromId(AustinContext ctx, int id)
     throws AustinException
{
    // Reads only the row's name without building an area, and returns null when no row has this id
    // in the current company.
    GenWflCoaCollaborationArea coa = 
	GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), id);

    if (coa == null)
        return null;
    else
        return coa.getName();
}

public boolean getAddEntriesAllowedFlag() { return(m_addEntriesAllowedFlag); }
public boolean getDeleteOnExitFlag() { return( m_deleteOnExitFlag ); }

public void setAddEntriesAllowedFlag(boolean yesOrNo)
    { m_addEntriesAllowedFlag = yesOrNo; }
public void setDeleteOnExitFlag( boolean yesOrNo )
    { m_deleteOnExitFlag = yesOrNo; }

public IContainer getContainer() {
	return m_colArea;
}

public static ICollaborationArea[] getBySrcContainer
	(AustinContext ctx,
     IContainer srcContainer) throws AustinException {
    // A null source gives null. Otherwise each row that points at this source is rebuilt through
    // getById, so every element costs a second row read plus a container load.
    if( null == srcContainer )
    	return null;

    GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getBySrcContainer
		(ctx, ctx.getCompanyId(), srcContainer.getContainerType().db, 
		srcContainer.getId());

    ICollaborationArea[] cas = new ICollaborationArea[coas.length]; 
    for( int i=0; i < coas.length; ++i ) {
    	cas[i] = CollaborationArea.getById(ctx, coas[i].getId() );
    }
    return cas;
}

public static Set getNamesBySrcContainerForUser(AustinContext ctx,
     IContainer srcContainer) throws AustinException {

    // Narrows those areas to names the current user may work with. A null source gives null, and a
    // source with no rows gives an empty set.
    if( null == srcContainer )
    	return null;

    GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getBySrcContainer
		(ctx, ctx.getCompanyId(), srcContainer.getContainerType().db, 
		srcContainer.getId());

    Set cas = new HashSet();

    String userName = null;
    ISecurityContext secCtx = null;
    GenWflCoaCollaborationArea coa = null;
    ArrayList adminPerformers = null;
    for( int i=0; i < coas.length; ++i ) {
    	coa = coas[i];
    	secCtx = ctx.getSecurityContext();
    	userName = secCtx.getUsername();

	    // buildAdminPerformers drops ids that fail validation, so one bad administrator id does
	    // not break the whole listing.
	    adminPerformers = CollaborationArea.buildAdminPerformers(ctx, coa);

	    // Only return the names of the unlocked collaboration areas this user
	    // is an administrator of or has checkout collaboration area entries
	    // permission for.
	    if ( (coa.getIsLocked() != 'Y') &&
	         (secCtx.hasAccess(ObjectActionInfo.CollaborationArea__checkout_entries,
	                 coa.getObjectGroupId())
	          || ctx.getWorkflowMgr().isUserPermissioned
				(userName, adminPerformers) ) ) {
		    cas.add( coa.getName() );
		}
    	
    }

    return cas;
}

/**
 * Parses the comma-separated admin user ids and admin role ids of a row into WorkflowPerformer
 * objects, users first. Null or empty strings add nothing. getByContainer and isUserPerformer do
 * the same parsing but let a rejected id propagate as an exception.
 */
private static ArrayList buildAdminPerformers(AustinContext ctx, GenWflCoaCollaborationArea coa) {
    String users = coa.getAdminUsers();
    ArrayList performers = new ArrayList();
    if(null != users && !users.equals("") ) {
        List adminIds = Separator.split(users,",");
        for (int i=0;i<adminIds.size();i++) {
            try {
                performers.add(new WorkflowPerformer(ctx,Checks.checkUserId((String)adminIds.get(i)),
                                                     WorkflowPerformerTypeEnum.USER_ENUM));
            } catch (AustinException ae) {
                // invalid administrators are silently skipped
            }
        }
    }
    String roles = coa.getAdminRoles();
    if(null != roles && !roles.equals("") ) {
        List adminIds = Separator.split(roles,",");
        for (int i=0;i<adminIds.size();i++) {
            try {
                performers.add(new WorkflowPerformer(ctx,Checks.checkRoleId((String)adminIds.get(i)),
                                                     WorkflowPerformerTypeEnum.ROLE_ENUM));
            } catch (AustinException ae) {
                // invalid administrators are silently skipped
            }
        }
    }
	return performers;
}

private static ICollaborationArea getByCoaObject(AustinContext ctx,
	GenWflCoaCollaborationArea coa) throws AustinException 
{
    // A null row gives null. Otherwise the destination container is loaded as a catalog when the
    // row's type is the catalog name, and as a category tree for any other type. getByContainer
    // then reads the row again, this time keyed by that container.
    if( null == coa )
    	return null;
   	String this_function = "CollaborationArea::getByCoaObject()";
	ctx.getPerfLog().beginIteration(this_function);	
    IContainer dstContainer = null;

    if ( coa.getContainerType().equals( ContainerTypeEnum.CATALOG_ENUM.db ) ) {
         dstContainer = ctx.getCatalogMgr().getCatalogById( coa.getDstContainerId() );
    } else {
	 dstContainer = ctx.getCatalogMgr().getCategoryTreeById( coa.getDstContainerId() );
    }

    ICollaborationArea ca = getByContainer(ctx, dstContainer);
	ctx.getPerfLog().endIteration(this_function);	
    return ca;
}

static ICollaborationArea getByContainer(AustinContext ctx,
	IContainer container) throws AustinException
{
    // A null container gives null. A matching row must exist, because the constructor reads its
    // container type. The area's name and access group come from the container, not from the row.
    if( null == container )
    	return null;
   	String this_function = "CollaborationArea::getByContainer()";
	ctx.getPerfLog().beginIteration(this_function);	
    GenWflCoaCollaborationArea coa = null;

    coa = GenWflCoaCollaborationAreaTable.getByDstContainer( ctx,
    	ctx.getCompanyId(), container.getContainerType().db, container.getId() );

    ICollaborationArea colArea = new CollaborationArea( ctx, coa );
    colArea.setContainer(container);
    colArea.setId( coa.getId() );

    if (container instanceof ICatalog) {
        ICatalog ctg = (ICatalog)container;
        colArea.setName(ctg.getName());
        colArea.setObjectGroupId(ctg.getObjectGroupId());
    } else if (container instanceof ICategoryTree) {
        ICategoryTree ctr = (ICategoryTree)container;
        colArea.setName(ctr.getName());
        colArea.setObjectGroupId(ctr.getObjectGroupId());
    }

    // The flag is a char; appending "" turns it into a one-character string so that
    // equalsIgnoreCase can compare it. Example: 'Y' or 'y' gives true, 'N' gives false.
    String attrValue = coa.getDeleteOnEmpty() + "";
    colArea.setDeleteOnExitFlag( attrValue.equalsIgnoreCase("Y") );

    attrValue = coa.getDesc();
    colArea.setDesc(attrValue);

    // Unlike buildAdminPerformers, an invalid user or role id here throws and aborts loading the
    // area.
    ArrayList performers = new ArrayList();
    String users = coa.getAdminUsers();
    if(null != users && !users.equals("") ) {
        ArrayList adminIds = Separator.split(users,",");
        for (int i=0;i<adminIds.size();i++) {
            performers.add(new WorkflowPerformer(ctx,Checks.checkUserId((String)adminIds.get(i)),
                                                 WorkflowPerformerTypeEnum.USER_ENUM));
        }
    }
    colArea.setAdminPerformers(performers,WorkflowPerformerTypeEnum.USER_ENUM);

    performers = new ArrayList();
    String roles = coa.getAdminRoles();
    if(null != roles && !roles.equals("") ) {
        ArrayList adminIds = Separator.split(roles,",");
        for (int i=0;i<adminIds.size();i++) {
            performers.add(new WorkflowPerformer(ctx,Checks.checkRoleId((String)adminIds.get(i)),
                                                 WorkflowPerformerTypeEnum.ROLE_ENUM));
        }
    }
    colArea.setAdminPerformers(performers,WorkflowPerformerTypeEnum.ROLE_ENUM);

    // A stored date wins; otherwise a nonzero duration is used; otherwise the default deadline.
    // Example: a null date with duration 0 gives new WorkflowDeadline(), while a null date with
    // duration 5000 gives WorkflowDeadline(5000).
    WorkflowDeadline deadline =
    	(( coa.getDeadlineDate() == null ) ? 
   		(( coa.getDeadlineDuration() == 0 ) ? new WorkflowDeadline() : 
    			new WorkflowDeadline(coa.getDeadlineDuration())) : 
    				new WorkflowDeadline(coa.getDeadlineDate()));

    colArea.setDeadline(deadline);
	ctx.getPerfLog().endIteration(this_function);	

    return colArea;
}

public void setId(int id) {
	m_iColAreaId = id;
}

public int getId() {
	return m_iColAreaId;
}

public int getCompanyId() {
    // Returns the container's company id whatever its type, so the container must be set before
    // this is called.
    if (m_colArea instanceof ICatalog) 
	return(m_colArea.getCompanyId()); 
    else
	return(m_colArea.getCompanyId()); 
}

public AustinContext getContext() {
	return m_ctx;
}

public IWorkflow getWorkflow() {

	// Loads the workflow once from the stored row's workflow id. An area built without a workflow
	// and without a stored row cannot resolve it here.
	if ( null == m_wfl) {
		setWorkflow (
			m_ctx.getWorkflowMgr().getWorkflowById( getGenCoa().getWflId()));
	}

	return m_wfl;
}

public IContainer getSrcContainer()
{
    // Loads the source container from the row, as a catalog or a category tree according to
    // isContainerTypeCatalog. A lookup failure is logged and null is returned; the field stays
    // null, so the next call tries again.
    if (null == m_srcContainer)
    {
		try 
		{
			if (isContainerTypeCatalog())
			{
				setSrcContainer(m_ctx.getCatalogMgr().getCatalogById(
										getGenCoa().getSrcContainerId() ));
			}
			else
			{
				setSrcContainer(m_ctx.getCatalogMgr().getCategoryTreeById(
										getGenCoa().getSrcContainerId() ));
			}
		}
		catch (AustinException e)
		{
			logger.error( e );
		}
	}
		
	return m_srcContainer;
}

public static IAttributes oldAttributesFromNew(AustinContext ctx,IAttributes newAttribs)
{
    // Converts collaboration info keyed by attribute group id into info keyed by node id. Blank
    // keys or values are skipped, and the default-node and recategorization keys are copied
    // unchanged. Every other group expands into each non-root node of its spec nodes. Example:
    // {"12":"7"}, where group 12 covers nodes 100 (spec root), 101 and 102, gives
    // {"101":"7","102":"7"}. A non-numeric key makes parseInt throw NumberFormatException.
    IAttributes oldAttribs = new Attributes();
    Set hsGroupIds = newAttribs.getAllNames();
    if (hsGroupIds.size() == 0)
    {
        return oldAttribs;
    }
    Iterator i = hsGroupIds.iterator();
    while (i.hasNext())
    {
        String sGroupId = (String) i.next();
        if (sGroupId==null || sGroupId.length()==0) { continue; }
        int groupId = Integer.parseInt(sGroupId);
        String sCaId = newAttribs.getValue(sGroupId);
        if (sCaId==null || sCaId.length()==0) { continue; }
        if (groupId==Checks.NODE_ID_DEFAULT_VALUE || groupId == RECATEGORIZATION_NODE_ID) {
            oldAttribs.addToValues(sGroupId,sCaId);
            continue;
        }

        // Go through all the node ids of the group and add the collaboration
        // area id as the attribute value of each node.
        IAttrGroup group = AttrGroup.getById(ctx,groupId);
        // An unknown group is logged at info level and contributes nothing.
        if (group == null)
        {
            logger.info("oldAttributesFromNew got null group for groupId=" + groupId + " and sCaId=" + sCaId + " from newAttribs");
            continue;
        }
        Collection specNodeIds = AttrGroup.getSpecNodeIdSet(ctx, groupId, 999999999); // get latest version
        if (specNodeIds==null || specNodeIds.size() <= 0)
        {
            logger.info("oldAttributesFromNew got empty set of specNodeIds for groupId=" + groupId + " and sCaId=" + sCaId + " from newAttribs");
            continue;
        }
        Iterator it = specNodeIds.iterator();
        while (it.hasNext())
        {
            SpecNodeId sn = (SpecNodeId) it.next();
            if (sn == null) { continue; }
            int nodeId = sn.getNodeId();
            ISpec spc = ctx.getCatalogMgr().getSpecById(sn.getSpecId());
            if (spc == null)
            {
                continue;
            }
            if (nodeId == spc.getRootNode().getId())
            {
                continue; // skip root
            }
            oldAttribs.addToValues("" + nodeId, sCaId);
        }
    }

    return oldAttribs;
}

public ArrayList getAttributeIds() { 
	// Delegates to the cached form without forcing a rebuild.
	return getAttributeIds(false); 
}

public ArrayList getAttributeIds(boolean fromScratch) {

	// fromScratch forces the list of node ids to be rebuilt.

	if (null == m_nodeIds || fromScratch) {

		// The list is built from the workflow's union of nodes, with fromScratch passed on, and
		// each node that is the root of its own spec is dropped. Ids are stored as strings to
		// match the keys of collaboration info that isAnyNodeCheckedOut checks. The cached list
		// itself is returned to the caller.
		m_nodeIds = new ArrayList(); 
		ArrayList alNodes = getWorkflow().getUnionOfAllNodes(fromScratch);
		for ( int i=0; i < alNodes.size(); ++i ) {
			INode node = (INode )alNodes.get(i);
			int nodeId = node.getId();
			if (nodeId != node.getSpec().getRootNode().getId()) {
				m_nodeIds.add( nodeId + "" );
			}
		}
	}

	return m_nodeIds;
}

public ArrayList getAttributeGroupIds() { 
	// Filled once. Unlike getAttributeIds there is no rebuild option, so later workflow changes
	// are not seen by this instance.
	if ( null == m_attrGroupIds ) { 
		m_attrGroupIds = 
			getWorkflow().getUnionOfAllAttrGroupIds();
	}
	return m_attrGroupIds;
}

public String getName() {
	return m_sColAreaName;
}

public int getObjectGroupId() {
	return m_objGroupId;
}

/** 
 * throws AustinException if container is of an unknown type, i.e. not
 * ICatalog or ICategoryTree; a null container is ignored
 */
public void setContainer(IContainer container) throws AustinException {
	if( null == container)
		return;

	if ( container instanceof ICatalog || container instanceof ICategoryTree ) {
		m_colArea = container;
		return;
	}

	logger.error ("Unknown type of container");
	throw new AustinException ("Unknown type of container");
} 

public void setWorkflow(IWorkflow wfl) 
{
    m_wfl = wfl;
}

/** return the type of container for this collaboration area */
public ContainerTypeEnum getContainerType() {
	// Returns whatever getEnumFromDbName gives for the stored type string; only the row-based
	// constructor sets that string.
	return( ContainerTypeEnum.getEnumFromDbName( m_sContainerType ) );
}

/** return the String value of the type of container for this collaboration area */
public String getContainerTypeString() {
	return( m_sContainerType );
}

public boolean isContainerTypeCatalog() {
	return m_bCatalogContainer;
}

/**
 * throws AustinException if container is of an unknown type, i.e. not
 * ICatalog or ICategoryTree; a null container is ignored
 */
public void setSrcContainer(IContainer container) throws AustinException {
	if( null == container)
		return;

	if( container instanceof ICatalog || container instanceof ICategoryTree ) {
		m_srcContainer = container;
		return;
	}

	logger.error ("Unknown type of source container");
	throw new AustinException ("Unknown source container for creating a collaboration area");
}

public void setAdminPerformers(ArrayList adminPerformers,
                               WorkflowPerformerTypeEnum pfrType)
{
    // Replaces one of the two lists according to the type; any other performer type is ignored.
    // The list is stored as given, not copied.
    if(pfrType == WorkflowPerformerTypeEnum.USER_ENUM)
        m_adminUsers = adminPerformers;
    else if(pfrType == WorkflowPerformerTypeEnum.ROLE_ENUM)
        m_adminRoles = adminPerformers;
}


public ArrayList getAdminPerformers() {

    // A new list is built on each call, users before roles, so callers can change it without
    // touching the stored lists.
    ArrayList al_adminUsersRoles = new ArrayList();

    if ( m_adminUsers != null )
        al_adminUsersRoles.addAll(m_adminUsers);
       
    if ( m_adminRoles != null )
        al_adminUsersRoles.addAll(m_adminRoles);
        
    return al_adminUsersRoles;
}

public ArrayList getAdminRoles()
{
    return(m_adminRoles);
}

public ArrayList getAdminUsers()
{
    return(m_adminUsers);
}

public boolean isUserAdmin(String userName) 
{
    // The name is checked against both the admin users and the admin roles through the workflow
    // manager.
    return m_ctx.getWorkflowMgr().isUserPermissioned(userName,getAdminPerformers());
}

public boolean isRoleAdmin(String roleName)
{
    // Only the admin role list is consulted. It stays null until roles are set.
    return m_ctx.getWorkflowMgr().isRolePermissioned(roleName,getAdminRoles());
}

public boolean isUnlocked() throws AustinException {
	// Any flag other than 'Y', including 'N', reads as unlocked. The stored row must be loaded.
	char c = getGenCoa().getIsLocked();
	boolean val = (c != 'Y');
	logger.debug ( "c = " + c + ", isUnlocked = " + val );
	return val;
}

/**
 * Both go through updateIsLocked; true means the table update went through.
 */
public boolean lock()   { return updateIsLocked( 'Y' ); }
public boolean unlock() { return updateIsLocked( 'N' ); }

/**
 * The cached row changes only after the table update succeeds. If the update throws, false is
 * returned and isUnlocked keeps reporting the stored flag.
 */
private boolean updateIsLocked( char lock ) {
	try {
		GenWflCoaCollaborationAreaTable.updateIsLocked
			( m_ctx,  new GenWflCoaCollaborationArea(
				getCompanyId(), getId(),
				"", "", "", -1,
				-1, -1, "", "",
				null, -1L, 
				lock, 'N', -1) );
		getGenCoa().setIsLocked( lock );

	} catch( AustinException e) {
		e.printStackTrace();
		return false;
	}

	return true;
}
    public static boolean isUserPerformer(AustinContext ctx,String userName,int colAreaId) throws AustinException
    {
        // Loads the row by id in the current company. The overload dereferences it, so the id must
        // exist.
        GenWflCoaCollaborationArea coa =
            GenWflCoaCollaborationAreaTable.getById(ctx,ctx.getCompanyId(),
                                                    colAreaId);

        return(isUserPerformer(ctx,userName,coa));
    }
    
    public static boolean isUserPerformer(AustinContext ctx,String userName,
                                             GenWflCoaCollaborationArea coa) 
        throws AustinException
    {
        // Checks the user against the row's administrator users and roles, parsed as in
        // getByContainer; an invalid id throws instead of being skipped.
        ArrayList performers = new ArrayList();
        ArrayList adminIds = new ArrayList();
        String users = coa.getAdminUsers();
        if(null != users && !users.equals("") ) {
            adminIds = Separator.split(users,",");
            for (int i=0;i<adminIds.size();i++) {
                performers.add(new WorkflowPerformer(ctx,
                                                     Checks.checkUserId((String)adminIds.get(i)),
                                                     WorkflowPerformerTypeEnum.USER_ENUM));
            }
        }

        String roles = coa.getAdminRoles();
        if(null != roles && !roles.equals("") ) {
            adminIds = Separator.split(roles,",");
            for (int i=0;i<adminIds.size();i++) {
                performers.add(new WorkflowPerformer(ctx,
                                                     Checks.checkRoleId((String)adminIds.get(i)),
                                                     WorkflowPerformerTypeEnum.ROLE_ENUM));
            }
        }
        return ctx.getWorkflowMgr().isUserPermissioned(userName,performers);
    }

public void setDeadline(WorkflowDeadline wfd)
{
    m_wflDeadline = wfd;
}

public WorkflowDeadline getDeadline()
{
    return(m_wflDeadline);
}

public void setName(String sName) throws AustinException
{
    // Rejects names containing characters that StringUtils.checkValidChars refuses. The message
    // quotes the forbidden characters, and the field keeps its old value on failure.
    if( ! StringUtils.checkValidChars( sName ))
        throw new AustinException
        ( m_ctx.getMessage( ResourceList.GENERIC_ERROR_INVALID_NAME, 
        new String[] {"collaboration area","[]{}:\\\\/\"'#@<>,*|"}));
    m_sColAreaName = sName;
}

public void setDesc(String sDesc) throws AustinException
{
    m_sColAreaDesc = sDesc;
}

public String getDesc()
{
    return(m_sColAreaDesc);
}

public String getType()
{
    return SessionBeanEnum.COLLABORATION_AREA_ENUM.db;
}

public ScriptContextEnum getScriptContextType() {
    return( ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM );
}

public void setObjectGroupId(int obgId)
{
    m_objGroupId = obgId;
}

public void setACG( String sACGName ) {

    // Looks the group up by name in the current company and falls back to the user's default group
    // when no group has that name. Any exception is printed, and the current group id stays in
    // place.
    try
    {
       GenSecObgObjectGroup obg = 
    	        GenSecObgObjectGroupTable.getByName
    	        ( m_ctx, sACGName, m_ctx.getCompanyId() );
       int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
       if( null != obg ) {
    	   obgId = obg.getId();
       }
       setObjectGroupId( obgId );

   } catch( Exception e ) {
	e.printStackTrace();
   }
}



/**
 * This and the getters below that use getContainer() delegate to the area's container, which must
 * be set.
 */
public int getVersionId() { return( getContainer().getVersionId() ); }

/**
 * Ignored, and both getters below return null. The build script instead travels as a container
 * attribute copied in populateContainer.
 */
public void setEntryBuildScript(String sScriptName)
{
}

public String getEntryBuildScriptName() throws AustinException
{
    return(null);
}

public Script getEntryBuildScript() throws AustinException
{
    return(null);
}

public IEntrySet getEntrySet() throws AustinException
{
    return(getContainer().getEntrySet());
}

public ArrayList getSecondaryNodes() throws AustinException
{
    // Always a new empty list.
    return(new ArrayList());
}

public SessionBeanEnum getTypeEnum() { 
    return getContainer().getTypeEnum();
}

public ISpec getSpec() throws AustinException
{
    return(getContainer().getSpec());
}

public boolean canCheckoutEntries() throws AustinException
{
    // Checkout is granted through the object-group permission or, failing that, through the
    // current user's admin status.
    boolean canCheckOut = m_ctx.getSecurityContext()
        .hasAccess(ObjectActionInfo.CollaborationArea__checkout_entries,getObjectGroupId())
        || isUserAdmin(m_ctx.getSecurityContext().getUsername());
    return canCheckOut;
}

public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries)
	throws AustinException
{
	// the entries are moved to the initial step of the workflow
	IStepAtPath stepAtPath =
		StepAtPath.getByTextPath
			(m_ctx, getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
	postEventOnMoveEntriesToStep(caEntries, stepAtPath);
}

/**
 * post an event to move multiple entries 
 */
public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries,
					 IStepAtPath stepAtPath)
	throws AustinException
{
    // An empty list posts nothing. Otherwise a single BeginStepEvent carries every id, so the
    // whole batch moves with one event.
    if(caEntries.size() > 0)
    {

        int [] entryIds = caEntries.toNativeArray();
		BeginStepEvent evt = new BeginStepEvent(this, entryIds, "", null, stepAtPath);
		if (logger.isDebugEnabled()) {
			logger.debug( "CollaborationArea checkout, posting BeginStepEvent evt =" + evt);
		}
		m_ctx.getWorkflowMgr().postEvent(evt);
    }
}

public HashMap areEntriesReserved(int[] entryIds, IStepAtPath stepAtPath)
{
    // Keys are entry ids as strings and values are Booleans. An exception for one entry is
    // printed, and that entry maps to false. Example: ids {5,9} with only 9 locked give
    // {"5":false,"9":true}.
    HashMap hmEntryStatus = new HashMap(entryIds.length);
    for (int i=0; i < entryIds.length; ++i )
    {
    	int entryId = entryIds[i];
    	boolean bIsReserved = false;
		try {
			bIsReserved = isEntryReserved(entryId, stepAtPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
        hmEntryStatus.put( entryId+"", new Boolean(bIsReserved) );
    }
    return hmEntryStatus;
}

/**
 * Is this entry reserved in the collaboration area step?
 */
public boolean isEntryReserved(int entry_id, IStepAtPath stepAtPath)
{
	// Counts the lock rows of the entry in this step path and caches the answer in the short-term
	// session cache. Any error is printed and yields false. Example: area 4, entry 17 and step
	// path 2 use the key IS_ENTRY_RESERVED::4::17::2, and the value is true when the count is 1 or
	// more.
	int ca_id = getId();
	int cnt = -1;
	Boolean result = null;
	try
	{
		int step_path_id = stepAtPath.getId();
		String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id + "::" + step_path_id;
		result = ( Boolean ) m_ctx.getSessionContext().getFromShortTermCache(key);
		if( result == null ) {
			cnt = QueryExec.getColAreaEntryLockedCountInStep(m_ctx, m_ctx.getCompanyId(), ca_id, 
					entry_id, step_path_id);
			result = new Boolean (cnt >= 1);
			m_ctx.getSessionContext().putInShortTermCache(key, result);
		} 
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return (result != null && result.booleanValue());
}

/**
 * Is this entry reserved in the collaboration area.
 */
public boolean isEntryReserved(int entry_id)
{
	// Same caching, but the key and the count query leave the step out, so locks are counted for
	// the entry in the area without a step filter.
	int ca_id = getId();
	int cnt = -1;
	String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id;
	Boolean result = null;
	try
	{
		result = ( Boolean ) m_ctx.getSessionContext().getFromShortTermCache(key);
		if( result == null )
		{
			cnt = QueryExec.getColAreaEntryLockedCount(m_ctx, m_ctx.getCompanyId(), ca_id,
				 entry_id);
			result = new Boolean(cnt >= 1);
			m_ctx.getSessionContext().putInShortTermCache(key, result);
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return (result != null && result.booleanValue());
}

/**
 * With bMatchUser true this means "reserved by this user", with false "reserved by someone else".
 * An unreserved entry always gives false; otherwise the lock row's user id is compared with
 * userId. The reservation flag and the lock row both come from the session cache, so they must be
 * flushed together when a lock changes.
 */
private boolean checkEntryReserveStatusForUser(int entryId, IStepAtPath stepAtPath,int userId, boolean bMatchUser)
{
    if ( isEntryReserved(entryId, stepAtPath) ) {

        GenWflCelCollEntryLock cel = getEntryLockInfo(entryId,stepAtPath);
        if (null == cel) {
		    return false;
		}
        int lockUserId = cel.getUserId();
        if ( bMatchUser ) {
			if  ( userId == lockUserId ) {
				return true;
			}
		} else {
			if ( userId != lockUserId ) {
				return true;
			}
		}
	}
	return false;
}

public boolean isEntryReservedByAnotherUser(int entryId,
	 										IStepAtPath stepAtPath,
	 										int userId)
{
	return checkEntryReserveStatusForUser( entryId, stepAtPath, userId, false );
}

public boolean isEntryReserved(int entryId,
	 					   	   IStepAtPath stepAtPath,
	 					   	   int userId)
{
	// Unlike the two-argument form, this requires that userId holds the reservation in the step.
	return checkEntryReserveStatusForUser( entryId, stepAtPath, userId, true );
}

public boolean canUserReleaseEntry(int entryId
								   , IStepAtPath stepAtPath
								   , int userId)
{

    // An unknown user id returns false before any lock is read. Otherwise the lock holder may
    // release, and so may an area administrator whenever the entry is reserved at all.
    GenSecScuUser user = GenSecScuUserTable.getById( m_ctx, userId );
	if ( null == user ) { return false; }

	return checkEntryReserveStatusForUser( entryId, stepAtPath, userId, true ) ||
	       ( isUserAdmin( user.getUsername() ) && 
	         isEntryReserved( entryId, stepAtPath ) );
}

public boolean canUserReserveEntry(int entryId
                                   , IStepAtPath stepAtPath
                                   , int userId)
{
	// Any user may reserve an entry that is not reserved in the step; userId is not consulted.
	return !isEntryReserved( entryId, stepAtPath );
}

public int[] getReservedEntries(IStepAtPath stepAtPath)
	throws AustinException
{
    // Reads the entry rows of the step's path directly from the table, bypassing the session
    // cache, and keeps only the rows whose lock id passes Checks.isLockIdValid. When none are
    // locked the result is an empty array.
    GenWflCaeCollAreaEntry[] aCae =
    	GenWflCaeCollAreaEntryTable.getByCaStepPathId
    		(m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId());

    ArrayList alReservedEntries = new ArrayList();
    for (int i=0; i < aCae.length; ++i)
    {
        if (Checks.isLockIdValid(aCae[i].getLockId()))
        { alReservedEntries.add(aCae[i]); }
    }
    aCae = (GenWflCaeCollAreaEntry[])alReservedEntries.toArray
		(new GenWflCaeCollAreaEntry[0]);

    int entryIds[] = new int[aCae.length];
    for(int i=0; i< aCae.length; ++i)
    {
    	entryIds[i] = aCae[i].getEntryId();
    }
    return (entryIds);
}

/**
 * return an array of entry IDs that are reserved given an array of
 * possible entry IDs
 */
public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath)
{
	// Filters the given ids through the cached isEntryReserved. When none are reserved the result
	// is null rather than an empty array, so callers must check for null. Example: ids {3,4,5}
	// with only 4 reserved give {4}.
	int[] reservedEntrySet=null;
	FastIntArrayList reservedEntryIds= new FastIntArrayList();
	try
	{
		for ( int i=0; i<entryIds.length; ++i )
		{
			int entryId = entryIds[i];
			if ( isEntryReserved( entryId, stepAtPath ) )
			{
				reservedEntryIds.add( entryId );
			}
		}
		if( reservedEntryIds.size() > 0 )
			reservedEntrySet = reservedEntryIds.toNativeArray();
	}
	catch( Exception e )
	{
		e.printStackTrace();
	}
	return reservedEntrySet;
}

public int[] getReservedEntries(int[] entryIds
                              , IStepAtPath stepAtPath
			      , int userId)
{
	// Same filter, but only entries reserved by userId pass; the result is also null when none
	// match.
	int[] reservedEntrySet = null;
	FastIntArrayList reservedEntryIds = new FastIntArrayList();
	try
	{
		for( int i=0; i< entryIds.length; ++i )
		{
			int entryId = entryIds[i];
			if ( isEntryReserved( entryId, stepAtPath, userId ) )
			{
				reservedEntryIds.add( entryId );
			}
		}
		if( reservedEntryIds.size() > 0 )
			reservedEntrySet = reservedEntryIds.toNativeArray();
	}
	catch( Exception e )
	{
		e.printStackTrace();
	}
	return reservedEntrySet;
}


public void flushIsEntryReservedStatusInCache( int entryId,IStepAtPath stepAtPath )
{
	// Must be called after an entry is locked or released; otherwise isEntryReserved and
	// getEntryLockInfo keep serving the cached values until those drop out of the short-term
	// cache.
	int ca_id = getId();
	int step_path_id = stepAtPath.getId();
	
	String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId + "::" + step_path_id;
	String key2 = "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId;
	String key3 = "GET_ENTRY_LOCKINFO::" + ca_id + "::" + entryId + "::" + step_path_id;

	// Clears both reservation keys, with and without the step, and the GET_ENTRY_LOCKINFO key for
	// the same entry and step.
	m_ctx.getSessionContext().flushShortTermCacheByKey( key );
	m_ctx.getSessionContext().flushShortTermCacheByKey( key2 );
	m_ctx.getSessionContext().flushShortTermCacheByKey( key3 );
}

public GenWflCelCollEntryLock getEntryLockInfo(int entry_id, IStepAtPath stepAtPath)
{
    // Reads the lock row for the entry and step path and caches it under
    // GET_ENTRY_LOCKINFO::area::entry::stepPath. When no row exists, an empty
    // GenWflCelCollEntryLock is cached and returned instead of null, so the absence is remembered
    // too. Null comes back only after a printed exception.
    int ca_id = getId();
    GenWflCelCollEntryLock cel = null;
    try
    {
		int step_path_id = stepAtPath.getId();
		String key="GET_ENTRY_LOCKINFO::"+ca_id+"::"+entry_id+"::"+step_path_id;
		cel = ( GenWflCelCollEntryLock ) m_ctx.getSessionContext().getFromShortTermCache(key);
		if (cel==null)
		{
	    	cel = GenWflCelCollEntryLockTable.getByEntryStep(m_ctx,
				m_ctx.getCompanyId(), ca_id, CatalogTypeEnum.COLLABORATION_AREA_ENUM.db,
				entry_id, step_path_id);
	    	if(cel == null) { cel = new GenWflCelCollEntryLock();	}
	    	m_ctx.getSessionContext().putInShortTermCache(key,cel);
		}
	}
    catch(Exception e)
    {
		e.printStackTrace();
    }
    return(cel);
}

//********************************************************
// Targeted checkout
//********************************************************
public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry)
	throws AustinException
{
	// Checks out one source entry into a given area entry. The steps are: reject null arguments,
	// refuse when the source's node info already names this area, clear the area entry's info,
	// merge this area's group ids into the source's group info, write that string to the source
	// row, and record or update the entry mapping. Every AustinException, including the null and
	// already-checked-out cases, becomes a false return.
	try
	{
		IContainer ctg = getContainer();
		IContainer srcCtg = getSrcContainer();
		
        if ( null == ctg || null == srcCtg || null == caEntry || null == srcEntry )
            throw new AustinException(
                "Illegal null argument among (ctg, srcCtg, caEntry, srcEntry)="
                + "(" + ctg + ", " + srcCtg + ", " + caEntry + ", " + srcEntry + ")");
		int srcCtgId = srcCtg.getId();
		
		IAttributes checkedOutNodes = srcEntry.getColAreaInfoNodes();
		IAttributes checkedOutGroups = srcEntry.getColAreaInfoGroups();
		// isAlreadyCheckedOut matches any value equal to this area's id, so a checkout of the same
		// entry by a different area is not refused here.
		if (this.isAlreadyCheckedOut( checkedOutNodes ))
		{
			throw new AustinException
				( "INFO: Entry:[" + srcEntry.getId()  + "] already checked out");
		}
	
		// Clear the collaboration info of the destination entry
		caEntry.setColAreaInfoString("");
		
		// Build a flattened group list to stamp on the source entry.
		addColAreaInfoGroups( checkedOutGroups );
		// flatten(true) serializes the merged attributes into the single string that is stored in
		// the entry's collab info column.
		String collabInfo = checkedOutGroups.flatten(true);
		
		// Update the source entry with the new group list
		srcEntry.setColAreaInfoString(collabInfo);
		
		String query = "";
		// The update targets the source entry's row in the item table for catalog areas and in the
		// category table otherwise. escapeSqlLiteral doubles any quote in the flattened info so
		// that it stays inside the string literal.
		if ( m_bCatalogContainer ) {
			query = "\nUPDATE TCTG_ITM_ITEM \n" 
				+ "  SET ITM_COLLAB_INFO = '" + escapeSqlLiteral(collabInfo) + "' \n"
				+ "WHERE ITM_COMPANY_ID = " + m_ctx.getCompanyId() + "\n"
				+ "  AND ITM_ID = " + srcEntry.getId() + "\n"
				+ "  AND ITM_CONTAINER_ID = " + srcCtgId 
				+ "\n  AND ITM_NEXT_VERSION_ID = " + 999999999;
		} else {
			query = "\nUPDATE TCTG_CAT_CATEGORY \n" 
				+ "  SET CAT_COLLAB_INFO = '" + escapeSqlLiteral(collabInfo) + "' \n"
				+ "WHERE CAT_COMPANY_ID = " + m_ctx.getCompanyId() + "\n"
				+ "  AND CAT_ID = " + srcEntry.getId() + "\n"
				+ "  AND CAT_CONTAINER_ID = " + srcCtgId 
				+ "\n  AND CAT_NEXT_VERSION_ID = " + 999999999;
		}
		
		m_ctx.getDBContext().executeUpdate(query);
		
		// Record the mapping between source entry and result of copying that
		// entry to a collaboration area
		GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable
				.getByCaEntryId( m_ctx, getCompanyId() , getId(), caEntry.getId() );
		// An existing mapping row for the area entry is pointed at the new source entry; a fresh
		// row is inserted only when none exists.
		if( cem != null )
		{
		    cem.setSrcEntryId( srcEntry.getId() );
		    GenWflCemCollEntryMappingTable.updateSrcEntryId( m_ctx, cem );
		}
		else
		{
		    insertIntoCem( getId(), caEntry.getId(), srcCtg.getId(), srcEntry.getId() );
		}
	}
	catch( AustinException e )
	{
	    return false;
	}
	return true;
}

/**
 * Use this method to add an entry to this collaboration area at the
 * the initial step. The workflow associated with this collaboration area
 * is used to identify the initial step.
 *
 * @param caEntryId - entry id in the collaboration area
 * @param srcEntryId - entry id in the source container
 *
 * @throws AustinException
 */
public void addEntryToStepAtPath(int caEntryId, int srcEntryId)
	throws AustinException
{
	IStepAtPath stepAtPath =
		StepAtPath.getByTextPath
			(m_ctx, getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
	addEntryToStepAtPath( caEntryId, srcEntryId, stepAtPath );
}

/**
 * Use this method to add an entry to this collaboration area.
 *
 * @param caEntryId - entry id in the collaboration area
 * @param srcEntryId - entry id in the source container
 * @param stepAtPath - WorkflowStep of the step the entry is to be added to
 *
 * @throws AustinException
 */
public void addEntryToStepAtPath(int caEntryId,
                                 int srcEntryId,
                                 IStepAtPath stepAtPath) throws AustinException
{
    // Uses the area's own context.
    addEntryToStepAtPath(m_ctx,caEntryId,srcEntryId,stepAtPath);
}

/**
 * Registers an entry in a step: inserts the mapping to its source entry, computes the step's
 * effective deadline, and inserts the entry row with the step's initial data. Only the final
 * insert uses ctx; the mapping insert and the lookups use the area's own context. The source
 * container must resolve, because its id is read directly.
 */
public void addEntryToStepAtPath(AustinContext ctx,
                                 int caEntryId,
                                 int srcEntryId,
                                 IStepAtPath stepAtPath)
	throws AustinException
{
    IContainer srcCtg = getSrcContainer();
    insertIntoCem(getId(), caEntryId, srcCtg.getId(), srcEntryId);

    // get the effective deadline
    WorkflowDeadline.StepAtPathIdAndDate idDate = 
	WorkflowDeadline.effectiveDeadline(this,stepAtPath);

    IWorkflowStep step = stepAtPath.getStep();
    String caeData = CollaborationArea.caeRowInitialData(step);

    // Without an effective deadline, the row gets the default path id and a null deadline date.
    GenWflCaeCollAreaEntry caeEntry
    		= new GenWflCaeCollAreaEntry(
    			getCompanyId(), getId(), caEntryId, stepAtPath.getId(),
    			(null != idDate ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE),
    			(null != idDate ? idDate.getDate() : null), caeData, 'Y', -1);
    GenWflCaeCollAreaEntryTable.insert(ctx,caeEntry);
}

/**
 * Every step other than an AND approval step starts with the data "1". An AND approval step gets
 * two empty approved lists and two pending lists that hold each performer id by type, flattened
 * into the stored string. Example: performers user 5 and role 8 give pending users [5], pending
 * roles [8] and both approved lists empty.
 */
public static String caeRowInitialData(IWorkflowStep step) {

    String caeData = "1";

    if (step instanceof AndApprovalStep) {

        ArrayList performers = step.getPerformers();
        IAttributes attributes = new Attributes();
        
        attributes.setValues("Pending Approval (Users)", new ArrayList());
        attributes.setValues("Pending Approval (Roles)", new ArrayList());
        
        attributes.setValues("Approved (Users)", new ArrayList());
        attributes.setValues("Approved (Roles)", new ArrayList());
        
        for (int k=0; k < performers.size(); ++k) {
            
            WorkflowPerformer wfp = (WorkflowPerformer)performers.get(k);
		    if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM) 
                attributes.addToValues("Pending Approval (Users)",wfp.getId());
		    else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM) 
                attributes.addToValues("Pending Approval (Roles)",wfp.getId());
        }
        caeData = attributes.flatten(true);
    }
	
	return caeData;
}

public IEntrySet getSrcEntries(IEntrySet caEntries, IEntrySet newCaEntries)
	throws AustinException 
{
    // Maps each area entry to its source entry through the mapping table and returns them as an
    // entry set of the source container. Entries whose mapping holds the default source id were
    // created in the area itself, and their primary keys are gathered into newCaEntries. Source
    // entries that no longer exist are logged and left out.
    ArrayList srcEntries = new ArrayList();
	ArrayList alNewCaPks = new ArrayList();
    IContainer srcContainer = getSrcContainer();

    Iterator it = caEntries.getIterator();
    while (it.hasNext())
    {
        IEntry caEntry = (IEntry) it.next();
        GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId( 
										m_ctx, getCompanyId(), getId(), caEntry.getId() );
		IEntry srcEntry = null; 

        if( cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE )
		{
			if( getSrcContainer() instanceof ICatalog )
	        	srcEntry = ((ICatalog)srcContainer).getItemById( cem.getSrcEntryId() );
			else if( getSrcContainer() instanceof ICategoryTree )
	        	srcEntry = ((ICategoryTree)srcContainer).getCategory( cem.getSrcEntryId() );

			if( srcEntry == null )
			{
				// The source entry may have been deleted from the source
				// container: log it and skip the entry.
				logger.error ( "CA.getSrcEntries, source entry lookup failure: source entry id=" + 
						       cem.getSrcEntryId() + " not found in source container id=" +
						       srcContainer.getId() );
				continue;
			}
 	        srcEntries.add(srcEntry);
			
		}
		else // Entries added in the collaboration area itself have no source entry
		{
            alNewCaPks.add(caEntry.getPrimaryKey());
		}
    }
    IEntrySet srcEntrySet = AbstractEntrySet.getEntrySet(m_ctx, srcContainer, srcEntries);
	
	if( alNewCaPks.size() > 0 )
		newCaEntries = AbstractEntrySet.getEntrySetByPk( m_ctx, caEntries.getContainer(), alNewCaPks);
		
    return (srcEntrySet);
}

//********************************************************
// utility functions
//********************************************************
/**
 * Deletes the given items together with their category mappings and
 * attribute values from the collaboration area catalog.
 */
private void deleteItems(int[] itemIds) {

	// Runs three deletes scoped to the company and the area catalog, in this order: category
	// mappings, item rows, attribute values. Each uses an IN clause built from itemIds by
	// DelimitedStringTools.
	String this_function = "CollaborationArea::deleteItems";
	m_ctx.getPerfLog().beginIteration(this_function);	

    int containerId = getContainer().getId();
    int companyId = getCompanyId();

    String query = "\nDELETE FROM TCTG_ICM_ITEM_CATEGORY_MAP \n"
        + " WHERE ICM_COMPANY_ID = " + companyId + "\n"
        + "   AND ICM_CATALOG_ID = " + containerId + "\n"
        + "   AND "
        + DelimitedStringTools.fixInStatementMaxExpression(" ICM_ITEM_ID IN ", itemIds, false);

    int resUpd = m_ctx.getDBContext().executeUpdate(query);

    query = "\nDELETE FROM TCTG_ITM_ITEM \n"
        + " WHERE ITM_COMPANY_ID = " + companyId + "\n"
        + "   AND ITM_CONTAINER_ID = " + containerId + "\n"
        + "   AND "
        + DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", itemIds, false);

    resUpd = m_ctx.getDBContext().executeUpdate(query);

    query = "\nDELETE FROM TCTG_ITA_ITEM_ATTRIBUTES \n"
        + " WHERE ITA_COMPANY_ID = " + companyId + "\n"
        + "   AND ITA_CATALOG_ID = " + containerId + "\n"
        + "   AND "
        + DelimitedStringTools.fixInStatementMaxExpression(" ITA_ITEM_ID IN ", itemIds, false);

    resUpd = m_ctx.getDBContext().executeUpdate(query);

	m_ctx.getPerfLog().endIteration(this_function);	
}

/**
 * Logs the validation errors of an entry as a failed check-in event.
 */
public void logError(IEntry entry, List invalidAttrs)
	throws AustinException 
{
    // Log the attribute validation errors and return.
    if(invalidAttrs == null) 
		return;

	// Joins the localized text of each error with ", " into one string, stored as the only value
	// under "ERRORS" in the event attributes. Example: errors "A" and "B" give "A, B".
	StringBuffer buf = new StringBuffer();
	boolean first = true;
	Iterator it = invalidAttrs.iterator();

	while( it.hasNext() ) {
	    ValidationError err = (ValidationError)it.next();
	    if(!first) buf.append(", ");
	    buf.append( err.toString( m_ctx ) );
	    first = false;
	}
	HashMap hmAttributes = new HashMap(1);
	ArrayList alErrors = new ArrayList();
	alErrors.add(buf.toString());

	hmAttributes.put("ERRORS", alErrors);

	// The event records the entry's primary key, the area name, the workflow name and the fixed
	// label "Checkin".
	ColAreaHistory.logColAreaEntryEvent(
		m_ctx, ColAreaEventTypeEnum.FAILEDCHECKIN_ENUM, entry.getPrimaryKey(),
		getName(),getWorkflow().getName(), "Checkin", hmAttributes );
}

	public boolean hasEntries() throws AustinException {
		// True only when the entry count query returns more than zero.
		int count = getAllEntriesCount();
		if (count > 0)
			return true;
		return false;
	}

	// Refresh the Collaboration Area:
	// the container, the views and the inheritance rules
	public void refresh() throws AustinException
	{
		// The order matters here. The container is re-populated with refresh true, which keeps its
		// spec; the views are rebuilt; the container is saved with action 2; and the inheritance
		// rules are replaced last.
		populateContainer(getContainer(), true);
		copyCtgViews(); 

		if(getSrcContainer() instanceof ICatalog)
			((ICatalog)getContainer()).toDB(2);
		else if(getSrcContainer() instanceof ICategoryTree)
			((CategoryTree)getContainer()).toDB(2, new ArrayList(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);

		updateInheritanceForCollaborationArea();
	}


    // action: 0 adds, 1 deletes, 2 refreshes (adds when the id is not valid yet)
    public void toDB(int action) throws AustinException
    {
        // Handles catalog and category tree sources separately, with the same outline. It picks a
        // new or the existing container and runs the delete path for action 1; otherwise it
        // populates and saves the container and then the area row. Views are copied after every
        // create or update, and inheritance rules only for action 0. Any exception,
        // AustinException included, is logged and rethrown wrapped in a new AustinException.
        try
        {
			if(getSrcContainer() instanceof ICatalog)
			{
                ICatalog ctg = null;
                // If we are creating a new object
                if(action == 0 ||
                   action == 2 && !Checks.isCollaborationAreaIdValid(getId()))
                {
                    // The catalog object is created before the name check, so a duplicate name
                    // throws before populateContainer or any save in this method runs. The name
                    // must be unused among catalogs, category trees and areas of both kinds.
                    ctg = m_ctx.getCatalogMgr().newCatalog();
					
					// Check for duplicate names
					if (m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(),CatalogTypeEnum.COLLABORATION_AREA_ENUM) ||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(),CatalogTypeEnum.CATALOG_ENUM) ||
 						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) ||
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM))
					{
                       	throw new AustinException("Catalog or Col Area :[" + getName() + "] already exists");
					}
                }
                else // an existing collaboration area is modified or deleted
                {
                    ctg = (ICatalog)getContainer();
                    if( 1 == action)
                    {
						// Delete order: remove the area from the manager's cache, delete its row,
						// commit, then delete the catalog. Returning early skips view copying and
						// inheritance.
						m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
         
						// First delete the Collaboration Area from TWFL_COA_COLL_AREA
						GenWflCoaCollaborationAreaTable.delById(m_ctx, 
							getCompanyId(), getId() );
         
						m_ctx.getDBContext().commit();
 
						// Let the Catalog Manager delete the Container
						ctg.deleteCatalog();
						return;
					}
                    if(null == ctg) 
                        ctg = m_ctx.getCatalogMgr().newCatalog();
                }
                ctg.setName(getName());
                setContainer(ctg);
                populateContainer(ctg, false);

                // Because && binds tighter than ||, ctg.toDB(0) runs when the catalog id is
                // invalid and the action is 2, or whenever the action is 0; otherwise the action
                // is passed through. Example: action 2 with a valid catalog id calls ctg.toDB(2).
                if(!Checks.isCatalogIdValid(ctg.getId()) &&
                    (action == 2) ||
                    action == 0)
                    ctg.toDB(0);
                else
                    ctg.toDB(action);

				// Runs after the container save because the row stores the container's id.
				saveCollaborationArea(ctg, action);				
			}
			else if (getSrcContainer() instanceof ICategoryTree)
			{
				ICategoryTree ctr = null;

				if(action == 0 ||
                   action == 2 && !Checks.isCollaborationAreaIdValid(getId()))
				{
					// A new category tree copies the spec, display and path attributes, tree type,
					// access group and inheritance option from the source, and gets a fresh root
					// category before the name check. The inheritance option is true only when the
					// source reports exactly "Y".
					ICategoryTree srcCtr = (ICategoryTree)getSrcContainer();
					ctr = m_ctx.getCatalogMgr().newCategoryTree();
					
					ctr.setName(getName());
					ctr.setSpec( srcCtr.getSpec() );
					ctr.setDisplayAttribute( srcCtr.getDisplayAttribute());
					ctr.setPathAttribute( srcCtr.getPathAttribute() );
					ctr.setCategoryTreeTypeEnum( srcCtr.getCategoryTreeTypeEnum() );
					ctr.setObjectGroupId( srcCtr.getObjectGroupId() );

					String option = ((CategoryTree) srcCtr).getInheritanceOption();
					boolean hasInheritanceOpt = (option == null || !option.equals("Y")) ? false : true;

					ctr.setInheritanceOption( hasInheritanceOpt ); 

					ctr.setNewRootCategory();

					if (m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(),CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM) ||
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(),CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) ||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.COLLABORATION_AREA_ENUM) ||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.CATALOG_ENUM))
					{
                       	throw new AustinException(
							"CategoryTree or Col Area :[" + getName() +"] already exists");
					}
				}
		        else
				{
					ctr = (ICategoryTree) getContainer();
					// Unlike the catalog branch, a missing container is replaced with a new tree
					// before the action is checked.
					if( null == ctr )
		            	ctr = m_ctx.getCatalogMgr().newCategoryTree();

					// This delete path has no explicit commit; the tree is removed through toDB
					// with the delete save event type.
					if( 1 == action)
	                {
						m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
	         
						// First delete the Collaboration Area from TWFL_COA_COLL_AREA
						GenWflCoaCollaborationAreaTable.delById(m_ctx,
							getCompanyId(), getId() );
	         
						// Let the Catalog Manager delete the category tree
						ctr.toDB(action,
	                        new ArrayList(), SaveEventTypeEnum.DELETE_ENUM);
						return;
					}
				}

                ctr.setName(getName());
                setContainer(ctr);
				populateContainer(ctr, false);

				// Same precedence as the catalog branch, except that the tree's id is tested with
				// the collaboration area id check.
				if(!Checks.isCollaborationAreaIdValid(ctr.getId()) &&
                    (action == 2) ||
                    action == 0) 
					ctr.toDB(0,new ArrayList(),
                        SaveEventTypeEnum.CA_WORKFLOW_ENUM);
				else 
					ctr.toDB(action,new ArrayList(),
                        SaveEventTypeEnum.CA_WORKFLOW_ENUM);

				saveCollaborationArea(ctr, action);
			}

			// copyCtgViews starts by deleting the area's existing views, so the views are rebuilt
			// after every create or update.
			copyCtgViews();

			if (action == 0)
				updateInheritanceForCollaborationArea();
        }
        catch(Exception e)
        {
			e.printStackTrace();
            logger.error("CollaborationArea::toDB Failed ",e);
            throw new AustinException(e);
        }
    }

	/**
	 * Replaces the area's views with copies of the source container's views. For each source view,
	 * every sub-view type is fetched, made editable and saved. Tabs missing from the copy are
	 * added, and the users' default-view rows for the source view are then duplicated for the new
	 * view.
	 */
	private void copyCtgViews() throws AustinException {

    	// Make every Collaboration Area View editable.

    	// Delete existing CA views
    	GenSecCviCtgView[] cvi = GenSecCviCtgViewTable.getByCmpObject
			(m_ctx, getCompanyId(), getContainer().getId(),
			getContainer().getType());
		for (int i = 0; i< cvi.length; ++i)
		{
			int iViewId = cvi[i].getViewId();
			m_ctx.getCtgViewMgr().delById(iViewId);
		}

		cvi = GenSecCviCtgViewTable.getByCmpObject
			(m_ctx, getCompanyId(), getSrcContainer().getId(),
			getSrcContainer().getType());

		// The catalog sub-view list is used when the source's type equals the catalog session bean
		// type; any other type gets the category tree list.
		CatalogViewEnum [] subViewEnums =
			SessionBeanEnum.CTG_ENUM.db.equals(getSrcContainer().getType())
				?  CollaborationArea.subViewEnumsCtg
				: CollaborationArea.subViewEnumsCtr;

		for (int i = 0; i< cvi.length; ++i)
		{
			int iViewId = cvi[i].getViewId();
			// Reset for each source view, so the first sub-view is built with -1; later sub-views
			// of the same view are built with the id assigned by the previous save. Example: a
			// catalog source view is copied once per entry of subViewEnumsCtg, five times.
			int iNewViewId = -1;
			String sViewName = cvi[i].getViewName();

			for (int j = 0; j < subViewEnums.length; ++j) {

			    // copy each sub-view (e.g. item_edit_enum) of the source
			    // container's view to the collaboration area,
			    // so we first get the source sub-view...
				CatalogViewEnum subViewEnum = subViewEnums[j];
				ICtgView ctgView =
					m_ctx.getCtgViewMgr().getById
						(getSrcContainer(), iViewId, subViewEnum, true);

			    HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder();

                // Copy the holder map and make every attribute group editable
                HashMap newHmAttrGroupHolder = new HashMap(hmAttrGroupHolder);

                for (Iterator it = newHmAttrGroupHolder.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    AttrGroupHolder value = (AttrGroupHolder) entry.getValue();
					value.setViewable('E');
    			}
                
                ICtgView newCtgView = 
					new CtgView(m_ctx, iNewViewId, sViewName, getContainer(),
							subViewEnum, null, newHmAttrGroupHolder, null, false);


				newCtgView.toDB(2);

                ArrayList ctgTabs = ctgView.getTabs();

                // Check and copy the Tab definitions
                for( int k=0; k < ctgTabs.size(); ++k ) 
                {
                    CtgTab ctgTab = (CtgTab) ctgTabs.get(k);
                    CtgTab newCtgTab = newCtgView.getTabByName(ctgTab.getTabName());

                    // Add this tab only if it does not exist in the collaboration area view yet
                    if( newCtgTab == null )
                    {
                        newCtgTab = new CtgTab( m_ctx, Checks.TAB_VIEW_ID_DEFAULT_VALUE, 
                                ctgTab.getTabOrder(), ctgTab.getTabName(),
                                newCtgView, ctgTab.getOrderedAttrGroupList(), ctgTab.getOrderedTabRow() );
                        newCtgTab.flagRowsForSave();
                        newCtgTab.flagForSave();

                        newCtgView.addCtgTab(newCtgTab);
                    }
                }

                newCtgView.tabsToDB();

				iNewViewId = newCtgView.getViewId();
			}

            // Copy the users' default view settings to the new view
            String query = "\n INSERT INTO tsec_cdu_default_view_user \n"
                + "      SELECT cdu_company_id, cdu_user_id, " + getContainer().getId()
                + ", cdu_object_type, " + iNewViewId + "\n"
                + "        FROM tsec_cdu_default_view_user " + "\n"
                + "       WHERE cdu_view_id = " + iViewId + "\n"
                + "         AND cdu_company_id = " + m_ctx.getCompanyId();
                // Runs once per source view after all its sub-views. It inserts a copy of each
                // user's default-view row with this area's container id and the view id left by
                // the last sub-view save.
                m_ctx.getDBContext().executeUpdate(query);
		}
	}

	 /**
	  * For a catalog, sets the collaboration area catalog type, name, access group, primary and
	  * listed category trees, and a fixed set of script and attribute-group attributes copied from
	  * the source, then copies the linked catalogs. For a category tree, copies every source
	  * attribute except the root category id and the spec id, then sets the access group and the
	  * inheritance option.
	  */
	 private void populateContainer( IContainer container, boolean refresh )
		 throws AustinException {

		IContainer srcContainer = null;

		if ( container instanceof ICatalog ) {
			 ICatalog ctg = (ICatalog)container;

	    	// Loading the source here also fills m_srcContainer, which copyLinkedCatalogs reads
	    	// directly.
	    	srcContainer = getSrcContainer();
			// Copied attributes
			ctg.setCatalogType( CatalogTypeEnum.COLLABORATION_AREA_ENUM.db );
			ctg.setName(getName());
			
			// the spec is not copied on refresh
            if(!refresh) 
        		ctg.setSpec( srcContainer.getSpec() );

			ctg.setObjectGroupId(getObjectGroupId());

		    ctg.setPrimaryCategoryTree( ((ICatalog)srcContainer).getPrimaryCategoryTree() );
			// The category tree id list is copied only when the source has one; otherwise the area
			// catalog keeps its current value.
			if(((ICatalog)srcContainer).getCategoryTreeListIds() != null)
		    ctg.setAttributeValues( CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
		            ((ICatalog)srcContainer).getCategoryTreeListIds());

	                ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db,
	                srcContainer.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db));
	                ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db,
	                srcContainer.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db));
	                ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,
	                srcContainer.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db));

	                ctg.setAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db,
	                srcContainer.getAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db));

	                ctg.setAttributeValue( ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
	                srcContainer.getAttributeValue( ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db ) );
	                ctg.setAttributeValue( CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db,
	                srcContainer.getAttributeValue( CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db ) );

	        // Copy the possible Linked Catalogs for this Collaboration Area
		     copyLinkedCatalogs();

		} else if ( container instanceof ICategoryTree ) {
			ICategoryTree ctr = (ICategoryTree) container;

	    	srcContainer = getSrcContainer();
			ctr.setCategoryTreeType( CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db );
			ctr.setName(getName());
			
			HashMap hm_attrs = srcContainer.getAttributes();
			for( Iterator i = hm_attrs.keySet().iterator(); i.hasNext(); ) {

				String attr_name = (String)i.next();
				ArrayList attr_list = (ArrayList) hm_attrs.get(attr_name);

				if( attr_list != null && attr_name != null ) {
					// Root category and spec ids are skipped so that the area tree keeps its own
					// root and spec.
					if(!attr_name.equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db)
							&& !attr_name.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db) )
						ctr.setAttributeValues(attr_name, attr_list);
				}
			}
			ctr.setObjectGroupId(getObjectGroupId());

			// The inheritance option follows whether the source container defines inheritance.
			ctr.setInheritanceOption( srcContainer.hasInheritanceDefined() );
	     }
	 }


	 private void copyLinkedCatalogs() throws AustinException {

	     // Deletes the area catalog's link rows, then copies each link row of the source catalog
	     // that passes the company and next-version filter, with the area catalog id as the new
	     // source. Both m_colArea and m_srcContainer must be set.
	     int colAreaCtgId = m_colArea.getId();
	     GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(), colAreaCtgId);

	     // Copy All the Linked Catalogs... to the Collaboration Area
	     String insertQuery = "\n INSERT INTO tctg_cgm_catalog_catalog_map"
	                            + "\n     (SELECT   cgm_company_id,"
	                            + "\n               "+ colAreaCtgId + ","
	                            + "\n               cgm_src_node_id,"
	                            + "\n               cgm_dst_ctg_id,"
	                            + "\n               cgm_dst_node_id,"
	                            + "\n               cgm_version_id,"
	                            + "\n               cgm_next_version_id"
	                            + "\n        FROM   tctg_cgm_catalog_catalog_map"
	                            + "\n        WHERE  cgm_company_id = "
	                            + m_ctx.getCompanyId()
	                            + "\n        AND    cgm_next_version_id = "
	                            + 999999999
	                            + "\n        AND    cgm_src_ctg_id = "
	                            + m_srcContainer.getId() + ")";
	     m_ctx.getDBContext().executeUpdate(insertQuery);
	}

	private void updateInheritanceForCollaborationArea()
				throws AustinException
	{
		// Deletes the rules of the area's container and copies the source's rules onto it, with -1
		// filling the catalog or category tree slot that does not apply. Example: a catalog area
		// with container 40 and source 12 calls delete(40,-1) and then copy(areaId,12,-1,40,-1).
		IContainer srcContainer = null;

		if( getContainer() instanceof ICatalog )
		{
			// Delete all the inheritance rules for this collaboration area
	        ICatalog ctg = (ICatalog) getContainer();
			srcContainer = getSrcContainer();
			m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForCollab(ctg.getId(), -1);
			m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCollab(getId(),
				srcContainer.getId(), -1, ctg.getId(), -1);
	     }
		 else if( getContainer() instanceof ICategoryTree )
		 {

			 ICategoryTree ctr = (ICategoryTree) getContainer();
			 srcContainer = getSrcContainer();
			 m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForCollab(-1,ctr.getId());
			 m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCollab(getId(),
						-1, srcContainer.getId(), -1, ctr.getId() );
		}
	}

	/**
	 * @param container
	 * @throws AustinException
	 */
	private void saveCollaborationArea(IContainer container, int action)
		throws AustinException
	{
		// Builds a fresh row from the in-memory state and inserts it. A new area takes a sequence
		// id; otherwise the old row is deleted and its id reused, so an update is a delete plus an
		// insert. The id goes into m_iColAreaId before the administrator check, which throws when
		// the area has neither admin users nor admin roles. On success m_genCoa becomes the new
		// row.
		IContainer srcContainer = null;
		String container_type = "";

		if( container instanceof ICatalog ) {

			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATALOG_ENUM.db;

		} else if( container instanceof ICategoryTree ) {

			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;

		}


		GenWflCoaCollaborationArea coa = new GenWflCoaCollaborationArea();
		coa.setName(getName());

        // Create an ID for this new instance of collaboration area,
        // or trash the existing collaboration area data and reuse its ID.
        if(action == 0 ||
           action == 2 && !Checks.isCollaborationAreaIdValid(getId()))
        {
            coa.setId( GenWflCoaCollaborationAreaTable.getSequence(m_ctx));
        }
        else
        {
			GenWflCoaCollaborationAreaTable.delById(m_ctx, 
				m_ctx.getCompanyId(), getId() );
			coa.setId(getId());
        }

		coa.setCmpId(m_ctx.getCompanyId());
		coa.setContainerType(container_type);
		coa.setSrcContainerId(srcContainer.getId());
		coa.setDstContainerId(container.getId());
		coa.setWflId(getWorkflow().getId());
    	coa.setDesc( getDesc() );
    	// The deadline's duration and date are both copied here; the type-specific block further
    	// down writes one of them again.
    	if( null != getDeadline() ) {
	        coa.setDeadlineDuration(getDeadline().getDuration());
			coa.setDeadlineDate(getDeadline().getDate());
	    }
	    // If getDeadline() is null, use the default deadline:
	    else {
	    	WorkflowDeadline deadline = new WorkflowDeadline();
	        coa.setDeadlineDuration(deadline.getDuration());
			coa.setDeadlineDate(deadline.getDate());
	    }
	    coa.setDeleteOnEmpty(getDeleteOnExitFlag() ? 'Y' : 'N');

        m_iColAreaId = coa.getId();

		// determine administrators for this Collaboration Area
		ArrayList performers = getAdminPerformers();
		if (performers.size() < 1) 
		{ throw new AustinException
			("Cannot save a collaboration area without performers"); }

		ArrayList adminUsers = new ArrayList();
		ArrayList adminRoles = new ArrayList();

		// Performers of other types are dropped, and the ids are joined with commas by
		// DelimitedStringTools. Example: users 3 and 5 with role 9 give admin users "3,5" and
		// admin roles "9".
		for (int i=0; i < performers.size(); ++i ) {
			WorkflowPerformer wfp = (WorkflowPerformer)performers.get(i);
			if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM) 
			{
				adminUsers.add( wfp.getId() + "" );
			}
			else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM) 
			{
				adminRoles.add( wfp.getId() + "" );
			}
		}

		coa.setAdminUsers( DelimitedStringTools.arrayListToDelim(adminUsers, ",") );
		coa.setAdminRoles( DelimitedStringTools.arrayListToDelim(adminRoles, ",") );
		coa.setObjectGroupId( getObjectGroupId() );

		// how long is this collaboration area valid for?
		WorkflowDeadline wfd = getDeadline();
		if ( null != wfd )
		{
			if ( WorkflowDeadlineTypeEnum.DURATION_ENUM == wfd.getType() ) {
				coa.setDeadlineDuration( wfd.getDuration() );
			} else if ( WorkflowDeadlineTypeEnum.DATE_ENUM == wfd.getType() ) {
				coa.setDeadlineDate( wfd.getDate() );
			}
		}

		// TWFL_COA_COLL_AREA
		GenWflCoaCollaborationAreaTable.insertAll(m_ctx, coa);
		m_genCoa = coa;
	}

	public String toString() {
		// Calls getAttributeIds, which may load the workflow and build the node id cache. The
		// returned text shows the name and both containers.
		StringBuffer sbNodeIds = new StringBuffer();
		ArrayList alNodes = getAttributeIds();
		for (int i = 0; i < alNodes.size(); ++i ) {
			sbNodeIds.append( (String)alNodes.get(i));
			sbNodeIds.append( ",");
		}

		return ( "<== object 'CollaborationArea'\n" + "name [" + m_sColAreaName + "]\n"
			+ "src ctg: " + m_srcContainer + "\n"
			+ "col area ctg: " + m_colArea + "\n"
			+ "==>\n");
    }

	public static void printUsage(int nReturnCode)
    {
        // Prints the expected command-line arguments and then ends the JVM with the given code.
        System.out.println("Usage:\n" +
            "-collaboration_area_name=xxx -source_catalog_id=yyy " +
            "-workflow_id=zzz -node_id=aaa " +
            "-object_group_id=bbb -company_id=ccc\n" +
            "--help");
        System.exit(nReturnCode);
    }

	public void addColAreaInfoGroups( IAttributes attributes )
	{
		// Marks the given attributes as locked by this area by setting each workflow attribute
		// group id to the area id. With no groups at all, the default node id key gets the area id
		// instead, and the method returns before the recategorization check. Example: groups "11"
		// and "12" in area 7 give {"11":"7","12":"7"}.
		ArrayList alGroups = getAttributeGroupIds();
		String sCaId = getId()+"";
        if (alGroups.size()==0)
        {
            attributes.addToValues( Checks.NODE_ID_DEFAULT_VALUE + "", sCaId);
            return;
        }
		for ( int i=0; i<alGroups.size(); ++i )
		{
			String groupId = (String)alGroups.get(i);
            if (groupId != null)
            {
			    attributes.setValue(groupId, sCaId);
            }
		}
        
        // If at least one step allows recategorization, the virtual
        // RECATEGORIZATION node is locked as well.
        if (getWorkflow().canAnyStepRecategorize())
        {
            attributes.setValue(RECATEGORIZATION_NODE_ID+"", sCaId);
        }
	}
	
	public boolean isAlreadyCheckedOut( IAttributes attributes )
	{
		// True when any key's value equals this area's id as a string; empty attributes give
		// false. Keys are not examined, so a default-node or recategorization key with this id
		// also counts.
		Set hsNodeIds = attributes.getAllNames();
		if (hsNodeIds.size() == 0) { return false; }
		Iterator i = hsNodeIds.iterator();
		while (i.hasNext())
		{
			String nodeId = (String) i.next();
			String caId = attributes.getValue(nodeId);
            if (caId.equals(getId() + ""))
            {
                return true;
            }
		}
		return false;
	}
	
	public boolean isAnyAttributeLocked( IAttributes attributes )
	{
		// Locked when the default node key holds this area's id, or when the recategorization key
		// is present with any value; otherwise the node ids are checked for overlap with this
		// area's nodes. Example: {"-3":"9"} counts as locked even for an area whose id is 7.
		Set hsNodeIds = attributes.getAllNames();
		if (hsNodeIds.contains(Checks.NODE_ID_DEFAULT_VALUE+"") && 
				attributes.getValue(Checks.NODE_ID_DEFAULT_VALUE+"").equals(getId()+"" ) ||
            hsNodeIds.contains(RECATEGORIZATION_NODE_ID+""))
		{
			return true;
		}
		else
		{
			return isAnyNodeCheckedOut(hsNodeIds);
		}
	}
	
	public boolean isAnyNodeCheckedOut(Set hsNodeIds)
	{
	    // Uses the cached node id list, so the workflow's nodes are loaded on first use.
	    return isAnyNodeCheckedOut(hsNodeIds,getAttributeIds());
	}
	
	/**
	 * Check if any node was locked by the Co Area.
	 * Check the Set of NodeIds against the Set of nodes passed to it
	 */
	public static boolean isAnyNodeCheckedOut(Set hsNodeIds, ArrayList alNodes)
	{
		// Returns on the first list id found in the set; both must hold node ids as strings.
		for (int i = 0; i < alNodes.size(); ++i )
		{
			String nodeId = (String) alNodes.get(i);
			if (hsNodeIds.contains(nodeId))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param newEntryId
	 */
	public void insertIntoCem(int caCtgId, int newEntryId, int srcCtgId,
							  int srcEntryId) throws AustinException
	{
		// Inserts one mapping row linking the area entry to its source entry; callers pass the
		// area id as caCtgId. Duplicates are not checked here, while targetedCheckout looks for an
		// existing row first.
		String this_function = "CollaborationArea::insertIntoCem";
		m_ctx.getPerfLog().beginIteration(this_function);	
	    GenWflCemCollEntryMapping cam =
	    	new GenWflCemCollEntryMapping(
	    		getCompanyId(), caCtgId, newEntryId, srcCtgId, srcEntryId);
	    GenWflCemCollEntryMappingTable.insert(m_ctx, cam);
		m_ctx.getPerfLog().endIteration(this_function);	
	}
	
	public IEntrySet getAllEntriesInStep( IStepAtPath stepAtPath )
		throws AustinException
	{
	    // Loads the entry rows of the step's path and wraps their ids in an ItemSet or a
	    // CategorySet, chosen by the catalog flag; the container must match that flag for the cast
	    // to succeed.
	    GenWflCaeCollAreaEntry[] cae = 
	    	GenWflCaeCollAreaEntryTable.getByCaStepPathId
	    		(m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId() );
		
		if( m_bCatalogContainer ) {

			int[] itemIds = new int[cae.length];
		    for(int i=0;i<cae.length;i++)
		    {
		    	itemIds[i] = cae[i].getEntryId();
		    }
		    return new ItemSet(m_ctx, (ICatalog)getContainer(), itemIds, false );

		} else {

		    int[] entryIds = new int[cae.length];
		    for(int i=0;i<cae.length;i++) {
		    	entryIds[i] = cae[i].getEntryId();
		    }
		    return new CategorySet(m_ctx, (ICategoryTree)getContainer(), entryIds, false );
		}
	}	

	public IEntrySet getAllEntries() throws AustinException {

	    // Same as getAllEntriesInStep but over every step of the area.
	    GenWflCaeCollAreaEntry[] cae =
	    		GenWflCaeCollAreaEntryTable.getByCaId
	    			(m_ctx, getCompanyId(), getId());
		
		if( m_bCatalogContainer) {

			int[] itemIds = new int[cae.length];
		    for(int i=0; i < cae.length; ++i) {
		    	itemIds[i] = cae[i].getEntryId();
		    }
		    return new ItemSet(m_ctx, (ICatalog)getContainer(), itemIds, false );

		} else {

		    int[] entryIds = new int[cae.length];
		    for(int i=0; i < cae.length; ++i)
		    {
		    	entryIds[i] = cae[i].getEntryId();
		    }
		    return new CategorySet(m_ctx, (ICategoryTree)getContainer(), entryIds, false );
		}
	}
		
	public int getAllEntriesCount() throws AustinException {

		// Queries the database on each call; hasEntries relies on it.
		return( QueryExec.getCaEntryCount( m_ctx, m_ctx.getCompanyId(), getId() ) );
	}
	
	public int getStepEntriesCount( IStepAtPath stepAtPath  ) throws AustinException {
	    // Keys the count by the path row's id, as the entry row lookups do, rather than by
	    // stepAtPath.getId().
	    return( QueryExec.getCaStepEntryCount( 
	            m_ctx, m_ctx.getCompanyId(), getId(), stepAtPath.getPathDb().getId() ) );
	}
	
	public IItemSet getEntriesInStepByAttribute(String stepAtPath, String node_path, String node_value,
	        String sort_node_path, boolean ascending, int start_index, int end_index )
	        throws AustinException {

	    // Finds the catalog entries of a step whose attribute at node_path equals node_value,
	    // sorts them by sort_node_path, and returns the requested slice as an ItemSet. The query
	    // depends on the node's database type code: codes 1 to 3 use QueryExec, code 4 builds its
	    // own SQL, and any other code throws. Null comes back when the step, node or container is
	    // missing. Only catalog areas work, because the container is cast to ICatalog.
	    IStepAtPath step = StepAtPath.getByTextPath( 
	            getContext(), getWorkflow().getId(), stepAtPath );
	    INode node = getSpec().getINode(node_path);
	    INode sort_node = node;
	    if (!node_path.equals(sort_node_path))
	        sort_node = getSpec().getINode(sort_node_path);
	    ICatalog ctg = (ICatalog)getContainer();
	    
	    if( (null != node) && (null != step) && (null != ctg) ) {
	        int[] ids;
	        AttrValue val = 
	            new AttrValue( node_value, node.getAttrType());
	        DbTypeEnum type = AttrValue.getDbTypeFor( node.getAttrType() );
	        String[][] entriesInStepByAttributeNumber;
	        // QUERY: find ALL entries in step in collab area
	        switch( type.num ) {
	            case 1:
	                entriesInStepByAttributeNumber = QueryExec.getEntriesInStepByAttributeNumber(m_ctx, 
	                    node.getId(), val.getValueDouble() , ctg.getId(), getId(), step.getId(),
	                    getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(),
	                    getCompanyId());
	                break;
	            case 2:
	                entriesInStepByAttributeNumber = QueryExec.getEntriesInStepByAttributeNumber(m_ctx, 
	                    node.getId(), val.getValueLong() , ctg.getId(), getId(), step.getId(),
	                    getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(),
	                    getCompanyId());
	                break;
	            case 3:
	                // Text values are upper-cased before they are matched.
	                entriesInStepByAttributeNumber = QueryExec.getEntriesInStepByAttributeVarchar2(m_ctx, 
	                    node.getId(), val.getSimpleValueString().toUpperCase() , ctg.getId(), getId(), step.getId(),
	                    getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(),
	                    getCompanyId());
	                break;
	            case 4:
	                // The sort column follows the sort node's type code: the string or date value
	                // column for codes 3 and 4, the numeric column otherwise. The right outer join
	                // keeps matching entries that have no sort value.
	                DbTypeEnum sort_node_type =
	                    AttrValue.getDbTypeFor( sort_node.getAttrType() );
	                String sub_sort = "";
	                switch ( sort_node_type.num ) {
	                case 3:
	                    sub_sort += "ATTRS.ITA_VALUE_STRING";
	                    break;
	                case 4:
	                    sub_sort += "ATTRS.ITA_VALUE_DATE";
	                    break;
	                default:
	                    sub_sort += "ATTRS.ITA_VALUE_NUMERIC";
	                }
	                String sql = "\nSELECT ITEMS.ITEM_ID, " + sub_sort + "\n" +
	                	"FROM TCTG_ITA_ITEM_ATTRIBUTES ATTRS" + "\n" +
	                	"RIGHT OUTER JOIN  (" + "\n" +
	                	"\tSELECT ITA_ITEM_ID ITEM_ID" + "\n" +
	                	"       \tFROM TCTG_ITA_ITEM_ATTRIBUTES" + "\n" +
	                	"\t\tWHERE ITA_NODE_ID = " + node.getId() + "\n" +
	                	"\t\tAND ITA_VALUE_DATE = " + 
	                	DBConst.getTimestampBindStr(val.toString()) + "\n" +
	                	"       \tAND ITA_NEXT_VERSION_ID >= " +
	                        999999999 + "\n" +
	                	"\t\tAND ITA_VERSION_ID <= " +
	                        999999999 + "      " + "\n" +
	                	"\t    AND ITA_CATALOG_ID = " + ctg.getId() + "\n" +
	    	            "       \tAND ITA_ITEM_ID IN ( " + "\n" +
	    	            "       \t\tSELECT CAE_ENTRY_ID  "+ "\n" +
	                    "\t     \t\tFROM TWFL_CAE_COLL_AREA_ENTRY" + "\n" +
	                    "           \t\tWHERE CAE_CA_ID = " + getId() + "\n" +
	                    "           \t\tAND CAE_STEP_PATH_ID = " + step.getId() + "\n" +
	                    "\t\t\t\tAND  CAE_CMP_ID = " + getCompanyId() + ") " + "\n" +
	                	"\t\tAND ITA_COMPANY_ID= " + getCompanyId() + "\n" +
	                	"\t) ITEMS" + "\n" +
	                	"ON  ATTRS.ITA_ITEM_ID = ITEMS.ITEM_ID " + "\n" +
	                	"AND ATTRS.ITA_NEXT_VERSION_ID >= " +
	                    999999999 + "\n" +
	                	"AND ATTRS.ITA_VERSION_ID <= " +
	                    999999999 + "     " + "\n" +
	                	"AND ATTRS.ITA_CATALOG_ID = " + ctg.getId() + "\n" +
	                	"AND ATTRS.ITA_NODE_ID = " + sort_node.getId() + "\n" +
	                	"AND ATTRS.ITA_COMPANY_ID= " + getCompanyId() + "\n" +
	                	"ORDER BY " + sub_sort;
	                entriesInStepByAttributeNumber = m_ctx.getDBContext().executeQuery(sql);
	                break;
	            default:
	                throw new AustinException();
	        }
	        // Descending order reverses only the id column in place, which is all the slicing
	        // below reads. Example: ids [1,2,3,4,5] become [5,4,3,2,1], with the middle id left in
	        // place.
	        if ( ! ascending ) {
	            int end = entriesInStepByAttributeNumber.length - 1;
	            for (int i = 0; i < entriesInStepByAttributeNumber.length / 2; ++i) {
	                String temp;
	                temp = entriesInStepByAttributeNumber[i][0];
	                entriesInStepByAttributeNumber[i][0] = entriesInStepByAttributeNumber[end][0];
	                entriesInStepByAttributeNumber[end][0] = temp;
	                end--;
	            }
	        }
	        int end;
	        // A negative start means 0, and an end outside 0..length means the whole length.
	        // Example: 10 rows, start -2, end 25 gives rows 0 to 9. A start past the end gives no
	        // rows.
	        int start = (start_index < 0) ? 0 : start_index;
	        end = end_index <= entriesInStepByAttributeNumber.length 
	        	&& end_index >= 0 ? end_index: entriesInStepByAttributeNumber.length;
	        if (start > end) start = end;
	        ids = new int[end-start];
	        for( int i=start, j=0; i<end && j < end - start; ++j, ++i)
	            ids[j] = Integer.parseInt( entriesInStepByAttributeNumber[i][0] );
	        return new ItemSet(this.getContext(), ctg, ids, false);
	    } else {
	        return null;
	    }
	}
	
	public static String[] getColAreaNamesForUser(AustinContext ctx)
	{
	    // Get the collaboration area IDs
		ArrayList alSearchCriteria = new ArrayList();

		// Add User Accessible CAs.
		int iObjectActionId = ObjectActionInfo.CollaborationArea__list;
		MultiTypeList objectGroupIdList = 
			ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
		String sDelimitedObjectGroupIds = StringUtils.checkString( 
			DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
		CollaborationAreaSearchCriteria searchCriterion = 
			new CollaborationAreaSearchCriteria(
					ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, true);
		searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
		searchCriterion.setSearchData(sDelimitedObjectGroupIds);
		alSearchCriteria.add(searchCriterion);

		searchCriterion = 
			new CollaborationAreaSearchCriteria(
					ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM, true);
	    alSearchCriteria.add(searchCriterion);
	    
		ISortCriteria sortCriteria = new CollaborationAreaSortCriteria
			(ctx, true, ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME_ENUM, 
			SortingOrderEnum.ASCENDING_ENUM);

		IIdSource idSource = 
			new SortedQueryIdSource(ctx, alSearchCriteria, sortCriteria);

		int[] aIdList = idSource.getIds();

		// Get the Name for the Ids
		String[] res = new String[aIdList.length];

		for (int i=0; i < aIdList.length; ++i)
		{
			res[i] = CollaborationArea.getNameFromId(ctx, aIdList[i]);
		}

		return( res );
	}	

	public static String[] getColAreaNamesForRole(AustinContext ctx, int role_id )
	{
	    // Get the collaboration area IDs
		ArrayList alSearchCriteria = new ArrayList();

		// Add Role Accessible CAs.
		int iObjectActionId = ObjectActionInfo.CollaborationArea__list;
		MultiTypeList objectGroupIdList =
			ctx.getSecurityContext().getObjectGroupsWithObjectActionForRole(iObjectActionId,role_id);
		String sDelimitedObjectGroupIds = StringUtils.checkString( 
			DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
		CollaborationAreaSearchCriteria searchCriterion = 
			new CollaborationAreaSearchCriteria(
					ctx, ConsoleSearchCriteriaEnum.ROLE_ACCESSIBLE_ENUM, true);
		searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
		searchCriterion.setSearchData(sDelimitedObjectGroupIds);
		alSearchCriteria.add(searchCriterion);

		searchCriterion = new CollaborationAreaSearchCriteria(
				ctx, ConsoleSearchCriteriaEnum.STEPS_WITH_ROLE_AS_PERFORMER_ENUM, true);
		searchCriterion.setSearchData( new Integer(role_id).toString());
		searchCriterion.setPredicate(SearchPredicateEnum.EXACT_MATCH_ENUM);
	    alSearchCriteria.add(searchCriterion);
	    
		ISortCriteria sortCriteria = new CollaborationAreaSortCriteria
			(ctx, true, ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME_ENUM, 
			SortingOrderEnum.ASCENDING_ENUM);

		IIdSource idSource = 
			new SortedQueryIdSource(ctx, alSearchCriteria, sortCriteria);

		int[] aIdList = idSource.getIds();

		// Get the Name for the Ids
		String[] res = new String[aIdList.length];

		for (int i=0; i < aIdList.length; ++i)
		{
			res[i] = CollaborationArea.getNameFromId(ctx, aIdList[i]);
		}

		return( res );
	}	


	/**
	 * @return Returns the m_genCoa.
	 */
	private GenWflCoaCollaborationArea getGenCoa() {
		return m_genCoa;
	}

    public ArrayList getWflStepsForUser()
    {
        // Administrators get the admin step list. Other users get one String[2] per row of the
        // user query, taking column 1 as the step path and column 6 as the entry count.
        int cmpId = m_ctx.getCompanyId();
        int caId = getId();
        int rootWflId = getWorkflow().getId();
        int userId = m_ctx.getSecurityContext().getUserId();
        
        ArrayList alRes = new ArrayList();
        
        if ( isUserAdmin( m_ctx.getSecurityContext().getUsername() ) ) {
            alRes  = getWflStepsForAdmin();
        } else {
            String[][] res = 
                QueryExec.getColAreaEntriesCountInStepsForUser(
                        m_ctx, cmpId, caId, cmpId, rootWflId, userId,
                        userId, cmpId, cmpId);
            for (int i=0; i < res.length; ++i) {
                alRes.add(new String[]{res[i][1],res[i][6]});
            }
        }
        return alRes;
    }
    


    private ArrayList getWflStepsForAdmin()
    {
        // Lists the step path and count of each workflow step. Because && binds tighter than ||,
        // automated steps are always left out, while initial, success, failure, nested-workflow
        // and fixit steps are left out only when their count is 0. A count is parsed by
        // StringUtils.checkInt with 0 as default, and a null query result gives an empty list.
        int cmpId = m_ctx.getCompanyId();
        int caId = getId();
        int rootWflId = getWorkflow().getId();
        
        String[][] res = 
            QueryExec.getColAreaEntriesCountInSteps(m_ctx,cmpId,caId,cmpId,
                     rootWflId);

        String sStepType = null;
        int iItemCount = 0;
        ArrayList alRes = new ArrayList();
        if(res!=null)
        {
            for (int i=0; i < res.length; ++i)
            {
                sStepType = res[i][3];
                iItemCount = StringUtils.checkInt(res[i][6], 0);
                if ( iItemCount == 0 && 
                     (sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db) ||
                        sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db) ||
                        sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db) ||
                        sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db) ||
                        sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db)) ||
                        sStepType.equals(WorkflowStepTypeEnum.AUTOMATED_ENUM.db))
                {
                    continue;
                }

                alRes.add(new String[]{res[i][1],res[i][6]});
            }
        }
        return alRes;
    }
    
    public ArrayList getWflStepsForRole(String roleName)
    {
        // Role administrators get the admin list. Otherwise the role query's rows give path and
        // count pairs, and a null result gives an empty list.
        int cmpId = m_ctx.getCompanyId();
        int caId = getId();
        int rootWflId = getWorkflow().getId();
        
        ArrayList alRes = new ArrayList();
        
        if ( isRoleAdmin( roleName ) ) {
            alRes  = getWflStepsForAdmin();
        } else {
            // Execute a query for this role...
            String[][] res = 
                QueryExec.getColAreaEntriesCountInStepsForRole(
                        m_ctx, cmpId, caId, cmpId, rootWflId, roleName,
                        cmpId, cmpId);
            if( res != null ) {
                for (int i=0; i < res.length; ++i) {
                    alRes.add(new String[]{res[i][1],res[i][6]});
                }
            }
        }
        return alRes;
    }

    public String getAccessibleStepsInfoInXML(String[][] stepsAndCount)
    {
        // Builds a wpc:wpcCollabArea document with the area details, then the workflow element,
        // then one step element per row, where row[0] names the step and row[1] becomes its
        // itemCount attribute. Returns the document as a string.
        String nameSpace = "wpc";
        String sCollabArea = nameSpace + ":wpcCollabArea";
        Document docCollab = XMLUtils.createDocument(sCollabArea);
        Node nod = docCollab.getDocumentElement(); // document element
        nod=getCollabAreaStepsXMLInfo(nameSpace, nod);
        
        IWorkflow wfl = getWorkflow(); // Work flow

        Node nodeWfl = getWorkFlowXML(nod, wfl, nameSpace);
        IStepAtPath stepAtPath = null;
        for (int i=0; i < stepsAndCount.length; ++i)
        {
            IWorkflowStep step = wfl.getStep(stepsAndCount[i][0]);// Collabarea step
            getWorkflowStepsXML(nodeWfl,step,stepsAndCount[i][1],nameSpace);          
        }

        String sStepsXML = XMLUtils.docToString(docCollab,true);
        logger.debug(">> xml steps >> " + sStepsXML);
        
        return sStepsXML;
    }
    
    public String getItemsXMLInStep(String stepName, ItemSet itemSet,
            ArrayList alAttrPaths) {
        // The count defaults to the set's size, or 0 for a null set.
        int countOfEntries = 0;
        if (itemSet != null)
            countOfEntries = itemSet.getSize();
        return getItemsXMLInStep(stepName, itemSet, countOfEntries,
                alAttrPaths);
    }
    
    public String getItemsXMLInStep(String stepName, ItemSet itemSet,
            int countOfEntries, ArrayList alAttrPaths) {
        // Builds the same header as the step listing for one step, then appends that step's
        // entries under a CheckedOutEntries element. countOfEntries can differ from the set's
        // size, as with the full count of a paged set.
        String nameSpace = "wpc";
        String sCollabArea = nameSpace + ":wpcCollabArea";
        Document docCollab = XMLUtils.createDocument(sCollabArea);
        Node nod = docCollab.getDocumentElement(); // document element
        nod = getCollabAreaStepsXMLInfo(nameSpace, nod);

        IWorkflow wfl = getWorkflow(); // Work flow

        Node nodeWfl = getWorkFlowXML(nod, wfl, nameSpace);

        IWorkflowStep wflStep = getWorkflow().getStep(stepName);

        Node nodWflStep = getWorkflowStepsXML(nodeWfl, wflStep, String
                .valueOf(countOfEntries), nameSpace);

        getWflItemsXml(stepName, itemSet, nodWflStep, alAttrPaths);

        String sStepsXML = XMLUtils.docToString(docCollab, true);
        logger.debug(">> xml steps >> " + sStepsXML);
        return sStepsXML;
    }
    
    public Node getWflItemsXml( String stepName, ItemSet itemSet, Node nodWflStep, ArrayList alAttrPaths )
    {
        // For each item, reads the deadline from its entry row only when the step has a deadline,
        // reads the reserving user only when the step reserves entries, and takes the start date
        // from the history table; it then writes one checkedOutEntry element. A null item set
        // yields an empty CheckedOutEntries element.
        Iterator iterItems = (itemSet != null) ? itemSet.getIterator() : new ArrayList().iterator();
        IWorkflowStep wflStep = getWorkflow().getStep(stepName);
        WorkflowDeadline wflDeadline = wflStep.getDeadline();
        // A step counts as having a deadline when it has a date or a positive duration.
        boolean bDeadlineStep = wflDeadline.getDate() != null || wflDeadline.getDuration() > 0 ;
        boolean bReserveStep = wflStep.getReserveEntriesFlag();
        int caId = getId();
        int entryId;
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(
                m_ctx, getWorkflow().getId(), stepName);
        int stepPathId = stepAtPath.getId();
        Date deadlineDate = null;
        String userName = null;
        Date entryStartDate = null;
        String sCheckedOutEntriesXml = null;
        String nameSpace = "wpc";
        Node nodeCheckedOutEntries = XMLUtils.addElement(nodWflStep, nameSpace
                + ":CheckedOutEntries");
        
        while( iterItems.hasNext() )
        {
            deadlineDate = null;
            userName = null;
            entryStartDate = null;
            IItem item = (IItem)iterItems.next();
            logger.debug("  item  PK " + item.getPrimaryKey());
            entryId = item.getId();
            if(bDeadlineStep)
            {
                deadlineDate = 
                    GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx,
                            m_ctx.getCompanyId(), caId, stepPathId, entryId).getDeadline();
                logger.debug(">>> deadLine >>> " + deadlineDate);
            }
            if(bReserveStep)
            {
                // The lock row is read straight from the table, not through the session cache that
                // getEntryLockInfo uses.
                GenWflCelCollEntryLock cel = 
                    GenWflCelCollEntryLockTable.getByEntryStep(m_ctx,
                            m_ctx.getCompanyId(), caId, 
                            "COLLABORATION_AREA", entryId,
                            stepPathId);
                if(cel!=null)
                {
                        GenSecScuUser usr = GenSecScuUserTable.getById(m_ctx, cel.getUserId());
                        userName = usr.getUsername();
                        logger.debug("... username ..." + userName);
                }
            }
            String entryPK = item.getPrimaryKey();
            entryStartDate = getStartDateForEntry(m_ctx,stepName, entryPK);
            logger.debug(">>> entrystart date... " + entryStartDate);
            getCheckedOutEntryXML( item, userName, alAttrPaths, deadlineDate,
                    entryStartDate, nameSpace, nodeCheckedOutEntries );
        }
        
        return nodeCheckedOutEntries;
    }
    
    
    private static Node getCheckedOutEntryXML(IItem item,
                                       String userName,
                                       ArrayList alEntryNodesToInclude,
                                       Date deadlineDate,
                                       Date entryStartDate,
                                       String nameSpace,
                                       Node parentNode) {
        // Writes the item's primary key and, for each requested attribute path that exists on the
        // item, one attribute element with type and name and a single value with occurrence 1.
        // Values are read by type code: some as double, some as long, code 3 as a Date, the rest
        // as strings. Reserved-by is written only with a user name and the end date only with a
        // deadline; the start date is always written.
        EntryNode rootEntryNode = item.getMasterNode();

        String checkoutEntryName = nameSpace+":checkedOutEntry";
        String wpcTradeItem = nameSpace+":wpcTradeItem";
        String wpcAttrList = nameSpace+":attribute-list";
        String wpcAttribute = nameSpace+":attribute";
        String wpcValues = nameSpace+":values";
        String wpcValue = nameSpace+":value";
        String wpcReservedBy = nameSpace+":wpcReservedBy";
        String wpcStartDate = nameSpace+":startDate";
        String wpcEndDate = nameSpace+":endDate";
        
        String checkedoutEntryXML = null;
        String pendingDateAsString = null;
        String startDateAsString = null;
    
        Node checkoutEntryNode = XMLUtils.addElement(parentNode,checkoutEntryName);
        Node tradeItemNode = XMLUtils.addElement(checkoutEntryNode,wpcTradeItem,
                            null,new String[]{"ID"},
                            new String[]{item.getPrimaryKey()}, new boolean[]{true});
        Node attrListNode = XMLUtils.addElement(tradeItemNode,wpcAttrList);
        EntryNode currEntryNode;
        Node attributeNode, valuesNode;
        for(int i=0;i<alEntryNodesToInclude.size();i++)
        {
            currEntryNode = rootEntryNode.getEntryNode( (String)alEntryNodesToInclude.get(i) );
            if (currEntryNode==null)
                continue;

            attributeNode = XMLUtils.addElement(attrListNode,wpcAttribute,
                    null,new String[]{"type","name"},
                    new String[]{String.valueOf(currEntryNode.getNode().getAttrType().db),
                        (String)alEntryNodesToInclude.get(i) }, new boolean[]{true,true} );

            valuesNode = XMLUtils.addElement(attributeNode,wpcValues);

            BasicTypeEnum type = currEntryNode.getNode().getAttrType();
            String entryNodeValue = "";

            switch (type.num) {
            case 2:
            case 11:
            case 12:
                entryNodeValue = String.valueOf(currEntryNode.getValue().getValueDouble());
                break;

            case 3:
                // Dates use the pattern yyyy-MM-dd'T'HH:mm:ss, and a null date leaves the value
                // empty.
                Date value = currEntryNode.getValue().getValueDate();

                String formatedDateValue = "";
                if (value != null) {
                    String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
                    SimpleDateFormat dateFormater =
                        new SimpleDateFormat(dateFormat);
                    entryNodeValue = dateFormater.format(value);
                }

                break;

            case 5:
                entryNodeValue = currEntryNode.getValue().getValueString();
                break;

            case 9:
            case 16:
                entryNodeValue = String.valueOf(currEntryNode.getValue().getValueLong());
                break;
            default:
                entryNodeValue = currEntryNode.getValue().getValueString();
                break;
            }
            
            XMLUtils.addElement(valuesNode,wpcValue, entryNodeValue,
                                new String[]{"occurrence"},
                                new String[]{"1"},
                                new boolean[]{true} );
                
        }
        if(userName!=null)
        {
            XMLUtils.addElement(checkoutEntryNode,wpcReservedBy,userName);
        }

        startDateAsString = DateUtils.formatDate(entryStartDate, "yyyy-MM-dd'T'HH:mm:ss", 
        		new Locale("en", "US"));
        XMLUtils.addElement(checkoutEntryNode,wpcStartDate,startDateAsString);

        if(deadlineDate!=null)
        {
            pendingDateAsString = DateUtils.formatDate(deadlineDate, "yyyy-MM-dd'T'HH:mm:ss", 
            		new Locale("en", "US"));
            XMLUtils.addElement(checkoutEntryNode,wpcEndDate,pendingDateAsString);
        }
        return checkoutEntryNode;
    }

    // Doubles single quotes so the value can be used inside an SQL string literal
    private static String escapeSqlLiteral(String value)
    {
        // Example: it's becomes it''s, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    private Date getStartDateForEntry(AustinContext ctx, String stepName, String entryPK )
    {
        // Takes the latest begin-step event date from the history table for this entry, area,
        // workflow and step path, and converts it with the date context. Any result other than
        // exactly one row, or a date that fails to convert, gives null.
        String startDate = null;
        Date dDate = null;
        String sQuery = "select max(ceh_date) from ceh where ceh_entry_key='" + escapeSqlLiteral(entryPK) +"'" + " and ceh_ca_name= '" + escapeSqlLiteral(this.getName()) + "'"
        + " and ceh_wfl_name = '" + escapeSqlLiteral(getWorkflow().getName()) + "'" + " and ceh_step_path = '" + escapeSqlLiteral(stepName) + "'" 
        + " and ceh_event = '" + ColAreaEventTypeEnum.BEGINSTEP_ENUM.db + "'";
        
        IQuery q = ctx.getDBContext().newQuery ( sQuery );
        String[] res = (String[]) q.execute( String1DProcessor.inst() );
        if ( res.length == 1 ) {
            startDate =  res[0]; 
            IDateContext dateCtx = ctx.getDateContext();
            try {
                dDate = dateCtx.dateFromDB ( startDate );
            } catch ( AustinException ae) { dDate = null;}
        }
        return dDate;
    }
    
    public HashMap  getItemSet(String sWflStep,
            String sEntryAttribute, String sEntryValue,
            String sSortBy, boolean isAscending, int startIdx, int endIdx)
    {
        // Counts and pages the entries of one step, optionally filtered. An attribute of "RESERVED
        // BY" in any case filters by the reserving user, and any other non-empty attribute filters
        // by entry attribute value; the filter's SQL is intersected with the step's entry
        // selection. Zero matches return null. Otherwise the map holds ITEMSET, the sorted page or
        // null when the page is empty, and ITEMCOUNT, the unpaged count as a string.
        HashMap hmItemsAndCount = null;
        IContainer container = getContainer();

        IWorkflowStep wflStep = getWorkflow().getStep(sWflStep);
                
        ConsoleSearchCriteriaEnum searchCriteriaEnum = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
        
        IStepAtPath stepAtPath = StepAtPath.getByTextPath
        	(m_ctx, this.getWorkflow().getId(), sWflStep );
        
        if(sEntryAttribute != null && !sEntryAttribute.equals(""))
        {           
            if(sEntryAttribute.equalsIgnoreCase("RESERVED BY"))
            {
                searchCriteriaEnum = ConsoleSearchCriteriaEnum.STEP_ITEMS_RESERVEDBY_ENUM;
            }
            else
            {
                searchCriteriaEnum = ConsoleSearchCriteriaEnum.STEP_ITEMS_BY_ENTRYATTRIBVALUE_ENUM;
            }
        }    
        
        CheckoutEntrySearchCriteria chkOutSearchCriteria =
            new CheckoutEntrySearchCriteria(m_ctx, 
                                   searchCriteriaEnum,
                                   true,
                                   sEntryAttribute,
                                   this,
                                   wflStep);
        chkOutSearchCriteria.setSearchData(sEntryValue, true);
        
        String sSearchQuery = chkOutSearchCriteria.getQuery();
       
        EntireWorkflowStepItemSelection wflStepSelection = new EntireWorkflowStepItemSelection(m_ctx, this, stepAtPath);
        String sqlForNodeSearch = null;
        if(sSearchQuery!=null)
            sqlForNodeSearch = sSearchQuery + " INTERSECT (" + wflStepSelection.toSql(false) + ")";
        else
            sqlForNodeSearch = wflStepSelection.toSql(false);
        
        // The count runs on the combined query before sorting, and it is the total reported back,
        // not the page size.
        IQuery count_query = m_ctx.getDBContext().newQuery( sqlForNodeSearch ).getCountQuery();
        
        int entriesCount = ( (int[]) count_query.execute( Int1DProcessor.inst() ) )[0];
        
        logger.debug ("entriesCount >>>" + entriesCount );

        if ( entriesCount > 0 ) { 
            hmItemsAndCount = new HashMap(2);
            
            String sortQuery = "";

            ConsoleSortingCriteriaEnum sortingCriteriaEnum = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
            
            // "RESERVED BY" and "PENDING DATE" select their own sort criteria, any other name
            // sorts by entry attribute, and null leaves the sort undefined.
            if ( sSortBy != null )
            {
                if ( sSortBy.equalsIgnoreCase("RESERVED BY") )  {
                    sortingCriteriaEnum = ConsoleSortingCriteriaEnum.RESERVED_BY_ENUM;
                } else if (sSortBy.equalsIgnoreCase("PENDING DATE")){
                    sortingCriteriaEnum = ConsoleSortingCriteriaEnum.PENDINGTIME_ENUM;
                } else {
                    sortingCriteriaEnum = ConsoleSortingCriteriaEnum.ENTRY_ATTRIBUTE_ENUM;
                } 
            }
            SortingOrderEnum sortOrderEnum = (isAscending) ? SortingOrderEnum.ASCENDING_ENUM : SortingOrderEnum.DESCENDING_ENUM;
            
            CheckoutEntrySortCriteria checkoutEntrySortCriteria = new CheckoutEntrySortCriteria(m_ctx,
                                                                                    sSortBy ,                                                             
                                                                                    this,                                                                                    
                                                                                    stepAtPath,                                                                                   
                                                                                    sortingCriteriaEnum , 
                                                                                    sortOrderEnum);   
            
            // Ties are broken by id in the same direction, and string values are sorted through
            // UPPER so case is ignored.
            String sOrderBy = " ORDER BY "
                + ( (checkoutEntrySortCriteria.getSortExpressionType() == DbTypeEnum.VARCHAR2_ENUM) ? " UPPER(VALUE) " : " VALUE ")
                + ( (checkoutEntrySortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "") 
                + ", ID"
                + ( (checkoutEntrySortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");
            
            sortQuery = 
                SQLConstJava
                    .getSortedQueryIdSourceQueryForItem(
                        sqlForNodeSearch,
                        checkoutEntrySortCriteria.getSortQuery(),
                        sOrderBy,
                        AttrValue
                            .getDbNullValueForType(checkoutEntrySortCriteria
                                .getSortExpressionType())
                    );

            IQuery sortedQuery = m_ctx.getDBContext().newQuery(sortQuery); 

            // A negative index leaves that end open. Example: start -1 and end 20 give range 0 to
            // 20; start 5 and end -1 give 5 to the full count; both negative skip ranging.
            IQuery rangeQuery = null;
            if ( ( startIdx < 0 ) && ( endIdx < 0 )) {
                rangeQuery = sortedQuery;                   
            }  else if ( startIdx < 0 ) {
               rangeQuery = sortedQuery.getRangeQuery ( 0, endIdx );
            } else if ( endIdx < 0 ){
                rangeQuery = sortedQuery.getRangeQuery ( startIdx, entriesCount );
            } else {
                rangeQuery = sortedQuery.getRangeQuery ( startIdx, endIdx );
            }
            
            logger.debug(rangeQuery);
            
            int[] ids = ( int[] )rangeQuery.execute( Int1DProcessor.inst() );
            
            for ( int iIdIdx=0; iIdIdx < ids.length ; iIdIdx++ ) {
                logger.debug(">>> id [" + iIdIdx + "] >> " + ids[iIdIdx] );
            }
            
            ItemSet itemSet = null;
            if ( ids.length > 0 ) {
                itemSet = new ItemSet(m_ctx, (ICatalog)container, ids, false);
                logger.debug(">>> itemset size .................... " + itemSet.getSize());
            }
            hmItemsAndCount.put("ITEMSET", itemSet);
            hmItemsAndCount.put("ITEMCOUNT", String.valueOf(entriesCount) );
        }
        return hmItemsAndCount;
    }
    
    
    public Node getCollabAreaStepsXMLInfo(String nameSpace, Node nod)
    {
        // Adds the delete-when-empty attribute, name, description, source container type and name,
        // access group name, and the admin users and roles under nod, then a timeout element. A
        // deadline date is written with unit DATE; otherwise a duration other than -1 is written
        // with unit MILLISECOND. Returns the node it was given.
        long startTime = System.currentTimeMillis();

        String sName = nameSpace + ":name";
        String sDesc = nameSpace + ":description";
        String sACG = nameSpace + ":accessControlGroup";
        String sAdministrators = nameSpace + ":administrators";
        String sContainerName = nameSpace + ":container";
        String sContainerType = nameSpace + ":containerType";
        String sTimeOut = nameSpace + ":timeout";
        String sDuration = nameSpace + ":duration";
        String sDate = nameSpace + ":date";
        String sRole = nameSpace + ":role";
        String sUser = nameSpace + ":user";
        

        XMLUtils.setElement((Element)nod, null, new String[]{"Deletewhenempty"}, 
                new String[]{String.valueOf(getDeleteOnExitFlag())}, new boolean[]{true});
        
        String sColName = getName();
        String sColDesc = getDesc();
        IContainer container = getSrcContainer();
        String sContName = container.getName();
        String sContType = container.getContainerType().db;
        // A group row must exist for the current access group id, because its name is read
        // directly.
        String sColACGName = GenSecObgObjectGroupTable.getById(m_ctx,
                this.getObjectGroupId()).getName();
        
        XMLUtils.addElement(nod, sName, sColName);
        XMLUtils.addElement(nod, sDesc, sColDesc);
        XMLUtils.addElement(nod, sContainerType, sContType);
        XMLUtils.addElement(nod, sContainerName, sContName);
        XMLUtils.addElement(nod, sACG, sColACGName);
        
        Node nodColAdmin = XMLUtils.addElement(nod, sAdministrators, null);
        ArrayList aColUserPerformers = getAdminUsers();
        if (aColUserPerformers != null) {
            for (int iUserIdx = 0; iUserIdx < aColUserPerformers.size(); iUserIdx++)
            {
                WorkflowPerformer userPerformer = 
                    (WorkflowPerformer) aColUserPerformers.get(iUserIdx);
                XMLUtils.addElement(nodColAdmin, sUser, userPerformer
                        .getUserName());
            }
        }
        
        ArrayList aColRolePerformers = getAdminRoles();
        if (aColRolePerformers != null) {
            for (int iRoleIdx = 0; iRoleIdx < aColRolePerformers.size(); iRoleIdx++)
            {
                WorkflowPerformer rolePerformer = 
                    (WorkflowPerformer) aColRolePerformers.get(iRoleIdx);
                XMLUtils.addElement(nodColAdmin, sRole, rolePerformer
                    .getRoleName());
            }
            
        }
        
        WorkflowDeadline wflDeadLine = getDeadline();
        
        if (wflDeadLine != null) {

            java.util.Date wflDate = wflDeadLine.getDate();
            logger.debug(" <<<<<<< wfldate >>>>>>>>" + wflDate);
            Node nodTimeOut = null;
            if (wflDate != null) {
                nodTimeOut = XMLUtils.addElement(nod, sTimeOut, null,
                    new String[] { "unit" }, new String[] { "DATE" },
                    new boolean[] { true });
                XMLUtils.addElement(nodTimeOut, sDate, wflDate.toString());
            } else {
                long duration = wflDeadLine.getDuration();
                logger.debug(" The long duration >>>>>>" + duration);
                if (-1 != duration) {
                    nodTimeOut = XMLUtils.addElement(nod, sTimeOut, null,
                        new String[] { "unit" },
                        new String[] { "MILLISECOND" },
                        new boolean[] { true });
                    XMLUtils.addElement(nodTimeOut, sDuration, String
                        .valueOf(duration));
                }
            }
        }
        

        return nod;
    }
    
    public Node getWorkFlowXML(Node nodColArea,IWorkflow wfl, String nameSpace)
    {
        // Adds a workflow element with name, description, access group name, container type and
        // GUI doc store path under the area node, and returns it so that step elements can be
        // added below it.
        long startTime = System.currentTimeMillis();
        String sName = nameSpace + ":name";
        String sDesc = nameSpace + ":description";
        String sWorkflow = nameSpace + ":workflow";
        String sACG = nameSpace + ":accessControlGroup";
        String sContainerName = nameSpace + ":containerName";
        String sContainerType = nameSpace + ":containerType";
        String sGUIDocStorePath = nameSpace + ":GUIDocStorePath";
        
        String sWflName = wfl.getName();
        String sWflDesc = wfl.getDesc();
        String sACGName = GenSecObgObjectGroupTable.getById(m_ctx,
                wfl.getObjectGroupId()).getName();
        String sWflContType = wfl.getContainerType();
        String sWflGUIDocStorePath = wfl.getGUIDocStorePath();
        
        Node nodeWfl = XMLUtils.addElement(nodColArea, sWorkflow, null);
        XMLUtils.addElement(nodeWfl, sName, sWflName);
        XMLUtils.addElement(nodeWfl, sDesc, sWflDesc);
        XMLUtils.addElement(nodeWfl, sACG, sACGName);
        XMLUtils.addElement(nodeWfl, sContainerType, sWflContType);
        XMLUtils.addElement(nodeWfl, sGUIDocStorePath, sWflGUIDocStorePath);
        
        return nodeWfl;
    }
    
    public Node getWorkflowStepsXML(Node nodeWfl, IWorkflowStep step, String sWflStepCount, String nameSpace)
    {
        // Appends one step element with its flags, deadline, attribute collections, performers and
        // exit routing. Performers are written roles first, then users. TIMEOUT exit values are
        // left out of both the exit value list and the step maps; each remaining exit value that
        // has next steps gets its own stepMap, whose nextStep children carry that exit value as an
        // attribute.
        String sName = nameSpace + ":name";
        String sCapName = nameSpace + ":Name";
        String sStep = nameSpace + ":step";
        String sStepName = nameSpace + ":stepName";
        String sStepType = nameSpace + ":stepType";
        String sStepDesc = nameSpace + ":stepDesc";
        String sAllowEntries = nameSpace + ":allowEntries";
        String sAllowRecategorize = nameSpace + ":allowRe-categorization";
        String sReserveToEdit = nameSpace + ":reserveToEdit";
        String sTimeOut = nameSpace + ":timeout";
        String sDuration = nameSpace + ":duration";
        String sDate = nameSpace + ":date";
        String sAttrCols = nameSpace + ":attributeCollections";
        String sAttrCol = nameSpace + ":wpcAttributeCollection";
        String sPerformers = nameSpace + ":performers";
        String sRole = nameSpace + ":role";
        String sUser = nameSpace + ":user";
        String sExitValues = nameSpace + ":exitValues"; 
        String sExitValue = nameSpace + ":exitValue";
        String sStepMap = nameSpace + ":stepMap";
        String sNextStep = nameSpace + ":nextStep";
        
        Node nodStep = XMLUtils.addElement(nodeWfl, sStep, null);
        Node nodTimeOut = null;
        
        WorkflowStepTypeEnum stepType = step.getStepType();

        String sWflStepName = step.getName();
        String sWflStepType = stepType.db;
        String sWflStepDesc = step.getDesc();
        String sWflStepAddEntries = String.valueOf(step.getAddEntriesFlag());
        String sWflStepCatEntries = String.valueOf(step
            .getRecategorizeFlag());
        String sWflStepReserveToEdit = String.valueOf(step
            .getReserveEntriesFlag());
        
        XMLUtils.addElement(nodStep, sStepName, sWflStepName,
            new String[] { "itemCount" }, new String[] { sWflStepCount },
            new boolean[] { true });
        XMLUtils.addElement(nodStep, sStepType, sWflStepType);
        XMLUtils.addElement(nodStep, sStepDesc, sWflStepDesc);
        XMLUtils.addElement(nodStep, sAllowEntries, sWflStepAddEntries);
        XMLUtils.addElement(nodStep, sAllowRecategorize, sWflStepCatEntries);
        XMLUtils.addElement(nodStep, sReserveToEdit, sWflStepReserveToEdit);
        
        // deadline
        String sDeadlineType = null;
        String sStepDeadline = null;
        // A duration deadline appears only when the duration is not -1; a date deadline always
        // appears, in the date's default string form.
        if ((step.getDeadline() != null)
                && (step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DURATION_ENUM)) {
            sDeadlineType = step.getDeadline().getType().db;
            long duration = step.getDeadline().getDuration();
            if (-1 != duration) {
                nodTimeOut = XMLUtils.addElement(nodStep, sTimeOut, null,
                    new String[] { "unit" },
                    new String[] { "MILLISECOND" },
                    new boolean[] { true });
                XMLUtils.addElement(nodTimeOut, sDuration, String.valueOf(duration));
            }

        } else if (step.getDeadline() != null
                && (step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DATE_ENUM)) {
            sDeadlineType = step.getDeadline().getType().db;

            sStepDeadline = String.valueOf(step.getDeadline().getDate());
            logger.debug(" The sStepDeadline in date format is "
                            + sStepDeadline);
            
            nodTimeOut = XMLUtils.addElement(nodStep, sTimeOut, null,
                                             new String[] { "unit" },
                                             new String[] { "DATE" },
                                             new boolean[] { true });
            XMLUtils.addElement(nodTimeOut, sDate, sStepDeadline);
        } // deadline ends
        
        // Attribute collections
        ArrayList alAttrGroups = step.getAttributeGroups();
        Node nodeAttrCols = null;
        if (alAttrGroups != null && alAttrGroups.size() > 0) {
            nodeAttrCols = XMLUtils.addElement(nodStep, sAttrCols, null);
            for (int attrGroupIdx = 0; attrGroupIdx < alAttrGroups.size(); attrGroupIdx++) {
                AttrGroup attrGroup = (AttrGroup) alAttrGroups.get(attrGroupIdx);
                Node attrCollNod = XMLUtils.addElement(nodeAttrCols, sAttrCol,
                        null);
                XMLUtils.addElement(attrCollNod, sCapName, attrGroup.getName());
            }
        }
        //Attribute collections ends

        // Performers
        ArrayList alPerformers = step.getPerformers();
        Node nodePerformers = null;
        if (alPerformers != null && alPerformers.size() > 0) {

            nodePerformers = XMLUtils.addElement(nodStep, sPerformers, null);
            // Check alPerformers for type role and user and add to xml accordingly
            for (int iPerformerIdx = 0; iPerformerIdx < alPerformers.size(); iPerformerIdx++)
            {
                WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(iPerformerIdx);
                if ( WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType()) {
                    XMLUtils.addElement(nodePerformers, sRole, performer.getRoleName());
                }
            }

            for (int iPerformerIdx = 0; iPerformerIdx < alPerformers.size(); iPerformerIdx++)
            {
                WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(iPerformerIdx);
                if ( WorkflowPerformerTypeEnum.USER_ENUM == performer.getType() ) {
                    XMLUtils.addElement(nodePerformers, sUser, performer.getUserName());
                }
            }
        }
        // Performers ends
        
        //Exit value
        Set exitValues = step.getExitValues();
        Node nodExitValues = null;
        if (exitValues.size() > 0) {
            
            nodExitValues = XMLUtils.addElement(nodStep, sExitValues, null);
            String sWflExitValue = null;
            String sWflNextStep = null;
            Iterator exitValuesIterator = exitValues.iterator();
            // Creating Exit value nodes
            while (exitValuesIterator.hasNext()) {
                sWflExitValue = String.valueOf(exitValuesIterator.next());
                if(!sWflExitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
                {
                    XMLUtils.addElement(nodExitValues, sExitValue, sWflExitValue);
                }
            }
            
            Node nodeStepMap = null;
            Iterator exitValuesIterator1 = exitValues.iterator();
            // Creating Next step node for each exit value
            while (exitValuesIterator1.hasNext()) {

                sWflExitValue = String.valueOf(exitValuesIterator1.next());
                
                if(!sWflExitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
                {
                    
                    Set nextSteps = step.getNextStepsForExitValue(sWflExitValue);
                    
                    if(nextSteps!=null && nextSteps.size()>0)
                    {
                        nodeStepMap = null;
                        nodeStepMap = XMLUtils.addElement(nodStep, sStepMap, null);

                        Iterator nextStepsIterator = nextSteps.iterator();
                        while (nextStepsIterator.hasNext())
                        {
                            sWflNextStep = String.valueOf(nextStepsIterator.next());
                            XMLUtils.addElement(nodeStepMap, sNextStep,
                                sWflNextStep, new String[] { "exitValue" },
                                new String[] { sWflExitValue },
                                new boolean[] { true });
                        }
                    }
                }
            }
        }
        
        return nodStep;
    }

	/**
	 Main method for testing
	 */
	public static void main(String[] argv) 
	{

		// Test entry point: loads the named area, builds an item or category set of its source
		// container, re-saves the area with action 2 and exits. Fewer than five arguments, or
		// --help first, print usage and exit.
		logger.error ("CollaborationArea.main was here");

		if (argv.length < 5 || "--help".equals(argv[0])) 
		{
			CollaborationArea.printUsage(0);
        }

		AustinContext ctx = null;
        try
        {

            ctx = AustinContext.getInitializedContext("trigo","Admin");


        }
        catch(Exception e)
        {
            System.out.println("getInitializedContext failed: " + e);
            System.exit(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        // Updates run in a transaction, which is rolled back when the block fails.
        ctx.getDBContext().useTransaction(true);

        try
        {
            String sColAreaName = (String)hmParameters.get("collaboration_area_name"); 
            String sCompanyId = (String)hmParameters.get("company_id");
			int iCompanyId = Integer.parseInt(sCompanyId);
			ctx.getSecurityContext().setEffCmpId(iCompanyId);            
			
			CollaborationArea existingColArea = (CollaborationArea)ctx.getWorkflowMgr().getCollaborationAreaByName(sColAreaName);
            
            
            String srcEntryId = (String)hmParameters.get("node_id");
            int iEntryId = Integer.parseInt(srcEntryId);

            ArrayList nodeIds = new ArrayList();
            nodeIds.add(iEntryId+"");

			if (existingColArea.isContainerTypeCatalog() )
			{
                ICatalog ctg = (ICatalog) existingColArea.getSrcContainer();
				new ItemSet(ctx, ctg, true);
			}
            else
			{
                ICategoryTree ctr = (ICategoryTree) existingColArea.getSrcContainer();
                new CategorySet(ctx, ctr, nodeIds, false);
			}
            
            existingColArea.toDB(2);
            System.exit(1);
            
            String sWflId = (String)hmParameters.get("workflow_id");  

            IWorkflow wfl = null;
            if(sWflId != null && !sWflId.equals("null"))
			{                
                int iWflId = Integer.parseInt(sWflId);
                if( Checks.isWorkflowIdValid(iWflId) )
                    wfl = Workflow.getById(ctx,iWflId);
            }
        } catch(Exception e) {

		ctx.getDBContext().rollback();
		System.out.println("Failed to create Collaboration Area: " + e);
		e.printStackTrace();

        } finally {

		ctx.getDBContext().cleanUp();
	}
        System.exit(0);
    }
    
	public ArrayList getStepsAndCountForAttributeValueAndRole ( String attributePath,
								    String value, 
								    String roleName )
	{
		// Takes the step list for the role, or for the current user when roleName is null or
		// empty, then overwrites each count in place with the number of that step's entries whose
		// attribute equals value. Example: ["Review","12"] becomes ["Review","3"] when three of
		// twelve match.
		ArrayList alStepsAndCnt = null;
		
		if ( roleName != null && !roleName.equals("") )
		{
			alStepsAndCnt = getWflStepsForRole(roleName);		
		} 
		else
		{
			alStepsAndCnt  = getWflStepsForUser(); //QUERY: get step pathIds and entries count
		}
		for ( int i=0; i< alStepsAndCnt.size(); ++i ) {
			String[] stepPathAndCnt = (String[])alStepsAndCnt.get(i);
			String stepPath = stepPathAndCnt[0];
			IStepAtPath stepAtPath = StepAtPath.getByTextPath( m_ctx, getWorkflow().getId(), stepPath);
			int countOfEntriesByAttrValue = getCountEntriesInStepByAttrValue
										(attributePath, value, stepAtPath);
			stepPathAndCnt[1] = String.valueOf( countOfEntriesByAttrValue );
		}
		return alStepsAndCnt;
	}
    
	public int getCountEntriesInStepByAttrValue(String attributePath, String value, 
			                                     IStepAtPath stepAtPath)
	{
		// Builds an equality search on the attribute path, combines its SQL with the step's
		// selection through getCompositeSelectStr, and counts the rows of the result.
		IContainer container = getContainer();
		ISpec spec = container.getSpec();
		INode node = spec.getINode( attributePath );

		NodeSearchCriteria nodSearchCriteria = new NodeSearchCriteria( container, node );
		nodSearchCriteria.setSearchData(value);
		nodSearchCriteria.setIncluded(true);
		nodSearchCriteria.setPredicate(SearchPredicateEnum.EQ_ENUM);
			
		SearchByExampleBuilder sbe = new SearchByExampleBuilder( m_ctx, container );
		sbe.addSearchConstraint( nodSearchCriteria.getASP() );
		
      	IEntrySelection entrySelection = sbe.countConstraints() > 0 ? sbe.buildEntrySelection() : null;
		
		EntireWorkflowStepItemSelection wflStepSelection = new EntireWorkflowStepItemSelection(m_ctx, this, stepAtPath);
		String sqlForNodeSearch = SQLConstJava.getCompositeSelectStr(
			entrySelection.toSql( false ),  wflStepSelection.toSql(false));
			
		IQuery count_query = m_ctx.getDBContext().newQuery( sqlForNodeSearch ).getCountQuery();
        
        int entriesCount = ( (int[]) count_query.execute( Int1DProcessor.inst() ) )[0];
        
        logger.debug ("count of items in step ==== " + entriesCount );
        return entriesCount;
        
	}
	
	public String getAccessibleStepsInfoInXML(ArrayList stepsAndCount)
    {
        // Same as the String[][] variant, but the rows come as String[] pairs in a list, the shape
        // that getWflStepsForUser and getWflStepsForRole return.
        String nameSpace = "wpc";
        String sCollabArea = nameSpace + ":wpcCollabArea";
        Document docCollab = XMLUtils.createDocument(sCollabArea);
        Node nod = docCollab.getDocumentElement(); // document element
        nod=getCollabAreaStepsXMLInfo(nameSpace, nod);
        
        IWorkflow wfl = getWorkflow(); // Work flow

        Node nodeWfl = getWorkFlowXML(nod, wfl, nameSpace);
        IStepAtPath stepAtPath = null;
        for ( int i=0; i < stepsAndCount.size(); ++i )
        {
        	String[] stepAndCnt = (String[])stepsAndCount.get(i);
            IWorkflowStep step = wfl.getStep(stepAndCnt[0]);// Collabarea step
            getWorkflowStepsXML(nodeWfl,step,stepAndCnt[1],nameSpace);          
        }

        String sStepsXML = XMLUtils.docToString(docCollab,true);
        logger.debug(">> xml steps >> " + sStepsXML);
        
        return sStepsXML;
    }
    


public HashMap getItemSetByAttrValue(String sWflStep, String sEntryAttribute,
		String sEntryValue, int start, int end )
{
	// Sorts ascending by the spec's primary key path over the given range.
	return getItemSetByAttrValue( sWflStep, sEntryAttribute, sEntryValue,
				this.getSpec().getPrimaryKeyAttributePath(), true, start, end );
}

public HashMap getItemSetByAttrValue(String sWflStep, String sEntryAttribute,
		String sEntryValue, String sSortBy, boolean isAscending)
{
    // Uses the full range with the given sort; -1 at both ends skips ranging in getItemSet.
    return getItemSetByAttrValue(sWflStep, sEntryAttribute, sEntryValue,
                            sSortBy, isAscending, -1, -1);
}

public HashMap getItemSetByAttrValue(String sWflStep, String sEntryAttribute,
		String sEntryValue)
{   
	// Sorts ascending by primary key over the full range.
	return getItemSetByAttrValue(sWflStep, sEntryAttribute, sEntryValue,
            this.getSpec().getPrimaryKeyAttributePath(), true, -1, -1);
}
public HashMap getItemSetByAttrValue(String sWflStep, String sEntryAttribute,
		String sEntryValue, String sSortBy, boolean isAscending, int start, int end)
{
    return getItemSet(sWflStep, sEntryAttribute, sEntryValue,
                            sSortBy, isAscending, start, end);
}
    
    public HashMap getItemSet( String sWflStep, String selectionString, 
            String sSortBy, boolean isAscending, int startIdx, int endIdx )
    {
      // Like the attribute-based getItemSet, except the filter is a dynamic selection string over
      // the catalog, always intersected with the step's entries. Zero matches return null;
      // otherwise an ItemSet is built even when the page holds no ids.
      IContainer container = getContainer();

      HashMap hmItemsAndCount = null;
      
      IStepAtPath oStepPath = 
    	  StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(), sWflStep);

      DynamicItemSelection dynItemSel = new DynamicItemSelection (m_ctx,
		  (ICatalog)container, "SearchBySelectionInStep", selectionString);
      logger.debug(">>> container >> " + container );
      EntireWorkflowStepItemSelection wflStepSelection = 
    	  new EntireWorkflowStepItemSelection(m_ctx, this, oStepPath);
      logger.debug(">>> selection string >> " + selectionString);
      String sqlForNodeSearch = dynItemSel.toSql( false ) + " INTERSECT (" + wflStepSelection.toSql(false) + ")";
			
      IQuery count_query = m_ctx.getDBContext().newQuery( sqlForNodeSearch ).getCountQuery();
      
      int entriesCount = ( (int[]) count_query.execute( Int1DProcessor.inst() ) )[0];
      
      logger.debug ("entriesCount >>>" + entriesCount );
      if ( entriesCount > 0 ) { 
          hmItemsAndCount = new HashMap(2);
          
          String sortQuery = "";
          
          ConsoleSortingCriteriaEnum sortingCriteriaEnum = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
          
          if ( sSortBy != null )
          {
              if ( sSortBy.equalsIgnoreCase("RESERVED BY") )  {
                  sortingCriteriaEnum = ConsoleSortingCriteriaEnum.RESERVED_BY_ENUM;
              } else if (sSortBy.equalsIgnoreCase("PENDING DATE")){
                  sortingCriteriaEnum = ConsoleSortingCriteriaEnum.PENDINGTIME_ENUM;
              } else {
                  sortingCriteriaEnum = ConsoleSortingCriteriaEnum.ENTRY_ATTRIBUTE_ENUM;
              } 
          }
          SortingOrderEnum sortOrderEnum = (isAscending) ? SortingOrderEnum.ASCENDING_ENUM : SortingOrderEnum.DESCENDING_ENUM;
          CheckoutEntrySortCriteria checkoutEntrySortCriteria = new CheckoutEntrySortCriteria(m_ctx,
                                                                                  sSortBy ,                                                             
                                                                                  this,                                                                                    
                                                                                  oStepPath,
                                                                                  sortingCriteriaEnum , 
                                                                                  sortOrderEnum);   
          
          String sOrderBy = " ORDER BY "
              + ( (checkoutEntrySortCriteria.getSortExpressionType() == DbTypeEnum.VARCHAR2_ENUM) ? " UPPER(VALUE) " : " VALUE ")
              + ( (checkoutEntrySortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "") 
              + ", ID"
              + ( (checkoutEntrySortCriteria.getSortOrder() == SortingOrderEnum.DESCENDING_ENUM) ? " DESC " : "");
          
          sortQuery = 
              SQLConstJava
                  .getSortedQueryIdSourceQueryForItem(
                      sqlForNodeSearch,
                      checkoutEntrySortCriteria.getSortQuery(),
                      sOrderBy,
                      AttrValue
                          .getDbNullValueForType(checkoutEntrySortCriteria
                              .getSortExpressionType())
                  );

          IQuery sortedQuery = m_ctx.getDBContext().newQuery(sortQuery);

          IQuery rangeQuery = null;
          if ( ( startIdx < 0 ) && ( endIdx < 0 )) {
              rangeQuery = sortedQuery;                   
          }  else if ( startIdx < 0 ) {
             rangeQuery = sortedQuery.getRangeQuery ( 0, endIdx );
          } else if ( endIdx < 0 ){
              rangeQuery = sortedQuery.getRangeQuery ( startIdx, entriesCount );
          } else {
              rangeQuery = sortedQuery.getRangeQuery ( startIdx, endIdx );
          }
          
          logger.debug(rangeQuery);
          
          int[] ids = ( int[] )rangeQuery.execute( Int1DProcessor.inst() );
          
          for ( int iIdIdx=0; iIdIdx < ids.length ; iIdIdx++ ) {
              logger.debug(">>> id [" + iIdIdx + "] >> " + ids[iIdIdx] );
          }         
          
          ItemSet itemSet = new ItemSet(m_ctx, (ICatalog)container, ids, false);
          logger.debug(">>>> itemSet >>> " + itemSet.getSize());
          hmItemsAndCount.put("ITEMSET", itemSet);
          hmItemsAndCount.put("ITEMCOUNT", String.valueOf(entriesCount) );
      }
      return hmItemsAndCount;
    }

    public ArrayList getStepsAndCountForAttributeValueAndUser ( String attributePath,
            String value )
    {
            // A null role selects the current user's steps.
            return getStepsAndCountForAttributeValueAndRole ( attributePath, value, null );
    }
 
    public IEntry getEntryInStepForPk( IStepAtPath stepAtPath, String pk ) throws AustinException {

        // Looks up the area entry id for the primary key at the step's path, with an item or
        // category query according to the container type, and prints the query to standard output.
        // Exactly one id returns the entry, for catalogs as an item at the container's version;
        // zero or several ids return null.
        IQuery query;
        if ( isContainerTypeCatalog() ) {
            query = QueryExec.getCollabEntryIdForPrimaryKeyAtStepQ (m_ctx, getId(), stepAtPath.getPathDb().getId(), pk);
        } else {
            query = QueryExec.getCollabEntryIdForPrimaryKeyAtStepCategoryQ (m_ctx, getId(), stepAtPath.getPathDb().getId(), pk);
        }

        System.out.println ( query );
        Int1DProcessor processor = Int1DProcessor.inst();
        int[] result = ( int[]) query.execute( processor );
        
        if ( result.length == 1 ) {
        int entryId = result[0];

         if ( getContainerType() == ContainerTypeEnum.CATALOG_ENUM ) {
             return( Item.getByIdVersion(m_ctx, 
                     (ICatalog)getContainer(), entryId, getVersionId() ) );
         } else {
             return( Category.getById( m_ctx, (CategoryTree)getContainer(), entryId ));
         }
        }

        return null;
    }
   
}
