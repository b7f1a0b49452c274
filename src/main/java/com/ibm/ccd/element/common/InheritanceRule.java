/*
 * Holds one inheritance rule in memory: a source container, an ordered list of target containers
 * and a set of attribute group ids. toDB checks the rule and writes it, writing its target and
 * group rows again each time, and getByName builds a rule back from those rows. After every save
 * or delete, flattenRules recomputes for the whole company a table that maps each target and node
 * to the rule and source it inherits from. hasRulesForTarget, isAccumulated and getInheritedNodes
 * read only that flat table, so they show the rules as of the last flattening.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.DatabaseActionEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named inheritance rule: the entries of its target containers take the values of the
 * attributes of its attribute groups from the entry of the source container with the same
 * primary key (the value of a target catalog's INHERITANCE_KEY_NODE_ID node, when it has one).
 * Earlier targets come first. Stored in tctg_inr_inheritance_rule with its targets
 * (tctg_irt_rule_target) and groups (tctg_irg_rule_group); flattenRules writes, for every target
 * and node, the rule it inherits by (tctg_irf_rule_flat).
 */
public class InheritanceRule {

    /**
     * Why a rule cannot be saved.
     */
    public static class ValidationException extends Exception {

        /**
         * toDB throws this only from its checks, and all of them run before any row is written, so
         * a rejected save leaves the tables unchanged.
         */
        public ValidationException(String sMessage) {
            super(sMessage);
        }
    }

    /**
     * A container that inherits by the rule.
     */
    public static class InheritanceTarget {

        protected int m_nContainerId;

        protected ContainerTypeEnum m_type;

        /**
         * toDB matches a target against the source by both id and type.
         */
        public InheritanceTarget(int nContainerId, ContainerTypeEnum type) {
            m_nContainerId = nContainerId;
            m_type = type;
        }

        public int getContainerId() {
            return m_nContainerId;
        }

        public ContainerTypeEnum getContainerType() {
            return m_type;
        }

        public String getTargetName(AustinContext ctx) throws AustinException {
            // Any type other than CATALOG_ENUM is looked up as a category tree.
            return (m_type == ContainerTypeEnum.CATALOG_ENUM) ? ctx.getCatalogMgr().getCatalogNameById(m_nContainerId)
                    : ctx.getCatalogMgr().getCategoryTreeNameById(m_nContainerId);
        }
    }

    protected AustinContext m_ctx;

    /**
     * Stays -1 until the rule is inserted or read; toDB inserts while it is negative and sets it
     * back to -1 on delete.
     */
    protected int m_nId = -1;

    protected String m_sName;

    protected int m_nSourceId;

    protected ContainerTypeEnum m_sourceType;

    /**
     * InheritanceTarget objects in priority order; the list index is saved as irt_order and, in
     * the flat table, as irf_order.
     */
    protected ArrayList m_alTargets = new ArrayList();

    /**
     * ids of the attribute groups, as strings
     */
    protected ArrayList m_alGroups = new ArrayList();

    /**
     * A new rule has no id, no targets and no groups, so its first toDB inserts it.
     */
    public InheritanceRule(AustinContext ctx, String sName, int nSourceId, ContainerTypeEnum sourceType) {
        m_ctx = ctx;
        m_sName = sName;
        m_nSourceId = nSourceId;
        m_sourceType = sourceType;
    }

    public int getId() {
        return m_nId;
    }

    public String getName() {
        return m_sName;
    }

    public int getSourceId() {
        return m_nSourceId;
    }

    public ContainerTypeEnum getSourceType() {
        return m_sourceType;
    }

    /**
     * Returns the list the rule itself holds, so changes made through it change what toDB saves.
     */
    public ArrayList getTargets() {
        return m_alTargets;
    }

    public int getTargetSize() {
        return m_alTargets.size();
    }

    public void resetTarget() {
        m_alTargets.clear();
    }

    /**
     * No duplicate check here; a repeated target gets its own irt_order row, while flattenRules
     * keeps only the first row for each target and node.
     */
    public void addTarget(int nContainerId, ContainerTypeEnum type) {
        m_alTargets.add(new InheritanceTarget(nContainerId, type));
    }

    /**
     * The ids of the rule's attribute groups, as strings.
     */
    public List getAttrGroups() {
        // A copy, so callers cannot change the rule's groups through it; the elements are strings,
        // for example group 7 is "7".
        return new ArrayList(m_alGroups);
    }

    public void addGroup(int nAttrGroupId) {
        // Stored as a string so that contains and remove match by value; adding 7 twice keeps a
        // single "7".
        if (!m_alGroups.contains("" + nAttrGroupId)) {
            m_alGroups.add("" + nAttrGroupId);
        }
    }

    public boolean removeGroup(int nAttrGroupId) {
        // The String argument selects remove(Object), so the group is removed by value rather than
        // by index; false when it was not there.
        return m_alGroups.remove("" + nAttrGroupId);
    }

    /**
     * Saves (insert or update) or deletes the rule, and flattens the company's rules again.
     */
    public void toDB(DatabaseActionEnum action) throws ValidationException {
        // Delete removes target and group rows before the rule row; for a rule that was never
        // saved, only the new flattening runs.
        if (action == DatabaseActionEnum.DELETE_ENUM) {
            if (m_nId > 0) {
                deleteRows();
                SpecSql.update(m_ctx, "DELETE FROM tctg_inr_inheritance_rule WHERE inr_id = ?",
                        new Object[] { new Integer(m_nId) });
                m_nId = -1;
            }
            flattenRules(m_ctx);
            return;
        }
        // A name of only spaces is rejected like an empty one.
        if ((null == m_sName) || (m_sName.trim().length() == 0)) {
            throw new ValidationException("An inheritance rule needs a name");
        }
        for (int i = 0; i < m_alTargets.size(); i++) {
            InheritanceTarget t = (InheritanceTarget) m_alTargets.get(i);
            // Example: source catalog 12 with target catalog 12 is rejected, while a target
            // category tree 12 passes, because id and type must both match.
            if ((t.getContainerId() == m_nSourceId) && (t.getContainerType() == m_sourceType)) {
                throw new ValidationException("The source of rule " + m_sName + " cannot be one of its targets");
            }
        }
        // A rule found under this name is a clash only when it is not this rule, so saving an
        // existing rule again passes.
        InheritanceRule other = m_ctx.getInheritanceRulesMgr().getInheritanceRuleByName(m_sName,
                AbstractContainer.CURRENT_VERSION);
        if ((null != other) && (other.m_nId != m_nId)) {
            throw new ValidationException("There is already an inheritance rule named " + m_sName);
        }
        // The id is taken from the sequence before anything else so that the target and group rows
        // can refer to it.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_inr_id");
            SpecSql.update(m_ctx, "INSERT INTO tctg_inr_inheritance_rule (inr_id, inr_company_id, inr_name,"
                    + " inr_source_id, inr_source_type) VALUES (?, ?, ?, ?, ?)", new Object[] { new Integer(m_nId),
                    new Integer(m_ctx.getCompanyId()), m_sName, new Integer(m_nSourceId), m_sourceType.db });
        }
        else {
            // An update writes only the name; all target and group rows are then deleted and
            // inserted again below from the lists in memory.
            SpecSql.update(m_ctx, "UPDATE tctg_inr_inheritance_rule SET inr_name = ? WHERE inr_id = ?",
                    new Object[] { m_sName, new Integer(m_nId) });
            deleteRows();
        }
        for (int i = 0; i < m_alTargets.size(); i++) {
            InheritanceTarget t = (InheritanceTarget) m_alTargets.get(i);
            // The loop index becomes irt_order, which getByName sorts by to restore the priority
            // order.
            SpecSql.update(m_ctx, "INSERT INTO tctg_irt_rule_target (irt_rule_id, irt_order, irt_container_id,"
                    + " irt_container_type) VALUES (?, ?, ?, ?)", new Object[] { new Integer(m_nId), new Integer(i),
                    new Integer(t.getContainerId()), t.getContainerType().db });
        }
        for (int i = 0; i < m_alGroups.size(); i++) {
            // Group ids are parsed back from their string form for the integer column.
            SpecSql.update(m_ctx, "INSERT INTO tctg_irg_rule_group (irg_rule_id, irg_attr_group_id) VALUES (?, ?)",
                    new Object[] { new Integer(m_nId), new Integer((String) m_alGroups.get(i)) });
        }
        // Every save rebuilds the flat table for the whole company, not only this rule's part.
        flattenRules(m_ctx);
    }

    private void deleteRows() {
        Object[] ao = new Object[] { new Integer(m_nId) };
        SpecSql.update(m_ctx, "DELETE FROM tctg_irt_rule_target WHERE irt_rule_id = ?", ao);
        SpecSql.update(m_ctx, "DELETE FROM tctg_irg_rule_group WHERE irg_rule_id = ?", ao);
    }

    /**
     * The company's rule of that name, or null.
     */
    public static InheritanceRule getByName(AustinContext ctx, String sName) {
        ArrayList al = SpecSql.select(ctx, "SELECT inr_id, inr_source_id, inr_source_type FROM"
                + " tctg_inr_inheritance_rule WHERE inr_company_id = ? AND inr_name = ?", new Object[] {
                new Integer(ctx.getCompanyId()), sName });
        // Only the first row is used; toDB rejects a second rule of the same name.
        if (al.isEmpty()) {
            return null;
        }
        Object[] row = (Object[]) al.get(0);
        InheritanceRule rule = new InheritanceRule(ctx, sName, ((Number) row[1]).intValue(),
                ContainerTypeEnum.getEnumFromDbName((String) row[2]));
        // Set directly so that a loaded rule is updated rather than inserted again by toDB.
        rule.m_nId = ((Number) row[0]).intValue();
        Object[] ao = new Object[] { row[0] };
        al = SpecSql.select(ctx, "SELECT irt_container_id, irt_container_type FROM tctg_irt_rule_target"
                + " WHERE irt_rule_id = ? ORDER BY irt_order", ao);
        for (int i = 0; i < al.size(); i++) {
            row = (Object[]) al.get(i);
            rule.addTarget(((Number) row[0]).intValue(), ContainerTypeEnum.getEnumFromDbName((String) row[1]));
        }
        // Groups come back sorted by id, not in the order they were added.
        al = SpecSql.select(ctx, "SELECT irg_attr_group_id FROM tctg_irg_rule_group WHERE irg_rule_id = ?"
                + " ORDER BY irg_attr_group_id", ao);
        for (int i = 0; i < al.size(); i++) {
            rule.addGroup(((Number) ((Object[]) al.get(i))[0]).intValue());
        }
        return rule;
    }

    /**
     * Writes again, for every target of the company's rules and every node of the rules' attribute
     * groups (and the nodes above them), which rule and source the node inherits from; an earlier
     * rule (by id) keeps a node it already gave.
     */
    public static void flattenRules(AustinContext ctx) {
        // All of the company's flat rows are deleted and rebuilt from scratch, so the rows of
        // deleted rules go away.
        SpecSql.update(ctx, "DELETE FROM tctg_irf_rule_flat WHERE irf_company_id = ?", new Object[] { new Integer(
                ctx.getCompanyId()) });
        // Ordering by inr_id makes older rules insert first; the NOT EXISTS guard below then keeps
        // their row for any target and node that a later rule also covers.
        ArrayList alRules = SpecSql.select(ctx, "SELECT inr_name FROM tctg_inr_inheritance_rule"
                + " WHERE inr_company_id = ? ORDER BY inr_id", new Object[] { new Integer(ctx.getCompanyId()) });
        for (int r = 0; r < alRules.size(); r++) {
            // Each rule is loaded again by name to get its targets and groups.
            InheritanceRule rule = getByName(ctx, (String) ((Object[]) alRules.get(r))[0]);
            ArrayList alNodes = new ArrayList();
            for (int g = 0; g < rule.m_alGroups.size(); g++) {
                for (Iterator it = AttrGroup.getSpecNodeIdSet(ctx, Integer.parseInt((String) rule.m_alGroups.get(g)),
                        AbstractContainer.CURRENT_VERSION).iterator(); it.hasNext();) {
                    SpecNodeId sn = (SpecNodeId) it.next();
                    ISpec spec = ctx.getCatalogMgr().getSpecById(sn.getSpecId());
                    // Climbs from each group node through its parents, so a target also inherits
                    // the grouping nodes above an attribute; a spec that is not found adds no
                    // nodes.
                    for (INode node = (null == spec) ? null : spec.getINode(sn.getNodeId()); null != node; node = node
                            .getParent()) {
                        // Keeps alNodes free of nodes reached through several groups or shared
                        // parents.
                        if (!alNodes.contains(node)) {
                            alNodes.add(node);
                        }
                    }
                }
            }
            for (int t = 0; t < rule.m_alTargets.size(); t++) {
                InheritanceTarget target = (InheritanceTarget) rule.m_alTargets.get(t);
                for (int n = 0; n < alNodes.size(); n++) {
                    INode node = (INode) alNodes.get(n);
                    // Inserts only when no row exists yet for this target and node, whichever rule
                    // wrote it. Example: rules 3 and 5 both target catalog 20 and cover node 100;
                    // rule 3 runs first and keeps the row, and rule 5's insert selects nothing.
                    // irf_accumulated is "Y" only for a grouping node whose maximum occurrence is
                    // above one.
                    SpecSql.update(ctx, "INSERT INTO tctg_irf_rule_flat (irf_company_id, irf_target_id,"
                            + " irf_target_type, irf_node_id, irf_rule_id, irf_source_id, irf_source_type, irf_order,"
                            + " irf_accumulated) SELECT ?, ?, ?, ?, ?, ?, ?, ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1"
                            + " FROM tctg_irf_rule_flat WHERE irf_target_id = ? AND irf_target_type = ?"
                            + " AND irf_node_id = ?)", new Object[] { new Integer(ctx.getCompanyId()),
                            new Integer(target.getContainerId()), target.getContainerType().db, new Integer(node.getId()),
                            new Integer(rule.m_nId), new Integer(rule.m_nSourceId), rule.m_sourceType.db,
                            new Integer(t), (node.isGrouping() && node.getMaxOccurrence() > 1) ? "Y" : "N",
                            new Integer(target.getContainerId()), target.getContainerType().db,
                            new Integer(node.getId()) });
                }
            }
        }
    }

    /**
     * Whether some rule makes the container inherit.
     */
    public static boolean hasRulesForTarget(AustinContext ctx, int nContainerId, ContainerTypeEnum type) {
        // Reads only the flat table, so the answer reflects the rules as of the last flattenRules.
        return SpecSql.selectInt(ctx, "SELECT COUNT(*) FROM tctg_irf_rule_flat WHERE irf_target_id = ?"
                + " AND irf_target_type = ?", new Object[] { new Integer(nContainerId), type.db }, 0) > 0;
    }

    /**
     * Whether the container's occurrences of the node (a group that occurs more than once) gather
     * the occurrences of their source.
     */
    public static boolean isAccumulated(AustinContext ctx, int nContainerId, ContainerTypeEnum type, int nNodeId) {
        // True when the node's flat row for this container was written with irf_accumulated "Y".
        return SpecSql.selectInt(ctx, "SELECT COUNT(*) FROM tctg_irf_rule_flat WHERE irf_target_id = ?"
                + " AND irf_target_type = ? AND irf_node_id = ? AND irf_accumulated = 'Y'", new Object[] {
                new Integer(nContainerId), type.db, new Integer(nNodeId) }, 0) > 0;
    }

    /**
     * For the container: each node id it inherits, with the source container id, its type and the
     * order of the rule's target ({node id, source id, source type, order}).
     */
    public static ArrayList getInheritedNodes(AustinContext ctx, int nContainerId, ContainerTypeEnum type) {
        // The query has no ORDER BY, so the rows come back in no set order.
        return SpecSql.select(ctx, "SELECT irf_node_id, irf_source_id, irf_source_type, irf_order FROM"
                + " tctg_irf_rule_flat WHERE irf_target_id = ? AND irf_target_type = ?", new Object[] {
                new Integer(nContainerId), type.db });
    }

    public String toString() {
        return m_sName;
    }
}
