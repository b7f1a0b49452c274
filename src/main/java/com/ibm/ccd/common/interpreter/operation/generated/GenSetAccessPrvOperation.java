/*
 * Script operation that grants or removes access to one attribute collection inside a catalog
 * access privilege object. It evaluates the privilege, the collection name and a permission
 * string, and resolves the name to an id through the database context. It then edits the
 * privilege's holder map, keyed by the id as a decimal string. It returns true when the map was
 * edited and false when the privilege or name is null; any exception is logged and also gives
 * false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Set access privilege for an attribute collection
 */
public class GenSetAccessPrvOperation extends COperation
{
    protected IOperation m_iopCap = null;
    protected IOperation m_iopAttrGroupName = null;
    protected IOperation m_iopPermission = null;

    public GenSetAccessPrvOperation () { super(); }

    protected void _init ( ArrayList al ) throws AustinException
    {
        m_iopCap = (IOperation)al.get(0);
        m_iopAttrGroupName = (IOperation)al.get(1);
        m_iopPermission = (IOperation)al.get(2);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICtgAccessPrv cap = (m_iopCap == null ? null : (ICtgAccessPrv)m_iopCap.invoke(hmContext));
        String attrGroupName = (m_iopAttrGroupName == null ? null : (String)m_iopAttrGroupName.invoke(hmContext));
        String permission = (m_iopPermission == null ? null : (String)m_iopPermission.invoke(hmContext));
    
    	try 
    	{
			if (cap != null && attrGroupName != null)
			{
				Map map = cap.getHmAttrGroupHolder();
			int attrGroupId = AttrGroup.getIdByName(ctx, attrGroupName);
			// An id equal to Checks.ATTR_GROUP_ID_DEFAULT_VALUE means the name was not found. The
			// exception thrown here is caught below, so the caller sees false rather than an
			// error.
			if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
				throw new AustinException("Invalid Attribute Collection Name: " + attrGroupName);

			if (null != permission)
			{
				AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId);
				// Only the first character of the permission is kept, so "VIEW" stores 'V'. An
				// empty string throws here, and the catch turns that into false.
				char chr = permission.charAt(0);
				attrGroupHolder.setViewable(chr);
				map.put(attrGroupId + "", attrGroupHolder);
			} else {
				// A null permission removes the entry, so id 12 removes the key "12".
				map.remove(attrGroupId + "");
			}
				
			return new Boolean(true);
			
			} else {
				return new Boolean(false);
			}
		} catch (Exception e) {
			Logger.getLogger("setAccessPrv").error("Exception caught", e);
			return new Boolean(false);
		}
    }
}
