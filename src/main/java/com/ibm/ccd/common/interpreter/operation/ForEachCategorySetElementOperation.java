/*
 * Runs a script block once for each element of a category set. _init takes the set expression, a
 * variable reference and the body. _invoke pushes a stack frame, binds each element in turn to the
 * variable's name, and invokes the body. Break ends the loop with null and return is rethrown.
 * Continue re-enters the inner loop on the same iterator, so iteration resumes with the next
 * element. The performance log marks each iteration.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.common.CategorySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Iterates over the elements of a category set.
 */
public class ForEachCategorySetElementOperation extends COperation {
	/**
     * Copyright information.
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
     * Version information.
     */
    private static final String cvsHeader = 
		"$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ForEachCategorySetElementOperation.java#1 $";
    
    /**
     * tag name
     */
    private static final String cvsTagName = "$Name$";

    
    /**
     * These three fields hold the set expression, the loop variable reference and the body, from
     * argument positions 0, 1 and 2.
     */
    IOperation    m_iopCategorySetObj = null;
    IOperation    m_iopCategoryObj = null;
    IOperation          m_iop          = null;
    
    /**
     * Init.
     * @param al ArrayList of arg
     * @throws AustinException
     */
    protected void _init (ArrayList al) throws AustinException
    {

        m_iopCategorySetObj = (IOperation)al.get(0);
        // This argument must be a GetOperation, because _invoke casts it to read the variable name
        // instead of evaluating it.
        m_iopCategoryObj    = (IOperation)al.get(1);
        m_iop         = (IOperation)al.get(2);

    }
    /**
     * @param hmContext of variables
     * @return nothing
     * @throws AustinException on fail
     */
    protected Object _invoke (HashMap hmContext) throws AustinException
    {
        Iterator      categories    = null;
        Object              category      = null;
        
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);    

        CategorySet categorySet = (CategorySet)m_iopCategorySetObj.invoke(hmContext);
        // The name is taken from the reference itself so the loop can assign to that variable
        // rather than read it.
        String sCategoryObjName = ((GetOperation)m_iopCategoryObj).getObjName();
        categories        = categorySet.getIterator();
        
        int i=0;
        categorySet.getSize();

        // Loop variables are set after a fresh frame is pushed, so they go into the loop's own
        // frame.
        pushStackFrame(hmContext);
        // The outer loop exists so that a continue caught below can resume iterating with the same
        // iterator.
        while (true) {
            try {
                while (true) {
                    ctx.getPerfLog().beginIteration("Script::run::ForEachCategorySetElementOperation");
                    if (!categories.hasNext()) {
                        return null;
                    }
                    i++;
                    category = categories.next();
                    setVariable(hmContext,sCategoryObjName,category);
                    m_iop.invoke(hmContext);
                    ctx.getPerfLog().endIteration("Script::run::ForEachCategorySetElementOperation");
                }
            } catch(ReturnBreakContinueException re) {
                if(re.isReturn()) {
                    // A return must propagate out to the enclosing script.
                    throw re;
                } else if(re.isBreak()) {
                    return null;
                }
                // continue: go on with the next element
            }
        }
    }
}
