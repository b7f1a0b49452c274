/*
 * Builds a set of entries from a container and a map of primary keys, choosing one of two paths by
 * container type. A catalog container goes to the catalog manager's getItemSet, with the key
 * values moved into a new map as keys. Any other container is cast to a category tree and passed
 * to CategorySet with the keys as a list. The flag operand is forwarded on both paths.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is auto generated.
 */
public class GenGetEntrySetForPrimaryKeysOperation extends COperation
{
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopPkeys = null;
	protected IOperation m_iopFlag = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopContainer = (IOperation)al.get(0);
		m_iopPkeys = (IOperation)al.get(1);
		m_iopFlag = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		IContainer container = (IContainer)(null != m_iopContainer ? m_iopContainer.invoke(hmContext) : null);

		HashMap pkeys = (HashMap)(null != m_iopPkeys ? m_iopPkeys.invoke(hmContext) : null);

		Boolean flag = (Boolean)(null != m_iopFlag ? m_iopFlag.invoke(hmContext) : null);
		
 		if (container instanceof ICatalog) {
 	        HashMap hmPrimaryKeysToFetch=new HashMap();
 	        if(pkeys!=null){
 	            // Only the values of pkeys are used. Each value becomes a key in
 	            // hmPrimaryKeysToFetch with a null value, so duplicate values collapse to one
 	            // entry; for example, {a=P1, b=P1} yields {P1=null}.
 	            Iterator itr=pkeys.values().iterator();
 	            while(itr.hasNext()){
 	                String keyToAdd=(String)itr.next();
 	                hmPrimaryKeysToFetch.put(keyToAdd,null);
 	            }
 	 
 	        }
 			return ctx.getCatalogMgr().getItemSet((ICatalog)container, hmPrimaryKeysToFetch, flag.booleanValue());
 		}else{
 			ArrayList pks = ScriptUtils.buildArrayListFromHashMap(pkeys);
 			CategorySet cs = CategorySet.getCategorySetForPrimaryKeys(ctx, (ICategoryTree)container, pks,flag);
 			return cs;	
 		}
	}
}
