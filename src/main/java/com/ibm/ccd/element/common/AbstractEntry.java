package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enum_.gen.DbTypeEnum;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.MapTypeEnum;
import com.ibm.ccd.common.enum_.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.icu.text.SimpleDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Base class for entries.
 * 
 * This class keeps the current "picture" of the Entry. This basically means 
 * that the Entry structure built mirrors the Spec structure.
 * 
 * The subclass determines the content data for the Entry represented.
 *
 */
public abstract class AbstractEntry extends AbstractTrigoObject implements IEntry
{
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. "
            + "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Container whose spec and settings drive most lookups in this class. getContainerId,
     * getVersionId and many other methods dereference it without a null check, so it must be set
     * before they are used.
     */
    private IContainer m_container = null;

    /**
     * These are ISO locale representations, which may be more than one per
     * entry.
     */
    protected Set m_validLocaleSet = null;

    private static Logger logger = Logger.getLogger(AbstractEntry.class.getName());

    /**
     * Root of the entry tree. It is built with a null INode, and its children are the root
     * EntryNodes of each spec subtree. Nearly every method dereferences it, so
     * buildEmptyEntryPicture, buildEntryPicture or setMasterNode must run first.
     */
    private EntryNode m_masterNode = null;

    /**
     * Result code of the last save, -1 until setSaveResult is called. runPostSaveScript hands it
     * to the post save script as the action value.
     */
    private int m_saveResult = -1;

    protected boolean m_bIncompletePicture = false;

    /**
     * When true, setting a value by path for an attribute whose spec is not yet in the tree first
     * builds that spec's subtree (see addEntryNode by path). When false such a set finds no node
     * and does nothing.
     */
    protected boolean m_bEnabledForAllAttributes = false;

    /**
     * Entry nodes that carry a local value and so override inheritance. It stays null until
     * initInheritOveride builds it, and after that it changes only through setOveride and
     * unsetOveride.
     */
    protected Set m_overideSet = null;

    /**
     * Collects the error output of entry build and post save scripts through the print writers
     * ScriptUtils wraps around it. It is final, so getScriptResults always returns this same live
     * buffer.
     */
    protected final StringBuffer m_scriptResults = new StringBuffer();

    /**
     * Flattened collaboration area check-out info. A null or empty value means the entry is not
     * checked out (see isCheckedOut), and both cached parsed forms below are derived from it.
     */
    protected String m_collabInfo = null;

    /**
     * Lazily built node-keyed form of the check-out info, converted from the group form.
     * setColAreaInfoString sets it back to null so it is derived again on the next call.
     */
    protected IAttributes m_cachedCollabAttributesNodes = null;

    /**
     * Lazily parsed group form of m_collabInfo. setColAreaInfoGroups sets it directly, and
     * setColAreaInfoString clears it.
     */
    protected IAttributes m_cachedCollabAttributesGroups = null;

    /**
     * Maps a workflow step path to its exit value. It stays null until the first setExitValue, and
     * getExitValue returns null while it is unset.
     */
    private HashMap m_exitValues = null;

    protected DbEntry m_dbEntry = null;

    /**
     * Returned as is by getEntryToEntryMaps, so callers share this list and any change they make
     * is seen by the entry.
     */
    protected ArrayList m_entryToEntryMapList = new ArrayList();

    /**
     * Copy of this entry as stored in the database, fetched once by getOriginalEntry or supplied
     * by setOldEntry. Null is a legal value and means that no stored version exists.
     */
    protected IEntry m_entryInDatabase = null;

    // flag is set whenever m_entryInDatabase is set
    protected boolean m_oldEntryRetrievedFromDb = false;

    public static final String REL_TYPE = "RELATION_TYPE";

    /**
     * Configuration options controlling whether
     * prepareEntryForSaveWithMultiValueInheritance assigns a unique key to
     * multi-occurrence grouping nodes.
     */
    
    static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS = Configuration.getValue("create_unique_key_for_multi_occurrence_groups",
            "false").equalsIgnoreCase("true");

    /**
     * Read once when the class loads. Any value other than a case-insensitive "true", including
     * the default "false", leaves the switch off. When it is on, localized multi-occurrence
     * grouping nodes get a sequence key in prepareEntryForSaveWithMultiValueInheritance.
     */
    static final boolean CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED = Configuration.getValue("create_unique_key_for_multi_occurrence_localized",
            "false").equalsIgnoreCase("true");

    /**
     * Maps each selection-member privilege id to the catalog or hierarchy privilege it stands for.
     * isAccessibleAfterFilteredWithSelectionACGs uses the keys to recognise selection privileges
     * and the values for the container-level check.
     */
    static HashMap m_hmSelectionMembersToContainerPrivsMap = new HashMap();
    static
    {
        // Item selection privileges map one to one onto the matching catalog privileges: view,
        // add, modify, delete and recategorize.
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__view_items), new Integer(
                ObjectActionInfo.Catalog__view_items));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__add_items), new Integer(
                ObjectActionInfo.Catalog__add_items));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__modify_items), new Integer(
                ObjectActionInfo.Catalog__modify_items));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__delete_items), new Integer(
                ObjectActionInfo.Catalog__delete_items));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__recategorize_items), new Integer(
                ObjectActionInfo.Catalog__recategorize_items));
        // Hierarchy-node selection privileges map one to one onto the matching hierarchy
        // privileges, including the spec-mapping privilege.
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__view_hierarchy_nodes), new Integer(
                ObjectActionInfo.Hierarchy__view_hierarchy_nodes));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__add_hierarchy_nodes), new Integer(
                ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes), new Integer(
                ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes), new Integer(
                ObjectActionInfo.Hierarchy__delete_hierarchy_nodes));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes), new Integer(
                ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes));
        m_hmSelectionMembersToContainerPrivsMap.put(new Integer(
                ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes), new Integer(
                ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes));
    }

    /**
     * copies the contents of one EntryNode tree to another
     * 
     * @param newEntryNode
     * @param oldEntryNode
     */
    protected static void cloneRecurse(AustinContext ctx,
            EntryNode newEntryNode, EntryNode oldEntryNode, IEntry item,
            boolean bAvoidUniqueSeqAttrs) throws AustinException
    {
        // Walks the old tree depth first and creates one new EntryNode per old child, bound to
        // item. The copy therefore always has the same shape as the source, even where values are
        // skipped.
        Iterator it = oldEntryNode.getChildren().iterator();

        while(it.hasNext())
        {
            EntryNode child = (EntryNode)(it.next());
            INode node = child.getNode();
            EntryNode newNode = new EntryNode(node, item);

            // The new node is attached before the value test, so primary key, unique and sequence
            // nodes still exist in the copy, only without a value.
            newEntryNode.addToChildren(newNode, false);

            // skip the values of primary key, unique and sequence attributes if requested
            if(!bAvoidUniqueSeqAttrs
                    || !(node.isPrimaryKey() 
                    		|| node.isUnique() 
                    		|| node.isSequence()))
            {
                // Only the local value is copied. It is rebuilt from its string form with the
                // node's type, so the copy gets a new AttrValue object. Inherited values are
                // carried over separately below.
                AttrValue val = child.getLocalizedValue();

                AttrValue newVal = null;
                if(val != null)
                {
                    newVal = new AttrValue(val.toString(), node.getAttrType());
                    newNode.setValue(newVal);
                }

                // Inherited values are copied only when the target item's container defines
                // inheritance. The InheritanceValue object is passed on as it is, not rebuilt.
                if (item.getContainer().hasInheritanceDefined())
                {
                    if (child.hasInheritedValue())
                    {
                        InheritanceValue inhval = child.getInheritedValue();
                        newNode.setInheritedValue(inhval);
                    }
                }
            }
            // do the same for my children
            cloneRecurse(ctx, newNode, child, item, bAvoidUniqueSeqAttrs);
        }
    }

    /**
     * Copies the entry node tree of this entry, with its values, into the
     * given entry.
     * 
     * @param newEntry
     * @param bAvoidUniqueSeqAttrs whether to skip primary key, unique and
     *            sequence attribute values
     * @return
     */
    protected IEntry copySpecDrivenAttributes(IEntry newEntry,
            boolean bAvoidUniqueSeqAttrs)
    {
        // Any failure is logged and swallowed. The caller may then get back newEntry with a partly
        // built tree instead of an exception.
        try
        {
            // A fresh master node replaces whatever tree newEntry had. The cast requires newEntry
            // to be an AbstractEntry.
            EntryNode master = new EntryNode(null, newEntry);
            ((AbstractEntry)newEntry).setMasterNode(master);
            cloneRecurse(m_ctx, master, getMasterNode(), newEntry,
                    bAvoidUniqueSeqAttrs);
        } catch(Exception e)
        {
            logger.error("Error cloning item", e);
        }

        return newEntry;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getContainer()
     */
    public IContainer getContainer()
    {
        return m_container;
    }

    public void setContainer(IContainer container)
    {
        m_container = container;
    }

    /**
     * Convenience method to get the container id fast.
     * 
     * @return
     */
    public int getContainerId()
    {
        // Throws NullPointerException if no container has been set; the same holds for the other
        // container shortcuts below.
        return getContainer().getId();
    }

    /**
     * Convenience method to get the container's version id fast.
     * 
     * @return
     */
    public int getVersionId()
    {
        return getContainer().getVersionId();
    }

    /**
     * This retrieves the current version of the container (catalog).
     * 
     * @return
     * @throws AustinException
     */
    public int getCurrentVersion() throws AustinException
    {
        return getContainer().getCurrentVersion();
    }

    /**
     * This defines the container (catalog) as the latest (not a snapshot).
     * 
     * @return
     */
    public boolean isLatest()
    {
        return getContainer().isLatest();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#getScriptResults()
     */
    public StringBuffer getScriptResults()
    {
        // Returns the live buffer, not a copy, so holders of it also see output from scripts that
        // run later.
        return m_scriptResults;
    }

    public void setColAreaInfoString(String collabInfo)
    {
        // Replacing the string invalidates both cached parsed forms, so the next
        // getColAreaInfoGroups or getColAreaInfoNodes call rebuilds them from the new text.
        m_collabInfo = collabInfo;
        m_cachedCollabAttributesNodes = null;
        m_cachedCollabAttributesGroups = null;
    }

    public void setColAreaInfoGroups(IAttributes attributes)
    {
        // The flattened text is derived from the given attributes, so isCheckedOut and
        // getColAreaInfoString agree with the cached group form.
        m_collabInfo = attributes.flatten();
        m_cachedCollabAttributesGroups = attributes;
    }

    public IAttributes getColAreaInfoNodes()
    {
        // The node-keyed form is converted from the group form by
        // CollaborationArea.oldAttributesFromNew. It is cached until setColAreaInfoString replaces
        // the info string.
        if(m_cachedCollabAttributesNodes == null)
        {
            IAttributes groupAttribs = getColAreaInfoGroups();
            m_cachedCollabAttributesNodes = CollaborationArea.oldAttributesFromNew(
                    m_ctx, groupAttribs);
        }
        return m_cachedCollabAttributesNodes;
    }

    public IAttributes getColAreaInfoGroups()
    {
        // Parsed from m_collabInfo with Attributes.unflatten on first use, then reused until the
        // info string or the groups are replaced.
        if(m_cachedCollabAttributesGroups == null)
        {
            IAttributes newAttribs = Attributes.unflatten(m_collabInfo);
            m_cachedCollabAttributesGroups = newAttribs;
        }
        return m_cachedCollabAttributesGroups;
    }

    public String getColAreaInfoString()
    {
        return m_collabInfo;
    }

    // entry to entry methods
    /**
     * Get the entry to entry maps.
     * 
     * @return
     */
    public ArrayList getEntryToEntryMaps()
    {
        return m_entryToEntryMapList;
    }

    // inheritance overides
    public void setUseOverridenFlag(EntryNode entryNode, boolean flag)
    {
        // Delegates to the node itself. The entry keeps no record of this flag, and m_overideSet
        // is not touched.
        entryNode.setUseOverriden(flag);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#bOveride(com.ibm.ccd.element.common.EntryNode)
     */
    public boolean bOveride(EntryNode entryNode)
    {
        // Builds the override set first if needed. The answer reflects the local values present
        // when the set was first built, plus later setOveride and unsetOveride calls.
        initInheritOveride();
        return (m_overideSet != null) && m_overideSet.contains(entryNode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#setOveride(com.ibm.ccd.element.common.EntryNode)
     */
    public void setOveride(EntryNode entryNode)
    {
        initInheritOveride();
        // initInheritOveride guarantees the set exists, so no null check is needed before adding.
        m_overideSet.add(entryNode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#unsetOveride(com.ibm.ccd.element.common.EntryNode)
     */
    public void unsetOveride(EntryNode entryNode)
    {
        initInheritOveride();
        // Removing a node that is not in the set changes nothing.
        if((m_overideSet != null) && m_overideSet.contains(entryNode))
        {
            m_overideSet.remove(entryNode);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.element.interfaces.IEntry#initInheritOveride()
     */
    public void initInheritOveride()
    {
        // The set is built only once per entry. Local values added afterwards are not picked up
        // unless setOveride is called for them.
        if(m_overideSet == null)
        {
            m_overideSet = new HashSet();
            // Throws NullPointerException if the master node has not been built yet.
            EntryNode n = getMasterNode();

            Collection child_master_nodes = n.getChildren();
            if(child_master_nodes != null)
            {
                for(Iterator it = child_master_nodes.iterator(); it.hasNext();)
                {
                    _initInheritOveride((EntryNode)(it.next()));
                }
            }
        }
    }

    /**
     * initialize a specific branch for inherit overides
     */
    protected void _initInheritOveride(EntryNode current)
    {
        // Children are visited before the node itself, so a whole branch is scanned. Any node with
        // a local value is added, whether it is a leaf or a group.
        Collection child_nodes = current.getChildren();
        if(child_nodes != null && child_nodes.size() > 0)
        {
            for(Iterator it = child_nodes.iterator(); it.hasNext();)
            {
                _initInheritOveride((EntryNode)(it.next()));
            }
        }
        if(current.hasLocalizedValue())
        {
            m_overideSet.add(current);
        }
    }

    public EntryNode getMasterNode()
    {
        return m_masterNode;
    }

    public void setMasterNode(EntryNode masterNode)
    {
        m_masterNode = masterNode;
    }

    /**
     * This method "flattens" the primary spec hierarchy picture and returns it 
     * as an ArrayList of EntryNodes in a depth-first order. NO secondary entry
     * information is retrieved from this method.
     * 
     * @throws AustinException
     */
    public ArrayList getOrderedFlatPrimaryEntryNodes() throws AustinException
    {
        // Only the subtree of the container's primary spec is flattened. If there is no spec or it
        // has no root node, the returned list is empty.
        ISpec spc = getContainer().getSpec();
        ArrayList returnAl = new ArrayList();
        if(spc != null)
        {
            INode nod = spc.getRootNode();
            if(nod != null)
            {
                EntryNode mrn = getMasterNode();
                // The primary spec subtree is found by path under the master node. If the tree has
                // none, depthFirstSearchGetEntryNodes receives null and adds nothing.
                EntryNode primarySpecRootEntryNode = mrn.getEntryNode(nod.getPath());
                returnAl.addAll(depthFirstSearchGetEntryNodes(primarySpecRootEntryNode));
            }
        }
        return returnAl;
    }

    /**
     * This method "flattens" the secondary spec hierarchy pictures and returns
     * them as an ArrayList of EntryNodes in a depth-first order. ONLY secondary 
     * entry information is retrieved from this method.
     * 
     * @throws AustinException
     */
    public ArrayList getOrderedFlatSecondaryEntryNodes() throws AustinException
    {
        ArrayList returnAl = new ArrayList();
        EntryNode mrn = getMasterNode();
        ArrayList children = mrn.getChildren();
        ISpec spc = getContainer().getSpec();
        String primarySpecRootNodePath = null;
        if(spc != null)
        {
            INode nod = spc.getRootNode();
            if(nod != null)
            {
                primarySpecRootNodePath = nod.getPath();
            }
        }

        if(children != null)
        {
            for(int index = 0; index < children.size(); index++)
            {
                EntryNode child = (EntryNode)(children.get(index));
                // Every spec subtree except the one whose path equals the primary spec root path
                // is flattened. If that path is unknown, all subtrees are included.
                if(primarySpecRootNodePath == null
                        || !primarySpecRootNodePath.equals(child.getPath()))
                {
                    returnAl.addAll(depthFirstSearchGetEntryNodes(child));
                }
            }
        }
        return returnAl;
    }

    /**
     * This method "flattens" the entire hierarchy picture and returns it as an 
     * ArrayList of EntryNodes in a depth-first order.
     * 
     * @throws AustinException
     */
    public ArrayList getOrderedFlatEntryNodes() throws AustinException
    {
        // The master node itself is never in the list. Each spec subtree adds its root followed by
        // its descendants in pre-order, with specs in master-child order.
        EntryNode mrn = getMasterNode();
        ArrayList returnAl = new ArrayList();
        ArrayList children = mrn.getChildren();
        if(children != null)
        {
            for(int index = 0; index < children.size(); index++)
            {
                EntryNode child = (EntryNode)(children.get(index));
                returnAl.addAll(depthFirstSearchGetEntryNodes(child));
            }
        }
        return returnAl;
    }

    /**
     * depth-first search retrieval of EntryNodes.
     * 
     * @param en
     *            - the entry node at which to begin the retrieval
     * @return an ArrayList of EntryNode in a depth-first order
     */
    private ArrayList depthFirstSearchGetEntryNodes(EntryNode en)
    {
        // Pre-order walk: each node comes before its descendants. For a root A with children B
        // (which has child D) and C, the result is A, B, D, C. A null start gives an empty list.
        ArrayList al = new ArrayList();
        if(en != null)
        {
            al.add(en);
            ArrayList children = en.getChildren();
            if(children != null)
            {
                for(int index = 0; index < children.size(); index++)
                {
                    EntryNode child = (EntryNode)(children.get(index));
                    al.addAll(depthFirstSearchGetEntryNodes(child));
                }
            }
        }
        return al;
    }

    /**
     * Pre-order search for the first node with the given id. An order of -1 matches any
     * occurrence; otherwise the node's order must match as well. Returns null when nothing
     * matches.
     */
    private static EntryNode _getEntryNode(EntryNode entryNode, int nodeId,
            int absoluteOrder)
    {
        if(entryNode == null)
        {
            return null;
        }

        if(entryNode.getId() == nodeId
                && (absoluteOrder == -1 || absoluteOrder == entryNode.getOrder()))
        {
            return entryNode;
        }

        if(entryNode.getId() == nodeId && absoluteOrder == entryNode.getOrder())
        {
            return entryNode;
        }

        ArrayList children = entryNode.getChildren();
        if(children == null)
        {
            return null;
        }

        for(int index = 0; index < children.size(); index++)
        {
            EntryNode childEntryNode = (EntryNode)(children.get(index));
            EntryNode foundEntryNode = _getEntryNode(childEntryNode, nodeId,
                    absoluteOrder);
            if(foundEntryNode != null)
            {
                return foundEntryNode;
            }
        }
        return null;
    }

    /**
     * Searches from the master node, so a match in any spec subtree counts. With order -1 the
     * first occurrence in tree order wins.
     */
    public EntryNode getEntryNode(int nodeId, int absoluteOrder)
            throws AustinException
    {
        return _getEntryNode(getMasterNode(), nodeId, absoluteOrder);
    }

    /**
     * Convenience method to retrieve the primary key attribute value object.
     */
    public AttrValue getPrimaryKeyValue() throws AustinException
    {
        // find the entry of our primary key node, which is special
        INode primary_key_attribute = getContainer().getSpec().getPrimaryKeyNode();
        // Throws NullPointerException if the container spec returns no primary key node.
        int primary_key_attribute_id = primary_key_attribute.getId();

        // go find the value of the primary key
        AttrValue value = getAttributeValue(primary_key_attribute_id);

        // Reads absolute occurrence 0 of the primary key node. Returns null if the tree has no
        // node for it or the node holds no value.
        return value;
    }

    /**
     * This convenience method gets the primary key value based on the catalog's
     * specs.
     * 
     * @return - The primary key value.
     * @throws AustinException
     */
    public String getPrimaryKey(boolean bThrowException) throws AustinException
    {
        // When bThrowException is false a missing key comes back as null instead of an exception.
        String pk = getPrimaryKeyWithoutThrowingException();
        if(bThrowException && (pk == null))
        {
            throw new AustinException("Primary key not found");
        }

        return pk;
    }

    /**
     * This convenience method gets the primary key value based on the catalog's
     * specs.
     * 
     * @return - The primary key value.
     * @throws AustinException
     */
    public String getPrimaryKey() throws AustinException
    {
        // Unlike the overload above, this form always throws when the key is missing.
        String pk = getPrimaryKeyWithoutThrowingException();
        if(pk == null)
        {
            throw new AustinException("Primary key not found");
        }
        return pk;
    }

    /**
     * This convenience method gets the primary key value based on the catalog's
     * specs.
     */
    public String getPrimaryKeyWithoutThrowingException()
    {
        INode pkNode = getContainer().getSpec().getPrimaryKeyNode();
        Object pkValue = getPrimaryKeyValue();
        // a missing value gives an empty string for type 16, null otherwise
        if(pkValue == null)
        {
            // As a result getPrimaryKey never throws for a key node of type number 16; it returns
            // the empty string for it.
            if(16 == pkNode.getAttrType().num)
                return "";
            return null;
        }

        // The conversion ignores the type and uses the value's toString.
        return convertObjectToPKStringForDB(pkValue, pkNode.getAttrType());
    }

    public static String convertObjectToPKStringForDB(Object pkValue,
            BasicTypeEnum basicType)
    {
        String retVal = null;
        // Throws NullPointerException for a null pkValue. basicType is not consulted.
        retVal = pkValue.toString();
        return retVal;
    }

    public static DbTypeEnum getDbTypeForBasicType(BasicTypeEnum type)
    {
        // Null types, and type numbers without a case, give INVALID_TYPE_ENUM. For example, type
        // number 11 maps to NUMBER_ENUM, 3 to DATE_ENUM, 16 to INTEGER_ENUM and 4 to
        // INVALID_TYPE_ENUM.
        if(type == null)
        {
            return DbTypeEnum.INVALID_TYPE_ENUM;
        }

        // take the basic type and "cast it" to the more precise db numeric type
        switch (type.num)
        {

        case 0:
        case 1:
        case 5:
        case 6:
        case 7:
        case 8:
        case 13:
        case 15:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        {
            return DbTypeEnum.VARCHAR2_ENUM;
        }

        case 2:
        case 11:
        case 12:
        {
            return DbTypeEnum.NUMBER_ENUM;
        }

        case 3:
        {
            return DbTypeEnum.DATE_ENUM;
        }

        case 9:
        case 10:
        case 16:
        {
            return DbTypeEnum.INTEGER_ENUM;
        }

        }

        return DbTypeEnum.INVALID_TYPE_ENUM;
    }

    public AttrValue getAttributeValue(int node_id) throws AustinException
    {
        // Uses absolute order 0, the first occurrence of that node id anywhere in the entry as
        // numbered by the last ordering rebuild.
        return getAttributeValue(node_id, 0);
    }

    public AttrValue getAttributeValue(int node_id, int absolute_order)
            throws AustinException
    {
        // Orders are absolute per node id across the whole entry, not per parent. With two
        // occurrences of group G, each holding one leaf L, the second L has order 1.
        EntryNode entryNode = getEntryNode(node_id, absolute_order);
        if(entryNode != null)
        {
            return entryNode.getValue();
        }

        return null;
    }

    public String getAttributeValue(String attr_name) throws AustinException
    {
        AttrValue av = getAttributeValueUsingPath(attr_name);
        // Returns the string form, or null when the path matches no node or the node has no value.
        return null == av ? null : av.toString();
    }

    public AttrValue getAttributeValueUsingPath(String attr_path)
            throws AustinException
    {
        EntryNode in = null;
        // Without a master node the path cannot be resolved and the result is null.
        EntryNode masterNode = getMasterNode();
        if(masterNode != null)
        {
            in = masterNode.getEntryNode(attr_path);
        }
        if(null == in)
            return null;
        return in.getValue();
    }

    public ArrayList getAttributeValuesUsingPath(String attr_path)
            throws AustinException
    {
        // Returns null, not an empty list, when nothing matches. Otherwise it returns one value
        // per matching node, in getEntryNodes order; entries may be null.
        ArrayList alEntryNodes = null;

        EntryNode masterNode = getMasterNode();
        if(masterNode != null)
        {
            alEntryNodes = masterNode.getEntryNodes(attr_path);
        }

        if(null == alEntryNodes || alEntryNodes.size() == 0)
            return null;

        ArrayList alAttrValues = new ArrayList();

        for(int i = 0; i < alEntryNodes.size(); i++)
        {
            alAttrValues.add(((EntryNode)alEntryNodes.get(i)).getValue());
        }

        return alAttrValues;

    }

    /**
     * Hook called after an attribute value has been set by path. Subclasses
     * may override it to react to specific attribute changes.
     * @param entryNode
     */
    protected void handleSpecialAttributeChanges(EntryNode entryNode)
    {
        return;
    }

    public void setAttributeValue(int node_id, int absolute_order,
            int absolute_parentOrder, AttrValue value, boolean doChecks) throws AustinException
    {
    	// With doChecks the update is skipped when continueWithAttributeUpdate finds the value
    	// unchanged. Without checks the node is always looked up or created and set.
    	boolean continueWithUpdate = true;
    	if (doChecks)
    	{
    		continueWithUpdate = continueWithAttributeUpdate(node_id, absolute_order, 
					absolute_parentOrder, value);
    	}
    	if (continueWithUpdate)
    	{
	        // addEntryNode may build the defining spec's subtree and always renumbers the tree. It
	        // returns null for an unknown node id, and then nothing is set.
	        EntryNode in = addEntryNode(node_id, absolute_order, absolute_parentOrder);
	        if(in != null)
	        {
	        	// A null value is replaced by the default AttrValue for the node's type, so the
	        	// node always ends up with a value object.
	        	if (value == null)
	            {
	            	value =  AttrValue.getAttrValue(in.getNode().getAttrType());
	            }
	        	in.setValue(value);
	        }
    	}
    }

    /**
     * override this in subclasses to get desired behavior
     * @param node_id
     * @param absolute_order
     * @param absolute_parentOrder
     * @param newValue
     * @throws AustinException
     */
    protected boolean continueWithAttributeUpdate(int node_id, int absolute_order, 
			int absolute_parentOrder, AttrValue newValue) throws AustinException
    {
        // True when the value differs, or when the node had no value and one is given. For
        // example, existing "5" and new "5" gives false, and existing null with new null also
        // gives false.
        AttrValue existingValue = getAttributeValue(node_id, absolute_order);
        boolean cont = 
        		(((existingValue != null) && !existingValue.equals(newValue)) 
        		            || (existingValue == null && newValue != null));
        return cont;
    }

    /**
     * Decides whether an update of the attribute at the given path to the
     * given value should go ahead.
     * override this in subclasses to get desired behavior
     * @param attributePath
     * @param newValue
     * @throws AustinException
     */
    protected boolean continueWithAttributeUpdate(String attributePath, AttrValue newValue) throws AustinException
    {
        // Adds a third case to the id-based check: a non-null new value flagged by
        // isReallyNullHackSet forces the update even when it equals the existing value.
        AttrValue existingValue = getAttributeValueUsingPath(attributePath);
        boolean cont = 
        		(((existingValue != null) && !existingValue.equals(newValue)) 
        				 || (existingValue == null && newValue != null)
        				 || (existingValue != null && newValue != null && newValue.isReallyNullHackSet()));
        return cont;
    }
    
    /**
     * Returns the path of the previous occurrence that has to exist before
     * the given path can be set, or null if there is none.
     */
    private static String _findNodePathToCheck(String attributePath) 
    {
    	// Works on the last '#' marker only and returns the path of the preceding occurrence.
    	// Example: "X#1/Y" is cut to "X#1" and gives "X#0". A path with no marker needs no check
    	// and returns null.
    	int lastHashIndex = attributePath.lastIndexOf('#');
    	if (lastHashIndex < 0)
    	{
    		return null;
    	}
    	// Everything after the slash that follows the last marker is cut off, because only the
    	// segment holding that occurrence number is checked.
    	int lastInterestingSlashIndex = 
    		attributePath.indexOf("/", lastHashIndex);
    	if (lastInterestingSlashIndex >= 0)
    	{
    		attributePath = attributePath.substring(0,lastInterestingSlashIndex);
    	}
    	// Throws NumberFormatException when the text after '#' is not an integer.
    	int occurrenceNumber = 
    		Integer.parseInt(attributePath.substring(lastHashIndex + 1));
    	if(occurrenceNumber > 0)
    	{
    		return new StringBuffer().append(attributePath.substring(0,lastHashIndex))
    			.append("#").append(occurrenceNumber - 1).toString();
    	}
    	else
    	{
    		// Occurrence 0 has no earlier sibling, so the check moves up to the parent path and
    		// looks at the markers there. Example: "X/Y#0" climbs to "X", which has no marker, so
    		// the result is null.
    		int lastDelimIndex = attributePath.lastIndexOf("/");
    		if(lastDelimIndex >= 0)
    		{
    			return _findNodePathToCheck(attributePath.substring(0, 
    					attributePath.lastIndexOf("/")));
    		}
    	}
    	// Reached for an occurrence 0 with no slash before it, such as "A#0"; nothing has to exist
    	// first.
    	return null;
    }
    
    
	/**
     * Decides whether an update of the attribute at the given path (relative
     * to the given entry node, or the master node if null) should go ahead.
     * @param attributePath
     * @param newValue
     * @param relativeTo
     * @throws AustinException
	 */
    protected boolean continueWithAttributeUpdate(String attributePath, String newValue, EntryNode relativeTo) throws AustinException
    {
    	// attributes with occurrences greater than one only exist if
    	// the previous occurrence exists
    	String pathToCheck = _findNodePathToCheck(attributePath);
    	// Paths relative to an entry node get that node's exact path and a slash as prefix. With
    	// no relativeTo, paths are resolved from the master node as given.
    	String pathPrefix = relativeTo != null ? new StringBuffer().append(relativeTo.getExactPath()).append('/').toString() : "";
    	if (pathToCheck != null)
    	{
    		// If the preceding occurrence has no node or no value, the update is refused.
    		// Occurrences must therefore be filled in ascending order: setting X#2 before X#1 has
    		// a value does nothing.
    		AttrValue value = getAttributeValueUsingPath(
    				new StringBuffer().append(pathPrefix).append(pathToCheck).toString());
    		if (value == null)
    		{
    			return false;
    		}
    	}
        AttrValue existingValue = 
        			getAttributeValueUsingPath(new StringBuffer().append(pathPrefix).append(attributePath).toString());
        // Compares the existing value's string form with newValue. A missing existing value always
        // lets the update through.
        boolean cont = 
        		(((existingValue != null) && !existingValue.getValueString().equals(newValue)) 
        				|| (existingValue == null));
        
        return cont;
    }

    public void setAttributeValue(String attr_name, String value)
            throws AustinException
    {
        // The name is treated as a full attribute path.
        setAttributeValueUsingPath(attr_name, value);
    }

    public void setAttributeValueUsingPath(String attr_path, String value)
            throws AustinException
    {
        // The shorter overloads default to rebuilding ordering, running the checks and failing on
        // invalid values.
        setAttributeValueUsingPath(attr_path, value, true);
    }

    public void setAttributeValueUsingPath(String attr_path, String value, 
    		boolean rebuildOrdering) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, rebuildOrdering, true);
    }

    /**
     * This method is the same as the setAttributeValueUsingPath(path, value, rebuildOrder)
     * method but gives the caller the opportunity to control the validity
     * of the update.
     */
    public void setAttributeValueUsingPath(String attr_path, String value, 
    		boolean rebuildOrdering, boolean doChecks) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, rebuildOrdering, doChecks, true);
    }
    
    /**
     * This method is the same as the setAttributeValueUsingPath(path, value, rebuildOrder)
     * method but gives the caller the opportunity to control the validity
     * of the update.  This allows you to bypass invalid value checks.
     */
    public void setAttributeValueUsingPath(String attr_path, String value, 
    		boolean rebuildOrdering, boolean doChecks, boolean failIfInvalid) throws AustinException
    {
        boolean continueWithUpdate = true;
        if (doChecks)
        {
            continueWithUpdate = continueWithAttributeUpdate(attr_path, value, null);
        }
        if (continueWithUpdate)
        {
            // addEntryNode may build the defining spec's subtree when the entry is enabled for all
            // attributes, and renumbers the tree when rebuildOrdering is true.
            EntryNode entryNode = addEntryNode(attr_path, rebuildOrdering);
            if(entryNode != null)
            {
                // failIfInvalid is passed to the AttrValue constructor, which decides what happens
                // to a string that does not fit the node's type.
                AttrValue attrval = new AttrValue(value, entryNode.getNode().getAttrType(), failIfInvalid);
                // The hook runs after the node exists but before the new value is stored on it.
                prepareForAttributeUpdate(attr_path, attrval);
                entryNode.setValue(attrval);
                // Among the setters in this class, only this overload calls
                // handleSpecialAttributeChanges; the relative-path, AttrValue and id-based setters
                // do not.
                handleSpecialAttributeChanges(entryNode);
            }
        }
    }

    public void setAttributeValueUsingPath(String attr_path, String value, 
    		EntryNode relativeTo) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, relativeTo, true);
    }
    
    public void setAttributeValueUsingPath(String attr_path, String value, 
    		EntryNode relativeTo, boolean rebuildOrdering) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, relativeTo, rebuildOrdering, true);
    }
    
    public void setAttributeValueUsingPath(String attr_path, String value, 
    		EntryNode relativeTo, boolean rebuildOrdering, boolean doChecks) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, relativeTo, rebuildOrdering, doChecks, true);
    }

    /**
     * Sets the attribute at the given path relative to the given entry node
     * (or the master node if null).
     * @param attr_path
     * @param value
     * @param relativeTo
     * @param rebuildOrdering
     * @param doChecks
     * @param failIfInvalid whether an invalid value raises an error
     * @throws AustinException
     */
    public void setAttributeValueUsingPath(String attr_path, String value, 
    		EntryNode relativeTo, boolean rebuildOrdering, boolean doChecks, boolean failIfInvalid) throws AustinException
    {
        boolean continueWithUpdate = true;
        if (doChecks)
        {
            continueWithUpdate = continueWithAttributeUpdate(attr_path, value, relativeTo);
        }
        if (continueWithUpdate)
        {
        	// Here the hook runs before the node is created and receives the raw string, not an
        	// AttrValue.
        	prepareForAttributeUpdate(attr_path, value);
	        // This addEntryNode form never builds a missing spec subtree, and it renumbers only
	        // when a node was found or created.
	        EntryNode in = addEntryNode(attr_path, relativeTo, rebuildOrdering);
	        if(in != null)
	        {
	            AttrValue attrval = 
	            	new AttrValue(value, in.getNode().getAttrType(), failIfInvalid);
	            in.setValue(attrval);
	        }
        }
    }

    public void setAttributeValueUsingPath(String attr_path, AttrValue value)
            throws AustinException
    {
        setAttributeValueUsingPath(attr_path, value, true);
    }

    public void setAttributeValueUsingPath(String attr_path, AttrValue value, 
    		boolean rebuildOrdering) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, rebuildOrdering, true);
    }

    /**
     * This method is the same as the setAttributeValueUsingPath(path, value, rebuildOrder)
     * method but gives the caller the opportunity to control the validity
     * of the update.
     */
    public void setAttributeValueUsingPath(String attr_path, AttrValue value, 
    		boolean rebuildOrdering, boolean doChecks) throws AustinException
    {
    	setAttributeValueUsingPath(attr_path, value, rebuildOrdering, doChecks, true);
    }
    
    public void setAttributeValueUsingPath(String attr_path, AttrValue value, 
    		boolean rebuildOrdering, boolean doChecks, boolean failIfInvalid) throws AustinException
    {
        boolean continueWithUpdate = true;
        if (doChecks)
        {
            continueWithUpdate = continueWithAttributeUpdate(attr_path, value);
        }
        if (continueWithUpdate)
        {
	        // In this overload the hook runs after the value has been stored, while the String
	        // overloads call it before.
	        EntryNode in = addEntryNode(attr_path, rebuildOrdering);
	        if(in != null)
	        {
	            if (value == null)
	            {
	            	// A null value becomes the default value for the node's type, built with the
	            	// same failIfInvalid flag.
	            	value =  AttrValue.getAttrValue(in.getNode().getAttrType(), failIfInvalid);
	            }
	        	in.setValue(value);
	        }
        	prepareForAttributeUpdate(attr_path, value);
        }
    }

    /**
     * Hook for attribute updates. Subclasses may mark something as dirty
     * or cause other side effects.
     * @param node_id
     * @param absolute_order
     * @param absolute_parentOrder
     * @param newValue
     * @throws AustinException
     */
    protected void prepareForAttributeUpdate(int node_id, 
    		int absolute_order, int absolute_parentOrder,
    		AttrValue newValue) 
    		throws AustinException
    {
    	
    }

    /**
     * Hook for attribute updates. Subclasses may mark something as dirty
     * or cause other side effects.
     * @param attributePath
     * @param newValue
     * @throws AustinException
     */
    protected void prepareForAttributeUpdate(String attributePath, 
    		AttrValue newValue) 
    		throws AustinException
    {
    	
    }

    /**
     * Hook for attribute updates. Subclasses may mark something as dirty
     * or cause other side effects.
     * @param attributePath
     * @param newValue
     * @throws AustinException
     */
    protected void prepareForAttributeUpdate(String attributePath, 
    		String newValue) 
    		throws AustinException
    {
		
	} 

    /**
     * Removes the node found by id and absolute order; a missing node is ignored. Remaining
     * occurrences are not renumbered here, so their orders keep any gap until the next
     * rebuildOrdering.
     */
    public void deleteAttributeValue(int node_id, int absolute_order)
            throws AustinException
    {
        EntryNode entryNode = getEntryNode(node_id, absolute_order);
        if(entryNode != null)
        {
            entryNode.remove();
        }
    }

    public void deleteAttributeValue(String attr_name) throws AustinException
    {
        deleteAttributeValueUsingPath(attr_name);
    }

    /**
     * Path-based removal. With no master node, or no node at the path, nothing happens, and no
     * renumbering follows.
     */
    public void deleteAttributeValueUsingPath(String attr_path)
            throws AustinException
    {
        EntryNode in = null;
        EntryNode masterNode = getMasterNode();
        if(masterNode != null)
        {
            in = masterNode.getEntryNode(attr_path);
        }
        if(in != null)
        {
            in.remove();
        }
    }

    /**
     * Checks whether this entry is viewable once the selection-level
     * privileges are taken into account along with the privileges of the
     * containing catalog or hierarchy.
     */
    public boolean isAccessibleAfterFilteredWithSelectionACGs()
    {
        // Items are checked against the item view selection privilege; every other entry type is
        // checked against the hierarchy node view selection privilege.
        if(getEntryType().num == EntryTypeEnum.ITEM_ENUM.num)
        {
            return isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_items);
        } else
        {
            return isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
        }
    }

    public boolean isAccessibleAfterFilteredWithSelectionACGs(
            int objectActionId)
    {
        /*
         * For selection-member privileges: if the user cannot view the
         * container, the privilege is taken from the entry access privileges;
         * otherwise the mapped container privilege is checked. Any other
         * privilege is checked directly against the container.
         */

        boolean isAccessible = false;
        boolean restrictWithSelectionACGs = false;

        // Entries in a collaboration area are always accessible, whatever privilege is asked for.
        if(getContainer() != null && getContainer().isCollaborationArea())
        {
            return true;
        }
        // Entry types other than item and category fall through and get false.
        if(getEntryType().num == EntryTypeEnum.ITEM_ENUM.num)
        {
            // first check the selection based privileges
            if(m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(
                    objectActionId)))
            {
                // can the catalog items be viewed
                if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                        m_ctx.getSecurityContext().getUserId(),
                        m_ctx.getCompanyId(),
                        ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId()))
                {
                    // Without catalog-wide view rights, per-entry privileges are computed for this
                    // item in its catalog, using the default hierarchy id, and the requested id is
                    // read from the result.
                    HashMap privs = CtgView.entryAccessPrivileges(m_ctx,
                            getContainer().getId(),
                            Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, true,
                            getId(), getContainer().getVersionId());

                    // Assumes the returned map holds a Boolean for every selection privilege id; a
                    // missing key would throw NullPointerException on unboxing.
                    isAccessible = ((Boolean)privs.get(new Integer(objectActionId))).booleanValue();
                } else
                {

                    // check the mapped catalog privilege
                    isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                            m_ctx.getSecurityContext().getUserId(),
                            m_ctx.getCompanyId(),
                            ((Integer)m_hmSelectionMembersToContainerPrivsMap.get(new Integer(
                                    objectActionId))).intValue(),
                            getContainer().getObjectGroupId());
                }

            } // end of selection-based privileges test
            else
            {

                // no selection based privileges so this is a direct priv test
                isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                                m_ctx.getSecurityContext().getUserId(),
                                m_ctx.getCompanyId(),
                                objectActionId, getContainer().getObjectGroupId());
            }
        } // it's an item check
        else if(getEntryType().num == EntryTypeEnum.CATEGORY_ENUM.num)
        {
            if(m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(
                    objectActionId)))
            {
                // can the hierarchy nodes be viewed
                if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                        m_ctx.getSecurityContext().getUserId(),
                        m_ctx.getCompanyId(),
                        ObjectActionInfo.Hierarchy__view_hierarchy_nodes, getContainer().getObjectGroupId()))
                {

                    // For hierarchy nodes the call passes the default catalog id and this
                    // container as the hierarchy, with false where the item branch passes true.
                    HashMap privs = CtgView.entryAccessPrivileges(m_ctx,
                            Checks.CATALOG_ID_DEFAULT_VALUE,
                            getContainer().getId(), false, getId(),
                            getContainer().getVersionId());

                    isAccessible = ((Boolean)privs.get(new Integer(objectActionId))).booleanValue();
                } else
                {

                    // check the mapped hierarchy privilege
                    isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                            m_ctx.getSecurityContext().getUserId(),
                            m_ctx.getCompanyId(),
                            ((Integer)m_hmSelectionMembersToContainerPrivsMap.get(new Integer(
                                    objectActionId))).intValue(),
                            getContainer().getObjectGroupId());
                }

            } // end of selection-based privileges test
            else
            {
                // no selection based privileges so this is a direct priv test
                isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
                        m_ctx.getSecurityContext().getUserId(),
                        m_ctx.getCompanyId(), objectActionId,
                        getContainer().getObjectGroupId());
            }
        }

        return isAccessible;
    }

    /**
     * In case more than one spec defines some of my attributes, find the spec
     * that defines a given path.
     */
    protected ISpec getDefiningSpecForPath(String attr_path)
            throws AustinException
    {
        // Tries the container's own spec first, then each spec from getSpecsDefiningMyAttrs in
        // list order. Last, the catalog manager looks up a spec by the root name StringUtils
        // derives from the path, at the container's version.
        String path = attr_path;
        ISpec spec = getContainer().getSpec();
        if(spec != null && spec.definesNode(path))
        {
            return spec;
        }

        List spec_list = getSpecsDefiningMyAttrs();
        if(spec_list != null)
        {
            for(int i = 0; i < spec_list.size(); i++)
            {
                ISpec one_spec = (ISpec)spec_list.get(i);
                if(one_spec.definesNode(path))
                {
                    return one_spec;
                }
            }
        }
        return getContext().getCatalogMgr().getSpecByNameVersion(
                StringUtils.getRootNameFromPath(path, "/"),
                m_ctx.getCompanyId(), getVersionId());
    }

    /**
     * In case more than one spec defines some of my attributes, find the spec
     * that defines a given node ID.
     */
    protected ISpec getDefiningSpecForAttrId(int nodeId) throws AustinException
    {

        // Same search order by node id. The last resort asks the catalog manager for the spec
        // holding that node id at the container's version.
        ISpec spec = getContainer().getSpec();
        if(spec != null && spec.definesNode(nodeId))
        {
            return spec;
        }

        List spec_list = getSpecsDefiningMyAttrs();

        if(spec_list != null)
        {
            for(int i = 0; i < spec_list.size(); i++)
            {
                ISpec one_spec = (ISpec)spec_list.get(i);
                if(one_spec.definesNode(nodeId))
                {
                    return one_spec;
                }
            }
        }
        return getContext().getCatalogMgr().getSpecByNodeIdVersion(nodeId,
                getVersionId());
    }

    public INode getNode(String attr_path) throws AustinException
    {
        // strip the leading / of the path so the attribute can be
        // looked up in the spec
        if(attr_path.indexOf("/") == 0)
            attr_path = attr_path.substring(1);

        /* get rid of occurrence markers in the path */
        attr_path = StringUtils.getNodePathFromPathWithOccurences(attr_path);

        INode node = null;
        // The container's node cache is tried first. On a miss, the defining spec is found and the
        // node read from it.
        node = getContainer().getCachedNodeByPath(attr_path);
        if(null != node)
        {
            return node;
        }

        ISpec spec = getDefiningSpecForPath(attr_path);
        if(spec != null)
        {
            node = spec.getINode(attr_path);
            // The whole spec's nodes are cached, even when this path was not found in it, so later
            // lookups for its other nodes skip the spec search.
            getContainer().cacheNodes(spec);
        }
        return node;
    }

    public INode getNode(int attr_id) throws AustinException
    {
        INode node = null;
        // Same cache-first lookup by node id, caching all nodes of the defining spec on a miss.
        node = getContainer().getCachedNodeById(attr_id);
        if(null != node)
        {
            return node;
        }

        ISpec def_spec = getDefiningSpecForAttrId(attr_id);

        if(def_spec != null)
        {
            node = def_spec.getINode(attr_id);
            getContainer().cacheNodes(def_spec);
        }
        return node;
    }

    public int getSaveResult()
    {
        return m_saveResult;
    }

    public void setSaveResult(int result)
    {
        m_saveResult = result;
    }

    /**
     * Registers a listener that is notified about state changes of the entry.
     * @param listener
     */
    public void addStateListener(IEntryStateListener listener)
    {
        // The first listener is kept alone, without a set. The set is created on the second
        // registration and then holds every listener, including the first one.
        if(_singleListener == null)
        {
            _singleListener = listener;
            return;
        }

        if(_listeners == null)
        {
            _listeners = new HashSet();
            _listeners.add(_singleListener);
        }
        _listeners.add(listener);
    }
    /**
     * First registered listener. Notify methods call it only while _listeners is null.
     */
    private IEntryStateListener _singleListener;
    /**
     * Null until a second listener is added. Once it is non-null, the notify methods use only this
     * set.
     */
    private Set _listeners;

    public IEntryStateListener getSingleStateListener()
    {
        return _singleListener;
    }

    public Set getListeners()
    {
        return _listeners;
    }

    /**
     * Notify methods use _listeners whenever it is non-null, so a single listener set here is
     * called only while no listener set exists.
     */
    public void setSingleStateListener(IEntryStateListener listener)
    {
        _singleListener = listener;
    }

    public void setListeners(Set listeners)
    {
        _listeners = listeners;
    }

    /**
     * Notifies the listeners that a save has completed.
     * @param success boolean true if save succeeded false otherwise
     */
    public void notifySaved(boolean success)
    {
        // All notify methods dispatch the same way: with no set, only the single listener, if any,
        // is called. Otherwise each member of the set is called once, in no fixed order.
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onEntrySaved(success);
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onEntrySaved(success);
    }

    /**
     * Passes the check-out event id to the listeners by the same dispatch rule.
     */
    public void notifyEventSubmitted(int checkoutEventId)
    {
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onLastEventIdSet(checkoutEventId);
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onLastEventIdSet(checkoutEventId);
    }

    /**
     * Notifies the listeners that the entry failed to leave a workflow step.
     */
    public void notifyFailedLeaveStep()
    {
        // Same dispatch rule, for a failed step exit.
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onEntryFailedLeaveStep();
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onEntryFailedLeaveStep();
    }

    /**
     * Notifies the listeners that the entry entered a workflow step.
     */
    public void notifyEnteredStep()
    {
        // Same dispatch rule, for entering a workflow step.
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onEntryEnteredStep();
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onEntryEnteredStep();
    }

    /**
     * Notifies the listeners that processing of the entry is done.
     */
    public void notifyDoneProcessing()
    {
        // Same dispatch rule, for the end of processing.
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onEntryDoneProcessing();
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onEntryDoneProcessing();
    }

    /**
     * Notifies the listeners that a validation has completed.
     * @param errs the list of validation errors
     */
    public void notifyValidated(List errs)
    {
        // Same dispatch rule; the error list is handed to each listener as is.
        if(_listeners == null)
        {
            if(_singleListener != null)
                _singleListener.onEntryValidated(errs);
            return;
        }

        Iterator it = _listeners.iterator();
        while(it.hasNext())
            (((IEntryStateListener)it.next())).onEntryValidated(errs);
    }

    /**
     * Gather the nodes in a TreeSet structure so as to find added and deleted
     * nodes.  Let nulls to be part of the set.
     */
    public TreeSet getAttributeSet() throws AustinException
    {
        // Nodes are compared only by node id, parent order and order, so two occurrences with
        // equal values are still separate members.
        return getAttributeSet(NodeExistenceComparator.inst, true);
    }

    public TreeSet getAttributeSet(boolean getNulls) throws AustinException
    {
        return getAttributeSet(NodeExistenceComparator.inst, getNulls);
    }

    public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated)
            throws AustinException
    {
        return getAttributeSet(comparatorForTreeSetCreated, true);
    }

    public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated,
            boolean getNulls) throws AustinException
    {
        // By default the ordering is rebuilt first, so the orders used as set keys are current.
        return getAttributeSet(comparatorForTreeSetCreated, getNulls, true);
    }

    /**
     * Create a TreeSet of the attributes of this entry.
     * 
     * @param comparatorForTreeSetCreated
     *            - The comparator to use when creating the TreeSet.
     * @param getNulls
     *            - Whether or not to include attribute nodes in the TreeSet
     *            whose values are null.
     * @param rebuildOrdering
     *            - Whether or not to call rebuildOrdering.
     * @return
     * @throws AustinException
     */
    public TreeSet getAttributeSet(Comparator comparatorForTreeSetCreated,
            boolean getNulls, boolean rebuildOrdering) throws AustinException
    {
        // Ordering must be current before nodes are added, because the comparators key on order
        // and parent order. Stale orders could make distinct nodes compare equal, and one of them
        // would be dropped.
        if(rebuildOrdering)
            rebuildOrdering();

        TreeSet treeSet = new TreeSet(comparatorForTreeSetCreated);
        EntryNode masterNode = getMasterNode();
        // The master node is skipped; spec root nodes and all their descendants are candidates.
        Collection childrenOfMasterNode = masterNode.getChildren();
        if(childrenOfMasterNode != null)
        {
            Iterator it = childrenOfMasterNode.iterator();
            while(it.hasNext())
            {
                recursivelyFillTreeSetWithEntryNodeChildren(
                        (EntryNode)(it.next()), treeSet, getNulls);
            }
        }
        return treeSet;
    }

    /**
     * getAttributeSet worker method that recursively fills the TreeSet.
     */
    private static void recursivelyFillTreeSetWithEntryNodeChildren(
            EntryNode entryNodeToGetChildrenFrom, TreeSet treeSet,
            boolean getNulls) throws AustinException
    {
        Collection child_nodes = entryNodeToGetChildrenFrom.getChildren();

        if(child_nodes != null)
        {
            for(Iterator it = child_nodes.iterator(); it.hasNext();)
            {
                EntryNode childEntryNode = (EntryNode)(it.next());
                INode node = childEntryNode.getNode();

                BasicTypeEnum bte = node.getAttrType();
                // GROUPING types don't get values
                boolean isGrouping = (bte == BasicTypeEnum.GROUPING_ENUM);

                // Grouping and localized nodes are always added, so the structure survives. Other
                // nodes need a value object, and with getNulls false a null value keeps them out.
                // Children are visited whatever the parent's outcome.
                if(isGrouping
                        || node.isLocalized()
                        || (childEntryNode.getValue() != null && (getNulls || !childEntryNode.getValue().isNull())))
                {
                    treeSet.add(childEntryNode);
                }

                recursivelyFillTreeSetWithEntryNodeChildren(childEntryNode,
                        treeSet, getNulls);
            }

        }
    }

    /**
     * Clears and compacts the counters, so the next numbering starts at 0 for every node id.
     */
    protected void _resetOrderMap()
    {
        if(_hm_nodeOrder != null)
        {
            _hm_nodeOrder.clear();
            _hm_nodeOrder.compact();
        }
    }

    /**
     * Reads the last order handed out for the node without advancing the counter.
     */
    private int getCurrentOrder(INode node)
    {
        return _hm_nodeOrder.get(node.getId());
    }

    /**
     * Orders count per node id across the whole entry: the first call for a node gives 0, the next
     * 1, and so on. Example: two occurrences of group G, each holding leaf L, give L the orders 0
     * and 1.
     */
    private int getNextOrder(INode node)
    {
        int key = node.getId();
        int cur;
        if(_hm_nodeOrder.containsKey(key))
        {
            cur = _hm_nodeOrder.get(key);
            cur++;
        } else
            cur = 0;

        _hm_nodeOrder.put(key, cur);
        return cur;
    }

    /**
     * Sets the counter to 0, so the next getNextOrder for this node returns 1, not 0.
     */
    private void resetNextOrder(INode node)
    {
        _hm_nodeOrder.put(node.getId(), 0);
    }

    /**
     * One counter map per entry, keyed by node id. rebuildOrdering, the build methods and
     * _processAccumulated all reset and use it, so their numbering runs must not interleave.
     */
    private FastIntIntHashMap _hm_nodeOrder = new FastIntIntHashMap();

    private EntryNode getSpecRoot(int id)
    {
        // Finds the top-level subtree whose root node belongs to the spec with this id, or null if
        // that spec is not in the entry.
        EntryNode master = getMasterNode();
        ArrayList children = master.getChildren();
        if(children != null)
        {
            for(int j = 0; j < children.size(); j++)
            {
                EntryNode child = (EntryNode)children.get(j);
                if(child.getNode().getSpec().getId() == id)
                {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * This validates if the hidden value is valid.
     * 
     * @param hiddenValue
     *            the hidden value of the grouping attribute
     * @return true if the value is valid, false otherwise.
     */
    private boolean isHiddenDataValid(AttrValue hiddenValue)
    {

        // A hidden key counts only when it is present, not null, and has a non-empty string form.
        if(hiddenValue == null || hiddenValue.isNull()
                || "".equals(hiddenValue.toString()))
        {
            return false;
        }
        return true;
    }

    /**
     * Assigns a unique key as the value of multi-occurrence grouping nodes
     * that do not yet have a valid one.
     * @throws AustinException
     */
    public void prepareEntryForSaveWithMultiValueInheritance() throws AustinException
    {
        // Walks the whole tree from the master node down.
        _prepareEntryForSaveWithMultiValueInheritance(getMasterNode());
    }

    /**
     * Recursively assigns unique keys to multi-occurrence grouping nodes.
     * 
     * @param entryNodes
     * @throws AustinException
     */
    private void _prepareEntryForSaveWithMultiValueInheritance(
            EntryNode entryNodes) throws AustinException
    {

        ArrayList tlEntryNodes = entryNodes.getChildren();
        for(int tl = 0; tl < tlEntryNodes.size(); tl++)
        {
            EntryNode entryNode = (EntryNode)(tlEntryNodes.get(tl));
            INode node = entryNode.getNode();
            // Inheritance turns this on only for shared nodes with accumulated inheritance defined
            // and with at least one leaf below them holding a local value. _hasOverridden is
            // called without marking parent orders.
            boolean turnOnForInheritance = (entryNode.getNode().isSharedNode())
                    && (getContainer().hasAccumulatedInheritanceDefined(entryNode.getId()))
                    && (_hasOverridden(entryNode, false));

            boolean turnOnForLocalized = (CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_LOCALIZED)
                    && (node.isLocalized());
            boolean turnOnForGroups = (CREATE_UNIQUE_KEY_FOR_MULTI_OCCURRENCE_GROUPS)
                    && (node.isGrouping());

            // A node gets a key only if it may occur more than once, is a grouping node, and at
            // least one of the three switches applies.
            if((node.getMaxOccurrence() > 1)
                    && (node.isGrouping())
                    && (turnOnForGroups || turnOnForLocalized || turnOnForInheritance))
            {

                AttrValue hiddenValue = entryNode.getValue();

                // An existing valid key is kept and set on the node again.
                if(isHiddenDataValid(hiddenValue))
                {
                    entryNode.setValue(hiddenValue);
                } else
                {
                    // no valid key yet: take the next value of the node's sequence
                    String val = "" + (_getSeqeunceForMultiValueInheritanceForNode(entryNode.getNode()));
                    // The key is the next number of a sequence named after the node id (node 42
                    // uses MUTLIVALUE_INHERITANCE_SEQ_42), stored as a string.
                    entryNode.setValue(new AttrValue(val));
                }
            }
            // Recursion runs for every child, keyed or not, so nested groups get keys too.
            _prepareEntryForSaveWithMultiValueInheritance(entryNode);
        }
    }

    /**
     * Returns the next value of the multi-value inheritance sequence of the
     * given node, starting the sequence if it does not exist yet.
     * 
     * @param node
     * @return the next sequence value, or -1 if node is null
     * @throws AustinException
     */
    protected long _getSeqeunceForMultiValueInheritanceForNode(INode node)
            throws AustinException
    {

        if(node == null)
        {
            // A null node gives -1 and creates no sequence.
            return -1;
        }
        String name = "MUTLIVALUE_INHERITANCE_SEQ_" + node.getId();
        ISequence seq = Sequence.getSequenceByName(m_ctx, name);
        long seqVal;
        if(seq == null)
        {
            // The first call for a node starts the sequence, with the arguments as given, and uses
            // the value startSequence returns. Later calls take getNextValue.
            seqVal = Sequence.startSequence(m_ctx, name, 1L, 0L, "INH", -1);
        } else
        {
            seqVal = seq.getNextValue();
        }
        return seqVal;
    }

    protected boolean _parentNodeExists(HashSet nodes, INode node)
    {
        // Walks up the spec node parents until reaching a root, returning true if any ancestor is
        // in the set. The node itself is not tested.
        INode parent = node.getParent();
        if(nodes.contains(parent))
        {
            return true;
        }
        if(!parent.isRoot())
        {
            return _parentNodeExists(nodes, parent);
        }
        return false;
    }

    /**
     * Merges the accumulated inherited data into the entry tree. For every
     * topmost node holding inherited values, a subtree is built from the data
     * and its grouping nodes are merged below the matching parent entry node.
     */
    protected void _processAccumulated(EntryData data) throws AustinException
    {

        // Keys are split by EntryData.splitKey, and only the first part, the node id, is used. Ids
        // that getNode cannot resolve are ignored, and the set keeps each node once.
        HashMap hm_dbData = data.getInheritedValues();
        HashSet seenNodes = new HashSet();
        for(Iterator it = hm_dbData.keySet().iterator(); it.hasNext();)
        {
            String key = (String)it.next();
            int[] ids = EntryData.splitKey(key);
            int node_id = ids[0];
            INode node = getNode(node_id);
            if(node == null)
                continue;
            if(seenNodes.contains(node))
                continue;
            seenNodes.add(node);
        }
        for(Iterator it1 = seenNodes.iterator(); it1.hasNext();)
        {
            INode node = (INode)it1.next();
            // if a parent node in the list of accumulated exists simply skip
            if(_parentNodeExists(seenNodes, node))
            {
                // Only the topmost accumulated nodes are built. A node with an accumulated
                // ancestor is covered when that ancestor's subtree is built.
                continue;
            }
            Set nodesToBuild = new HashSet();
            // Restricts the build to this node id, as a string. The filter is not propagated, so
            // the node's descendants are built in full.
            nodesToBuild.add(node.getId() + "");

            INode parent = node.getParent();
            // A detached node for the parent spec node, with order 0, serves as the build root.
            // The subtree built under it is then merged into the real tree.
            EntryNode newEntryNode = new EntryNode(parent, this);
            newEntryNode.setOrder(0);

            // The counters are cleared so the temporary build numbers its occurrences from 0.
            // buildEntryPicture renumbers the real tree afterwards.
            _hm_nodeOrder.clear();

            // A fresh map for duplicate detection is passed, so nodes already in the entry do not
            // stop this build.
            _buildSpecEntry(m_ctx, this, newEntryNode, data, new HashMap(),
                    nodesToBuild, false);

            ArrayList children = newEntryNode.getChildren();
            int size_of_children = children.size();
            for(int i = 0; i < size_of_children; i++)
            {
                EntryNode child = (EntryNode)children.get(i);
                // move the built children below the matching parent
                // entry node of this entry
                INode parentNode = child.getNode().getParent();
                // The built child is merged under occurrence 0 of the matching parent. If the
                // entry has no such parent, the child is dropped.
                EntryNode parentIfNotFound = getEntryNode(parentNode.getId(), 0);
                if(parentIfNotFound != null)
                {
                    _processAccumulatedForGroupingNode(child, parentIfNotFound);
                }
            }
        }

    }

    /**
     * A wrapper for _processAccumulatedForGroupingNode that looks up the
     * parent entry node of the given grouping entry node.
     */
    public void setAccumulatedForGroupingNode(EntryNode srcAccumulatedGroupingEntryNode) throws AustinException
    {

        INode parent = srcAccumulatedGroupingEntryNode.getNode().getParent();
        if(parent != null)
        {
            // Uses occurrence 0 of the parent, as _processAccumulated does; with no parent node,
            // or no parent in the tree, nothing is merged.
            EntryNode parentIfNotFound = getEntryNode(parent.getId(), 0);
            if(parentIfNotFound != null)
            {
                _processAccumulatedForGroupingNode(srcAccumulatedGroupingEntryNode, parentIfNotFound);
            }
        }
    }

    /**
     * this does the moving of nodes
     * 
     * @param accumulatedGroupingEntryNode
     * @param parentIfNotFound
     * @throws AustinException
     */
    protected void _processAccumulatedForGroupingNode(
            EntryNode accumulatedGroupingEntryNode, EntryNode parentIfNotFound)
            throws AustinException
    {

        EntryNode found = null;

        // Only accumulated nodes whose inherited value carries a valid hidden key are merged;
        // others are ignored.
        InheritanceValue hidden = accumulatedGroupingEntryNode.getInheritedValue();
        if(hidden != null && isHiddenDataValid(hidden.getAttrValue()))
        {
            if(accumulatedGroupingEntryNode.hasInheritedValue())
            {
                // An existing occurrence whose own value equals the key is merged into. Otherwise
                // a new occurrence is added below.
                found = _findEntryNodeWithHiddenData(accumulatedGroupingEntryNode.getPath(),
                        hidden.getAttrValue());
            }
            if(found != null)
            {
                _setInheritedIfBetter(found, accumulatedGroupingEntryNode);
            } else
            {
                // it was not found so add it in
                EntryNode newEntryNode = addEntryNode(parentIfNotFound,
                        accumulatedGroupingEntryNode.getNode(), true);
                // The new occurrence is built with its full empty subtree and then receives the
                // inherited key and the inherited leaf values below it.
                if(newEntryNode != null)
                {
                    newEntryNode.setInheritedValue(accumulatedGroupingEntryNode.getInheritedValue());
                    _setInheritedIfBetter(newEntryNode, accumulatedGroupingEntryNode);

                }
            }
        }
    }

    private void _setInheritedIfBetter(EntryNode to, EntryNode from)
            throws AustinException
    {
        
        // Multi-occurrence groups with children are merged as separate occurrences.
        // Single-occurrence groups recurse into the first matching node under to. Leaves take the
        // inherited value when the target has none, or when from's inheritance order is lower.
        ArrayList children = from.getChildren();
        if(children != null)
        {
            int size_of_children = children.size();
            for(int i = 0; i < size_of_children; i++)
            {
                EntryNode fromChild = (EntryNode)children.get(i);
                if((fromChild.getChildren() != null)
                        && (fromChild.getChildren().size() != 0))
                {
                    boolean multiOccurance = fromChild.getNode().getMaxOccurrence() > 1;
                    if(multiOccurance)
                    {
                        _processAccumulatedForGroupingNode(fromChild, to);
                    } else
                    {
                        // With order -1, any occurrence matches; the first one in pre-order below
                        // to is used.
                        EntryNode toChild = _getEntryNode(to,
                                fromChild.getNode().getId(), -1);
                        _setInheritedIfBetter(toChild, fromChild);
                    }
                } else
                {
                    EntryNode toChild = _getEntryNode(to,
                            fromChild.getNode().getId(), -1);
                    // Leaves with no counterpart in the target are skipped.
                    if(toChild != null)
                    {
                        
                        boolean fromChildHasInherited = fromChild.hasInheritedValue();
                        if(fromChildHasInherited)
                        {
                            InheritanceValue fromAttrValue = fromChild.getInheritedValue();
                            boolean toChildHasInherited = toChild.hasInheritedValue();
                            if(toChildHasInherited)
                            {
                                InheritanceValue toAttrValue = toChild.getInheritedValue();
                                int toInhOrder = toAttrValue.getInheritanceOrder();
                                int fromInhOrder = fromAttrValue.getInheritanceOrder();
                                // Example: a target inherited value with order 3 is replaced by
                                // one with order 1; equal orders keep the target's value.
                                if(fromInhOrder < toInhOrder)
                                    // lower order has greater precedence
                                    toChild.setInheritedValue(fromAttrValue);
                            } else
                                toChild.setInheritedValue(fromAttrValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches the current entry to find the node that contains the hidden data.
     * If it cannot be found it simply returns null.
     * @param path
     *            a path separated by '/'.
     * @param hiddenData
     *            the hidden data attribute value.
     * @return the entry node if found, null otherwise.
     * @throws AustinException
     */
    private EntryNode _findEntryNodeWithHiddenData(String path,
            AttrValue hiddenData) throws AustinException
    {
        // Matches by equality of each candidate's own value with the key; the first match in
        // getEntryNodes order is returned.
        ArrayList lst = getMasterNode().getEntryNodes(path);
        if(lst != null)
        {
            for(int i = 0; i < lst.size(); i++)
            {
                EntryNode cur = (EntryNode)lst.get(i);
                if(hiddenData.equals(cur.getValue()))
                {
                    return cur;
                }
            }
        }
        return null;
    }

    protected static boolean _hasValidData(EntryNode current)
            throws AustinException
    {
        // A node has data if it holds a value, unless it is a multi-occurrence grouping node,
        // whose own value is its key and does not count. Such nodes, and nodes without a value,
        // count only if some descendant has data.
        if(((current.getNode().getMaxOccurrence() > 1) && (current.getNode().isGrouping()))
                || (!current.hasValue()))
        {
            // look for data in the children
            ArrayList child_nodes = current.getChildren();
            if((child_nodes != null) && (child_nodes.size() > 0))
            {
                for(int i = 0; i < child_nodes.size(); i++)
                {
                    if(_hasValidData((EntryNode)child_nodes.get(i)))
                    {
                        return true;
                    }
                }

            }
            return false;
        }
        return true;
    }

    /**
     * Counts the entry nodes in the list with the given node id.
     * 
     * @param entrynodes
     * @param nodeid
     * @return
     * @throws AustinException
     */
    private int _countChildrenWithNodeId(ArrayList entrynodes, int nodeid)
            throws AustinException
    {
        // Counts siblings with the same node id, which tells whether an occurrence has others of
        // its kind.
        int count = 0;
        if(entrynodes != null)
        {
            for(int i = 0; i < entrynodes.size(); i++)
            {
                EntryNode en = (EntryNode)entrynodes.get(i);
                if(en.getId() == nodeid)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Deletes empty groups
     */
    private void _deleteEmptyGroups() throws AustinException
    {
        EntryNode master = getMasterNode();
        _deleteEmptyGroups(master);
    }

    /**
     * Deletes empty groups
     */
    private void _deleteEmptyGroups(EntryNode currentEntryNode)
            throws AustinException
    {
        if(currentEntryNode != null)
        {
            ArrayList child_entry_node_list = currentEntryNode.getChildren();
            if(child_entry_node_list != null)
            {
                if(child_entry_node_list.size() > 0)
                {
                    // Children are walked from last to first, so removing one does not shift the
                    // indexes still to be visited.
                    for(int t = child_entry_node_list.size() - 1; t >= 0; t--)
                    {
                        EntryNode childEntryNode = (EntryNode)(child_entry_node_list.get(t));

                        // a multi-occurrence node that has siblings of the
                        // same node and no data in itself or its descendants
                        // is removed; otherwise recurse into it
                        boolean isMultiValue = childEntryNode.getNode().getMaxOccurrence() > 1;
                        // Only occurrences with at least one same-id sibling are candidates, so a
                        // lone empty occurrence of a node is kept. Nodes that survive are searched
                        // recursively.
                        boolean hasSiblings = (_countChildrenWithNodeId(
                                child_entry_node_list,
                                childEntryNode.getId()) > 1);
                        if(isMultiValue && hasSiblings
                                && (!_hasValidData(childEntryNode)))
                        {
                            childEntryNode.remove();
                        } else
                            _deleteEmptyGroups(childEntryNode);
                    }
                }
            }
        }
    }

    /**
     * This method creates an empty entry picture that contains only the
     * master node.
     */
    protected void buildEmptyEntryPicture() throws AustinException
    {
        // Replaces any existing tree with a bare master node and resets the counters.
        setMasterNode(new EntryNode(null, this));
        _resetOrderMap();
    }

    /**
     * This builds the entry structure to mirror the spec tree structure
     * of the containing catalog
     */
    protected void buildEntryPicture(EntryData data) throws AustinException
    {
        // The default build runs the entry build script and also builds non-persisted nodes.
        buildEntryPicture(data, true, true);
    }

    /**
     * This builds the entry structure to mirror the spec tree structure
     * of the containing catalog
     */
    protected void buildEntryPicture(
            EntryData data,
            boolean bRunEntryBuildScript,
            boolean bBuildNonPersisted
            ) throws AustinException
    {
        // The old tree is discarded first, so the picture comes only from data and the specs.
        buildEmptyEntryPicture();

        List specs = getSpecsDefiningMyAttrs();
        // One subtree per spec, in list order; specs the container excludes are skipped. The
        // counters are not reset between specs.
        for(int i = 0; i < specs.size(); i++)
        {
            ISpec spec = (ISpec)specs.get(i);
            addEntryNodeSubtreeForSpec(spec, data, bBuildNonPersisted);
        }

        // Accumulated data is merged only when the container defines inheritance and data was
        // given.
        if(getContainer().hasInheritanceDefined())
        {
            if(data != null)
            {
                Collection accumulated = data.getAccumulatedData();
                for(Iterator it = accumulated.iterator(); it.hasNext();)
                {
                    EntryData ed = (EntryData)it.next();
                    try
                    {
                        // An error while merging one accumulated set is logged, and the next set
                        // is still processed.
                        _processAccumulated(ed);
                    } catch(Exception e)
                    {
                        logger.fatal("THIS SHOULD NOT HAVE HAPPENED", e);
                    }
                }

                // Then removes extra multi-occurrence nodes that hold no data anywhere in their
                // subtree.
                _deleteEmptyGroups();
            }
        }

        if(bRunEntryBuildScript)
        {
            // The tree is renumbered before the script, so the script sees current orders.
            rebuildOrdering();

            try
            {
                // The transaction state is recorded before the script and restored after it.
                // Script failures are logged, not thrown.
                boolean bBeforeInTX = m_ctx.getDBContext().inTransaction();
                runEntryBuildScript();
                restoreToPreviousTransactionStatus(bBeforeInTX);
            } catch(Exception e)
            {
                logger.error("Entry Build Script FAILED", e);
            }
        }

        // A final renumbering covers changes made by the script, and the counters are then cleared
        // so the next build starts fresh.
        rebuildOrdering();
        _resetOrderMap();
    }

    /**
     * Restores the transaction state of the db context to bBeforeInTX:
     * starts a transaction if one was in use before, or commits if none was.
     */
    private void restoreToPreviousTransactionStatus(boolean bBeforeInTX)
    {
        IDBContext context = m_ctx.getDBContext();
        boolean bAfterInTX = context.inTransaction();
        // Acts only when the state changed: if the script ended the caller's transaction, one is
        // started again; if the script began one, it is committed.
        if(bBeforeInTX != bAfterInTX)
        {
            if(bBeforeInTX)
            {
                context.useTransaction();
            } else
            {
                context.commit();
            }
        }
    }

    protected void removeEntryNodeSubtreeForSpec(int spec_id)
            throws AustinException
    {
        ArrayList child_master_nodes = getMasterNode().getChildren();
        if(child_master_nodes != null)
        {
            int iRemoveNodeIndex = -1;
            // If several top-level subtrees belong to this spec, only the last is removed. The
            // counters of all that spec's nodes are reset to 0 first.
            for(int j = 0; j < child_master_nodes.size(); j++)
            {
                EntryNode child = (EntryNode)(child_master_nodes.get(j));
                if(spec_id == child.getNode().getSpec().getId())
                {
                    iRemoveNodeIndex = j;
                }
            }

            if(iRemoveNodeIndex != -1)
            {
                EntryNode deadSpecSubTree = (EntryNode)(child_master_nodes.get(iRemoveNodeIndex));
                Iterator i = deadSpecSubTree.getNode().getSpec().getNodes().values().iterator();
                while(i.hasNext())
                {
                    resetNextOrder((INode)i.next());
                }
                deadSpecSubTree.remove();

            }
        }
    }

    /**
     * Adds the entry tree structure for this spec to the entry, without
     * db data, unless a tree for the spec already exists.
     * @param spec ISpec object that defining the structure to build
     */
    protected void addEntryNodeSubtreeForSpec(ISpec spec) throws AustinException
    {
        // Does nothing when the spec is already in the entry, so repeated calls add no duplicate
        // subtree.
        if(getSpecRoot(spec.getId()) != null)
        {
            return;
        }
        addEntryNodeSubtreeForSpec(spec, null);
    }

    private void addEntryNodeSubtreeForSpec(ISpec spec, EntryData data) throws AustinException
    {
        addEntryNodeSubtreeForSpec(spec, data, true);
    }

    /**
     * 
     * @param spec
     * @param data
     * @throws AustinException
     */
    private void addEntryNodeSubtreeForSpec(ISpec spec, EntryData data, boolean bBuildNonPersisted)
            throws AustinException
    {
        boolean skipSpec = false;
        if(getContainer() != null)
        {

            IContainer container = getContainer();
            Set specSet = container.getSpecIdsToProcess();
            // A container that names a set of spec ids to process skips every spec outside it; ids
            // are compared as strings.
            if(specSet != null
                    && !specSet.contains(spec.getId() + ""))
                skipSpec = true;
        }
        if(!skipSpec)
        {

            INode specNode = spec.getRootNode();
            // The spec root EntryNode is appended to the master node and then filled from data, or
            // left empty when data is null.
            EntryNode specEntryNode = new EntryNode(specNode, this);
            // add it to the tree
            getMasterNode().addToChildren(specEntryNode, false);
            buildSpecEntry(getContext(), this, specEntryNode, data, bBuildNonPersisted);
        }
    }

    /**
     * Builds the children of an EntryNode that was added after the entry
     * was built.
     */
    
    public void addEntryNodeSubtreeForNode(EntryNode entryNode) throws AustinException
    {
        // Builds the children without data and without non-persisted nodes, under a node that
        // already exists.
        buildSpecEntry(getContext(), this, entryNode, null, false);
    }

    /**
     * This method builds up the spec branch below the given parent entry
     * node.
     */
    protected static void buildSpecEntry(AustinContext ctx, AbstractEntry entry,
            EntryNode parent, EntryData data) throws AustinException
    {
        buildSpecEntry(ctx, entry, parent, data, true);
    }
    
	protected static void buildSpecEntry(AustinContext ctx, AbstractEntry entry,
			EntryNode parent, EntryData data, boolean bBuildNonPersisted)
			throws AustinException
	{
        // The duplicate-detection map lives only for this call and is cleared afterwards.
        HashMap hmAlreadySeen = new HashMap();        
        Set filterSet = null;
        if (entry.getContainer() != null)
        {
        	IContainer container = entry.getContainer(); 
        	filterSet = container.getAttributesToProcess();
            // An empty attribute filter is treated as no filter, so every child node is built.
            if (filterSet != null && filterSet.size() == 0)
            {
            	filterSet = null;
            }
        }
        // The filter is propagated to descendants, so each nested node id must be in it too.
        _buildSpecEntry(ctx, entry, parent, data, hmAlreadySeen, filterSet, 
        		true, bBuildNonPersisted);
        hmAlreadySeen.clear();
    }
    private static void _buildSpecEntry(AustinContext ctx, AbstractEntry entry,
            EntryNode parent, EntryData data, HashMap alreadyPresentNodeOrderToSpecIdMap, Set filterNodes, boolean bPropagateFilter)
            throws AustinException
    {
        _buildSpecEntry(ctx, entry, parent, data, 
        		alreadyPresentNodeOrderToSpecIdMap, filterNodes, bPropagateFilter, true);    	
    }

    private static void _buildSpecEntry(AustinContext ctx, AbstractEntry entry,
            EntryNode parent, EntryData data, HashMap alreadyPresentNodeOrderToSpecIdMap, Set filterNodes, boolean bPropagateFilter, boolean bBuildNonPersisted)
            throws AustinException
    {
        // Children come from the parent's spec node, so the parent EntryNode must carry an INode;
        // the master node does not.
        ArrayList child_INodes = parent.getNode().getChildrenList();
        int size_of_child_inodes = child_INodes.size();

        Set validLocaleSet = entry.getValidLocaleSet();
        boolean hasInheritance = entry.getContainer().hasInheritanceDefined();
        for(int i = 0; i < size_of_child_inodes; i++)
        {
            INode child_INode = (INode)child_INodes.get(i);
            // Skips non-persisted nodes unless asked to build them, and nodes missing from the
            // filter; ids are compared as strings.
            if((bBuildNonPersisted || !child_INode.isNonPersisted())
                            && ( filterNodes==null || filterNodes.contains(""+
                            child_INode.getId()) ))
            {
                // Locale restriction is on by default. Inside a script the container attribute
                // decides first, then the configuration value; any value other than true or false
                // passes the decision to the next source.
                boolean restrictLocales = true;
                if(ctx.isInScript())
                {
                    String containerProperty = entry.getContainer().
                        getAttributeValue(ContainerAttributeEnum.
                            SCRIPT_RESTRICT_LOCALES_ENUM.db);
                    String configurationProperty =
                        Configuration.getValue("script_restrict_locales");
                    if("false".equalsIgnoreCase(containerProperty)) {restrictLocales = false;}
                    else if("true".equalsIgnoreCase(containerProperty)) {restrictLocales = true;}
                    else if("false".equalsIgnoreCase(configurationProperty)) {restrictLocales = false;}
                    else if("true".equalsIgnoreCase(configurationProperty)) {restrictLocales = true;}
                }

                // Nodes hidden for the entry's valid locales are left out unless restriction is
                // off.
                if(!restrictLocales
                        || child_INode.bDisplayNodeForLocale(ctx, validLocaleSet))
                {
                    // number of occurrances to create
                    int min_occur = child_INode.getMinOccurrence();
                    // create at least one instance of everything
                    if(min_occur == 0)
                        min_occur = 1;

                    // Occurrences built are the larger of the minimum occurrence and the stored
                    // count. Example: minimum 0 with 3 stored occurrences gives 3 nodes; minimum 2
                    // with none stored gives 2.
                    int db_count = 0;
                    if(data != null) // in empty entries, there is no db data
                    {
                        // Stored counts are looked up by node id and the parent's order, which is
                        // unique because orders are absolute per node id.
                        db_count = data.getCount(child_INode.getId(),
                                parent.getOrder());
                    }
                    for(int x = 0; (x < min_occur) || (x < db_count); x++)
                    {
                        if(hasInheritance)
                        {
                            // With inheritance, if the last occurrence built for this node id came
                            // from a different spec, building this node stops here. Two specs
                            // sharing a node therefore do not both build it.
                            String key = "" + child_INode.getId() + "_"
                                    + entry.getCurrentOrder(child_INode);
                            String alreadyPresentSpecId = (String)alreadyPresentNodeOrderToSpecIdMap.get(key);
                            if(alreadyPresentSpecId != null
                                    && !alreadyPresentSpecId.equals(child_INode.getSpec().getId()
                                            + ""))
                                break;
                        }

                        // Orders come from the shared counters, so the first occurrence of a node
                        // id in the entry gets 0.
                        int order = entry.getNextOrder(child_INode);

                        EntryNode nin = new EntryNode(child_INode, entry);

                        nin.setOrder(order);

                        parent.addToChildren(nin, false);

                        if(hasInheritance)
                        {
                            String key = "" + child_INode.getId() + "_" + order;
                            // Records which spec built this node id and order, for the check
                            // above.
                            alreadyPresentNodeOrderToSpecIdMap.put(key,
                                    child_INode.getSpec().getId() + "");
                        }

                        if(!child_INode.isNonPersisted())
                        {
                            // Stored values are matched by node id, parent order and order.
                            // Non-persisted nodes never take values from data.
                            AttrValue val = (data != null) ? data.getAttrValue(child_INode.getId(),
                                    parent.getOrder(), order) : null;
                            if(val != null)
                            {
                                nin.setValue(val);
                            }

                            // add inherited value if required
                            if(hasInheritance && !child_INode.isPrimaryKey())
                            {
                                // Primary key nodes never receive inherited values.
                                InheritanceValue inherited_val = (data != null)
                                        ? data.getInheritedValue(
                                                child_INode.getId(),
                                                parent.getOrder(), order) : null;
                                if(inherited_val != null)
                                {
                                    nin.setInheritedValue(inherited_val);
                                }
                            }
                        }
                        // Recursion uses the same data and duplicate map; the filter reaches the
                        // children only when propagation is on.
                        if(!child_INode.isLeaf())
                        {
                            _buildSpecEntry(
                                    ctx, 
                                    entry, 
                                    nin, 
                                    data, 
                                    alreadyPresentNodeOrderToSpecIdMap,
                                    bPropagateFilter? filterNodes : null, bPropagateFilter);
                        }
                    }
                }
            }
        }
    }

    public EntryNode addEntryNode(EntryNode parentEntryNode, INode nodeToAdd,
            boolean createChildren) throws AustinException
    {
        // Adds a new occurrence only if nodeToAdd is a direct child of the parent's spec node,
        // compared by id. Null input, or a node that is not such a child, gives null.
        if(parentEntryNode == null)
            return null;

        if(nodeToAdd == null)
            return null;

        EntryNode newEntryNode = null;
        INode parentNode = parentEntryNode.getNode();

        ArrayList children = parentNode.getChildrenList();

        if(children != null)
        {

            boolean found = false;
            // If the node being added is a child of this node, then it is valid.
            for(int i = 0; i < children.size(); i++)
            {
                INode child_INode = (INode)children.get(i);
                if(child_INode.getId() == nodeToAdd.getId())
                {
                    found = true;
                    break;
                }
            }
            if(found)
            {
                newEntryNode = new EntryNode(nodeToAdd, this);
                // No order is assigned here, so callers must rebuild ordering before any
                // order-based lookup.
                parentEntryNode.addToChildren(newEntryNode, false);

                if(createChildren)
                {
                    // Child subtrees are built empty, without data, with the container's attribute
                    // filter applied.
                    buildSpecEntry(m_ctx, this, newEntryNode, null);
                }
                return newEntryNode;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the entry node at the given path, creating it if needed.
     * 
     * @param sPathWithPossibleHash
     *            path of the attribute, occurrences marked with '#'
     * @throws AustinException
     */
    private EntryNode addEntryNode(String sPathWithPossibleHash)
            throws AustinException
    {
    	return addEntryNode(sPathWithPossibleHash, true);
    }
    
    private EntryNode addEntryNode(String sPathWithPossibleHash, boolean rebuildOrdering)
    		throws AustinException
    {
        EntryNode in = null;
        // setEntryNode on the master node resolves the path, which may carry '#' occurrence
        // markers, and gives null when the path cannot be placed in the current tree.
        EntryNode masterNode = getMasterNode();
        if(masterNode != null)
        {
            in = masterNode.setEntryNode(sPathWithPossibleHash);
        }

        // On failure, and only when the entry is enabled for all attributes, the defining spec's
        // subtree is added and the path tried once more.
        if(in == null)
        {
            INode newNode = getNode(sPathWithPossibleHash);
            if(newNode != null && getEnabledForAllAttributes())
            {
                // add the subtree for this node
                addEntryNodeSubtreeForSpec(newNode.getSpec());
                // Try setting the entry node again
                in = getMasterNode().setEntryNode(sPathWithPossibleHash);
            }
        }
        // When asked, the tree is renumbered even if no node was found.
        if (rebuildOrdering)
        {
        	rebuildOrdering();
        }
        return in;
    }

    private EntryNode addEntryNode(String sPathWithPossibleHash, EntryNode relativeTo) throws AustinException
    {
    	return addEntryNode(sPathWithPossibleHash, relativeTo, true);
    }

    private EntryNode addEntryNode(String sPathWithPossibleHash, EntryNode relativeTo, 
    		boolean rebuildOrdering)
    	throws AustinException
    {
        EntryNode in = null;
        EntryNode pathBaseNode = null;
        if(null == relativeTo)
        {
        	pathBaseNode = getMasterNode();
        }
        else
        {
            pathBaseNode = relativeTo;
        }
        if(pathBaseNode != null)
        {
            in = pathBaseNode.setEntryNode(sPathWithPossibleHash);
        }
        
        // Unlike the overload above, renumbering happens only when a node was found, and no spec
        // subtree is ever added.
        if (null!=in && rebuildOrdering)
        {
        	rebuildOrdering();
        }
        return in;
    }   
    
    /**
     * Returns the entry node for this combination of attribute id and orders.
     * If the entry does not have it, the subtree of the defining spec is
     * built first. This method takes absolute order and hence is grouping
     * attribute agnostic.
     * 
     * @param node_id
     * @param absolute_order
     * @param absolute_parentOrder
     * @return
     * @throws AustinException
     */
    private EntryNode addEntryNode(int node_id, int absolute_order,
            int absolute_parentOrder) throws AustinException
    {

        EntryNode in = null;

        EntryNode master = getMasterNode();

        // An unknown node id means nothing can be set; the method then returns null after
        // renumbering.
        INode newNode = getNode(node_id);

        if((master != null) && (newNode != null))
        {
            in = master.setEntryNode(newNode, absolute_order,
                    absolute_parentOrder);
        }

        // If the tree has no place for the node, the defining spec's subtree is built (nothing
        // happens if it is already present) and the node is searched again by id and order.
        if((in == null) && (newNode != null))
        {
            // build the subtree of the spec defining this node
            addEntryNodeSubtreeForSpec(newNode.getSpec());

            in = getEntryNode(node_id, absolute_order);

        }

        // Always renumbers, so every id-based set walks the whole tree.
        rebuildOrdering();
        return in;
    }

    /**
     * This method will do a rebuild of the ordering.
     * 
     * @throws AustinException
     */
    public void rebuildOrdering() throws AustinException
    {
        // Resets the counters and renumbers every node in pre-order. A node's order is the next
        // count for its node id, and its parentOrder is its parent's order; spec roots get 0.
        // Example: occurrences of G get 0 and 1, and their L children get order 0 with parentOrder
        // 0, then order 1 with parentOrder 1.
        EntryNode n = getMasterNode();
        _resetOrderMap();

        /* Get the list of Specs */
        ArrayList child_master_nodes = n.getChildren();
        if(child_master_nodes != null)
        {
            for(int i = 0; i < child_master_nodes.size(); i++)
            {
                rebuildOrderingRecursive(
                        (EntryNode)(child_master_nodes.get(i)), this, 0);
            }
        }
    }

    private static void rebuildOrderingRecursive(EntryNode current,
            AbstractEntry entry, int parentOrder) throws AustinException
    {
        current.setParentOrder(parentOrder);
        current.setOrder(entry.getNextOrder(current.getNode()));

        ArrayList child_nodes = current.getChildren();
        if(child_nodes != null)
        {
            for(int i = 0; i < child_nodes.size(); i++)
            {
                rebuildOrderingRecursive((EntryNode)(child_nodes.get(i)), entry,
                        current.getOrder());
            }
        }
    }

    public void rebuildSaveOrdering() throws AustinException
    {
        // Same numbering as rebuildOrdering, through its own recursive helper.
        EntryNode n = getMasterNode();
        _resetOrderMap();

        /* Get the list of Specs */
        ArrayList child_master_nodes = n.getChildren();
        if(child_master_nodes != null)
        {
            for(int i = 0; i < child_master_nodes.size(); i++)
            {
                rebuildSaveOrderingRecursive(
                        (EntryNode)(child_master_nodes.get(i)), this, 0);
            }
        }
    }

    public static boolean _hasOverridden(EntryNode current, boolean markParentOrders)
            throws AustinException
    {

        // True if any leaf below current has a local value. With markParentOrders it also sets
        // every visited parentOrder to -1 and counts multi-occurrence leaves as overridden. All
        // children are visited even after a true result, so the marking covers the whole subtree.
        if(markParentOrders)
        {
            current.setParentOrder(-1);
        }
        boolean hi = false;
        ArrayList child_nodes = current.getChildren();
        if((child_nodes != null) && (child_nodes.size() > 0))
        {
            for(int i = 0; i < child_nodes.size(); i++)
            {
                boolean b = _hasOverridden((EntryNode)child_nodes.get(i),
                        markParentOrders);
                hi = b || hi;
            }
        } else
        {

            if(markParentOrders)
            {
                if(current.getNode().getMaxOccurrence() > 1)
                {
                    hi = true;
                }
            }

            // a leaf counts as overridden if it has a local value
            hi = hi || current.hasLocalizedValue();
        }
        return hi;
    }

    private static void rebuildSaveOrderingRecursive(EntryNode current,
            AbstractEntry entry, int parentOrder) throws AustinException
    {        
        current.setParentOrder(parentOrder);
        current.setOrder(entry.getNextOrder(current.getNode()));

        ArrayList child_nodes = current.getChildren();
        if(child_nodes != null)
        {
            for(int i = 0; i < child_nodes.size(); i++)
            {
                EntryNode child = (EntryNode)(child_nodes.get(i));
                child.getNode();
                rebuildSaveOrderingRecursive(child, entry, current.getOrder());
            }
        }
    }

    /**
     * When enabled, setting a value for an attribute of a spec not yet in
     * the entry builds that spec's subtree.
     */
    public void setEnabledForAllAttributes(boolean value)
    {
        m_bEnabledForAllAttributes = value;
    }

    public boolean getEnabledForAllAttributes()
    {
        return m_bEnabledForAllAttributes;
    }

    /**
     * @return
     */
    public abstract ScriptContextEnum getScriptContextType();

    /**
     * This method will create and run the entry build script if one has been
     * associated with the catalog.
     * 
     * @throws AustinException
     */
    private void runEntryBuildScript() throws AustinException
    {
        // Get Catalog
        IContainer container = getContainer();

        // Get Entry Build Script
        Script script = container.getEntryBuildScript();

        // Do we have a script to run and does the container have the script
        // option to run the it?
        if(script != null
                && container.getValidateOptions().hasOptions(ProcessingOptions.ENTRY_BUILD_SCRIPT))
        {
            /* Construct static context */
            String scriptName = container.getEntryBuildScriptName();

            // Script context: error output goes into m_scriptResults, normal and warning output to
            // the shared system error writer. The entry is bound both as current entry and under
            // the subclass's own context name.
            HashMap context = new HashMap();
            // Print Writers
            context.put(ScriptContextEnum.ERR_ENUM.db,
                    ScriptUtils.getPrintWriter(m_scriptResults, scriptName,
                            "ENTRY BUILD SCRIPT"));
            context.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            context.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);

            // Entry
            context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
            context.put(getScriptContextType().db, this);

            runScript(" [" + scriptName + "]", script, context);

            // The tree is renumbered after the script because the script may have added or removed
            // nodes.
            rebuildOrdering();

        }
    }

    /**
     * This method will create and run the post save script if one has been
     * associated with the catalog.
     * 
     * @throws AustinException
     */
    public void runPostSaveScript(SaveEventTypeEnum saveEvent) throws AustinException
    {
        String this_function = getClass().getName()
                + "::runPostSaveScript";
        // The run is timed in the context's performance log.
        getContext().getPerfLog().beginIteration(this_function);
        // Get Post Save Script
        ContainerAttributeEnum type = ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;
        // The script name comes from the container attribute for the post save script, and the
        // script itself from getScript for the same attribute.
        String scriptName = getContainer().getAttributeValue(type.db);

        Script script = getContainer().getScript(type);

        runPostSaveScript(scriptName, script, saveEvent);
        getContext().getPerfLog().endIteration(this_function);

    }

    protected void runPostSaveScript(
            String scriptName,
            Script script,
            SaveEventTypeEnum saveEvent) throws AustinException
    {
        // Do we have a script to run and does the container have the script
        // option to run the it?
        if((script != null)
                && getContainer().getValidateOptions().hasOptions(ProcessingOptions.POST_SAVE_SCRIPT))
        {
            /* Construct static context */
            HashMap context = new HashMap();
            // Print Writers
            context.put(ScriptContextEnum.ERR_ENUM.db,
                    ScriptUtils.getPrintWriter(m_scriptResults, scriptName,
                            "POST SAVE SCRIPT"));
            context.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            context.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);

            // Entry
            context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
            // The script also receives the save result code as an Integer and the save event's db
            // value.
            context.put(ScriptContextEnum.ACTION_ENUM.db,
                    new Integer(getSaveResult()));
            context.put(getScriptContextType().db, this);
            context.put(ScriptContextEnum.SAVE_EVENT_ENUM.db, saveEvent.db);
            // Run Post Save Script
            try
            {
                // Failures are logged at debug level only, so a failing post save script does not
                // change the save outcome.
                runScript(scriptName, script, context);
            } catch(Exception e)
            {
                logger.debug(e);
            }
        }
    }

    /**
     * @param script
     * @param scriptContext
     */
    private void runScript(String scriptName, Script script, HashMap scriptContext)
    {
        // Restores the caller's transaction state after the script, as buildEntryPicture does.
        boolean bBeforeInTX = m_ctx.getDBContext().inTransaction();
        script.run(m_ctx, " [" + scriptName + "]", scriptContext);
        restoreToPreviousTransactionStatus(bBeforeInTX);
    }

    /**
     * @return
     */
    public boolean isCheckedOut()
    {
        // Any non-empty info string counts as checked out.
        return !(m_collabInfo == null || "".equals(m_collabInfo));
    }

    public boolean isAttributeCheckedOut(int nodeId)
    {
        // Checks whether the node id, as a string, is among the names in the node-keyed check-out
        // attributes.
        IAttributes checkOutsInfo = getColAreaInfoNodes();
        return checkOutsInfo.getAllNames().contains(nodeId + "");
    }


    /**
     * @return HashMap of Exit Values from the Workflow
     */
    public Map getExitValuesMap()
    {
        return m_exitValues;
    }

    /**
     * Sets the map of Exit Values from the Workflow
     */
    public void setExitValuesMap(Map map)
    {
        // The cast requires a HashMap; any other Map type throws ClassCastException.
        m_exitValues = (HashMap)map;
    }

    /**
     * Method getExitValue.
     * @param stepPath
     * @return object
     */
    public String getExitValue(String stepPath)
    {
        if(m_exitValues != null && stepPath != null)
        {
            return (String)m_exitValues.get(stepPath);
        }
        return null;
    }

    public void setExitValue(String stepPath, String exitValue)
            throws AustinException
    {
        // A null step path is rejected; a null exit value is stored as given.
        if(stepPath == null)
        {
            throw new AustinException("null stepPath given");
        }

        if(m_exitValues == null)
        {
            m_exitValues = new HashMap();
        }
        m_exitValues.put(stepPath, exitValue);
    }

    public ArraySet getUnionOfAttributes(IEntry entry) throws AustinException
    {
        // Returns every node of the other entry plus the nodes of this entry whose id and orders
        // do not occur there. The other entry's set uses the existence comparator, so contains
        // ignores values. A null entry gives an empty set.
        rebuildOrdering();
        ArraySet allNodes = new ArraySet();
        if(entry != null)
        {
            TreeSet tsOld = entry.getAttributeSet();
            TreeSet tsNew = getAttributeSet(NodeEqualityComparator.inst);

            Iterator i = tsOld.iterator();
            while(i.hasNext())
            {
                EntryNode key = (EntryNode)i.next();
                allNodes.add(key);
            }
            i = tsNew.iterator();
            while(i.hasNext())
            {
                EntryNode key = (EntryNode)i.next();
                if(!tsOld.contains(key))
                {
                    allNodes.add(key);
                }
            }
            return allNodes;
        }
        return new ArraySet();
    }

    /**
     * Merges the grouping nodes and the nodes with values from tsNew into
     * mergedTreeSet and rebuilds the entry picture from the result.
     */
    public void mergeAttributes(Set tsNew, Set mergedTreeSet)
            throws AustinException
    {
        String this_function = "Item::mergeAttributes";
        getContext().getPerfLog().beginIteration(this_function);
        // mergedTreeSet must match nodes by id and orders, so remove followed by add replaces its
        // node with the new one. Grouping nodes always replace; other nodes only when their local
        // value is non-null or flagged by isReallyNullHackSet.
        for(Iterator it = tsNew.iterator(); it.hasNext();)
        {
            EntryNode entryNode = (EntryNode)it.next();
            boolean grouping = false;
            INode inode = entryNode.getNode();

            if(inode != null && inode.isGrouping())
            {
                grouping = true;
            }
            AttrValue attr = entryNode.getLocalizedValue();
            if(grouping)
            {
                mergedTreeSet.remove(entryNode);
                mergedTreeSet.add(entryNode);
            } else if((attr != null)
                    && ((!attr.isNull()) || (attr.isReallyNullHackSet())))
            {
                mergedTreeSet.remove(entryNode);
                mergedTreeSet.add(entryNode);
            }
        }
        // turn the tree set into entry data
        EntryData entryData = new EntryData();
        // Every surviving node is written into fresh EntryData under its id, parent order and
        // order. The picture is then rebuilt from it, which also runs the entry build script.
        for(Iterator it1 = mergedTreeSet.iterator(); it1.hasNext();)
        {
            EntryNode inode = (EntryNode)it1.next();
            AttrValue attr = inode.getValue();
            
            entryData.update(inode.getId(), inode.getParentOrder(), 
            		inode.getOrder(), attr, -1);
        }
        buildEntryPicture(entryData);
        getContext().getPerfLog().endIteration(this_function);
    }

    /**
     * Copies the attributes with the given node ids from entryToCopyFrom into
     * this entry and rebuilds the entry picture.
     */
    public void copyAttributes(IEntry entryToCopyFrom, 
            ArrayList alStringNodeIds) throws AustinException
    {
        if(entryToCopyFrom == null)
        {
            return;
        }
        String this_function = "AbstractEntry::copyAttributes";
        getContext().getPerfLog().beginIteration(this_function);

        // Ids are compared as strings, so alStringNodeIds must hold string ids.
        HashSet hsNodeIdsToCopy = new HashSet(alStringNodeIds);

        TreeSet mergedTreeSet = new TreeSet(NodeExistenceComparator.inst);
        TreeSet tsOld = getAttributeSet(NodeExistenceComparator.inst);

        // Keeps this entry's nodes whose id is not being copied and none of whose direct children
        // is being copied. The parent of a copied node is left out here and taken from the source
        // instead.
        for(
                Iterator it = tsOld.iterator(); 
                it.hasNext();)
        {
            EntryNode entryNode = (EntryNode)it.next();
            if(!hsNodeIdsToCopy.contains("" + entryNode.getId()))
            {
                // see if any children are to be copied
                ArrayList alChildren = entryNode.getChildren();
                boolean bAnyChildNodeIdToCopy = false;

                if(alChildren != null && alChildren.size() > 0)
                {
                    for(int i = 0; i < alChildren.size(); i++)
                    {
                        EntryNode en = (EntryNode)alChildren.get(i);
                        if(hsNodeIdsToCopy.contains("" + en.getId()))
                        {
                            bAnyChildNodeIdToCopy = true;
                            break;
                        }
                    }
                }
                // if it does not have an id to be copied and does not have
                // any children to be copied then add it to the tree set
                if(!bAnyChildNodeIdToCopy)
                {
                    mergedTreeSet.add(entryNode);
                }
            }
        }
        // From the source, each node to copy that has a local value replaces the matching node,
        // and so does each ancestor up to and including the spec root, so copied values keep the
        // source's parent orders.
        TreeSet tsCollabItem = entryToCopyFrom.getAttributeSet(NodeExistenceComparator.inst);

        for(Iterator it = tsCollabItem.iterator(); 
        	it.hasNext();)
        {
            EntryNode entryNode = (EntryNode)it.next();
            if(
            		hsNodeIdsToCopy.contains("" + entryNode.getId()) 
                    && (entryNode.hasLocalizedValue()))
            {
                mergedTreeSet.remove(entryNode);
                mergedTreeSet.add(entryNode);

                // now grab all the parents
                while(!entryNode.getNode().isRoot())
                {
                    entryNode = entryNode.getParent();
                    mergedTreeSet.remove(entryNode);
                    mergedTreeSet.add(entryNode);
                }
            }

        }

        // turn the tree set into entry data
        EntryData entryData = new EntryData();
        for(
        		Iterator it = mergedTreeSet.iterator(); 
        		it.hasNext();)
        {
            EntryNode inode = (EntryNode)it.next();
            // Only local values are written into the new data.
            AttrValue attr = inode.getLocalizedValue();
            entryData.update(inode.getId(), inode.getParentOrder(), 
            		inode.getOrder(), attr, -1);
        }

        // Rebuilding from the data also runs the entry build script.
        buildEntryPicture(entryData);
        getContext().getPerfLog().endIteration(this_function);
    }

    /**
     * Checks the locks needed for the given database action. This method
     * must be implemented in the extending class.
     */
    public abstract List checkLocksFor(DatabaseActionEnum action)
            throws AustinException;

    /**
     * Checks the locks needed for the given database action without
     * obtaining any locks.
     */
    public abstract List checkLocksForWithoutObtainingAnyLocks(
            DatabaseActionEnum action) throws AustinException;

    public boolean isReserved()
    {
        // By default an entry is never reserved, and reserve and release do nothing.
        return false;
    }

    /**
     * Reserve.
     */
    public void reserve()
    {
    }

    public void release()
    {
    }

    public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction,
            IContainer filterContainer, MapTypeEnum map_type)
            throws AustinException
    {

        /* find the list of related items */
        int[] entry_ids = null;
        DbEntryToEntryMap[] entry_res = null;

        // Direction number 0 reads maps with this entry as source and collects destination ids; 1
        // does the reverse. Both queries pass this entry's version id twice. Any other number is
        // reported through Assertion.fellThroughSwitch.
        switch (direction.num)
        {

        case 0:
            // maps with this entry as source
            entry_res = GenCntEemEntryEntryMapTable.getByTypeDstContainerSrcEntryVersion(
                            getContext(),
                            getContext().getCompanyId(),
                            filterContainer.getId(),
                            this.getId(),
                            map_type.db, this.getVersionId(), this.getVersionId()
                            );
            // One id per returned map row, in row order.
            entry_ids = new int[entry_res.length];
            for(int i = 0; i < entry_res.length; i++)
            {
                entry_ids[i] = entry_res[i].getDstEntryId();
            }
            break;

        case 1:
            // maps with this entry as destination
            entry_res = GenCntEemEntryEntryMapTable.getByTypeSrcContainerDstEntryVersion(
                            getContext(),
                            getContext().getCompanyId(),
                            filterContainer.getId(),
                            this.getId(),
                            map_type.db, this.getVersionId(), this.getVersionId()
                            );
            entry_ids = new int[entry_res.length];
            for(int i = 0; i < entry_res.length; i++)
            {
                entry_ids[i] = entry_res[i].getSrcEntryId();
            }
            break;

        default:
            Assertion.fellThroughSwitch(direction.num);
            break;

        }
        // The ids are resolved into entries of filterContainer, which must not be null because its
        // id goes into the query.
        return filterContainer.getEntrySet(entry_ids);
    }

    public HashSet getChangedEntryNodes(IEntry oldEntry) throws AustinException
    {
        return getChangedEntryNodes(oldEntry, false);
    }

    public HashSet getChangedEntryNodes(IEntry oldEntry,
            boolean reportAllGroupsChanged) throws AustinException
    {
        HashSet changedEntryNodes = new HashSet();
        // The new set keeps nodes with null values, so leaves cleared to null can be reported.
        TreeSet newAttributeSet = 
        	getAttributeSet(NodeExistenceComparator.inst, true);
        // Null values are left out of the old existence set: a node with a
        // null value is only reported as changed to null if it existed before.
        if(null != oldEntry)
        {
            TreeSet oldAttributeSetWithNodeExistenceComparator = 
            	oldEntry.getAttributeSet(
            			NodeExistenceComparator.inst, false);
            // Value-equality set: a new node counts as changed when no old node matches its id,
            // both orders and its value.
            TreeSet oldAttributeSetWithValueEqualityComparator = 
            	oldEntry.getAttributeSet(
            			NodeEqualityComparator.inst, true);

            for(Iterator i = newAttributeSet.iterator(); i.hasNext();)
            {
                EntryNode currentEntryNode = (EntryNode)i.next();
                boolean bIsNull = currentEntryNode.getValue().isNull();
                boolean bIsLeaf = currentEntryNode.getNode().isLeaf();
                boolean bNodeExisted = oldAttributeSetWithNodeExistenceComparator.contains(currentEntryNode);
                boolean bValueChanged = !oldAttributeSetWithValueEqualityComparator.contains(currentEntryNode);
  
                // Examples: a leaf that held "x" and now holds null is reported as changed to
                // null; "x" changed to "y" is reported as changed; null before and null now is not
                // reported. Groups are reported only when new, unless reportAllGroupsChanged is
                // set.
                boolean bLeafChangedToNull = bIsLeaf && bIsNull && bNodeExisted;
                boolean bLeafChangedAndNotNull = bIsLeaf && !bIsNull && bValueChanged;
                boolean bNewGroup = !bIsLeaf && !bNodeExisted;
                boolean bGroup = !bIsLeaf;
                boolean bGroupTest = bNewGroup || (bGroup && reportAllGroupsChanged);
                
                // Every candidate must also pass isEntryNodeChangeable.
                if(
                		(bGroupTest
                		|| bLeafChangedToNull
                		|| bLeafChangedAndNotNull)
                        && isEntryNodeChangeable(currentEntryNode))
                {
                    changedEntryNodes.add(currentEntryNode);
                }
            }
        }
        else
        {
        	// optimization
        	boolean shortCircuitCheck = false;
        	// With no old entry every node counts as changed. The per-node test is skipped when
        	// the container is not a collaboration area and the entry is not checked out.
        	if (! getContainer().isCollaborationArea()
        			&& ! isCheckedOut())
        	{
        		shortCircuitCheck = true;
        	}
            for(Iterator i = newAttributeSet.iterator(); i.hasNext();)
            {
                EntryNode currentEntryNode = (EntryNode)i.next();
                if(shortCircuitCheck
                		|| isEntryNodeChangeable(currentEntryNode))
                {
                    changedEntryNodes.add(currentEntryNode);
                }
            }
        }
        return changedEntryNodes;
    }

    public boolean isEntryNodeChangeable(EntryNode currentEntryNode)
            throws AustinException
    {
        // In a collaboration area a node is changeable only if the workflow's union of nodes
        // contains its spec node; when no collaboration area is found the list is empty and
        // nothing is changeable. Elsewhere a node is blocked only when its attribute is checked
        // out and lock validation is on.
        boolean isChangeable = true;
        // If this is a Collaboration Area
        if(getContainer().isCollaborationArea())
        {
            // See if the node is one of the workflow's nodes
            ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(getContainer());

            ArrayList nodeList = new ArrayList();
            if(null != ca)
            {
                IWorkflow wfl = ca.getWorkflow();
                nodeList = wfl.getUnionOfAllNodes();
            }

            if(!nodeList.contains(currentEntryNode.getNode()))
            {
                isChangeable = false;
            }
        }
        else
        {
            // not changeable if the attribute is checked out and collaboration
            // area lock validation is on

            isChangeable = !(isAttributeCheckedOut(currentEntryNode.getNode().getId()) && getContainer().getValidateOptions().hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
        }
        return isChangeable;
    }

    /**
     * Sets the entry used as the version of this entry in the database.
     * @param entryToSetAsOldEntry must have the same primary key as this entry
     */
    public void setOldEntry(IEntry entryToSetAsOldEntry)
            throws AustinException
    {
        if(null != entryToSetAsOldEntry)
        {
            // The primary keys must match, and getPrimaryKey throws if either entry has none.
            // Passing null records that no stored version exists.
            Assertion.failIfNot(entryToSetAsOldEntry.getPrimaryKey().
            		equals(getPrimaryKey()), 
            		"Entry used to set old entry has a different primary key.");
        }

        // The lookup is marked done even for null, so getOriginalEntry will not query the database
        // again.
        m_oldEntryRetrievedFromDb = true;
        m_entryInDatabase = entryToSetAsOldEntry;
    }

    public IEntry getOriginalEntry() throws AustinException
    {
        // Queries the database at most once, until setOldEntry is called again.
        if(!m_oldEntryRetrievedFromDb)
        {
            IEntry entry = getLatestDatabaseVersion();
            setOldEntry(entry);
        }
        return m_entryInDatabase;
    }

    /**
     * Tells whether an original entry has already been retrieved and exists,
     * without querying the database.
     * @return
     * @throws AustinException
     */
    public boolean hasOriginalEntry() throws AustinException
    {
    	// Never triggers the database lookup.
    	return m_oldEntryRetrievedFromDb && m_entryInDatabase != null;
    }

    protected abstract void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException;

    /**
     * This method returns a clone of the latest version of this entry in the
     * database.
     * @return copy of current latest version of this entry.
     * @throws AustinException
     */
    protected abstract IEntry getLatestDatabaseVersion() throws AustinException;

    public boolean validate(List invalidAttrs) throws AustinException
    {
        EntryValidator vldtr = getContainer().getEntryValidator();
        // Delegates to the container's validator, passing invalidAttrs on to it.
        return vldtr.validate(this, invalidAttrs);
    }

    /**
     * @return new Entry clone that has attributes based on the structure of this Entry 
     */
    public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs)
    {
        return cloneEntry(bAvoidUniqueSeqAttrs, getContainer());
    }

    /**
     * @return new Entry clone that is based on the structure of the 
     * container supplied 
     */
    public abstract IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container);

    /* (non-Javadoc)
     * @see com.ibm.ccd.element.interfaces.IEntry#getValidLocaleSet()
     */
    public Set getValidLocaleSet()
    {
        return m_validLocaleSet;
    }

    /**
     * @param validLocaleSet The validLocaleSet to set.
     */
    public void setValidLocaleSet(Set validLocaleSet)
    {
        m_validLocaleSet = validLocaleSet;
    }

    /**
     * Returns a HashMap holding 3 Lists: A) "DELETED_OLD" entry nodes deleted
     * from the old entry, B) "ADDED_NEW" entry nodes added in this entry,
     * C) "MODIFIED" pairs of old and new entry nodes whose values changed.
     * 
     * For A) and B) the children of a deleted or added node are reported as
     * well.
     * 
     * @param oldEntry
     *            the entry to compare with (to the newEntry i.e. the one we call
     *            this on)
     * @return
     * @throws AustinException
     */
    public HashMap getChangedEntryNodesForMultiOccurrence(IEntry oldEntry)
            throws AustinException
    {
    	// Both entries must belong to the same container, or a RuntimeException is thrown. A null
    	// oldEntry throws NullPointerException here.
    	if (getContainerId() != oldEntry.getContainerId())
    	{
    		throw new RuntimeException(
    				"AbstractEntry.getChangedEntryNodesForMultiOccurrence "
    				+ "called with two entries with different containers. "
    				+ "oldEntry.getContainerId = " + oldEntry.getContainerId()
    				+ ", newEntry.getContainerId() = "+ getContainerId() 
    				+ ", oldEntry = " + oldEntry 
    				+ ", newEntry (this) = "+ this);
    		
    		
    	}
    	
    	// A fresh worker per call collects the three lists, which are returned under the fixed
    	// keys below.
    	GetChangedEntryNodesForMultiOccurrenceWorker worker =
    		new GetChangedEntryNodesForMultiOccurrenceWorker();
    	worker.processChangedEntryNodesForMultiOccurrence(oldEntry);
        List allDeletedOld = worker.getAllDeletedOld();
        List allAddedNew = worker.getAllAddedNew();
        List allModified = worker.getAllModified();
        HashMap result = new HashMap();
        result.put("DELETED_OLD", allDeletedOld);
        result.put("ADDED_NEW", allAddedNew);
        result.put("MODIFIED", allModified);
        return result;
    }
    
    /**
     * A helper class designed to help with the computation of getChangedEntryNodesForMultiOccurrence.
     */
    class GetChangedEntryNodesForMultiOccurrenceWorker
    {
        /**
         * These all hold EntryNode instances unless stated differently.
         */
        private List m_allDeletedOld = new ArrayList();
        /**
         * Added nodes of this entry; an added group is followed by its descendants.
         */
        private List m_allAddedNew = new ArrayList();
    	/**
    	 * Pairs of old and new leaf nodes whose local values differ, each stored as a two-element
    	 * array.
    	 */
    	private List m_allModified = new ArrayList();

        /**
         * This is the method taking care of setting the m_all<status> objects.
         * 
         * Every object stored as a value in maps of nodeToEntryNodesOld or
         * nodeToEntryNodesNew is either a List of EntryNodes (for
         * multi-occurrences) or a single EntryNode (for single occurrences).
         * Everything else is handled recursively.
         * @param oldEntry
         * @throws AustinException
         */
        private void processChangedEntryNodesForMultiOccurrence(IEntry oldEntry)
        		throws AustinException
        {
        	// Spec subtrees are paired by position, so both entries must list the same specs in
        	// the same order. Extra new specs are ignored, and fewer new specs throw
        	// NoSuchElementException.
        	EntryNode oldEntryNode = oldEntry.getMasterNode();
        	EntryNode newEntryNode = getMasterNode();
        	
        	// master nodes hold one entryNode for each spec
        	List oldTopLevelEntryNodes = oldEntryNode.getChildren();
        	List newTopLevelEntryNodes = newEntryNode.getChildren();
        	
        	Iterator oldEntryNodeIterator = oldTopLevelEntryNodes.iterator();
        	Iterator newEntryNodeIterator = newTopLevelEntryNodes.iterator();
        	
        	while(oldEntryNodeIterator.hasNext())
        	{
        		EntryNode oldChildEntryNode = 
        			(EntryNode)oldEntryNodeIterator.next();
        		EntryNode newChildEntryNode = 
        			(EntryNode)newEntryNodeIterator.next();

        		// handle the top level entry nodes - these will represent specs
        		processChangedEntryNodesRecursionWorker(oldChildEntryNode, newChildEntryNode);
        	}
        }
        
        private void processChangedEntryNodesRecursionWorker(EntryNode oldEntryNode, 
        		EntryNode newEntryNode)
        		throws AustinException
        {
            // Children of each node are grouped by spec node. Iteration runs over the old tree's
            // spec nodes only.
            Map nodeToEntryNodesOld = oldEntryNode.getMapOfNodesToEntryNodesForChildren();
            Map nodeToEntryNodesNew = newEntryNode.getMapOfNodesToEntryNodesForChildren();
            
            Iterator oldNodesIterator = nodeToEntryNodesOld.keySet().iterator();

            while(oldNodesIterator.hasNext())
            {
                INode workingNode = (INode)oldNodesIterator.next();

                Object oldEntryNodeChildObject = nodeToEntryNodesOld.get(workingNode);
                EntryNode oldEntryNodeChild = getSingleEntryNode(oldEntryNodeChildObject);

                Object newEntryNodeChildObject = nodeToEntryNodesNew.get(workingNode);
                EntryNode newEntryNodeChild = getSingleEntryNode(newEntryNodeChildObject);

                // Single-occurrence nodes are compared directly; any other maximum goes to
                // value-based matching.
                int maxOccurrences = workingNode.getMaxOccurrence();
                
                if(maxOccurrences == 1)
                {
                    processSingleOccurrenceNode(oldEntryNodeChild, 
                    		newEntryNodeChild);
                }
                else
                {
                	// the objects may still be single entry nodes here
                	processMultipleOccurrenceNode(oldEntryNodeChildObject, 
                			newEntryNodeChildObject);
                }
            }
        }

        /**
         * Compare multiple occurrence nodes by their values.
         * 
         * @param oldEntryNodeObject
         * @param newEntryNodeObject
         * @throws AustinException
         */
        private void processMultipleOccurrenceNode(Object oldEntryNodeObject, 
        		Object newEntryNodeObject)
        	throws AustinException
        {
            // Occurrences are matched by value, not position. Example: old values a and b with new
            // values b and c give b as common, a deleted and c added, with group descendants
            // included.
            Map valueToEntryNodesOld = createValueToEntryNodesMap(oldEntryNodeObject);
            Map valueToEntryNodesNew = createValueToEntryNodesMap(newEntryNodeObject);

            List entryNodesCommon = 
            	separateCommonValuesFromValueToEntryNodeMaps(valueToEntryNodesOld,
            			valueToEntryNodesNew);            
            // entryNodesCommon now holds the entry nodes for values present in
            // both maps, and those values were removed from the old and new
            // maps. What remains in them is reported as deleted or added.
            Map valueToEntryNodesDeleted = valueToEntryNodesOld;
            Map valueToEntryNodesAdded = valueToEntryNodesNew;
            
            putEntryNodesExactPathsInList(valueToEntryNodesDeleted.values(), 
            		m_allDeletedOld);
            
            putEntryNodesExactPathsInList(valueToEntryNodesAdded.values(),
            		m_allAddedNew);
            
            
            Iterator entryNodesCommonIterator = entryNodesCommon.iterator();
            // Work with the wrapper objects (could be entry nodes or
            // lists of entry nodes)
            while(entryNodesCommonIterator.hasNext())
            {
            	Object[] entryNodesOldAndNewForValue = 
            		(Object[])entryNodesCommonIterator.next();
            	Object entryNodeOldObject = entryNodesOldAndNewForValue[0];
            	Object entryNodeNewObject = entryNodesOldAndNewForValue[1];            	
            	
            	EntryNode entryNodeOld = getSingleEntryNode(entryNodeOldObject);
            	EntryNode entryNodeNew = getSingleEntryNode(entryNodeNewObject);
            	// For one value, a lone old and lone new group whose old local value is non-null
            	// are compared child by child. Otherwise groups are paired by position and leaves
            	// by count.
            	INode node = entryNodeOld.getNode();
            	// do we have a single entry that could possibly have a unique Id
            	boolean singleEntryComparisionWithUniqueId = 
            		singleEntryComparisionForGroupingOrLocalized(entryNodeOldObject,
            				entryNodeNewObject);
            	if(singleEntryComparisionWithUniqueId)
            	{
            		// just run the single comparision
            		processChangedEntryNodesRecursionWorker(entryNodeOld, 
            				entryNodeNew);
            	}
            	else
            	{
            		// compare possibly grouping nodes without a unique ID.
            		boolean hasChildren = node.canContainChildren();
            		if(hasChildren)
            		{
                		processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(
                				entryNodeOldObject, entryNodeNewObject);
            		}
            		else
            		{
                		processMultiOccurrenceLeafEntryNode(entryNodeOldObject, 
                				entryNodeNewObject);
            		}
            	}
            }
        }

        private void processMultiOccurrenceLeafEntryNode(
        		Object entryNodeOldObject, Object entryNodeNewObject)
        {
			// Equal counts report nothing. Extra occurrences are reported from the highest index
			// down: old [x] and new [x, x, x] add the new nodes at indexes 2 and then 1.
			int sizeNew = getSizeOfEntryNodeObject(entryNodeNewObject);
			int sizeOld = getSizeOfEntryNodeObject(entryNodeOldObject);
			
			if(sizeNew != sizeOld)
			{
				if(sizeNew > sizeOld)
				{
					for(int indexToReport = sizeNew - 1; 
							indexToReport >= sizeOld; indexToReport--)
					{
						EntryNode entryNode = getEntryNodeAt(entryNodeNewObject, 
								indexToReport);
						m_allAddedNew.add(entryNode);
					}
				}
				else
				{
					for(int indexToReport = sizeOld - 1; 
							indexToReport >= sizeNew; indexToReport--)
					{
						EntryNode entryNode = getEntryNodeAt(entryNodeOldObject, 
								indexToReport);
						m_allDeletedOld.add(entryNode);
					}
				}
			}
			
		}

		private void processMultiOccurrenceChildContainingEntryNodeWithoutUniqueId(
				Object entryNodeOldObject, Object entryNodeNewObject)
				throws AustinException
		{
			// The first min(old, new) occurrences are paired by index and compared recursively.
			// The surplus is reported in ascending index order with all descendants. Example: 3
			// old and 1 new pair index 0 and delete indexes 1 and 2.
			int sizeNew = getSizeOfEntryNodeObject(entryNodeNewObject);
			int sizeOld = getSizeOfEntryNodeObject(entryNodeOldObject);
			
			int commonNumber = Math.min(sizeNew, sizeOld);
			for(int index = 0; index < commonNumber; index++)
			{
				EntryNode enNew = getEntryNodeAt(entryNodeNewObject, index);
				EntryNode enOld = getEntryNodeAt(entryNodeOldObject, index);
				processChangedEntryNodesRecursionWorker(enOld, enNew);
			}
			
			if(sizeNew != sizeOld)
			{
				if(sizeNew > sizeOld)
				{
					for(int indexToReport = sizeOld; 
							indexToReport < sizeNew; indexToReport++)
					{
						EntryNode entryNode = getEntryNodeAt(entryNodeNewObject, 
								indexToReport);
						m_allAddedNew.add(entryNode);
						addAllLeafChildExactPathsToList(entryNode, m_allAddedNew);
					}
				}
				else
				{
					for(int indexToReport = sizeNew; 
							indexToReport < sizeOld; indexToReport++)
					{
						EntryNode entryNode = getEntryNodeAt(entryNodeOldObject, 
								indexToReport);
						m_allDeletedOld.add(entryNode);
						addAllLeafChildExactPathsToList(entryNode, m_allDeletedOld);
					}
				}
			}
		}

		private void addAllLeafChildExactPathsToList(EntryNode entryNode, 
				List exactPathList) throws AustinException
		{
			// Adds every descendant in pre-order, including intermediate group nodes.
			List children = entryNode.getChildren();
			Iterator childIterator = children.iterator();
			while(childIterator.hasNext())
			{
				EntryNode childEntryNode = (EntryNode)childIterator.next();
				exactPathList.add(childEntryNode);
				if(childEntryNode.getNode().canContainChildren())
				{
					addAllLeafChildExactPathsToList(childEntryNode, 
							exactPathList);
				}
			}
		}

		private EntryNode getEntryNodeAt(Object entryNodeObject, int indexToReport)
		{
			// A single node stands for a one-element list, so an index above 0 throws.
			if(entryNodeObject instanceof EntryNode)
			{
				if(indexToReport == 0)
				{
					return (EntryNode)entryNodeObject;
				}
				else
				{
					throw new RuntimeException(
							"getEntryNodeAt called with indexToReport = "
							+ indexToReport + "for a single entry node.");
				}
			}
			
			return (EntryNode)((List)entryNodeObject).get(indexToReport);
		}

		private int getSizeOfEntryNodeObject(Object entryNodeObject)
		{
			int sizeOld;
			// A single node counts as size 1; otherwise the list size is used.
			if(entryNodeObject instanceof EntryNode)
			{
				sizeOld = 1;
			}
			else
			{
				sizeOld = ((List)entryNodeObject).size();
			}
			return sizeOld;
		}

		/**
		 * A single entry comparision can be made when both objects are single
		 * entry nodes and the old one can contain children and has a
		 * non-null localized value.
		 * 
		 * @param entryNodeOldObject
		 * @param entryNodeNewObject
		 * @return
		 * @throws AustinException
		 */
		private boolean singleEntryComparisionForGroupingOrLocalized(
				Object entryNodeOldObject, Object entryNodeNewObject)
					throws AustinException
		{
			// True only when both objects are single nodes, and the old one can contain children
			// and holds a non-null local value.
			EntryNode entryNodeOld = getSingleEntryNode(entryNodeOldObject);
        	INode node = entryNodeOld.getNode();
        	// do we have a single entry that could possibly have a unique Id
        	boolean mightHaveInternalUniqueId = 
        		node.canContainChildren()
        		&& entryNodeOld.getLocalizedValue() != null
        		&& ! entryNodeOld.getLocalizedValue().isNull();
        	
        	boolean singleEntryComparision = false;
        	if(mightHaveInternalUniqueId && entryNodeOldObject instanceof EntryNode)
        	{
        		if(entryNodeNewObject instanceof EntryNode)
        		{
        			singleEntryComparision = true;
        		}
        	}
        	
			return singleEntryComparision;
		}

		/**
         * Moves the values present in both maps out of them and returns, for
         * each such value, the pair of old and new entry node objects.
         */
        private List separateCommonValuesFromValueToEntryNodeMaps(
				Map valueToEntryNodesDeleted, Map valueToEntryNodesAdded)
		{
			// Changes both maps: each shared value is removed from both, through the iterator for
			// the old map and the key set view for the new one, leaving only deleted and added
			// values.
			List entryNodesCommon = new ArrayList();
			Set valueToEntryNodesAddedKeySet = valueToEntryNodesAdded.keySet();
			Iterator oldValueIterator = valueToEntryNodesDeleted.keySet().iterator();
			
			while(oldValueIterator.hasNext())
			{
				// compare
				Object value = oldValueIterator.next();
				
				if(valueToEntryNodesAddedKeySet.contains(value))
				{
					// we have the same value in the old and new maps
					Object oldEntryNodesCommon = valueToEntryNodesDeleted.get(value);
					Object newEntryNodesCommon = valueToEntryNodesAdded.get(value);
					Object[] entryNodesOldAndNewForValue = 
						new Object[]{oldEntryNodesCommon, newEntryNodesCommon};
					entryNodesCommon.add(entryNodesOldAndNewForValue);
					
					//remove these from the old and new maps
					oldValueIterator.remove();
					// Removing from the key set view also removes the map entry.
					valueToEntryNodesAddedKeySet.remove(value);
				}
			}
			return entryNodesCommon;
		}

		private void putEntryNodesExactPathsInList(Collection 
				collectionOfEntryNodesOrArrayListsOfEntryNodes, List exactPathsLists) 
				throws AustinException
		{
			// Adds the EntryNode objects themselves, each followed by its descendants when it can
			// contain children.
			Iterator entryNodeOrArrayListOfEntryNodeIterator = 
				collectionOfEntryNodesOrArrayListsOfEntryNodes.iterator();
			while(entryNodeOrArrayListOfEntryNodeIterator.hasNext())
			{
				Object o = entryNodeOrArrayListOfEntryNodeIterator.next();
				if(o instanceof List)
				{
					List list = (List)o;
					Iterator entryNodeIterator = list.iterator();
					while(entryNodeIterator.hasNext())
					{
						EntryNode entryNode = (EntryNode)entryNodeIterator.next();
						putSingleEntryNodeExactPathInList(entryNode, exactPathsLists);
					}
				}else
				{
					EntryNode entryNode = (EntryNode)o;
					putSingleEntryNodeExactPathInList(entryNode, exactPathsLists);					
				}
			}
		}

		private void putSingleEntryNodeExactPathInList(
				EntryNode entryNode, List exactPathsLists)
				{
			INode node = entryNode.getNode();
			exactPathsLists.add(entryNode);
			if(node.canContainChildren())
			{
				addAllLeafChildExactPathsToList(entryNode, exactPathsLists);
			}
				}

        /**
         * Creates a map of entry nodes keyed on their values.
         * NOTE: that a single entry node can be passed in, not necessarily a
         * list of entry nodes
         * @param entryNodeObject
         * @return
         */
        private Map createValueToEntryNodesMap(Object entryNodeObject)
        {
            
            // A missing child object gives an empty map, so every value on the other side counts
            // as added or deleted.
            if(entryNodeObject == null)
            {
                return new HashMap();
            }
            else
            {
                Map valueToEntryNodes;
                if (entryNodeObject instanceof EntryNode)
                {
                    EntryNode en = (EntryNode)entryNodeObject;
                    valueToEntryNodes = new HashMap();
                    Object key = getHashKeyForValueToEntryNodeMaps(en.getLocalizedValue());
                    valueToEntryNodes.put(key, en);
                }
                else
                {
                    List oldList = (List)entryNodeObject;
                    valueToEntryNodes = createValueToEntryNodesMapForList(oldList);
                }
                return valueToEntryNodes;
            }
        }

        /**
         * Returns the key used for a value in the value to entry node maps:
         * the simple value string.
         * @param value
         * @return
         */
        Object getHashKeyForValueToEntryNodeMaps(AttrValue value)
		{
			// Equal strings share one key, so occurrences with the same value are grouped
			// together.
			return value.getSimpleValueString();
		}
        
        private Map createValueToEntryNodesMapForList(
                List entryNodeList)
        {
            Map valueToEntryNodes = new HashMap();
            Iterator entryNodeIterator = entryNodeList.iterator();

            while(entryNodeIterator.hasNext())
            {
                EntryNode entryNode = (EntryNode)entryNodeIterator.next();
                AttrValue value = entryNode.getLocalizedValue();
                Object key = getHashKeyForValueToEntryNodeMaps(value);

                // The first node for a key is stored alone; a second turns the entry into a list
                // of both, and later ones are appended. Example: values a, a, b give a mapped to
                // [n0, n1] and b to n2.
                Object existing = valueToEntryNodes.get(key);
                if(existing != null)
                {
                    if(existing instanceof List)
                    {
                        ((List)existing).add(entryNode);
                    }
                    else
                    {
                        List list = new ArrayList();
                        list.add(existing);
                        list.add(entryNode);
                        valueToEntryNodes.put(key, list);
                    }
                }
                else
                {
                    valueToEntryNodes.put(key, entryNode);
                }
            }
            return valueToEntryNodes;
        }

    
        private void processSingleOccurrenceNode(EntryNode oldEntryNode, 
        		EntryNode newEntryNode)
            throws AustinException
        {

            INode workingNode = oldEntryNode.getNode();

            // a missing new node is a deletion, nodes with children are
            // recursed into, and leaves are reported as modified if their
            // values differ
            if(newEntryNode == null)
            {
                // A deleted group is reported alone, without its descendants, unlike deletions
                // found by multi-occurrence matching.
                m_allDeletedOld.add(oldEntryNode);

            }
            else if(workingNode.canContainChildren())
            {
                processChangedEntryNodesRecursionWorker(oldEntryNode, newEntryNode);
            }
            else
            {
                AttrValue oldValue = oldEntryNode.getLocalizedValue();
                AttrValue newValue = null;
                if(newEntryNode != null)
                {
                    newValue = newEntryNode.getLocalizedValue();
                }
                // both values null: nothing changed
                if(
                       (newValue != null && oldValue == null) 
                    || (oldValue != null && newValue == null) 
                    || (newValue != null && ! newValue.equals(oldValue)))
                {
                    // Example: old "1" and new "2" adds the pair [old, new]; old "1" and new "1"
                    // adds nothing.
                    EntryNode[] modifiedEntryNodes = 
                    	new EntryNode[]{oldEntryNode, newEntryNode};
                	m_allModified.add(modifiedEntryNodes);
                }

            }

        }

        private EntryNode getSingleEntryNode(Object entryNodeObject)
        {
            if(entryNodeObject == null)
                return null;
            
            EntryNode entryNode;
            if(entryNodeObject instanceof EntryNode)
            {
                entryNode = (EntryNode)entryNodeObject;
            }
            else
            {
                // For a list, the first occurrence stands for the whole list.
                entryNode = (EntryNode)((List)entryNodeObject).get(0);
            }
            return entryNode;
            
        }

        public List getAllDeletedOld()
        {
            return m_allDeletedOld;
        }

        public List getAllAddedNew()
        {
            return m_allAddedNew;
        }

        public List getAllModified()
        {
            return m_allModified;
        }

    }

    public void setName(String name) throws AustinException
    {
        // The name is stored as the primary key value.
        setPrimaryKey(name);
    }
    
    public void setPrimaryKey(String value)
    {
        INode pkAttribute = getContainer().getSpec().getPrimaryKeyNode();
        // Invalid values fail only in containers of catalog type; elsewhere the AttrValue is built
        // without failing. The update still runs the change checks and renumbers the tree.
        boolean bFailIfInvalid = 
        	(getContainer().getContainerType().num == ContainerTypeEnum.CATALOG_ENUM.num);
        
		setAttributeValueUsingPath(pkAttribute.getPath(), value, true, true, bFailIfInvalid);
    }
    
    /**
     * This is the setter for display attribute for viewing.
     */
    public void setDisplayAttribute(String value)
    {
        // Uses the container's display attribute for viewing and throws NullPointerException if
        // there is none.
        INode displayAttribute = getContainer().getDisplayAttributeForViewing();
        setAttributeValueUsingPath(displayAttribute.getPath(), value);
    }

    /**
     * This is the getter for the display attribute value; falls back to the
     * primary key value.
     */
    public AttrValue getDisplayAttribute()
    {
        // Reads the container's display attribute, not the one for viewing that
        // getDisplayValueForLocale uses.
        INode displayAttribute = getContainer().getDisplayAttribute();
        AttrValue displayValue = null;
        
        if(displayAttribute != null)
        {
            String attributePath = displayAttribute.getPath();

            EntryNode masterNode = getMasterNode();

            if(masterNode != null)
            {
                EntryNode attrEntryNode =  masterNode.getEntryNode(attributePath);
                if(attrEntryNode != null)
                {
                    INode attrNode = attrEntryNode.getNode();
                    String localized = 
                    	attrNode.getAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM.db);

                    // When the node's localized facet is "yes", the value comes from the child
                    // whose country and language codes match the display locale. Any other facet
                    // value, or none, uses the node's own value.
                    if(localized != null)
                    {
                        if("yes".equals(localized))
                        {
                            ArrayList children = attrEntryNode.getChildren();
                            Locale entryDisplayLocale = UtilBean.getEntryDisplayLocale(m_ctx);
                            
                            if (entryDisplayLocale != null)
                            {
	                            boolean foundOrSkip = false;
	                            for(int i = 0; !foundOrSkip && i < children.size(); i++)
	                            {
	                                EntryNode child = (EntryNode)children.get(i);
	                                String childCountry = child.getNode().getAttributeValue(SchemaFacetEnum.COUNTRY_CODE_ENUM.db);
	                                String childLanguage = child.getNode().getAttributeValue(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db);
	                                
	                                // A child without both codes stops the search and leaves the
	                                // value null, which then falls back to the primary key.
	                                if(childCountry == null || childLanguage == null)
	                                {
	                                    foundOrSkip = true;
	                                }
	                                else if(childCountry.equals(entryDisplayLocale.getCountry())
	                                        && childLanguage.equals(entryDisplayLocale.getLanguage()))
	                                {
	                                    displayValue = child.getValue();
	                                    foundOrSkip = true;
	                                }
	                            }
                            }
                        }
                        else
                        {
                            displayValue = attrEntryNode.getValue();
                        }
                    }
                    else
                    {
                        displayValue = attrEntryNode.getValue();
                    }
                }
            }
            
        }

        // Falls back to the primary key value when nothing was found or the display text is blank;
        // that fallback may itself be null.
        if (displayValue == null 
                || displayValue.getSimpleValueString() == null
                || (displayValue.getSimpleValueString().trim().length() == 0))
        {
            displayValue = getPrimaryKeyValue();
        }

        return displayValue;
    }

    public String getDisplayValueForLocale() throws AustinException
    {
    	Locale locale = m_ctx.getLocaleContext().getLocale();
    	return getDisplayValueForLocale(locale);
    }
    
    public String getDisplayValueForLocale(Locale loc) throws AustinException
    {
        String result = null;
        // Missing or blank display text falls back to getBackupForDisplayValue.
        INode displayAttribute = getContainer().getDisplayAttributeForViewing();

        if(displayAttribute != null)
        {
            String attributePath = displayAttribute.getPath();
            AttrValue displayValue = getAttributeValueUsingPath(attributePath);
            if(displayValue != null)
            {
                result = displayValue.getSimpleValueString();
            }
        }
            
        if(result == null || result.trim().length() == 0)
        {
            result = getBackupForDisplayValue();
        }

        return result;
    }
    
    /**
     * This will be used when there is nothing valid specified by the display
     * attribute for viewing: the primary key value, or a fixed message if
     * there is none.
     */
    protected String getBackupForDisplayValue()
    {
        AttrValue pkValue = getPrimaryKeyValue();
        String result;
        if (pkValue != null)
        {
        	result = pkValue.getSimpleValueString();
        }
        else
        {
        	result = "No Display Value or Primary Key Value for " + 
        		getClass().getName();
        }
        return result;
    }

    /**
     * Returns the associations of the entry in pipe delimited CSV form.
     */
    public abstract String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException;

    /**
     * Returns the associations of the entry in XML form.
     * @throws AustinException
     */
    public abstract String getAssociationsXMLRepresentation() throws AustinException;

   
    /**
     * Subclasses may override these prefixes; by default they are empty.
     */
    public String getPipeDelimitedCSVRepresentationPrefix()
    throws AustinException
    {
        return "";
    }

    public String getXMLRepresentationPrefix()
	throws AustinException
	{
	    return "";
	}

    /**
     * Prints out the values of the entry nodes in a pipe (|) delimited CSV
     * format, preceded by the prefix and the associations.
     * @throws AustinException
     */
    public String getPipeDelimitedCSVRepresentation() throws AustinException
    {
    	return getPipeDelimitedCSVRepresentation(false);
    }
    
    public String getPipeDelimitedCSVRepresentation(boolean emptyValue) 
    	throws AustinException
    {
    	String prefix = getPipeDelimitedCSVRepresentationPrefix();
    	String entryNodesRepresentation = 
    		getMasterNode().getPipeDelimitedCSVRepresentation(emptyValue);
    	String associationsRepresentation = getAssociationsPipeDelimitedCSVRepresentation();
    	// The layout is prefix, comma, associations, comma, node values; with an empty prefix the
    	// text starts with a comma.
    	return new StringBuffer().append(prefix).append(",")
    		.append(associationsRepresentation).append(",")
    		.append(entryNodesRepresentation).toString();
    }

    public String getXMLRepresentation()
    throws AustinException
    {
        String prefix = getXMLRepresentationPrefix();
        String entryNodesRepresentation = 
        	getMasterNode().getXMLRepresentation();
        String associationsRepresentation = getAssociationsXMLRepresentation();
        // No separator is placed between the XML parts.
        return new StringBuffer().append(prefix)
        		.append(associationsRepresentation)
        		.append(entryNodesRepresentation).toString();
    }

    /**
     * @param ctx
     * @param collabInfo
     */
    public static String[] getColAreasForCollabInfo(AustinContext ctx, String collabInfo) throws AustinException
    {
        String[] ret = null;
        
        // Returns null for null or empty info, and also when no collaboration area id is found.
        if (collabInfo != null && !"".equals(collabInfo))
        {
            IAttributes collabAttributes = Attributes.unflatten(collabInfo);
            ret = getColAreasForCollabInfo(ctx, collabAttributes);
        }
        return ret;
    }

    /**
     * @param ctx
     * @param collabAttributes
     */
    public static String[] getColAreasForCollabInfo(AustinContext ctx, IAttributes collabAttributes)
    {
        String[] ret = null;
        
        Set collabIds = new HashSet();
        
        // Each attribute value is a collection of ids; all are merged into one set, so each area
        // id appears once.
        Collection collabAreaLists = collabAttributes.getAll().values();
        for (Iterator iterator = collabAreaLists.iterator(); iterator.hasNext();)
        {
            Collection col = (Collection)iterator.next();
            
            collabIds.addAll(col);
        }
        
        if (collabIds.size() > 0)
        {
	        // The ids are turned into an IN clause by fixInStatementMaxExpression, and the company
	        // id limits the rows to this company.
	        String queryStr =
	                new StringBuffer()
	                        .append("SELECT coa_name \n")
	                        .append("  FROM twfl_coa_collaboration_area \n WHERE ")
	                        .append(DelimitedStringTools.fixInStatementMaxExpression(
	                                "coa_id IN", collabIds, false))
	                        .append("\n")
	                        .append("   AND coa_cmp_id = ")
	                        .append(ctx.getCompanyId())
	                        .toString();
	        IQuery query = ctx.getDBContext().newQuery(queryStr);
	        // One area name per row, as a one-dimensional string array.
	        ret = (String[])query.execute(String1DProcessor.inst());
        }
        
        return ret;
    }
    
   /**
    * Test driver for _findNodePathToCheck and the selection privilege checks.
    */
   public static void main(String[]args)
   {
	   	   
	  // Expected output: "A#2/B" gives "A#1", "A#2/B#3/C#4" gives "A#2/B#3/C#3", "A#2/B#3/C#0"
	  // gives "A#2/B#2", "A/B/C" gives null, and "A#2/B/C#0" climbs to "A#2/B" and gives "A#1".
	  String[] stringsToCheck = new String[] {"A#2/B","A#2/B#3/C#4", "A#2/B#3/C#0","A/B/C",
			  "A#2/B/C#0"};
	  for (int i = 0; i < stringsToCheck.length; i++)
	  {
		  System.out.println("Original Path is " + stringsToCheck[i]);
		  System.out.println("Node path to check is " + _findNodePathToCheck(stringsToCheck[i]));
	  }    
	   // The rest needs an initialized context and existing catalog data. It prints privilege
	   // checks for each selection privilege and its mapped container privilege, then exits the
	   // JVM.
	   AustinContext ctx = AustinContext.getInitializedContext("v6", "x");
	   ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("10A");
	   ICategoryTree ctr = ctg.getPrimaryCategoryTree();
	   ICategory cat = ctr.getCategoryByPath("tree1/restricted", "/");
	   
	   IItem item = ctg.getItemById(ctg.getItemIdByPrimaryKey("a10"));
	   java.util.HashMap h = 
		   m_hmSelectionMembersToContainerPrivsMap;
	   System.out.println("item = " + item);
	   System.out.println("SelectionMembers__add_items = " + 
	   		item.isAccessibleAfterFilteredWithSelectionACGs(
					   ObjectActionInfo.SelectionMembers__add_items));
	   System.out.println("Catalog__add_items = " + 
				   item.isAccessibleAfterFilteredWithSelectionACGs(
						   ObjectActionInfo.Catalog__add_items));
	   
	   System.out.println("cat = " + cat);
	   System.out.println("SelectionMembers__add_hierarchy_nodes = " + 
	   		item.isAccessibleAfterFilteredWithSelectionACGs(
					   ObjectActionInfo.SelectionMembers__add_hierarchy_nodes));
	   System.out.println("Hierarchy__add_hierarchy_nodes = " + 
				   item.isAccessibleAfterFilteredWithSelectionACGs(
						   ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
	   
	  for(java.util.Iterator i = h.entrySet().iterator();
	  		i.hasNext();)
	  {
		  Map.Entry entry = (Map.Entry)i.next();
		  Integer key = (Integer)entry.getKey();
		  Integer value = (Integer)entry.getValue();
		  
		  System.out.println( "item priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", "
				  				+ item.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " +
				  					item.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
	  }
	  
	  for(java.util.Iterator i = h.entrySet().iterator();
	  		i.hasNext();)
	  {
		  Map.Entry entry = (Map.Entry)i.next();
		  Integer key = (Integer)entry.getKey();
		  Integer value = (Integer)entry.getValue();
		  
		  System.out.println( "cat priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", "
				  				+ cat.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " +
				  					cat.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
	  }
	  
	  System.exit(0);
	  

   }
   
   private int relType;
   
   private int relPrecision;


        


    public void setRelationType(int type)
    {
        relType = type;
    }
    
    public int getRelationType()
    {
        return relType;
    }

    public void setRelationPrecision(int precision)
    {
        relPrecision = precision;
    }
    
    public int getRelationPrecsion()
    {
        return relPrecision;
    }
    
    HashMap getRelatedItemInfo(Object oItemId)
    {
        int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
        // Accepts Integer or Long ids, narrowing a Long to int. Anything else keeps the default
        // id, which fails the validity check and gives null.
        if(oItemId instanceof Integer)
        {
            itmId = ((Integer)oItemId).intValue();
        }
        if(oItemId instanceof Long)
        {
            itmId = ((Long)oItemId).intValue();
        }
        HashMap retVal = null;
        int iVersionId = getContainer().getVersionId();
        if (Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId))
        {
            String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(m_ctx,  
        	m_ctx.getCompanyId(), m_ctx.getCompanyId(), itmId, iVersionId, iVersionId);
            // Exactly one row is needed. The catalog name and primary key go into a map that the
            // XML writer reads under keys "0" (catalog name) and "1" (primary key).
            if (dbRes != null && dbRes.length == 1)
            {
                String sPrimKey = dbRes[0][0];
                String sCtgName = dbRes[0][2];
                retVal = ScriptUtils.buildHashMapFromArray(new String[] { sCtgName, sPrimKey});
            }
        }
        return retVal;       
        
    }

    private static String escapeXml(String s)
    {
        // Replaces the five XML special characters with entities so values fit in element text and
        // attribute values. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null stays
        // null.
        if(s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Appends the XML representation of the children of the given spec node
     * (not the spec node itself) for the given entry node to result.
     * @param specNode - the specNode subtree we want to return from the entry
     * @param entryNode - the entryNode where the spec node comes from
     * @param includePrimaryKeyValue
     * @param isCtgSpec
     * @param pkAttributeNodePath
     */
    void getEntryXMLRepresentationRecursive(
                INode specNode, 
                EntryNode entryNode, 
                boolean includePrimaryKeyValue, 
                boolean isCtgSpec, 
                String pkAttributeNodePath, 
                StringBuffer result,
                String dateFormat, 
                Collection cLocales,
                int iSpecId,
                Collection cSpecNodeIds)
    {
        INode[] specChildNodes = specNode.getChildren();
        // Each child spec node is written once, with all of its occurrences under entryNode as
        // numbered values.
        for(int i = 0; i < specChildNodes.length; i++)
        {
           INode node = specChildNodes[i];
           String nodePath = node.getPath();
           BasicTypeEnum type = node.getAttrType();
           
           
           // Occurrences are found by the child's short name relative to entryNode; a node with no
           // occurrences is skipped entirely.
           ArrayList entryNodesForPath = entryNode.getEntryNodes(node.getName());
           String sLocaleAttr = "";
           if (entryNodesForPath.size() != 0)
           {
                if (node.isLocaleNode())
                {
                    // Locale nodes outside a non-empty cLocales are skipped. With null or empty
                    // cLocales every locale node is written, tagged with its locale.
                    if (cLocales != null && ! cLocales.isEmpty() 
                            && ! cLocales.contains(node.getLocale()))
                    {
                        continue;
                    }
                    sLocaleAttr = " locale=\"" + node.getLocale() + "\"";
                }
                // When attribute groups were given, nodes not in them (by spec id and node id) are
                // skipped, and a skipped group takes its whole subtree with it.
                if (cSpecNodeIds != null
						&& ! cSpecNodeIds.contains(new SpecNodeId(iSpecId, node.getId())))
				{
                	continue;
				}
	           
	           // Type number 6 is written as groupvalue elements, recursing per occurrence; every
	           // other type is written as one attribute element.
	           if(type.num != 6)
	           {
	               // The primary key of the container's own spec is left out unless
	               // includePrimaryKeyValue is set.
	               if( includePrimaryKeyValue || ! (isCtgSpec && pkAttributeNodePath.equals(nodePath)  ))
	               {
	                   // A localized node is not written itself; its locale children are written
	                   // from its first occurrence.
	                   if (node.isLocalized())
	                   {
	                       getEntryXMLRepresentationRecursive(node, 
	                                       (EntryNode)entryNodesForPath.get(0), 
	                                       includePrimaryKeyValue, 
	                                       isCtgSpec, 
	                                       pkAttributeNodePath, 
	                                       result,
	                                       dateFormat,
	                                       cLocales,
	                                       iSpecId,
	                                       cSpecNodeIds);
	                   }
	                   else 
	                   {
		                   result.append("<wpc:attribute name=\"" + escapeXml(nodePath) + "\" type=\"" + type.db + "\"" + sLocaleAttr + ">");
		
		                   switch(type.num)
		                   {
			                   // Type number 15: each stored long id is resolved to a catalog name
			                   // (to attribute) and a primary key (element text). An id that does
			                   // not resolve gives an empty element.
			                   case 15:{
			                       result.append("<wpc:values>");
			                       for(int j = 0; j < entryNodesForPath.size(); j++)
			                       {
			                           EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
			                           Long relationID = new Long(currEntryNode.getValue().getValueLong());
			                           result.append("<wpc:relation occurrence=\"" + j + "\"");
			                           
			                           if(relationID != null)
			                           {
			                               HashMap relationInfo = getRelatedItemInfo(relationID);  
			                               if(relationInfo != null && relationInfo.size() != 0){
			                                   result.append(" to=\"" + escapeXml(String.valueOf(relationInfo.get("0"))) + "\">" + escapeXml(String.valueOf(relationInfo.get("1"))) + "</wpc:relation>");
			                               }else{
			                                   result.append("/>");
			                               }
			                           }
			                           else
			                           {
			                               result.append("/>"); 
			                           }   
			                       }
			                       result.append("</wpc:values>");
		                           break;
		                       }
		        
			                   // Type number 3: values are formatted with the dateFormat pattern,
			                   // and a null date gives an empty value.
			                   case 3:{
			                       result.append("<wpc:values>");
			                       for(int j = 0; j < entryNodesForPath.size(); j++)
			                       {
			                           EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
			                           Date value = currEntryNode.getValue().getValueDate();
			                           String formatedDateValue = "";
			                           if ( value != null)
			                           {
			                               SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			                               formatedDateValue = df.format(value); 
			                           }
			                           result.append("<wpc:value occurrence=\"" + j + "\">" + formatedDateValue + "</wpc:value>");
			                       }
			                       result.append("</wpc:values>");
		                           break;
		                       }
		                   
			                   // Type number 14: each occurrence is read from its children. A
			                   // child path ending in START_DATE sets the start date, and any
			                   // other dated child sets the end date. Each occurrence gets its own
			                   // values element.
			                   case 14:{
			                       for(int j = 0; j < entryNodesForPath.size(); j++)
			                       {
			                           String startDate = "";
			                           String endDate = "";
			                           EntryNode currEntryNode =(EntryNode)entryNodesForPath.get(j); 
			                           ArrayList currEntryNodeChildren = currEntryNode.getChildren();
			                           for(int k = 0; k < currEntryNodeChildren.size(); k++){
			                               EntryNode currENChild = (EntryNode)currEntryNodeChildren.get(k);
			                               String periodPath = currENChild.getNode().getPath();
			                               String formatedDateValue = "";
			                               Date value = currENChild.getValue().getValueDate();
			                               if ( value != null)
			                               {
			                                   SimpleDateFormat df = new SimpleDateFormat(dateFormat);
			                                   formatedDateValue = df.format(value); 
			                                   if( periodPath.endsWith("START_DATE")){
			                                       startDate = formatedDateValue;
			                                   }else{
			                               	
			                                       endDate = formatedDateValue;
			                                   }
			                               }
			                           }
			                           result.append("<wpc:values>");
			                           result.append("<wpc:periodvalue occurrence=\"" + j + "\" startdate=\"" + startDate + "\" enddate=\"" + endDate + "\"/>");
			                           result.append("</wpc:values>");
			                       }
		                           break;
		                       }
		                   
		                   // Type numbers 9 and 11 write the value's toString form; the default
		                   // case writes getValueString.
		                   case 9:{
		                       result.append("<wpc:values>");
		                       for(int j = 0; j < entryNodesForPath.size(); j++)
		                       {
		                           EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
		                           String value = currEntryNode.getValue().toString();
		                           result.append("<wpc:value occurrence=\"" + j + "\">" + escapeXml(value) + "</wpc:value>");
		                       }
		                       result.append("</wpc:values>");
		                       break;
		                   }
		                   case 11:{
		                       result.append("<wpc:values>");
		                       for(int j = 0; j < entryNodesForPath.size(); j++)
		                       {
		                           EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
		                           String value = currEntryNode.getValue().toString();
		                           result.append("<wpc:value occurrence=\"" + j + "\">" + escapeXml(value) + "</wpc:value>");
		                           }
		                        result.append("</wpc:values>");
		                        break;
		                    } 
		                   // Type number 5 writes the value string in lower case.
		                   case 5:{
			                       result.append("<wpc:values>");
			                       for(int j = 0; j < entryNodesForPath.size(); j++)
			                       {
			                           EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
			                           String value = currEntryNode.getValue().getValueString();
			                           result.append("<wpc:value occurrence=\"" + j + "\">" + escapeXml(value.toLowerCase()) + "</wpc:value>");
			                       }
		                        result.append("</wpc:values>");
		                        break;
		                    }                     
			                default:{
			                    result.append("<wpc:values>");
			                    for(int j = 0; j < entryNodesForPath.size(); j++)
			                    {
			                        EntryNode currEntryNode = (EntryNode)entryNodesForPath.get(j);
			                        String value = currEntryNode.getValue().getValueString();
			                        result.append("<wpc:value occurrence=\"" + j + "\">" + escapeXml(value) + "</wpc:value>");
			                    }
			                    result.append("</wpc:values>");
		                        break;
		                    }	
			              }    
	         
	                        // attributes with a string enumeration rule also list their possible values
			             if (type.num == 18) 
			             {
			                 // For type number 18 with a string enumeration rule, the possible
			                 // values computed for the first occurrence are listed in an enum
			                 // element. If computing them throws, a single placeholder value is
			                 // written instead.
			                 if(node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null ) {        
			                	 result.append("<wpc:enum>");
			                	 Set possibleValues = new HashSet();
			                	 try
			                	 {
			                		 possibleValues = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, 
			                				 (EntryNode)entryNodesForPath.get(0));
			                	 }
			                	 catch(Throwable e)
			                	 {	                		 
			                		 new AustinException("getPossibleValuesAsString failed", e);
			                		 possibleValues.add("** Enumeration Rule Error **");
			                	 }
			                     // The values come from a HashSet, so their order in the output is
			                     // not fixed.
			                     String[] aPossibleValues = (String[])possibleValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);	 	
			                	 for(int k = 0; k < aPossibleValues.length; k++)
			                	 {
			                	     result.append("<wpc:value>" + escapeXml(aPossibleValues[k]) + "</wpc:value>");
			                	 }
			                	 result.append("</wpc:enum>");
			                 }
			             }
			             
		                result.append("</wpc:attribute>");	           	
	                   } //else localized
	               } // if primary key not skipped
	               
	           } // if type != grouping
	           else
	           {
		             // Groups are written even when their children are all filtered out, giving
		             // empty groupvalue elements.
		             result.append("<wpc:attribute name=\"" + escapeXml(nodePath) + "\" type=\"" + type.db + "\"><wpc:values>");
		             for(int j = 0; j < entryNodesForPath.size(); j++)
		             {
		            	 result.append("<wpc:groupvalue occurrence=\"" + j + "\">");
		            	 getEntryXMLRepresentationRecursive( node, 
		                       (EntryNode) entryNodesForPath.get(j), 
		                       includePrimaryKeyValue, 
		                       isCtgSpec, 
		                       pkAttributeNodePath, 
		                       result,
		                       dateFormat,
		                       cLocales,
		                       iSpecId,
		                       cSpecNodeIds);
		            	 result.append("</wpc:groupvalue>");
		             }
		             result.append("</wpc:values></wpc:attribute>");

	           }		           	     	          
	       }
        }        
    }

    /**
     * This method will return the xml representation of the entry, optionally
     * wrapped in the wpc namespace node.
     * @param spec - the subtree we want the xml represented for.
     * @param includePrimaryKeyValue
     * @param addNameSpace - whether the results should be wrapped in a
     *  wpc:node element declaring the namespace.
     * @return the XML representation of the entry values
     * @throws AustinException
     */
    public String getEntryXMLRepresentation
        (
    		ISpec spec, 
    		boolean includePrimaryKeyValue, 
    		boolean addNameSpace,
    		String dateFormat, 
    		Collection cLocales,
    		Collection cAttrGroups
    	) throws AustinException
    {
        StringBuffer result = new StringBuffer();

        INode specRootNode = spec.getRootNode();
        EntryNode rootEntryNode = getMasterNode();
        boolean isCtgSpec = false;
        String pkAttributeNodePath = spec.getPrimaryKeyAttributePath();
        Collection cSpecNodeIds = null; 

        // The primary key can only be dropped for the container's own spec, recognised by equal
        // trimmed names.
        if(getContainer().getSpec().getName().trim().equals(spec.getName().trim()))
        {
            isCtgSpec = true;
        }
        
        // Selected attribute groups become a collection of spec and node id pairs that filters the
        // nodes written.
        if(cAttrGroups != null )
        {
        	ArrayList alAttrGroupIds = new ArrayList();
        	Iterator it = cAttrGroups.iterator();
        	
        	while (it.hasNext())
        	{
        		alAttrGroupIds.add("" + ((AttrGroup) it.next()).getId());
        	}
        	cSpecNodeIds = new Vector(AttrGroup.getSpecNodeIdSetForIds(m_ctx, alAttrGroupIds, 
        			999999999));
        }
        
        // Writing starts at the spec's subtree, found by spec name under the master node; the spec
        // root itself is not written.
        getEntryXMLRepresentationRecursive(specRootNode, 
                rootEntryNode.getEntryNode(spec.getName()), 
                includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, 
                dateFormat, cLocales, spec.getId(), cSpecNodeIds);

        // addNameSpace wraps the output in a wpc:node element that declares the wpc prefix.
        if(addNameSpace)
            return "<wpc:node xmlns:wpc=\"http://ibm.com/wpc/\">" + result.toString() + "</wpc:node>";
        else
            return result.toString();
    }
    
    public void setEntryAttributesFromXMLRepresentation(AustinNode aNode, String dateFormat) throws AustinException
    {
    	// The pattern is compiled once and shared by every date parse in the recursive import.
    	SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
    	setEntryXMLRepresentationRecursive(aNode, null, dateFormater);
    }

    /**
     * Sets the attribute values of this entry from the wpc:attribute elements
     * below the given node. Grouping values are processed recursively, with
     * occurrences marked by "#" in the paths.
     * @param anode - the AustinNode where the attribute values to set come from
     * @param parentName - the path of the parent node to set attribute values
     *  on, null at the top level
     */
    public void setEntryXMLRepresentationRecursive(AustinNode anode, String parentName, SimpleDateFormat dateFormater)
    {
    	getSpecsDefiningMyAttrs();

        // Only direct wpc:attribute children of anode are read; groups recurse with each
        // groupvalue element as the new anode.
        AustinNode[] nodes = anode.getNodes("wpc:attribute");
        logger.debug("Loop size " + nodes.length + " for " + anode);
         
        for (int i = 0; i < nodes.length; i++)
        {
        	// build the path, parentName is NULL only at the top level
        	String attrName = nodes[i].getValue("@name");
        	// A nested attribute appends only its last path segment to the parent path. Example:
        	// parent "S/G#1" and name "S/G/x" give "S/G#1/x".
        	if (parentName != null)
        	{
        		// only the attribute name is appended to the parent path
        		String sShortAttrName = StringUtils.getNameFromDelimitedPath(attrName, "/");
        		
        		// a locale attribute keeps its parent name in front of it
        		INode node = getNode(attrName);
        		// A locale segment (five characters, '_' at index 2, parsing as a locale) keeps
        		// its parent segment in front. Example: "S/G/title/en_US" under parent "S/G#0"
        		// gives "S/G#0/title/en_US".
        		if (node != null && node.isLocaleNode() 
        				&& sShortAttrName.length() == 5 && sShortAttrName.charAt(2) == '_' 
        				&& StringUtils.getLocaleFromLocaleString(sShortAttrName) != null)
        		{
        			sShortAttrName = 
        			StringUtils.getNameFromDelimitedPath(StringUtils.getParentFromDelimitedPath(attrName, "/"), "/") + "/" +  
        			sShortAttrName;
        		}
        		attrName = parentName + "/" +  sShortAttrName;
        		
        		
        	}
        	getAttributeValueUsingPath(attrName);
        	String attrType = nodes[i].getValue("@type");
        	
        	// remove existing multiple occurrences
			ArrayList alEntryNode = m_masterNode.getEntryNodes(attrName);
			// When the tree holds more than one occurrence for the path, all of them are removed
			// before the new values are set. A single existing node is kept and overwritten.
			if(alEntryNode.size() > 1)
			{
		    	 for(int k = 0; k < alEntryNode.size(); k++)
		    	 {
		    		 ((EntryNode)alEntryNode.get(k)).remove();
		    	 }
			}

        	Date dte = null;
    		if (attrType.equals("GROUPING"))
    		{

            	// Each groupvalue recurses with its occurrence appended as "#n", using "#0" when
            	// the occurrence attribute is missing.
            	AustinNode[] valueNodes = nodes[i].getNodes("wpc:values/wpc:groupvalue");
        		for(int j = 0; j < valueNodes.length; j++)
        		{
        		
        			setEntryXMLRepresentationRecursive(valueNodes[j], attrName + "#" + 
        					StringUtils.checkString(valueNodes[j].getValue("@occurrence", false), "0"), dateFormater);
        			
        		}
        		
        	}
    		else if (attrType.equals("PERIOD"))
        	{
             	// Period dates are parsed with the shared format and stored as Date.toString text
             	// under START_DATE and END_DATE. The occurrence marker is added only when there is
             	// more than one period.
             	AustinNode[] valueNodes = nodes[i].getNodes("wpc:values/wpc:periodvalue");

             	for(int j = 0; j < valueNodes.length; j++)
            	{
            		String occurrence = valueNodes[j].getValue("@occurrence", false);
            		String startDate = valueNodes[j].getValue("@startdate");

            		dte = null;
                    try
                    {
                    	if (startDate != null && startDate.length() > 0)
                    	{
                    		dte = dateFormater.parse(startDate);
                    	}
                    }
                    catch (ParseException e)
                    {
                        logger.error("Error parsing period " + startDate, e);
                        // A parse error is logged and ends the whole call, so any attributes not
                        // yet read at this level are not set.
                        return;
                    }

    	            if (null != dte)
                    {
                		if (valueNodes.length > 1)
                		{
                			setAttributeValueUsingPath(attrName + "#" + occurrence + "/START_DATE", dte.toString());
                		}
                		else
                		{
                			setAttributeValueUsingPath(attrName + "/START_DATE", dte.toString());

                		}
                    }
    	            
            		String endDate = valueNodes[j].getValue("@enddate");
            		
            		dte = null;
                    try
                    {
                    	if(endDate != null && endDate.length() > 0)
                    	{
                    		dte = dateFormater.parse(endDate);
                    	}
                    }
                    catch (ParseException e)
                    {
                        logger.error("Error parsing period " + endDate, e);
                        return;
                    }

    	            if (null != dte)
                    {
                		if (valueNodes.length > 1)
                		{
                			setAttributeValueUsingPath(attrName + "#" + occurrence + "/END_DATE", dte.toString());
                		}
                		else
                		{
                			setAttributeValueUsingPath(attrName + "/END_DATE", dte.toString());

                		}
                    }
            	}
        	}
    		else if(attrType.equals("RELATIONSHIP"))
    		{
             	// A relation names a catalog by name in the to attribute and an item by its text.
             	// The item id is stored as a string, or null if the catalog or item is not found.
             	AustinNode[] valueNodes = nodes[i].getNodes("wpc:values/wpc:relation");
        		for(int j = 0; j < valueNodes.length; j++)
        		{
                    String relatedCatalog = StringUtils.checkString(valueNodes[j].getValue("@to", false), "");
        			int catId = Catalog.getIdByName(getContext(), relatedCatalog);
                    String id = StringUtils.checkString(valueNodes[j].getValue(""), "");
                    int iItmId = catId == Checks.CATALOG_ID_DEFAULT_VALUE ? Checks.ITEM_ID_DEFAULT_VALUE :  
                    	RelationshipCtrl.getItmId(getContext(), catId, id);
                    String sEntryAttribValue =  Checks.isEntryIdValid(iItmId) ? iItmId + "" : null;
                    if (valueNodes.length > 1)
                    {
                		setAttributeValueUsingPath(attrName + "#" + valueNodes[j].getValue("@occurrence"), sEntryAttribValue);
                    }
                    else
                    {
                		setAttributeValueUsingPath(attrName, sEntryAttribValue);
                    }
        		}
        	}
    		else if(attrType.equals("DATE"))
    		{
             	// Dates are parsed with the pattern and stored as Date.toString text; empty text
             	// stores null.
             	AustinNode[] valueNodes = nodes[i].getNodes("wpc:values/wpc:value");
        		for(int j = 0; j < valueNodes.length; j++)
        		{
        			dte = null;
        			String date_string = valueNodes[j].getValue("");
                    try
                    {
                    	if (null != date_string && date_string.length() > 0)
                    	{
                    		dte = dateFormater.parse(date_string);
                    	}
                    }
                    catch (ParseException e)
                    {
                        logger.error("Error parsing date " + date_string, e);
                        return;
                    }

    	            if (null != dte)
                    {
    	            	date_string = dte.toString();
                    }
    	            else
    	            {
    	            	date_string = null;
    	            }
        			// Occurrence markers are added only when more than one value element is
        			// present.
        			if (valueNodes.length > 1)
        			{
                		setAttributeValueUsingPath(attrName + "#" + valueNodes[j].getValue("@occurrence"), date_string); 
        			}
        			else
        			{
                		setAttributeValueUsingPath(attrName, date_string);        				
        			}
        		}
        	}
        	else
        	{
            	// Other types are converted into an AttrValue of the node's type without failing
            	// on invalid text, then set through the AttrValue overload, which also skips
            	// unchanged values.
            	AustinNode[] valueNodes = nodes[i].getNodes("wpc:values/wpc:value");
        		for(int j = 0; j < valueNodes.length; j++)
        		{
        			String sNewValue = valueNodes[j].getValue("");
        			INode node = getNode(attrName);
        			AttrValue newValue = new AttrValue(sNewValue,
        				        node.getAttrType(), false);
        			if (valueNodes.length > 1)
					{
						setAttributeValueUsingPath(attrName
								+ "#"
								+ valueNodes[j].getValue("@occurrence"),
								newValue);
					}
					else
					{
						setAttributeValueUsingPath(attrName,
							newValue);
					}
				}
			}
        }
    }
    
    /**
     * Orders entries by upper-cased display value, reading the display locale from the context at
     * each comparison.
     */
    public static class EntryDisplayComparator implements Comparator
    {
        private AustinContext m_ctx;
        public EntryDisplayComparator(AustinContext ctx)
        {
        	m_ctx = ctx;
        }
        public boolean equals(Object o)
        {
            // Always return true.
            return true;
        }

        public int compare(Object obj1, Object obj2)
        {
        	Locale loc = UtilBean.getEntryDisplayLocale(m_ctx);
            return ((IEntry)obj1).getDisplayValueForLocale(loc).toUpperCase().compareTo(((IEntry)obj2).getDisplayValueForLocale().toUpperCase());
        }
    }
    

    /**
     * Orders by node id, then parent order, then order. It returns 0 only when id, both orders and
     * values all match; same id and orders with different values give -1, so a set keeps both
     * nodes.
     */
    public static class NodeEqualityComparator implements Comparator
    {
        private NodeEqualityComparator()
        {
        }

        public static NodeEqualityComparator inst = new NodeEqualityComparator();

        public int compare(Object o1, Object o2)
        {
            EntryNode n1 = (EntryNode)o1;
            EntryNode n2 = (EntryNode)o2;

            if(n1.getId() > n2.getId())
                return 1;
            if(n1.getId() < n2.getId())
                return -1;

            if(n1.getId() == n2.getId() &&
                    n1.getParentOrder() == n2.getParentOrder()
                    && n1.getOrder() == n2.getOrder()
                    && n1.getValue().equals(n2.getValue()))
            {
                return 0;
            }

            if(n1.getParentOrder() > n2.getParentOrder())
            {
                return 1;
            } else if(n1.getParentOrder() < n2.getParentOrder())
            {
                return -1;
            } else if(n1.getParentOrder() == n2.getParentOrder())
            {
                if(n1.getOrder() > n2.getOrder())
                {
                    return 1;
                } else
                {
                    return -1;
                }
            }
            return 1;
        }
    }

    /**
     * Like the equality comparator but ignores values, so a set holds at most one node per id,
     * parent order and order; such a set answers whether a node existed.
     */
    public static class NodeExistenceComparator implements Comparator
    {
        public static NodeExistenceComparator inst = new NodeExistenceComparator();

        private NodeExistenceComparator()
        {
        }

        public int compare(Object o1, Object o2)
        {
            EntryNode n1 = (EntryNode)o1;
            EntryNode n2 = (EntryNode)o2;
            if(n1.getId() > n2.getId())
                return 1;
            if(n1.getId() < n2.getId())
                return -1;
            if(n1.getParentOrder() == n2.getParentOrder()
                    && n1.getOrder() == n2.getOrder() && n1.getId() == n2.getId())
            {
                return 0;
            }
            if(n1.getParentOrder() > n2.getParentOrder())
            {
                return 1;
            } else if(n1.getParentOrder() < n2.getParentOrder())
            {
                return -1;
            } else if(n1.getParentOrder() == n2.getParentOrder())
            {
                if(n1.getOrder() > n2.getOrder())
                {
                    return 1;
                } else
                {
                    return -1;
                }
            }
            return 1;
        }
    }
}
