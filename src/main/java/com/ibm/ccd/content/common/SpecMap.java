/*
 * Holds a spec map in memory: its type, its source and destination, an ordered list of node
 * mappings and a script per destination node, and writes it to or reads it from tctg_spm_spec_map
 * and tctg_smn_spec_map_node. A map is built by the public constructor, which checks type, source
 * and destination, or by load, which rebuilds it from its stored rows by name. Mappings are added
 * by ids, or by paths resolved against the source and destination specs; toDB(0) then saves the
 * whole map by deleting its rows and inserting them again. The type decides, through isSrcSpec and
 * isDstSpec, whether load looks a side's id up as a spec or as a catalog.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.SpecSql;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A spec map, a row of tctg_spm_spec_map; its mappings are rows of tctg_smn_spec_map_node (source
 * object and node, destination object and node, the script run on the value). By its type a side
 * is a spec or a catalog: CATALOG_CATALOG_MAP maps catalog to catalog, CATALOG_MARKET_SPEC_MAP
 * catalog to spec, FILE_SPEC_CATALOG_MAP spec to catalog, the other two spec to spec.
 */
public class SpecMap implements ISpecMap {

    protected AustinContext m_ctx;

    /**
     * -1 marks a map not yet saved; toDB(0) gives it an id from seq_spm_id.
     */
    protected int m_nId = -1;

    protected String m_sName = null;

    protected SpecMapType m_type;

    protected ISpecDriven m_src;

    protected ISpecDriven m_dst;

    /**
     * Kept apart from m_src so that saving writes the id even when load found no object for it.
     */
    protected int m_nSrcId;

    protected int m_nDstId;

    /**
     * int[] { source object id, source node id, destination object id, destination node id }
     */
    protected ArrayList m_alMappings = new ArrayList();

    /**
     * destination node id as text to the script run on its value
     */
    protected HashMap m_hmScripts = new HashMap();

    /**
     * Type, source and destination must not be null; their ids are taken now and are the ones
     * saved.
     */
    public SpecMap(AustinContext ctx, SpecMapType type, ISpecDriven src, ISpecDriven dst)
            throws AustinException {
        if (null == type) {
            throw new AustinException("A spec map needs a type");
        }
        if ((null == src) || (null == dst)) {
            throw new AustinException("A spec map needs a source and a destination");
        }
        m_ctx = ctx;
        m_type = type;
        m_src = src;
        m_dst = dst;
        m_nSrcId = src.getId();
        m_nDstId = dst.getId();
    }

    /**
     * Only for load, which fills every field itself.
     */
    private SpecMap(AustinContext ctx) {
        m_ctx = ctx;
    }

    public int getId() {
        return m_nId;
    }

    public void setId(int nId) {
        m_nId = nId;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public String getType() {
        return m_type.db;
    }

    /**
     * The source: a spec, or a catalog (null once read back when the catalog is gone).
     */
    public ISpecDriven getSrcObject() {
        return m_src;
    }

    public ISpecDriven getDstObject() {
        return m_dst;
    }

    /**
     * CATALOG_CATALOG_MAP and CATALOG_MARKET_SPEC_MAP have a catalog as source; every other type,
     * FILE_SPEC_CATALOG_MAP included, has a spec.
     */
    public static boolean isSrcSpec(SpecMapType type) {
        return (SpecMapType.CATALOG_CATALOG_MAP_ENUM != type)
                && (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM != type);
    }

    public static boolean isDstSpec(SpecMapType type) {
        return (SpecMapType.CATALOG_CATALOG_MAP_ENUM != type)
                && (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM != type);
    }

    /**
     * Negative node ids are rejected; object ids are not checked, and the same mapping may be
     * added twice. Call order is the order saved in smn_order.
     */
    public void addMapping(int nSrcObjectId, int nSrcNodeId, int nDstObjectId, int nDstNodeId)
            throws AustinException {
        if ((nSrcNodeId < 0) || (nDstNodeId < 0)) {
            throw new AustinException("A mapping needs saved source and destination nodes");
        }
        m_alMappings.add(new int[] { nSrcObjectId, nSrcNodeId, nDstObjectId, nDstNodeId });
    }

    /**
     * Object ids must be decimal text, or Integer.parseInt throws; paths are turned into node ids
     * through the source and destination specs, and nodeId throws when one has none.
     */
    public void addMapping(String sSrcObjectId, String sSrcPath, String sDstObjectId, String sDstPath)
            throws AustinException {
        addMapping(Integer.parseInt(sSrcObjectId), nodeId(m_src, sSrcPath),
                Integer.parseInt(sDstObjectId), nodeId(m_dst, sDstPath));
    }

    /**
     * Destination node paths in mapping order, skipping ids the destination's spec no longer has;
     * empty when there is no destination or spec.
     */
    public ArrayList getOrderedMappedSpecAttributePathList() {
        ArrayList al = new ArrayList();
        ISpec spec = (null == m_dst) ? null : m_dst.getSpec();
        for (int i = 0; (null != spec) && (i < m_alMappings.size()); i++) {
            INode node = spec.getINode(((int[]) m_alMappings.get(i))[3]);
            if (null != node) {
                al.add(node.getPath());
            }
        }
        return al;
    }

    /**
     * Keeps a copy, so later changes to the caller's map do not reach this one; null clears every
     * script. Keys must be destination node ids as text to be found by getScriptByDstNode.
     */
    public void setMap(HashMap hmScripts) {
        m_hmScripts = (null == hmScripts) ? new HashMap() : new HashMap(hmScripts);
    }

    /**
     * The first mapping with that destination node wins; -1 when none has it.
     */
    public int getSrcNodeIdByDstNode(int nDstNodeId) {
        for (int i = 0; i < m_alMappings.size(); i++) {
            int[] an = (int[]) m_alMappings.get(i);
            if (an[3] == nDstNodeId) {
                return an[1];
            }
        }
        return -1;
    }

    /**
     * The key is the id as text: destination node 42 looks up "42".
     */
    public String getScriptByDstNode(int nDstNodeId) {
        return (String) m_hmScripts.get(nDstNodeId + "");
    }

    /**
     * Action 1 deletes the node rows before the map row and returns without any name check; action
     * 0 saves; any other action throws.
     */
    public void toDB(int nAction) throws AustinException {
        Object[] aoId = new Object[] { new Integer(m_nId) };
        if (1 == nAction) {
            SpecSql.update(m_ctx, "DELETE FROM tctg_smn_spec_map_node WHERE smn_spec_map_id = ?", aoId);
            SpecSql.update(m_ctx, "DELETE FROM tctg_spm_spec_map WHERE spm_id = ?", aoId);
            return;
        }
        if (0 != nAction) {
            throw new AustinException("Unknown spec map action " + nAction);
        }
        if ((null == m_sName) || (m_sName.length() == 0)) {
            throw new AustinException("A spec map needs a name to be saved");
        }
        // Names are unique within the company: another map of this name with a different id stops
        // the save, while finding this map's own id means a resave.
        int nOther = getIdByName(m_ctx, m_sName);
        if ((-1 != nOther) && (nOther != m_nId)) {
            throw new AustinException("There is already a spec map named '" + m_sName + "'");
        }
        // aoId is updated as well, so the deletes and inserts below use the new id.
        if (m_nId < 0) {
            m_nId = SpecSql.nextId(m_ctx, "seq_spm_id");
            aoId[0] = new Integer(m_nId);
        }
        // Saving replaces rather than merges: the old rows go and the current ones are inserted,
        // so mappings removed in memory disappear; for a new id the deletes find nothing.
        SpecSql.update(m_ctx, "DELETE FROM tctg_smn_spec_map_node WHERE smn_spec_map_id = ?", aoId);
        SpecSql.update(m_ctx, "DELETE FROM tctg_spm_spec_map WHERE spm_id = ?", aoId);
        Integer nCompanyId = new Integer(m_ctx.getCompanyId());
        SpecSql.update(m_ctx, "INSERT INTO tctg_spm_spec_map (spm_id, spm_company_id, spm_name, spm_type,"
                + " spm_src_object_id, spm_dst_object_id) VALUES (?, ?, ?, ?, ?, ?)", new Object[] {
                aoId[0], nCompanyId, m_sName, m_type.db, new Integer(m_nSrcId), new Integer(m_nDstId) });
        // smn_order is the list index, so load's ORDER BY smn_order restores the same order; the
        // script is null when its destination node has none.
        for (int i = 0; i < m_alMappings.size(); i++) {
            int[] an = (int[]) m_alMappings.get(i);
            SpecSql.update(m_ctx, "INSERT INTO tctg_smn_spec_map_node (smn_spec_map_id, smn_company_id,"
                    + " smn_order, smn_src_object_id, smn_src_node_id, smn_dst_object_id, smn_dst_node_id,"
                    + " smn_script) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { aoId[0], nCompanyId,
                    new Integer(i), new Integer(an[0]), new Integer(an[1]), new Integer(an[2]),
                    new Integer(an[3]), getScriptByDstNode(an[3]) });
        }
    }

    public String toString() {
        return m_sName;
    }

    /**
     * -1 when the company has no map of that name.
     */
    public static int getIdByName(AustinContext ctx, String sName) throws AustinException {
        return SpecSql.selectInt(ctx, "SELECT spm_id FROM tctg_spm_spec_map WHERE spm_company_id = ?"
                + " AND spm_name = ?", new Object[] { new Integer(ctx.getCompanyId()), sName }, -1);
    }

    /**
     * The company's map of that name as stored, or null.
     */
    public static SpecMap load(AustinContext ctx, String sName) throws AustinException {
        ArrayList al = SpecSql.select(ctx, "SELECT spm_id, spm_type, spm_src_object_id, spm_dst_object_id"
                + " FROM tctg_spm_spec_map WHERE spm_company_id = ? AND spm_name = ?",
                new Object[] { new Integer(ctx.getCompanyId()), sName });
        if (al.isEmpty()) {
            return null;
        }
        // Only the first matching row is used.
        Object[] row = (Object[]) al.get(0);
        SpecMap map = new SpecMap(ctx);
        map.m_nId = ((Number) row[0]).intValue();
        map.m_sName = sName;
        map.m_type = SpecMapType.getEnumFromDbName((String) row[1]);
        map.m_nSrcId = ((Number) row[2]).intValue();
        map.m_nDstId = ((Number) row[3]).intValue();
        // The id is looked up as a spec or as a catalog by the stored type; m_src and m_dst can be
        // null when nothing is found.
        map.m_src = isSrcSpec(map.m_type) ? (ISpecDriven) ctx.getCatalogMgr().getSpecById(map.m_nSrcId)
                : ctx.getCatalogMgr().getCatalogById(map.m_nSrcId);
        map.m_dst = isDstSpec(map.m_type) ? (ISpecDriven) ctx.getCatalogMgr().getSpecById(map.m_nDstId)
                : ctx.getCatalogMgr().getCatalogById(map.m_nDstId);
        al = SpecSql.select(ctx, "SELECT smn_src_object_id, smn_src_node_id, smn_dst_object_id,"
                + " smn_dst_node_id, smn_script FROM tctg_smn_spec_map_node WHERE smn_spec_map_id = ?"
                + " ORDER BY smn_order", new Object[] { row[0] });
        for (int i = 0; i < al.size(); i++) {
            Object[] r = (Object[]) al.get(i);
            map.m_alMappings.add(new int[] { ((Number) r[0]).intValue(), ((Number) r[1]).intValue(),
                    ((Number) r[2]).intValue(), ((Number) r[3]).intValue() });
            // Scripts are keyed by the destination node id as text, the same form
            // getScriptByDstNode asks for; null scripts are not stored.
            if (null != r[4]) {
                map.m_hmScripts.put(r[3].toString(), r[4]);
            }
        }
        return map;
    }

    /**
     * Throws when there is no object, or the path has no saved node (a negative id).
     */
    private static int nodeId(ISpecDriven o, String sPath) throws AustinException {
        int nId = (null == o) ? -1 : o.getSpec().getNodeIdFromPath(sPath);
        if (nId < 0) {
            throw new AustinException("No saved node at path '" + sPath + "'");
        }
        return nId;
    }
}
