package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A control of a web page: toString gives its HTML. It has a name (its form field) and named
 * properties; an unknown property is refused.
 */
public abstract class Ctrl {

    private static final Set PROPERTY_SET = initPropertySet(new String[] { "name", "id" });

    protected AustinContext _ctx;

    private String _name = "";

    private String _uniqueId = null;

    protected Ctrl() {
    }

    protected Ctrl(AustinContext ctx, String name) {
        _ctx = ctx;
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    /**
     * The id of the control in its page (property "id"); null when it has none.
     */
    public String getUniqueId() {
        return _uniqueId;
    }

    public void setProperty(String prop, Object val) {
        if ("name".equals(prop)) {
            setName(String.valueOf(val));
        }
        else if ("id".equals(prop)) {
            _uniqueId = (null == val) ? null : val.toString();
        }
        else {
            throw new AustinException("Unknown property [" + prop + "] of " + getClass().getName());
        }
    }

    public Object getProperty(String prop) {
        if ("name".equals(prop)) {
            return getName();
        }
        if ("id".equals(prop)) {
            return getUniqueId();
        }
        throw new AustinException("Unknown property [" + prop + "] of " + getClass().getName());
    }

    public boolean hasProperty(String prop) {
        return PROPERTY_SET.contains(prop);
    }

    /**
     * The properties a page posts back.
     */
    public String[] getPostBackProps() {
        return new String[0];
    }

    protected static Set initPropertySet(String[] as) {
        return new HashSet(Arrays.asList(as));
    }

    public abstract String toString();
}
