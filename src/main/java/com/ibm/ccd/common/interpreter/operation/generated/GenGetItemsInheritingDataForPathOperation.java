/*
 * Lists the items that inherit data from one node of an entry, where the node is found by path
 * through the entry's master node. The node's id is passed to
 * InheritingEntries.getItemsInheritingDataForNode, and each returned record becomes a small map
 * holding a catalog name and a primary key. Catalog names are resolved through the catalog manager
 * at most once per catalog id in each call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.common.InheritingEntries;
import com.ibm.ccd.element.common.EntryNode;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetItemsInheritingDataForPathOperation extends COperation
{
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopSPath = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopSPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext) : null;
        String sPath = (m_iopSPath != null) ? (String)m_iopSPath.invoke(hmContext) : null;
        HashMap hm_ret= new HashMap();
        // This cache maps a catalog id, written as a string, to its catalog name. It lives only
        // for this invocation, so many inheriting items from one catalog cost a single name
        // lookup.
        HashMap  hm_ctgNames = new HashMap(); 

        // find the node in the entry with the given path
        EntryNode en = entry.getMasterNode().getEntryNode(sPath);
        // If the path matches no node, or no inheriting records come back, the operation returns
        // an empty map, never null.
        if (en != null) {
            // get all inheriting items and format the return
            int node_id = en.getId();
            ArrayList al = InheritingEntries.getItemsInheritingDataForNode(ctx, entry, node_id);
            if (al != null) {
                for (int i = 0; i < al.size(); i++) {
                    InheritingEntries ie = (InheritingEntries)al.get(i);
                    // The catalog id is turned into a string key by concatenation with an empty
                    // string, the same form used when storing into the cache.
                    String catalogName = (String)hm_ctgNames.get("" + ie.getCatalogId());
                    if (catalogName == null) {
                        catalogName = ctx.getCatalogMgr().getCatalogNameById(ie.getCatalogId());
                        hm_ctgNames.put(""+ie.getCatalogId(),catalogName);
                    }
                    HashMap hm = new HashMap();
                    hm.put("0", catalogName);
                    hm.put("1", ie.getPrimaryKey());
                    // Result keys are list positions written as strings. For example, the third
                    // record, in catalog "A" with key "K", becomes entry "2" holding {"0": "A",
                    // "1": "K"}.
                    hm_ret.put("" + i, hm);
                }
            }
        }
        return hm_ret;
    }
}
