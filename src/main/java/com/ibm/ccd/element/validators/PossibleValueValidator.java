/*
 * Works out the values a schema node allows, taking them from one source by precedence: a rule
 * script first, then a lookup table, then the enumeration facets. getPossibleValuesAsString reads
 * the node's attributes and fills an ArraySet. runRule builds the script's context map, runs the
 * script and turns its rule_result into an ordered list. addAll splits a lone enumeration value on
 * commas. getPossibleValues goes down the same path without labels.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.INode;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * The values a node may take, in order: those of its STRING_ENUMERATION or NUMBER_ENUMERATION
 * facets (one value each, or one comma separated list), those its STRING_ENUMERATION_RULE script
 * leaves in rule_result (a script list; it sees the entry and the occurrence), or the keys of its
 * LOOKUP_TABLE (an id or a name). None (an empty set) means any value.
 */
public class PossibleValueValidator {

    public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode)
            throws AustinException {
        // Passes bLabels as false, so lookup table keys come back bare.
        return getPossibleValuesAsString(ctx, node, entryNode, false);
    }

    /**
     * With bLabels, a lookup table key comes with its first column ("key - value").
     */
    public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode, boolean bLabels)
            throws AustinException {
        // At most one source fills the set; a node with none of the facets gets an empty set back.
        ArraySet values = new ArraySet();
        String sRule = node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
        String sLookup = node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
        // A rule wins even when the node also names a lookup table or carries enumeration values;
        // a script that leaves no rule_result gives an empty set.
        if (null != sRule) {
            values.addAll(runRule(ctx, sRule, entryNode));
        }
        else if (null != sLookup) {
            // The -1 fallback of checkInt picks the lookup: text read as an int, such as "12", is
            // an id taken at the current version, and any other text, such as "Colors", is a table
            // name.
            int nId = StringUtils.checkInt(sLookup, -1);
            ILookupTable lkp = (-1 == nId) ? ctx.getLkpMgr().getByName(sLookup) : ctx.getLkpMgr().getById(nId,
                    AbstractContainer.CURRENT_VERSION);
            // A table that is not found gives no keys, so the set stays empty.
            String[] asKeys = (null == lkp) ? new String[0] : lkp.getKeys();
            for (int i = 0; i < asKeys.length; i++) {
                // Rows are read only when labels are wanted; a missing row, an empty row or a null
                // first column leaves the bare key, while key "US" with row {"United States"}
                // gives "US - United States".
                String[] asRow = bLabels ? lkp.lookup(asKeys[i]) : null;
                values.add(((null != asRow) && (asRow.length > 0) && (null != asRow[0])) ? asKeys[i] + " - "
                        + asRow[0] : asKeys[i]);
            }
        }
        else {
            addAll(values, node.getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db));
            addAll(values, node.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db));
        }
        return values;
    }

    /**
     * A single value counts as a comma separated list, so " a, b ,c" gives "a", "b" and "c"; with
     * two or more values each is kept whole and only trimmed, so commas inside them survive.
     */
    private static void addAll(ArraySet values, ArrayList al) {
        for (int i = 0; i < al.size(); i++) {
            String s = (String) al.get(i);
            String[] as = (al.size() == 1) ? s.split(",") : new String[] { s };
            for (int j = 0; j < as.length; j++) {
                values.add(as[j].trim());
            }
        }
    }

    /**
     * Compiles the rule text and runs it with a fresh context; error output goes to an in-memory
     * buffer tagged for string enumeration rules, and normal and warning output go to
     * Const.SYSTEM_ERR_PW.
     */
    private static ArrayList runRule(AustinContext ctx, String sRule, EntryNode entryNode) throws AustinException {
        Script script = Script.getScript(ctx, new StringReader(sRule), false);
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(new StringBuffer(), "NONE",
                "STRING ENUMERATION RULE"));
        hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
        hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
        // Without an entry node the script sees no entry; otherwise the entry goes under both its
        // own script context type and the current-entry key, next to the node itself.
        if (null != entryNode) {
            hmContext.put(entryNode.getEntry().getScriptContextType().db, entryNode.getEntry());
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entryNode.getEntry());
            hmContext.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);
        }
        script.run(ctx, hmContext);
        Object o = hmContext.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
        ArrayList al = new ArrayList();
        // A map result is ordered by its keys read as ints, so {"2":"b", "0":"a"} gives a, b; a
        // key that is not a number takes as its index the count of values placed so far.
        if (o instanceof HashMap) {
            TreeMap tm = new TreeMap();
            for (Iterator it = ((HashMap) o).entrySet().iterator(); it.hasNext();) {
                java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                tm.put(new Integer(StringUtils.checkInt(String.valueOf(e.getKey()), tm.size())), String.valueOf(e
                        .getValue()));
            }
            al.addAll(tm.values());
        }
        else if (null != o) {
            al.add(o.toString());
        }
        return al;
    }

    /**
     * As getPossibleValuesAsString.
     */
    public static Set getPossibleValues(AustinContext ctx, INode node, EntryNode entryNode) throws AustinException {
        // Labels stay off, as in the three-argument getPossibleValuesAsString.
        return getPossibleValuesAsString(ctx, node, entryNode);
    }
}
