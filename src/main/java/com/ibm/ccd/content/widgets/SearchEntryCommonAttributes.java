package com.ibm.ccd.content.widgets;

/**
 * The common attributes of a search entry, whose values are criteria.
 */
public class SearchEntryCommonAttributes extends EntryCommonAttributes {

    protected String getTitle() {
        return m_ctx.getMessage(com.ibm.ccd.common.locale.ResourceList.SEARCH_INFO_SEARCH_STRING).toString();
    }

    protected boolean usedForSearch() {
        return true;
    }

    protected int getPaneWhereShown() {
        return 0;
    }
}
