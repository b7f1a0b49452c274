/*
 * Renders the validation errors of the holder's work entry as a red HTML list, and renders nothing
 * when there is no holder, no entry or no error.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.ValidationError;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * The validation errors of the holder's work entry; each of an attribute is a link highlighting it.
 */
public class ValidationErrorWidget extends AbstractHighlightEntryNodeWidget {

    protected void _render(Writer out) throws Exception {
        List alErrs = (null == m_wWorkEntryHolder || null == m_wWorkEntryHolder.getWorkEntry()) ? null
                : m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
        if (null == alErrs || alErrs.isEmpty()) {
            return;
        }
        out.write("<ul class='validation_errors' style='color:#c00000; margin:2px'>");
        for (Iterator it = alErrs.iterator(); it.hasNext();) {
            Object o = it.next();
            String sText = StringUtils.escapeForHTML(String.valueOf(o));
            // Only errors tied to an entry node become links, and the text is escaped before it is
            // wrapped. Tab -1 and type 1 follow the convention WorkEntryHolder.setHighlighted uses
            // for no tab and an error.
            if (o instanceof ValidationError && null != ((ValidationError) o).getEntryNode()) {
                sText = highlightLink(sText, -1, "/" + ((ValidationError) o).getEntryNode().getPath(), 1);
            }
            out.write("<li>" + sText + "</li>");
        }
        out.write("</ul>");
    }
}
