package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

/**
 * The base of the data entry screens that work on a work list.
 */
public abstract class ItemDataEntryWidget extends AbstractWidget {

    /**
     * Whether going to another entry of the work list (asked from the widget) must wait: while an
     * entry of it has changes not saved.
     */
    public static boolean isSwitchForbiddenOrNotYetOkayed(WorkListHolder wlh, IWidget wFrom, AustinContext ctx) {
        WorkEntryHolder[] holders = wlh.getWorkEntryHolders();
        for (int i = 0; i < holders.length; i++) {
            IWorkEntry we = holders[i].getWorkEntry();
            if (null != we && we.isDirty()) {
                return true;
            }
        }
        return false;
    }
}
