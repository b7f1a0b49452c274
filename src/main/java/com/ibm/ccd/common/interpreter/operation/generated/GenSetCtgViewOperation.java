/*
 * Builds a new catalog view from an existing one, keeping its view id, name and container but
 * setting a new subview type and new attribute group permissions. The view type string is mapped
 * through CatalogViewEnum, and the group names are resolved to ids through AttrGroup. The ids and
 * permissions are then joined into comma-separated strings, which AttrGroupCtrl turns into the
 * holder map passed to the CtgView constructor. Any exception is logged and null is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.jspTools.AttrGroupCtrl;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class GenSetCtgViewOperation extends COperation {
	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopViewType = null;
	protected IOperation m_iopGroupNames = null;
	protected IOperation m_iopPermissions = null;
	@SuppressWarnings("unchecked")
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtgView = (IOperation)al.get(0);
		m_iopViewType = (IOperation)al.get(1);
		m_iopGroupNames = (IOperation)al.get(2);
		m_iopPermissions = (IOperation)al.get(3);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		final ICtgView _ctgView = (ICtgView) (m_iopCtgView != null ? m_iopCtgView.invoke(hmContext) : null);
		final String _viewType = (String) (m_iopViewType != null ? m_iopViewType.invoke(hmContext) : null);
		final HashMap _groupNames = (HashMap) (m_iopGroupNames != null ? m_iopGroupNames.invoke(hmContext) : null);
		final HashMap _permissions = (HashMap) (m_iopPermissions != null ? m_iopPermissions.invoke(hmContext) : null);
		try
		{
			CatalogViewEnum subview=CatalogViewEnum.getEnumFromDbName(_viewType);
			ICtgView _newCtgView = null;
			
			// When getEnumFromDbName yields null for the given type string, the new view falls
			// back to the item edit subview.
			if (subview==null) subview=CatalogViewEnum.ITEM_EDIT_ENUM;
			// With no source view, nothing is built and null is returned.
			if (_ctgView!=null)
			{
			  HashMap hmAttrGroupHolder = new HashMap();
			  // Names and permissions are paired by position, so both maps must be present and of
			  // equal size. Otherwise the holder stays an empty map and is passed on as is.
			  if (_groupNames !=null && _permissions !=null)
			  {
				    if (_groupNames.size() == _permissions.size())
				    {
					   // Using group names to get the ID that the database wants.
		                int[] ids = new int[_groupNames.size()];
						// Both maps are read with the keys "0", "1" and so on, so entry x of the
						// names lines up with entry x of the permissions. For example, names
						// {"0":"A","1":"B"} with permissions {"0":"p0","1":"p1"} give the ids of A
						// and B paired with p0 and p1.
						for(int x = 0; x < _groupNames.size(); x++)
						{
							String attrGroupName = (String)_groupNames.get(x+"");
							ids[x] = AttrGroup.getIdByName(ctx,attrGroupName);
						}
						String strPermissions[] = new String[_permissions.size()];
						for (int x=0; x< _permissions.size(); x++)
						{
							strPermissions[x]=(String)_permissions.get(x+"");
						}
						// Both arrays are joined in the same index order, so position k in csvIds
						// still matches position k in csvPermissions when the holder map is built.
						String csvIds = StringUtils.getCommaSeperatedEntryIds(ids);
						String csvPermissions = StringUtils.getCommaSeperatedEntryIds(strPermissions);

						hmAttrGroupHolder = AttrGroupCtrl.buildAttrGroupHolderHashMap(csvIds, csvPermissions);
				    }

			  }
			  // The source view object is not modified; the caller gets a separate CtgView
			  // carrying the source's id, name and container with the new subview and holder.
			  _newCtgView=new CtgView(ctx, _ctgView.getViewId(), _ctgView.getName(), _ctgView.getContainer(), subview, null, hmAttrGroupHolder);
  		   }
			return (Object) _newCtgView;
		}catch(Exception _e)
		{
			System.out.println("newctgview Exception thrown->"+_e);
			Logger.getLogger("GenSetCtgViewOperation").error("Exception caught", _e);
			// Failures are not passed on here, unlike in the tab operation. A caller sees null
			// both when the build fails and when no source view was given.
			return null;
		}
	}
}
