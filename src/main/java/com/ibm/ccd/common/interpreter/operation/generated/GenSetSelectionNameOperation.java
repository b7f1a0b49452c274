/*
 * Renames a selection from a script: the selection operand and the name operand are evaluated in
 * that order, and the name is handed to setName.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetSelectionNameOperation extends COperation {
    
    protected IOperation iop_Selection = null;
    protected IOperation iop_Name = null;
    
    protected void _init(ArrayList al) throws AustinException {
        iop_Selection = (IOperation)al.get(0);
        iop_Name = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
            
        ISelection in_Selection = null;
        if (null != iop_Selection) {
            in_Selection = (ISelection) iop_Selection.invoke(hmContext);
        }
            
        String in_Name = null;
        if (null != iop_Name) {
            in_Name = (String) iop_Name.invoke(hmContext);
        }
        
        // There is no null check: a missing name operand passes null to setName, and a missing
        // selection operand throws NullPointerException.
        in_Selection.setName(in_Name);
       
        return null;
    }
}
