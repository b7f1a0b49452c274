/*
 * Validates a value on the server against a regular expression that must match the whole value.
 * Pattern, value and error message come in through setProperty, and "valid" is recomputed on each
 * read. toString outputs the escaped error message in an error span when the match fails, and
 * nothing otherwise.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks on the server that the whole of a value (property "value") matches a regular expression
 * ("pattern"); "valid" tells whether it does, and the control shows the error message ("errMsg")
 * when it does not.
 */
public class ServerPatternValidator extends Ctrl {

    private static final Set PROPERTY_SET = initPropertySet(new String[] { "pattern", "value", "errMsg", "valid" });

    /**
     * Null means no pattern, so every value counts as valid.
     */
    private Pattern _pattern = null;

    private String _value = "";

    private String _errMsg = "";

    public ServerPatternValidator(AustinContext ctx) {
        super(ctx, "");
    }

    public boolean isValid() {
        // matches() needs the whole value to fit: pattern "\d+" accepts "12" but rejects "12a".
        return null == _pattern || _pattern.matcher(_value).matches();
    }

    public void setProperty(String prop, Object val) {
        if ("pattern".equals(prop)) {
            try {
                // A null clears the pattern; bad syntax keeps the previous pattern and throws with
                // the localized message and the rejected text.
                _pattern = (null == val) ? null : Pattern.compile(val.toString());
            }
            catch (PatternSyntaxException e) {
                throw new AustinException(_ctx.getMessage(ResourceList.RE_ERROR_INVALID_REGEXP, null) + ": " + val, e);
            }
        }
        else if ("value".equals(prop)) {
            // A null value is stored as "", which is what the pattern is checked against.
            _value = StringUtils.checkString(val, "");
        }
        else if ("errMsg".equals(prop)) {
            _errMsg = StringUtils.checkString(val, "");
        }
        else {
            super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop) {
        if ("pattern".equals(prop)) {
            return (null == _pattern) ? null : _pattern.pattern();
        }
        if ("value".equals(prop)) {
            return _value;
        }
        if ("errMsg".equals(prop)) {
            return _errMsg;
        }
        return "valid".equals(prop) ? Boolean.valueOf(isValid()) : super.getProperty(prop);
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    public String toString() {
        // Valid means an empty string, so nothing is shown.
        return isValid() ? "" : "<span class='error'>" + StringUtils.escapeForHTML(_errMsg) + "</span>";
    }
}
