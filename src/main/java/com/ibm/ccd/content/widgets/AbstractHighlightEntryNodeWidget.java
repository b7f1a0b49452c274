package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

/**
 * A widget about the entry of a work entry holder (PROPERTY_WORKENTRY_HOLDER, its entry pulled as
 * PROPERTY_ENTRY) whose links ask the holder to highlight an entry node; following one is being
 * done with the widget (PROPERTY_DONE).
 */
public abstract class AbstractHighlightEntryNodeWidget extends AbstractWidget implements IClosableWidget {

    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");

    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");

    /**
     * Posted by the links: "TAB|PATH|TYPE".
     */
    protected static final IPropertyName PROPERTY_HIGHLIGHT = new PropertyName("highlight");

    protected WorkEntryHolder m_wWorkEntryHolder;

    protected int m_nDone = 0;

    protected void _init() {
        setProperty(PROPERTY_DONE, "0", CANCEL);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
        }
        else if (pn.equals(PROPERTY_HIGHLIGHT) && null != m_wWorkEntryHolder) {
            String[] as = extractString(oValue).split("\\|", 3);
            if (as.length == 3) {
                m_wWorkEntryHolder.setHighlighted(StringUtils.checkInt(as[0], -1), as[1], StringUtils.checkInt(as[2], 1));
                setProperty(PROPERTY_DONE, "" + ++m_nDone);
            }
        }
    }

    /**
     * A link (label HTML) highlighting the entry node of the path ("/" and the node's path).
     */
    protected String highlightLink(String sLabel, int nTabIndex, String sPath, int nType) {
        String sField = computeAbsolutePath(PROPERTY_HIGHLIGHT);
        return "<a href='#' onclick=\"return widgetPost('" + sField + "', '" + StringUtils.escapeForJS(nTabIndex + "|" + sPath + "|" + nType)
                .replace("\"", "&quot;") + "')\">" + sLabel + "</a><input type=hidden id='" + sField + "'>";
    }
}
