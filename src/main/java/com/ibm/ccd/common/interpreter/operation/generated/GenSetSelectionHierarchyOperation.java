/*
 * Sets the category tree of a static selection from a script. Both operands are evaluated, then
 * the selection's type is compared with the static-selection code. Only on a match does the
 * wrapped IStaticSelection receive the tree.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.IStaticSelection;

import java.util.ArrayList;
import java.util.HashMap;

//!GENERATED
public class GenSetSelectionHierarchyOperation extends COperation {

    protected IOperation iop_Selection = null;
    protected IOperation iop_Hier = null;

    protected void _init(ArrayList al) throws AustinException {
        iop_Selection = (IOperation) al.get(0);
        iop_Hier = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        ISelection in_Selection = null;
        if (iop_Selection != null) {
            in_Selection = (ISelection) iop_Selection.invoke(hmContext);
        }

        ICategoryTree in_Hier = null;
        if (iop_Hier != null) {
            in_Hier = (ICategoryTree) iop_Hier.invoke(hmContext);
        }
        // Any other selection type is left untouched with no error; the constant is the receiver
        // of equals, yet a null selection still throws NullPointerException from getType.
        if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(in_Selection.getType())) {
            IStaticSelection sel = (IStaticSelection) in_Selection.getSelection();
            // A null tree, from a missing operand, is passed to setCategoryTree unchecked.
            sel.setCategoryTree(in_Hier);
        }

        return null;
    }
}
