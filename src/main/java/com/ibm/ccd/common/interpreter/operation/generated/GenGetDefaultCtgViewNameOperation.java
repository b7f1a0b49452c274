/*
 * Finds the name of a catalog's default view. The single child operation supplies the catalog,
 * whose id and type go to the context's catalog view manager. When no default view record exists,
 * the localized system-default label is returned instead.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCtgViewNameOperation extends COperation 
{
  protected IOperation m_iopCtg = null;

  protected void _init( ArrayList params )
    throws AustinException
  {
    // The parameter is the operation that yields the catalog; it runs again on every call.
    m_iopCtg = (IOperation)params.get( 0 );
  }

  @SuppressWarnings( "cast" )
  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
    ICatalog ctg = m_iopCtg != null ? (ICatalog)m_iopCtg.invoke( hmContext ) : null;

    int iCompId = ctx.getCompanyId();
    int iUserId = ctx.getSecurityContext().getUserId();
    // The id and type enum together identify the container for getDefaultDbView; the category-tree
    // variant calls the same method with its tree's id and type.
    int iCtgId = ctg.getId();
    SessionBeanEnum iCtgType = ctg.getTypeEnum();

    GenSecCviCtgView dbView = ctx.getCtgViewMgr().getDefaultDbView(iCtgType, iCtgId);
    
    // A null record means no default view is stored for this catalog, so the
    // CATALOG_INFO_SYSTEM_DEFAULT message text stands in for a view name.
    return null ==dbView ? (String)ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() 
                         :  dbView.getViewName();
  }
}
