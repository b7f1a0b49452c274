/*
 * Renders non-negative lengths as an HTML table bar chart, either horizontal or vertical. Both
 * public methods first call check, which validates the input and returns the longest length. Each
 * bar is then sized by scale relative to that longest length, so the longest bar gets the full
 * given size. Labels are HTML-escaped, while the int lengths are written out as numbers.
 */
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

/**
 * Bar charts drawn as HTML tables: one bar per length, scaled so that the longest bar fills the
 * chart (barWidth pixels across for horizontal bars, barHeight pixels up for vertical ones), each
 * with its label and length.
 */
public class HTMLBarChart {

    /**
     * One inline style shared by the bars of both orientations and appended to every bar div.
     */
    private static final String BAR_STYLE = "background-color:#4a6ea9; font-size:1px";

    public static String drawHorizontalBars(int[] anLengths, int nBarWidth, int nBarHeight, String[] asLabels) {
        // Run check before any output so that bad input throws without producing a partial table.
        int nMax = check(anLengths, nBarWidth, nBarHeight, asLabels);
        StringBuffer sb = new StringBuffer("<table class='barchart' cellspacing=2 cellpadding=0 border=0>\n");
        for (int i = 0; i < anLengths.length; i++) {
            sb.append("<tr><td align=right nowrap>").append(StringUtils.escapeForHTML(asLabels[i])).append("&nbsp;</td><td nowrap>")
                    .append("<div style='display:inline-block; vertical-align:middle; width:").append(scale(anLengths[i], nMax, nBarWidth))
                    .append("px; height:").append(nBarHeight).append("px; ").append(BAR_STYLE).append("'></div>&nbsp;")
                    .append(anLengths[i]).append("</td></tr>\n");
        }
        return sb.append("</table>\n").toString();
    }

    public static String drawVerticalBars(int[] anLengths, int nBarWidth, int nBarHeight, String[] asLabels) {
        int nMax = check(anLengths, nBarWidth, nBarHeight, asLabels);
        // Bars and labels are built as two parallel rows; bottom alignment makes bars of different
        // heights stand on one baseline, with each label under its bar.
        StringBuffer sbBars = new StringBuffer("<tr valign=bottom>");
        StringBuffer sbLabels = new StringBuffer("<tr>");
        for (int i = 0; i < anLengths.length; i++) {
            sbBars.append("<td align=center>").append(anLengths[i]).append("<div style='width:").append(nBarWidth).append("px; height:")
                    .append(scale(anLengths[i], nMax, nBarHeight)).append("px; ").append(BAR_STYLE).append("'></div></td>");
            sbLabels.append("<td align=center>").append(StringUtils.escapeForHTML(asLabels[i])).append("</td>");
        }
        return "<table class='barchart' cellspacing=2 cellpadding=0 border=0>\n" + sbBars + "</tr>\n" + sbLabels + "</tr>\n</table>\n";
    }

    /**
     * The longest length; refuses negative lengths or sizes and a label count that is not the
     * bar count.
     */
    private static int check(int[] anLengths, int nBarWidth, int nBarHeight, String[] asLabels) {
        // A null label or length array fails here with a NullPointerException before any length is
        // read.
        if (nBarWidth < 0 || nBarHeight < 0 || asLabels.length != anLengths.length) {
            throw new AustinException("Bar chart: sizes must not be negative and each bar needs one label");
        }
        int nMax = 0;
        for (int i = 0; i < anLengths.length; i++) {
            if (anLengths[i] < 0) {
                throw new AustinException("Bar chart: the length of bar " + i + " is negative");
            }
            // Starts from 0, so an empty array yields a maximum of 0.
            nMax = Math.max(nMax, anLengths[i]);
        }
        return nMax;
    }

    private static int scale(int nLength, int nMax, int nSize) {
        // For example, lengths {5, 10} with size 200 give 100 and 200 pixels, and length 1 of
        // maximum 3 with size 100 rounds 33.3 to 33. Casting to double before multiplying keeps a
        // large length times size from overflowing int. A maximum of 0 (all bars zero, or no bars)
        // gives zero-size bars instead of dividing by zero.
        return (nMax == 0) ? 0 : (int) Math.round((double) nLength * nSize / nMax);
    }
}
