/*
 * Lists catalog view names for one catalog. A localized system-default label always comes first,
 * followed by the views that GenSecCviCtgViewTable returns for the context's company, the
 * catalog's id and the catalog object type. The result is a HashMap keyed by position written as a
 * string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetListOfCtgViewNamesOperation extends COperation
{
    protected IOperation m_iopCtg = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCtg = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx =
            (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICatalog ctg = (m_iopCtg != null) ? 
                        (ICatalog)m_iopCtg.invoke(hmContext) : 
                        null;

        // get all views accessible to this user for this particular catalog
        GenSecCviCtgView[] aViews = GenSecCviCtgViewTable.getByCmpObject(ctx,
                                                                         ctx.getCompanyId(), 
                                                                         ctg.getId(),
                                                                         SessionBeanEnum.CTG_ENUM.db);

        // convert into a hashmap 
        HashMap hm = new HashMap();
        // Key "0" is reserved for the system-default label, so it exists even when the catalog has
        // no views.
        hm.put("0", ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
        // A null or empty view array leaves the map with just the default entry.
        if (null != aViews && 0 != aViews.length) {
            for (int i = 0; i < aViews.length; i++) {
                GenSecCviCtgView view = aViews[i];
                // Views shift up by one key. With two views the result is {"0": default label,
                // "1": first view, "2": second view}.
                hm.put(""+(i+1), view.getViewName());
            }
        }        
        
        return hm;
    }
}
