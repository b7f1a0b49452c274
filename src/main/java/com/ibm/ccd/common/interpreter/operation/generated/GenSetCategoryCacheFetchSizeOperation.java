package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that sets the fetch size the category cache uses for bulk gets.
 */
public class GenSetCategoryCacheFetchSizeOperation extends COperation {

    protected IOperation m_iopCat_cache;	//oCat_cache
    protected IOperation m_iopI;	//i

    public GenSetCategoryCacheFetchSizeOperation() {
        this.m_iopCat_cache	= null;	//oCat_cache
        this.m_iopI		= null;	//i
    }

    /**
     * Initializes the operation. Extracts all required arguments.</P>
     * @param  alArguments   	the array list of input arguments
     */
   protected void _init(ArrayList alArguments) throws AustinException  {

        this.m_iopCat_cache		= (IOperation) alArguments.get(0);	//oCat_cache
        this.m_iopI			= (IOperation) alArguments.get(1);	//i
    }

    /**
     * Invokes the operation. Calls passed object's method.</P>
     * @param hmContext the script context
     * @return The return value of the wrapped method
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICategoryCache	oCat_cache	= null;	//oCat_cache
        Integer	i	= null;	//i


        if(null != this.m_iopCat_cache) 
            oCat_cache	= (ICategoryCache)  this.m_iopCat_cache.invoke(hmContext);
        if(null != this.m_iopI) 
            i	= (Integer)  this.m_iopI.invoke(hmContext);
            // The cache argument must be non-null. The size is handed over as an Integer and is
            // null when its argument operation is absent. The argument must evaluate to an
            // Integer, or the cast throws.
            oCat_cache.setFetchSizeForBulkGet(i);

        return null;
    }
}
