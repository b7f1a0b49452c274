package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * The attributes of a search entry: what is posted becomes a criterion (a value that is not valid
 * for its attribute is left out).
 */
public class SearchEntryNodeWidget extends EntryNodeWidget {

    protected void setValue(String sPath, String sValue) {
        IEntry entry = (IEntry) getProperty(PROPERTY_ENTRY);
        try {
            if (null != entry && null != control(entry, sPath)) {
                entry.setAttributeValueUsingPath(sPath, (sValue.length() == 0) ? null : sValue);
            }
        }
        catch (AustinException e) {
            // not a criterion
        }
    }
}
