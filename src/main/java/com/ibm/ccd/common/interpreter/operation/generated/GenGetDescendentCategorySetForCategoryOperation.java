/*
 * Builds a CategorySet from the category ids that a descendant-category query returns for a
 * script-supplied category. _init stores the operation that yields the category and, when present,
 * one that yields a read-only flag; _invoke evaluates both against the script context, takes the
 * tree id and version id from the category's own tree and the company id from the context, runs
 * the query, and wraps the resulting int array in an ArrayIdSource for the new set. _init must run
 * before _invoke so the argument operations are in place.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GenGetDescendentCategorySetForCategoryOperation is a generated interpreter operation.
 * 
 */
public class GenGetDescendentCategorySetForCategoryOperation extends COperation {

    protected IOperation m_iopCat = null;
    protected IOperation m_iopBReadOnly = null;

	/**
	 * Do not modify
	 */
	protected void _init(ArrayList al) throws AustinException {
        m_iopCat = (IOperation) al.get(0);
        // The read-only argument is optional; with a single argument m_iopBReadOnly stays null.
        if(al.size() > 1){
            m_iopBReadOnly = (IOperation) al.get(1);
        }
	}

	/**
	 * get descendent category set for category
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		//get the relevant items off off stack
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ICategory cat = ( m_iopCat !=null ? (ICategory) m_iopCat.invoke(hmContext) : null );
        Boolean bReadOnly = ( m_iopBReadOnly !=null ? (Boolean) m_iopBReadOnly.invoke(hmContext) : null );

        // A missing argument or a null result leaves the flag false, so only an explicit true
        // makes the set read-only.
        boolean bRO = false;
        if(bReadOnly != null)
            bRO = bReadOnly.booleanValue();
        //use the context to get the relevant objects
        ICategoryTree ctr = cat.getCategoryTree();
        int ctrId = ctr.getId();
        int cmpId = ctx.getCompanyId();
        int verId = ctr.getVersionId();
        int catId = cat.getId();
        // Int1DProcessor turns the query result into a one-dimensional int array, which is cast
        // and handed to ArrayIdSource.
        IIdSource idSource = new ArrayIdSource((int[])CallDebrisMethods.getDescendentCatIdsQ(ctx,cmpId,ctrId,catId,verId).execute(Int1DProcessor.inst()));
        CategorySet set = new CategorySet(ctx, ctr, idSource, bRO);
        return set;
    }
	
}
