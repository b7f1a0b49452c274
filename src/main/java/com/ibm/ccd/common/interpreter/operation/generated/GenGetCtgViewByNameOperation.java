package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Returns a view of a container by name, or its default view if no name is given.
 *      If no view type is supplied, infer this from container type
 */
public class GenGetCtgViewByNameOperation extends COperation
{
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSViewName = null;
	protected IOperation m_iopSViewType = null;
	
	/**
	 * Only the container argument is required. The view name and view type are read only when the
	 * argument list is long enough, and otherwise they stay null.
	 */
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopContainer = (IOperation)al.get(0);
		if (al.size() > 1) {
			m_iopSViewName = (IOperation)al.get(1);
		}
		if (al.size() > 2) {
			m_iopSViewType = (IOperation)al.get(2);
		}
	}
	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
        // inputs m_iopSViewName and m_iopSViewType may be null
        
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        
        IContainer container = (m_iopContainer!=null) ? (IContainer)m_iopContainer.invoke(hmContext):null;

        // Get ViewName
    	String sViewName= (m_iopSViewName != null) ?(String) m_iopSViewName.invoke(hmContext):null; 
        
    	// Get ViewType
    	String sViewType = (m_iopSViewType != null) ? (String) m_iopSViewType.invoke(hmContext):null;
        CatalogViewEnum viewTypeEnum = null;
        if (null != sViewType) 
        {
        	// If the name maps to no enum, the result is null and the type is then inferred from
        	// the container, just as when no type is given.
        	viewTypeEnum = CatalogViewEnum.getEnumFromDbName(sViewType);	
        } // infer from container type only if not set
        
        if (null == viewTypeEnum) 
        {
            // Catalogs get the item edit view, other containers the category edit view
            if (container instanceof ICatalog)
                viewTypeEnum = CatalogViewEnum.ITEM_EDIT_ENUM;
            else
                viewTypeEnum = CatalogViewEnum.CATEGORY_EDIT_ENUM;
        }
        
        // A null name asks for the container's default view of the chosen type. Any non-null name,
        // even an empty one, is looked up by name.
        if(null != sViewName)
        	return ctx.getCtgViewMgr().getByName(container, sViewName,viewTypeEnum);
        else
        	return ctx.getCtgViewMgr().getDefault(container, viewTypeEnum);
	}
}
