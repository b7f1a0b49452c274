/*
 * Lists the items linked to a given item, keeping only those the current security context may
 * view. For each linked entry it looks up the owning catalog by container id and checks the
 * catalog's object group for the view-items action. Each visible link becomes a map of catalog
 * name, item key, item id and catalog id, and ScriptUtils.buildHashMapFromArray turns the ordered
 * list into the script-facing result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GenGetLinkedItemsOperation extends COperation
{
    protected IOperation m_iopItem = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopItem = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        IItem item = (m_iopItem != null) ? (IItem)m_iopItem.invoke(hmContext) : null;

		    // A null result from getItemsLinkedToThisItem is treated like an empty one, so the
		    // script receives a map built from an empty list.
		    ArrayList linkedItems = item.getItemsLinkedToThisItem();
		    ArrayList links = new ArrayList();
		    if(linkedItems != null){
             for (Iterator it = linkedItems.iterator(); it.hasNext();)
             {
                 // Each element is cast to DbEntry because its container id, primary key and id
                 // are all read below.
                 DbEntry itm = (DbEntry)it.next();
                 // The catalog is needed for two things: its object group drives the access check,
                 // and its name goes into the result.
                 ICatalog ctg = ctx.getCatalogMgr().getCatalogById(itm.getContainerId());
                 int obgId = ctg.getObjectGroupId();
                 //Check if this scu has View Items in Catalog
                 if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId)){
                     HashMap info = new java.util.HashMap();
                     info.put("catalog_name", ctg.getName());
                     info.put("item_key", itm.getPrimaryKey());
                     // Both ids are boxed as Integer because the info map holds only objects.
                     info.put("item_id", new Integer(itm.getId()));
                     info.put("catalog_id", new Integer(itm.getContainerId()));
                     links.add(info);
                  }
             }
			     }
			     // Only visible links were added, in iteration order, so positions in the result
			     // count visible links. The second visible link is at position 1 even when a
			     // hidden link came before it.
			     return ScriptUtils.buildHashMapFromArray(links);
        }
}
