/*
 * Deletes a catalog given by a script argument. _invoke evaluates the argument to a catalog
 * object, passes its id to CatalogDelete under the "catalog_id" key, and returns the outcome as a
 * Boolean.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * delete a catalog

 */
public class DeleteCatalogOperation extends COperation {
    /**
     * Copyright information.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Version information.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/DeleteCatalogOperation.java#1 $";
    
    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";

    /** catalog */
    IOperation m_iopCtg=null;
    
    /**
     * Init.
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // The single argument is required, since a missing position makes get throw.
        m_iopCtg = (IOperation)al.get(0);
    }

    /**
     * Invoke.
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);    
        // The argument must evaluate to an ICatalog, or the cast throws ClassCastException.
        ICatalog ctg = (ICatalog)m_iopCtg.invoke(hmContext);
        
        int catalog_id = ctg.getId();
        CatalogDelete ctgdel = new CatalogDelete();
        HashMap args = new HashMap();

            // The id is passed as decimal text, so an id of 42 becomes "42" in the argument map.
            args.put("catalog_id",catalog_id+"");
            // The Boolean wraps whatever CatalogDelete.execute reports for this context and
            // argument map.
            return new Boolean(ctgdel.execute(ctx,args));
    }
}
