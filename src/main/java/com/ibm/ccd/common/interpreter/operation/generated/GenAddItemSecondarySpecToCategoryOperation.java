/*
 * Registers an item spec, found by name, as a secondary spec on a category, optionally limited to
 * certain catalogs. The optional third argument may be a single catalog or a HashMap of catalogs.
 * Each catalog id is turned into a string before the list goes to addItemSpecById.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public  class GenAddItemSecondarySpecToCategoryOperation extends COperation {
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopSSpecName = null;
    protected IOperation m_iopCtgs = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopCategory = (IOperation) al.get(0);
        m_iopSSpecName = (IOperation) al.get(1);
        if(al.size() > 2){
            m_iopCtgs = (IOperation) al.get(2);
        }
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCategory.invoke(hmContext) : null;
        String sSpecName = m_iopSSpecName != null ? (String) m_iopSSpecName.invoke(hmContext) : null;
        Object ctgs = m_iopCtgs != null ? m_iopCtgs.invoke(hmContext) : null;
        ArrayList ctgList = new ArrayList();
        // The spec id is resolved from the name before the catalog argument is examined.
        int spec_id = ctx.getCatalogMgr().getSpecIdByName(sSpecName);
        // A missing catalog argument, or a value of any other type, leaves ctgList empty.
        if(null !=ctgs){
            if(ctgs instanceof ICatalog){
                // For example, a catalog with id 12 becomes the string "12" in ctgList.
                String id = ((ICatalog)ctgs).getId()+"";
                ctgList.add(id);
            }
            else if(ctgs instanceof HashMap ){
                // Only the map's values are used, and each must be an ICatalog; the keys are
                // ignored.
                Iterator i = ((HashMap)ctgs).values().iterator();
                String id="";
                while(i.hasNext()){
                    id = ((ICatalog)i.next()).getId()+"";

                    ctgList.add(id);
                }
            }
        }
        category.addItemSpecById( spec_id, ctgList );

        return null;
    }
}
