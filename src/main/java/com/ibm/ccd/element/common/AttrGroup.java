/*
 * Reads and writes attribute groups and their members through SpecSql. A group is kept in memory
 * and written with save(); everything else is a static call on the tables by group id.
 * getSpecNodeIdSet expands grouping-node and spec members into concrete nodes by loading the spec.
 * getAttributeGroupIdsForSpecNode goes the other way, walking a node's parents to find grouping
 * members above it. Spec saving and deletion call specSaved and specDeleted to keep the member
 * rows and generated groups in line with the spec.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

/**
 * An attribute group (attribute collection), a row of tctg_atg_attribute_group. Its members are
 * rows of tctg_agm_attr_group_member, of three kinds: a node ('N'), a grouping node with whatever
 * is under it at the time ('G'), a whole spec with whatever nodes it has at the time ('S').
 * Saving a new spec makes a generated group holding that spec; deleting the spec deletes it.
 */
public class AttrGroup implements IAttrGroup {

    /**
     * Kind codes written to agm_kind; the queries below tell members apart only by these values.
     */
    public static final String MEMBER_NODE = "N";

    public static final String MEMBER_GROUPING_NODE = "G";

    public static final String MEMBER_SPEC = "S";

    /**
     * Stays -1 until save() inserts the row; save() uses a negative id to choose insert over
     * update.
     */
    protected int m_nId = -1;

    protected int m_nCompanyId;

    protected String m_sName;

    protected AttributeGroupTypeEnum m_type;

    protected String m_sDescription;

    /**
     * Set only by specSaved and getById; the insert writes it as "Y" or "N" and the update leaves
     * it alone.
     */
    protected boolean m_bGenerated = false;

    /**
     * Insertion order is kept, so the comma-joined locale string is written in the order the
     * locales were added.
     */
    protected LinkedHashSet m_hsLocales = new LinkedHashSet();

    public AttrGroup(int nCompanyId, String sName, AttributeGroupTypeEnum type, String sDescription) {
        m_nCompanyId = nCompanyId;
        m_sName = sName;
        m_type = type;
        m_sDescription = sDescription;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    public AttributeGroupTypeEnum getType() {
        return m_type;
    }

    public String getDescription() {
        return m_sDescription;
    }

    public boolean isGeneratedAttrGroup() {
        return m_bGenerated;
    }

    public Set getLocales(AustinContext ctx) {
        // A copy is returned, so callers cannot change the group's locales without addLocales or
        // removeLocales.
        return new LinkedHashSet(m_hsLocales);
    }

    public void addLocales(AustinContext ctx, Set locales) {
        m_hsLocales.addAll(locales);
    }

    public void removeLocales(AustinContext ctx, Set locales) {
        m_hsLocales.removeAll(locales);
    }

    /**
     * Inserts the group, or updates it once it has an id; the name must be new in the company.
     */
    public void save(AustinContext ctx) throws AustinException {
        if ((null == m_sName) || (m_sName.trim().length() == 0)) {
            throw new AustinException("An attribute group needs a name");
        }
        // The name lookup is scoped to the context's company, not to m_nCompanyId.
        int nOther = getIdByName(ctx, m_sName);
        // A match with the group's own id is allowed, so an update may keep its name.
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already an attribute group named '" + m_sName + "'");
        }
        // Joins the locales with commas and no spaces: English and German give "en,de".
        StringBuffer sbLocales = new StringBuffer();
        for (Iterator it = m_hsLocales.iterator(); it.hasNext();) {
            sbLocales.append((sbLocales.length() > 0) ? "," : "").append(it.next());
        }
        if (m_nId < 0) {
            // The id is taken from the sequence before the insert and stays set even if the insert
            // throws.
            m_nId = SpecSql.nextId(ctx, "seq_atg_id");
            SpecSql.update(ctx, "INSERT INTO tctg_atg_attribute_group (atg_id, atg_company_id, atg_name,"
                    + " atg_type, atg_description, atg_generated, atg_locales) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[] { new Integer(m_nId), new Integer(m_nCompanyId), m_sName, m_type.db,
                            m_sDescription, m_bGenerated ? "Y" : "N", sbLocales.toString() });
        }
        else {
            // The update does not change the company or the generated flag.
            SpecSql.update(ctx, "UPDATE tctg_atg_attribute_group SET atg_name = ?, atg_type = ?,"
                    + " atg_description = ?, atg_locales = ? WHERE atg_id = ?", new Object[] { m_sName,
                    m_type.db, m_sDescription, sbLocales.toString(), new Integer(m_nId) });
        }
    }

    public String toString() {
        return m_sName;
    }

    public static AttrGroup getById(AustinContext ctx, int nId) throws AustinException {
        ArrayList al = SpecSql.select(ctx, "SELECT atg_id, atg_company_id, atg_name, atg_type,"
                + " atg_description, atg_generated, atg_locales FROM tctg_atg_attribute_group"
                + " WHERE atg_id = ?", new Object[] { new Integer(nId) });
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        AttrGroup ag = new AttrGroup(((Number) row[1]).intValue(), (String) row[2],
                AttributeGroupTypeEnum.getEnumFromDbName((String) row[3]), (String) row[4]);
        ag.m_nId = nId;
        // Any value other than "Y", null included, reads as not generated.
        ag.m_bGenerated = "Y".equals(row[5]);
        // A null column gives no locales; a piece that getLocaleFromLocaleString cannot turn into
        // a Locale is dropped.
        String[] asLocales = (null == row[6]) ? new String[0] : ((String) row[6]).split(",");
        for (int i = 0; i < asLocales.length; i++) {
            Locale locale = StringUtils.getLocaleFromLocaleString(asLocales[i]);
            if (null != locale) {
                ag.m_hsLocales.add(locale);
            }
        }
        return ag;
    }

    /**
     * The company's group of that name, or null.
     */
    public static AttrGroup getByName(AustinContext ctx, String sName) throws AustinException {
        int nId = getIdByName(ctx, sName);
        return (-1 == nId) ? null : getById(ctx, nId);
    }

    /**
     * The id of the company's group of that name, or -1 (Checks.ATTR_GROUP_ID_DEFAULT_VALUE).
     */
    public static int getIdByName(AustinContext ctx, String sName) throws AustinException {
        // The last argument is the value returned when no row matches.
        return SpecSql.selectInt(ctx, "SELECT atg_id FROM tctg_atg_attribute_group"
                + " WHERE atg_company_id = ? AND atg_name = ?",
                new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
    }

    public static String getNameById(AustinContext ctx, int nId) throws AustinException {
        ArrayList al = SpecSql.select(ctx, "SELECT atg_name FROM tctg_atg_attribute_group WHERE atg_id = ?",
                new Object[] { new Integer(nId) });
        return al.isEmpty() ? null : (String) ((Object[]) al.get(0))[0];
    }

    /**
     * The ids (ints, or Integers or Strings) with the names of the groups they are, in the order of
     * the ids; ids of no group are left out.
     */
    public static ArrayList getNamesByIds(AustinContext ctx, ArrayList alIds) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < alIds.size(); i++) {
            // Each id goes through its string form and is trimmed, so " 12" gives 12; a
            // non-numeric value throws NumberFormatException.
            int nId = Integer.parseInt(String.valueOf(alIds.get(i)).trim());
            String sName = getNameById(ctx, nId);
            if (null != sName) {
                al.add(new IdName(nId, sName));
            }
        }
        return al;
    }

    public static ArrayList getNamesByIds(AustinContext ctx, int[] anIds) throws AustinException {
        ArrayList al = new ArrayList();
        for (int i = 0; i < anIds.length; i++) {
            // Boxes the ints and reuses the list version.
            al.add(new Integer(anIds[i]));
        }
        return getNamesByIds(ctx, al);
    }

    /**
     * The groups of the ids that exist, in the order of the ids.
     */
    public static Set bulkGetByIds(AustinContext ctx, int[] anIds) throws AustinException {
        // Runs one query per id; a duplicate id adds the group only once if AttrGroup equality is
        // by identity, since each load is a new object.
        LinkedHashSet hs = new LinkedHashSet();
        for (int i = 0; i < anIds.length; i++) {
            AttrGroup ag = getById(ctx, anIds[i]);
            if (null != ag) {
                hs.add(ag);
            }
        }
        return hs;
    }

    public static void delete(AustinContext ctx, int nId) throws AustinException {
        Object[] ao = new Object[] { new Integer(nId) };
        // Members are deleted before the group. When no group row is found the exception comes
        // after those member rows are already gone.
        SpecSql.update(ctx, "DELETE FROM tctg_agm_attr_group_member WHERE agm_attr_group_id = ?", ao);
        if (0 == SpecSql.update(ctx, "DELETE FROM tctg_atg_attribute_group WHERE atg_id = ?", ao)) {
            throw new AustinException("No attribute group with id " + nId);
        }
    }

    /**
     * Adds the node. bCleanCache asks that views built on the group be refreshed; nothing here
     * caches the groups.
     */
    public static void add(AustinContext ctx, int nId, SpecNodeId sn, boolean bCleanCache)
            throws AustinException {
        addMember(ctx, nId, MEMBER_NODE, sn.getSpecId(), sn.getNodeId());
    }

    public static void remove(AustinContext ctx, int nId, SpecNodeId sn, boolean bCleanCache)
            throws AustinException {
        // Node and grouping-node rows for this spec and node are removed; a whole-spec membership
        // of the same spec is kept.
        SpecSql.update(ctx, "DELETE FROM tctg_agm_attr_group_member WHERE agm_attr_group_id = ?"
                + " AND agm_spec_id = ? AND agm_node_id = ? AND agm_kind <> ?", new Object[] {
                new Integer(nId), new Integer(sn.getSpecId()), new Integer(sn.getNodeId()), MEMBER_SPEC });
    }

    public static void addDynamicGroupingNode(AustinContext ctx, int nId, int nSpecId, int nNodeId,
            boolean bCleanCache) throws AustinException {
        addMember(ctx, nId, MEMBER_GROUPING_NODE, nSpecId, nNodeId);
    }

    public static void addDynamicSpec(AustinContext ctx, int nId, int nSpecId, boolean bCleanCache)
            throws AustinException {
        // A spec member has no node, so -1 is stored as its node id.
        addMember(ctx, nId, MEMBER_SPEC, nSpecId, -1);
    }

    public static void removeDynamicSpec(AustinContext ctx, int nId, int nSpecId)
            throws AustinException {
        SpecSql.update(ctx, "DELETE FROM tctg_agm_attr_group_member WHERE agm_attr_group_id = ?"
                + " AND agm_spec_id = ? AND agm_kind = ?", new Object[] { new Integer(nId),
                new Integer(nSpecId), MEMBER_SPEC });
    }

    /**
     * The nodes (SpecNodeId) the group holds now, dynamic members expanded; only the current
     * version (999999999) is kept.
     */
    /**
     * The (spec, node) pairs of the groups of the ids (strings or Integers), together.
     */
    public static Set getSpecNodeIdSetForIds(AustinContext ctx, java.util.Collection cIds, int nVersion)
            throws AustinException {
        Set hs = new java.util.LinkedHashSet();
        for (Iterator it = cIds.iterator(); it.hasNext();) {
            // Ids are parsed from their string form, so Integer and String ids both work.
            hs.addAll(getSpecNodeIdSet(ctx, Integer.parseInt(String.valueOf(it.next())), nVersion));
        }
        return hs;
    }

    public static Set getSpecNodeIdSet(AustinContext ctx, int nId, int nVersion)
            throws AustinException {
        LinkedHashSet hs = new LinkedHashSet();
        // Ordered by spec and node, so plain nodes come out in that order within the
        // LinkedHashSet.
        ArrayList al = SpecSql.select(ctx, "SELECT agm_kind, agm_spec_id, agm_node_id"
                + " FROM tctg_agm_attr_group_member WHERE agm_attr_group_id = ?"
                + " ORDER BY agm_spec_id, agm_node_id", new Object[] { new Integer(nId) });
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            int nSpecId = ((Number) row[1]).intValue();
            int nNodeId = ((Number) row[2]).intValue();
            // A plain node member is added as stored, without checking that the node still exists.
            if (MEMBER_NODE.equals(row[0])) {
                hs.add(new SpecNodeId(nSpecId, nNodeId));
                continue;
            }
            // If the spec or the grouping node cannot be loaded, that member adds nothing.
            Spec spec = Spec.load(ctx, nSpecId, false);
            INode top = (null == spec) ? null : MEMBER_SPEC.equals(row[0]) ? spec.getRootNode()
                    : spec.getINode(nNodeId);
            if (null != top) {
                ArrayList alNodes = new ArrayList();
                ((Node) top).collect(alNodes);
                // For a spec member the loop starts at 1, leaving out the first node that collect
                // returns. For a grouping node it starts at 0.
                for (int n = MEMBER_SPEC.equals(row[0]) ? 1 : 0; n < alNodes.size(); n++) {
                    hs.add(new SpecNodeId(nSpecId, ((Node) alNodes.get(n)).getId()));
                }
            }
        }
        return hs;
    }

    /**
     * The ids of the groups that hold the node, directly, through a grouping node above it, or
     * through its spec.
     */
    public static int[] getAttributeGroupIdsForSpecNode(AustinContext ctx, int nSpecId, int nNodeId)
            throws AustinException {
        // The TreeSet drops duplicate group ids and returns them in ascending order.
        TreeSet ts = new TreeSet();
        ArrayList al = SpecSql.select(ctx, "SELECT agm_attr_group_id, agm_kind, agm_node_id"
                + " FROM tctg_agm_attr_group_member WHERE agm_spec_id = ?",
                new Object[] { new Integer(nSpecId) });
        Spec spec = null;
        for (int i = 0; i < al.size(); i++) {
            Object[] row = (Object[]) al.get(i);
            int nMemberNodeId = ((Number) row[2]).intValue();
            // A spec member holds every node of the spec; a node or grouping member holds the node
            // it names.
            boolean bHolds = MEMBER_SPEC.equals(row[1]) || (nMemberNodeId == nNodeId);
            if (!bHolds && MEMBER_GROUPING_NODE.equals(row[1])) {
                // The spec is loaded at most once, and only when a grouping member has to be
                // checked.
                spec = (null == spec) ? Spec.load(ctx, nSpecId, false) : spec;
                // Walks from the node up through its parents: for node 7 under 3 under root 1, a
                // grouping member on node 3 holds node 7.
                for (INode n = (null == spec) ? null : spec.getINode(nNodeId); null != n; n = n
                        .getParent()) {
                    bHolds |= (n.getId() == nMemberNodeId);
                }
            }
            if (bHolds) {
                ts.add(new Integer(((Number) row[0]).intValue()));
            }
        }
        int[] an = new int[ts.size()];
        int i = 0;
        for (Iterator it = ts.iterator(); it.hasNext();) {
            an[i++] = ((Integer) it.next()).intValue();
        }
        return an;
    }

    /**
     * After a spec is saved: drops the members whose node is gone and, for a new spec, makes its
     * generated group (named by the message SPEC_INFO_GENERATED_GROUP_NAME).
     */
    static void specSaved(AustinContext ctx, Spec spec, boolean bNew) throws AustinException {
        Integer nSpecId = new Integer(spec.getId());
        // Drops node and grouping-node rows whose node is no longer in tctg_nod_node for this
        // spec; spec-kind rows stay.
        SpecSql.update(ctx, "DELETE FROM tctg_agm_attr_group_member WHERE agm_spec_id = ? AND agm_kind <> ?"
                + " AND agm_node_id NOT IN (SELECT nod_id FROM tctg_nod_node WHERE nod_spec_id = ?)",
                new Object[] { nSpecId, MEMBER_SPEC, nSpecId });
        if (bNew) {
            // The spec's name fills the first placeholder of the bundle message.
            String sName = MessageFormat.format(ResourceBundle.getBundle(
                    ResourceList.BUNDLE_NAME).getString("SPEC_INFO_GENERATED_GROUP_NAME"),
                    new Object[] { spec.getName() });
            // On a name clash the spec id is appended, as in "Name (42)". save() still throws if
            // that name is taken too.
            if (-1 != getIdByName(ctx, sName)) {
                sName = sName + " (" + nSpecId + ")";
            }
            AttrGroup ag = new AttrGroup(spec.getCompanyId(), sName, AttributeGroupTypeEnum.GENERAL_ENUM,
                    "");
            // Set before save() so the insert writes "Y".
            ag.m_bGenerated = true;
            ag.save(ctx);
            // The spec member is added after save(), because it needs the new group id.
            addDynamicSpec(ctx, ag.getId(), spec.getId(), false);
        }
    }

    /**
     * Before a spec is deleted: deletes its generated group and every membership of its nodes.
     */
    static void specDeleted(AustinContext ctx, int nSpecId) throws AustinException {
        Object[] ao = new Object[] { new Integer(nSpecId), MEMBER_SPEC };
        // Finds generated groups that hold this spec as a spec member; hand-made groups are left
        // in place.
        ArrayList al = SpecSql.select(ctx, "SELECT atg_id FROM tctg_atg_attribute_group, tctg_agm_attr_group_member"
                + " WHERE agm_attr_group_id = atg_id AND atg_generated = 'Y' AND agm_spec_id = ?"
                + " AND agm_kind = ?", ao);
        for (int i = 0; i < al.size(); i++) {
            // delete() removes each generated group's members as well as the group row.
            delete(ctx, ((Number) ((Object[]) al.get(i))[0]).intValue());
        }
        // Then removes this spec's memberships from every remaining group.
        SpecSql.update(ctx, "DELETE FROM tctg_agm_attr_group_member WHERE agm_spec_id = ?",
                new Object[] { ao[0] });
    }

    private static void addMember(AustinContext ctx, int nId, String sKind, int nSpecId, int nNodeId)
            throws AustinException {
        Object[] ao = new Object[] { new Integer(nId), sKind, new Integer(nSpecId), new Integer(nNodeId) };
        // Checks that the group exists before inserting, so no member row points at a missing
        // group.
        if (null == getNameById(ctx, nId)) {
            throw new AustinException("No attribute group with id " + nId);
        }
        // The insert runs only when an identical row is absent, so adding the same member twice
        // leaves one row.
        if (SpecSql.select(ctx, "SELECT 1 FROM tctg_agm_attr_group_member WHERE agm_attr_group_id = ?"
                + " AND agm_kind = ? AND agm_spec_id = ? AND agm_node_id = ?", ao).isEmpty()) {
            // The member's company comes from the context, not from the group row.
            SpecSql.update(ctx, "INSERT INTO tctg_agm_attr_group_member (agm_attr_group_id, agm_kind,"
                    + " agm_spec_id, agm_node_id, agm_company_id) VALUES (?, ?, ?, ?, ?)", new Object[] {
                    ao[0], ao[1], ao[2], ao[3], new Integer(ctx.getCompanyId()) });
        }
    }
}
