/*
 * Deletes a category and saves its category tree. _invoke evaluates the single argument to a
 * category, calls delete on it, and then writes the owning tree through toDB with the script-save
 * event type. The operation returns null whether or not anything was removed.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DeleteCategoryOperation.java 
 * deletes a category

 */
public class DeleteCategoryOperation extends COperation {
    /**
     * Copyright information.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Version information.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/DeleteCategoryOperation.java#1 $";
    
    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";

    /** category */
    IOperation m_iopCat=null;
    
    /**
     * Init.
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(ArrayList)
     */
    protected void _init(ArrayList al) throws AustinException {
        // The single argument is required, since a missing position makes get throw.
        m_iopCat = (IOperation)al.get(0);
    }

    /**
     * Invoke.
     * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);    
        // The argument must evaluate to an ICategory, or the cast throws ClassCastException.
        ICategory cat = (ICategory)m_iopCat.invoke(hmContext);
        // The tree is obtained from the category after delete, so the category must still
        // reference its tree at this point for the save below to reach it.
        cat.delete();
        //save changes
        cat.getCategoryTree().toDB(2, new java.util.ArrayList(), SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
        // The script value of this operation is null, so callers cannot tell success from the
        // return value.
        return null;
    }
}
