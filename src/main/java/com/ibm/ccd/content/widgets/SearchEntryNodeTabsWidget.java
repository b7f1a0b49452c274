package com.ibm.ccd.content.widgets;

/**
 * The tabs of the view a search entry's criteria are shown in.
 */
public class SearchEntryNodeTabsWidget extends MultiEntryNodeTabsWidget {
}
