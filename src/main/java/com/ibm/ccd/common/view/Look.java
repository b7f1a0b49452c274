package com.ibm.ccd.common.view;

import com.ibm.ccd.common.util.StringUtils;

/**
 * How the pages frame their parts: a paragraph is a titled box.
 */
public class Look {

    /**
     * Opens a box titled sTitle (HTML) of the menu's style, nWidth pixels wide (-1: the page's
     * width).
     */
    public String startParagraph(String sSubMenu, String sTitle, int nWidth) {
        return "<div class='paragraph " + StringUtils.escapeForHTML(StringUtils.checkString(sSubMenu)) + "' style='border:1px solid #848484; margin:4px 0;"
                + ((nWidth < 0) ? "" : " width:" + nWidth + "px;") + "'><div style='background-color:#b1bbcc; font-weight:bold; padding:2px'>"
                + sTitle + "</div><div style='padding:4px'>";
    }

    public String endParagraph() {
        return "</div></div>";
    }
}
