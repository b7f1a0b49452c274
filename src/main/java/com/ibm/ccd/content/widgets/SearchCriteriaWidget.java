/*
 * Edits one CategorizationSearchCriteria. Posted values of PROPERTY_VALUE and PROPERTY_NOT are
 * written straight into the criteria object by _setProperty. Setting PROPERTY_CRITERIA copies the
 * object's current value and flag back into those two properties with CANCEL. _render writes the
 * label, an optional negation check box and a text field or a select, depending on whether
 * possible values are given.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategorizationSearchCriteria;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * A criterion of a search (PROPERTY_CRITERIA): its label, a check box turning it over (shown with
 * PROPERTY_SHOW_NOT) and its value, chosen from PROPERTY_CRITERIA_POSSIBLE_VALUES (value -> label)
 * when given, else typed.
 */
public class SearchCriteriaWidget extends AbstractWidget {

    public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

    public static final IPropertyName PROPERTY_CRITERIA_POSSIBLE_VALUES = new PropertyName("possibleValues");

    public static final IPropertyName PROPERTY_SHOW_NOT = new PropertyName("showNot");

    public static final IPropertyName PROPERTY_CRITERIA = new PropertyName("criteria");

    protected static final IPropertyName PROPERTY_VALUE = new PropertyName("value");

    protected static final IPropertyName PROPERTY_NOT = new PropertyName("not");

    protected void _init() {
        // The negation check box is shown unless a caller turns it off.
        setProperty(PROPERTY_SHOW_NOT, true);
    }

    protected CategorizationSearchCriteria getCriteria() {
        return (CategorizationSearchCriteria) getProperty(PROPERTY_CRITERIA);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) {
        CategorizationSearchCriteria c = getCriteria();
        // Without a criteria object every property change is ignored, and a value posted before
        // one is set is lost.
        if (null == c) {
            return;
        }
        if (pn.equals(PROPERTY_VALUE)) {
            c.setValue(extractString(oValue));
        }
        else if (pn.equals(PROPERTY_NOT)) {
            c.setNot(extractBoolean(oValue));
        }
        else if (pn.equals(PROPERTY_CRITERIA)) {
            // A new criteria object fills the widget's value and flag from its own state.
            setProperty(PROPERTY_VALUE, c.getValue(), CANCEL);
            setProperty(PROPERTY_NOT, c.isNot(), CANCEL);
        }
    }

    protected void _render(Writer out) throws Exception {
        CategorizationSearchCriteria c = getCriteria();
        if (null == c) {
            return;
        }
        String sValue = computeAbsolutePath(PROPERTY_VALUE);
        out.write("<span class='criteria'>" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + " ");
        if (getPropertyAsBoolean(PROPERTY_SHOW_NOT)) {
            String sNot = computeAbsolutePath(PROPERTY_NOT);
            // The hidden input with the same name comes first, so that an unchecked box, which the
            // browser does not post, still sends false.
            out.write("<input type=hidden name='" + sNot + "' value='false'><input type=checkbox name='" + sNot + "' value='true'"
                    + (c.isNot() ? " checked" : "") + " title='not'> ");
        }
        Map hmValues = (Map) getProperty(PROPERTY_CRITERIA_POSSIBLE_VALUES);
        if (null == hmValues) {
            // With no possible values the value is typed into a text field.
            out.write("<input type=text name='" + sValue + "' value='" + StringUtils.escapeForHTML(c.getValue(), false) + "'>");
        }
        else {
            out.write("<select name='" + sValue + "'>");
            // Options follow the order Renderer.orderedKeys gives. Each key is turned into a
            // string, both to look up its label and to compare it with the criterion's value, so
            // the option whose key text equals that value is marked selected.
            for (Iterator it = Renderer.orderedKeys(hmValues).iterator(); it.hasNext();) {
                String s = String.valueOf(it.next());
                out.write("<option value='" + StringUtils.escapeForHTML(s) + "'" + (s.equals(c.getValue()) ? " selected" : "") + ">"
                        + StringUtils.escapeForHTML(String.valueOf(hmValues.get(s))) + "</option>");
            }
            out.write("</select>");
        }
        // A missing criteria object returns before anything is written, so the span is only opened
        // and closed when there is a criterion.
        out.write("</span>");
    }
}
