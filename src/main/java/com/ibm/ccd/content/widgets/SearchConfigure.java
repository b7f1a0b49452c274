/*
 * A drop-down of the three match modes. Its selected value is pulled into PROPERTY_MATCH_SHOWN and
 * pushed on to the search entry holder's PROPERTY_MATCH, which SearchEntryHolder.pattern reads
 * when it builds each regex.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;

import java.io.Writer;
import java.util.LinkedHashMap;

/**
 * How the search's values match the entries' (the holder's PROPERTY_MATCH): contained in them,
 * starting them, or equal to them.
 */
public class SearchConfigure extends AbstractWidget {

    public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");

    public static final IWidgetName WIDGET_WMATCH = new WidgetName("wMatch", "MAT", "rendering/DropDownWidget");

    protected DropDownWidget wMatch;

    protected void _init() {
        wMatch = (DropDownWidget) buildWidget(WIDGET_WMATCH);
        // A LinkedHashMap keeps the options in insertion order. Its keys are the values that
        // pattern() tests: "exact" and "starts" give their own patterns, and any other value,
        // "contains" among them, gives the contains pattern.
        LinkedHashMap hm = new LinkedHashMap();
        hm.put("contains", "contains");
        hm.put("starts", "starts with");
        hm.put("exact", "is");
        wMatch.setProperty(IActionWidget.PROPERTY_OPTIONS, hm);
        // "contains" matches the default that SearchEntryHolder._init sets, so the drop-down and
        // the holder agree before the user chooses.
        wMatch.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, "contains");
        pushPropertyToWidget(PROPERTY_MATCH_SHOWN, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_MATCH);
        pullPropertyFromWidget(PROPERTY_MATCH_SHOWN, wMatch, IActionWidget.PROPERTY_SELECTED_VALUE);
    }

    protected static final IPropertyName PROPERTY_MATCH_SHOWN = new PropertyName("match");

    protected void _render(Writer out) throws Exception {
        // The text reads as a sentence around the drop-down, for example "Values starts with the
        // entries' values".
        out.write("<span class='searchconfigure'>Values ");
        wMatch.render(out, this);
        out.write(" the entries' values</span>");
    }
}
