/*
 * Finds the name of a category tree's default view. The single child operation supplies the tree,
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
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetDefaultCtrViewNameOperation extends COperation 
{
  protected IOperation m_iopCtr = null;

  protected void _init( ArrayList params )
    throws AustinException
  {
    // The parameter is the operation that yields the category tree; it runs again on every call.
    m_iopCtr = (IOperation)params.get( 0 );
  }

  @SuppressWarnings( "cast" )
  protected Object _invoke( HashMap hmContext )
    throws AustinException
  {
    AustinContext ctx = (AustinContext)getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
    ICategoryTree ctr = m_iopCtr != null ? (ICategoryTree)m_iopCtr.invoke( hmContext ) : null;

    int iCompId = ctx.getCompanyId();
    int iUserId = ctx.getSecurityContext().getUserId();
    // The id and type enum together identify the container for getDefaultDbView; the catalog
    // variant calls the same method with its catalog's id and type.
    int iCtrId = ctr.getId();
    SessionBeanEnum iCtrType = ctr.getTypeEnum();

    GenSecCviCtgView dbView = ctx.getCtgViewMgr().getDefaultDbView(iCtrType, iCtrId);
    
    // A null record means no default view is stored for this tree, so the same
    // CATALOG_INFO_SYSTEM_DEFAULT message text used for catalogs stands in for a view name.
    return null ==dbView ? (String)ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() 
                         :  dbView.getViewName();
  }
}
