/*
 * Returns the name of the access control group assigned to a catalog. The catalog comes from the
 * single argument operation, and its object group id is looked up through
 * GenSecObgObjectGroupTable.getById. The name of the group found is returned.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetCatalogAccessControlGroupNameOperation extends COperation {

    protected IOperation m_iopCatalog = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopCatalog = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ICatalog catalog = (null == m_iopCatalog) ? null : (ICatalog) m_iopCatalog.invoke(hmContext);   // catalog
        int obgId = catalog.getObjectGroupId();
        GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx,obgId);
        // An object group id that matches no group record yields null instead of an exception.
        if(null == obg) {
            return null;
        } else {
            return obg.getName();
        }          
	}
}
