/*
 * Renders an HTML select from two parallel arrays of labels and values. The value string holds the
 * selection, and a multiple list joins its chosen values with "|". init takes posted values.
 * toString pairs each label with its value and sorts the pairs by label when sorting is on,
 * comparing as numbers for a number list. It marks each option whose value is in the selection and
 * formats the shown labels to the set precision. The empty message serves either as the whole
 * output or as the text of the empty-valued none option.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A drop-down list of options (label, value), sorted by label unless told not to (numerically
 * for a number list), with a "none" option first when included. Without options it shows its
 * empty message instead. A multiple list posts each chosen value; its value is them joined
 * by "|".
 */
public class SelectInputCtrl extends InputCtrl {

    /**
     * Parallel to _values: index i of both arrays is one option, and setOptions keeps their
     * lengths equal.
     */
    private String[] _labels = new String[0];

    private String[] _values = new String[0];

    private boolean _sorted = true;

    private boolean _multiple = false;

    private boolean _noneOptionIncluded = false;

    private boolean _numberList = false;

    /**
     * Negative means labels are shown exactly as given.
     */
    private int _precision = -1;

    private String _emptyMsg = "";

    public SelectInputCtrl(AustinContext ctx, String name) {
        super(ctx, name);
    }

    /**
     * The options are their own labels.
     */
    public SelectInputCtrl(AustinContext ctx, String name, String[] options) {
        this(ctx, name, options, options);
    }

    public SelectInputCtrl(AustinContext ctx, String name, String[] labels, String[] values) {
        this(ctx, name, labels, values, true, false);
    }

    public SelectInputCtrl(AustinContext ctx, String name, String[] labels, String[] values, boolean sorted, boolean multiple) {
        super(ctx, name);
        setOptions(labels, values);
        _sorted = sorted;
        _multiple = multiple;
    }

    public String getJSName() {
        return "select_input_ctrl";
    }

    public void setOptions(String[] options) {
        setOptions(options, options);
    }

    public void setOptions(String[] labels, String[] values) {
        // Equal lengths let toString pair labels[i] with values[i] without running past either
        // array.
        if (labels.length != values.length) {
            throw new IllegalArgumentException("There are " + labels.length + " labels for " + values.length + " values");
        }
        _labels = labels;
        _values = values;
    }

    public void setSorted(boolean sorted) {
        _sorted = sorted;
    }

    public void setNoneOptionIncluded(boolean included) {
        _noneOptionIncluded = included;
    }

    public void setNumberList(boolean numberList) {
        _numberList = numberList;
    }

    /**
     * Number labels are shown with this many decimals in the context's locale.
     */
    public void setPrecision(int precision) {
        _precision = precision;
    }

    public void setEmptyMsg(String emptyMsg) {
        _emptyMsg = emptyMsg;
    }

    public void setWidth(String width) {
        Map map = new HashMap();
        map.put("width", width);
        addToStyle(map);
    }

    public boolean isEmpty() {
        return _values.length == 0;
    }

    /**
     * A null or empty array leaves the value as it was; a multiple list joins all of them
     * ({"a","b"} gives "a|b"), a single list keeps the first.
     */
    public void init(String[] values) {
        if (null != values && values.length > 0) {
            setValue(_multiple ? String.join("|", values) : values[0]);
        }
    }

    public String toString() {
        // With the none option on and no options, a select holding only the empty option is
        // rendered instead.
        if (isEmpty() && !_noneOptionIncluded) {
            return StringUtils.escapeForHTML(_emptyMsg);
        }
        // For a multiple list "a|b" becomes the set {a, b}; a single list treats the whole value
        // as one choice.
        Set selected = new LinkedHashSet(_multiple ? Arrays.asList(getValue().split("\\|")) : Collections.singletonList(getValue()));
        StringBuffer buf = new StringBuffer("<select name='" + StringUtils.escapeForHTML(getName(), false) + "'" + (_multiple ? " multiple" : "")
                + (_disabled ? " disabled" : "") + styleToString());
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        buf.append(">");
        if (_noneOptionIncluded) {
            buf.append("<option value=''>").append(StringUtils.escapeForHTML(_emptyMsg)).append("</option>");
        }
        // Sorting label-value pairs keeps each value with its label, and the arrays keep their
        // given order.
        List options = new ArrayList();
        for (int i = 0; i < _values.length; i++) {
            options.add(new String[] { _labels[i], _values[i] });
        }
        if (_sorted) {
            // Collections.sort is stable, so options with equal labels stay in their given order.
            Collections.sort(options, (a, b) -> compare(((String[]) a)[0], ((String[]) b)[0]));
        }
        for (int i = 0; i < options.size(); i++) {
            String[] option = (String[]) options.get(i);
            // Selection matches on values, so every option sharing a chosen value is marked.
            buf.append("<option value='").append(StringUtils.escapeForHTML(option[1], false)).append("'")
                    .append(selected.contains(option[1]) ? " selected" : "").append(">")
                    .append(StringUtils.escapeForHTML(label(option[0]), false)).append("</option>");
        }
        return buf.append("</select>").toString();
    }

    private String label(String s) {
        // Without a context or with a negative precision nothing is formatted; a label that is not
        // a number is shown unchanged.
        if (_precision < 0 || null == _ctx) {
            return s;
        }
        try {
            return _ctx.getLocaleContext().getFormatedValue(Double.parseDouble(s), _precision);
        }
        catch (NumberFormatException e) {
            return s;
        }
    }

    private int compare(String s1, String s2) {
        // As numbers "9" sorts before "10", while as text "10" comes first; if either label fails
        // to parse, this pair falls back to text.
        if (_numberList) {
            try {
                return Double.compare(Double.parseDouble(s1), Double.parseDouble(s2));
            }
            catch (NumberFormatException e) {
                // not both numbers: by text
            }
        }
        // String.valueOf turns a null label into "null", so the comparison never throws.
        return String.valueOf(s1).compareToIgnoreCase(String.valueOf(s2));
    }
}
