package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.validators.AggregateCtrlValidator;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A control posting a value under its name: its value, the form it belongs to, its client-side
 * validators, its style and the scripts of its element's events (properties "onchange" ...).
 */
public abstract class InputCtrl extends Ctrl {

    private static final String[] PROPERTY_STRINGS = { "value" };

    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    protected String _value = "";

    private Form _form;

    private List _validators = new ArrayList();

    private Map _style = new LinkedHashMap();

    private Map _handlers = new LinkedHashMap();

    protected boolean _disabled = false;

    protected InputCtrl() {
    }

    protected InputCtrl(AustinContext ctx, String name) {
        super(ctx, name);
    }

    public void setDisabled(boolean disabled) {
        _disabled = disabled;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = (null == value) ? "" : value;
    }

    /**
     * Takes the posted values (the first); null (nothing posted) keeps the value.
     */
    public void init(String[] values) {
        if (null != values && values.length > 0) {
            setValue(values[0]);
        }
    }

    /**
     * Takes the values posted under the parameter when it is this control's name.
     */
    public void init(String paramName, String[] paramValues) {
        if (getName().equals(paramName)) {
            init(paramValues);
        }
    }

    /**
     * The name the client-side validators are told apart by (required_validator_NAME ...).
     */
    public String getJSName() {
        return "input_ctrl";
    }

    /**
     * The script expression of the control's element.
     */
    public String getJSHandle() {
        String sName = StringUtils.escapeForJS(getName());
        return (null == _form) ? "document.getElementsByName('" + sName + "')[0]" : "document." + _form.getName() + "['" + sName + "']";
    }

    public Form getForm() {
        return _form;
    }

    public void setForm(Form form) {
        _form = form;
    }

    public void addValidator(IInputValidator inputValidator) {
        _validators.add(inputValidator);
    }

    /**
     * Removes the control's validators and gives them back as one (null when it had none).
     */
    public IInputValidator clearValidator() {
        if (_validators.isEmpty()) {
            return null;
        }
        AggregateCtrlValidator validator = new AggregateCtrlValidator();
        for (Iterator it = _validators.iterator(); it.hasNext();) {
            validator.addValidator((IInputValidator) it.next());
        }
        _validators.clear();
        return validator;
    }

    /**
     * The control's validators as one, rendering the script of its check.
     */
    public AggregateCtrlValidator getValidator() {
        AggregateCtrlValidator validator = new AggregateCtrlValidator();
        for (Iterator it = _validators.iterator(); it.hasNext();) {
            validator.addValidator((IInputValidator) it.next());
        }
        return validator;
    }

    public void addToStyle(Map style) {
        _style.putAll(style);
    }

    /**
     * The style attribute (with a space before it), or "" without style.
     */
    public String styleToString() {
        if (_style.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer(" style='");
        for (Iterator it = _style.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            sb.append(e.getKey()).append(':').append(StringUtils.escapeForHTML(String.valueOf(e.getValue()))).append(';');
        }
        return sb.append("'").toString();
    }

    /**
     * The event scripts: event -> List of JSEventHandler.
     */
    public Map getMappedHandlers() {
        return _handlers;
    }

    public void setProperty(String prop, Object val) {
        if ("value".equals(prop)) {
            setValue((null == val) ? null : val.toString());
        }
        else if (null != prop && prop.startsWith("on") && prop.length() > 2) {
            List l = (List) _handlers.get(prop);
            if (null == l) {
                _handlers.put(prop, l = new ArrayList());
            }
            l.add(new JSEventHandler(prop, String.valueOf(val)));
        }
        else {
            super.setProperty(prop, val);
        }
    }

    public Object getProperty(String prop) {
        return "value".equals(prop) ? getValue() : super.getProperty(prop);
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop) || (null != prop && prop.startsWith("on") && prop.length() > 2) || super.hasProperty(prop);
    }

    public String[] getPostBackProps() {
        return PROPERTY_STRINGS;
    }
}
