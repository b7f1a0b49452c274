package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A form of a page: its controls take the values posted under their names, and its start tag
 * checks the controls' and the form's validators in the browser before posting (the functions
 * of /js/validators.js).
 */
public class Form {

    protected AustinContext m_ctx;

    protected String m_sName;

    protected List m_alCtrls = new ArrayList();

    protected List m_alValidators = new ArrayList();

    public Form(AustinContext ctx, String sName) {
        m_ctx = ctx;
        m_sName = sName;
    }

    public String getName() {
        return m_sName;
    }

    public void addCtrl(InputCtrl ctrl) {
        ctrl.setForm(this);
        m_alCtrls.add(ctrl);
    }

    public void addValidator(IFormValidator validator) {
        m_alValidators.add(validator);
    }

    /**
     * Gives each control the values posted under its name (null when none was posted, as for an
     * unchecked check box).
     */
    public void init(Map hmParameters) {
        for (Iterator it = m_alCtrls.iterator(); it.hasNext();) {
            InputCtrl ctrl = (InputCtrl) it.next();
            ctrl.init(ctrl.getName(), (String[]) hmParameters.get(ctrl.getName()));
        }
    }

    /**
     * The script expression giving the errors of the form, "" when there are none.
     */
    public String getValidationScript() {
        StringBuffer buf = new StringBuffer("\"\"");
        for (Iterator it = m_alCtrls.iterator(); it.hasNext();) {
            StringBuffer sb = new StringBuffer();
            ((InputCtrl) it.next()).getValidator().render(sb);
            buf.append((sb.length() > 0) ? " + " : "").append(sb);
        }
        for (Iterator it = m_alValidators.iterator(); it.hasNext();) {
            buf.append(" + ");
            ((IFormValidator) it.next()).render(buf);
        }
        return buf.toString();
    }

    /**
     * The form's start tag posting to the action; the browser posts only when the validators
     * pass, else shows their messages.
     */
    public String getStartTag(String sAction) {
        return "<script src='/js/validators.js'></script>\n<form name='" + m_sName + "' id='" + m_sName + "' method='post' action='"
                + StringUtils.escapeForHTML(sAction) + "' onsubmit=\"return validate_form("
                + StringUtils.escapeForHTML(getValidationScript(), false) + ")\">\n";
    }
}
