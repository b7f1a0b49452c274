/*
 * Adds an item or a category to a static selection, choosing the id list by the entry's type.
 * Non-static selections are ignored, and the operation always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.EntryTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public  class GenAddEntryToSelectionOperation extends COperation {
    protected IOperation m_iopSelection = null;
    protected IOperation m_iopEntry = null;

    protected void _init( ArrayList al ) throws AustinException{
        m_iopSelection = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
    }

    protected Object _invoke( HashMap hmContext ) throws AustinException{
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        com.ibm.ccd.content.interfaces.ISelection selection = m_iopSelection != null ? (com.ibm.ccd.content.interfaces.ISelection) m_iopSelection.invoke(hmContext) : null;
        com.ibm.ccd.element.interfaces.IEntry entry = m_iopEntry != null ? (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext) : null;

        // The entry is inspected only after the selection is confirmed static, so any other
        // selection type returns null without reading the entry.
        if ( SelectionTypeEnum.STATICSELECTION_ENUM.db.equals( selection.getType() ) ) {
            // Only entries whose type equals ITEM_ENUM go to the item id list; every other entry
            // type is stored as a category id.
            if ( EntryTypeEnum.ITEM_ENUM.db.equals( entry.getEntryType().db ) ) {
                ((com.ibm.ccd.content.interfaces.IStaticSelection) selection.getSelection()).addItemId( entry.getId() );
            } else {
                ((com.ibm.ccd.content.interfaces.IStaticSelection) selection.getSelection()).addCategoryId( entry.getId() );
            }
        }
        return null;
    }
}
