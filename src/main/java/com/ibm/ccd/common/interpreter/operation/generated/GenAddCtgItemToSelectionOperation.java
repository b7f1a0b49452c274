/*
 * Adds a catalog item to a selection by the item's id, but only when the selection is a static
 * one.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddCtgItemToSelectionOperation extends COperation {
    protected IOperation m_iopSelection = null;
    protected IOperation m_iopItem = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopSelection = (IOperation) al.get(0);
        m_iopItem = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        com.ibm.ccd.content.interfaces.ISelection selection = m_iopSelection != null ? (com.ibm.ccd.content.interfaces.ISelection) m_iopSelection.invoke(hmContext) : null;
        com.ibm.ccd.content.interfaces.IItem item = m_iopItem != null ? (com.ibm.ccd.content.interfaces.IItem) m_iopItem.invoke(hmContext) : null;

        // A selection of any other type is left untouched and the call still returns null, so
        // nothing signals that the item was skipped. The cast to IStaticSelection is reached only
        // after this type check.
        if ( SelectionTypeEnum.STATICSELECTION_ENUM.db.equals( selection.getType() ) ) {
            ((com.ibm.ccd.content.interfaces.IStaticSelection) selection.getSelection()).addItemId( item.getId() );
        }
        return null;
    }
}
