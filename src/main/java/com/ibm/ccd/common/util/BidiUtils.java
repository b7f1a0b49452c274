package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.Bidi;

import java.util.Arrays;

/**
 * Layout of bidirectional text (Arabic, Hebrew) through ICU: reordering from logical to visual
 * order, mirroring, and shaping of Arabic letters and digits.
 */
public class BidiUtils {

    /**
     * The text transformed as the arguments say (names in any case; null takes the default):
     * <ul>
     * <li>direction: the paragraph direction of the text, LTR (default), RTL or AUTO (from its
     * first strong character);</li>
     * <li>typeOfText: VISUAL to reorder the logical text into display order, IMPLICIT (default)
     * to keep it logical;</li>
     * <li>orientation: LTR (default) or RTL, the visual text written from its right end;</li>
     * <li>swap: YES to mirror brackets and the like in right-to-left runs when reordering, NO
     * (default);</li>
     * <li>numShapes: NOMINAL (default) leaves digits, NATIONAL makes all of them Arabic-Indic,
     * CONTEXTUAL only those after Arabic letters;</li>
     * <li>textShapes: NOMINAL (default) leaves letters as they are, SHAPED gives Arabic
     * letters their joined forms, UNSHAPED gives joined forms back as plain letters.</li>
     * </ul>
     * null text stays null.
     * @throws AustinException for a value not listed
     */
    public static String bidiTransform(String sText, String sDirection, String sTypeOfText,
            String sOrientation, String sSwap, String sNumShapes, String sTextShapes)
            throws AustinException {
        if (null == sText) {
            return null;
        }
        int nDirection = choose("direction", sDirection, new String[] { "LTR", "RTL", "AUTO" });
        boolean bVisual = choose("typeOfText", sTypeOfText, new String[] { "IMPLICIT", "VISUAL" }) == 1;
        boolean bRtl = choose("orientation", sOrientation, new String[] { "LTR", "RTL" }) == 1;
        boolean bSwap = choose("swap", sSwap, new String[] { "NO", "YES" }) == 1;
        int nNum = choose("numShapes", sNumShapes, new String[] { "NOMINAL", "NATIONAL", "CONTEXTUAL" });
        int nLetters = choose("textShapes", sTextShapes, new String[] { "NOMINAL", "SHAPED", "UNSHAPED" });

        int nShaping = new int[] { 0, ArabicShaping.DIGITS_EN2AN, ArabicShaping.DIGITS_EN2AN_INIT_AL }[nNum]
                | new int[] { 0, ArabicShaping.LETTERS_SHAPE, ArabicShaping.LETTERS_UNSHAPE }[nLetters];
        String s = sText;
        try {
            if (0 != nShaping) {
                s = new ArabicShaping(nShaping | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(s);
            }
        }
        catch (Exception e) {
            throw new AustinException("Could not shape the text: " + e.getMessage(), e);
        }
        if (!bVisual) {
            return s;
        }
        byte level = new byte[] { Bidi.LTR, Bidi.RTL, Bidi.LEVEL_DEFAULT_LTR }[nDirection];
        Bidi bidi = new Bidi(s, level);
        int nOptions = (bSwap ? Bidi.DO_MIRRORING : 0) | (bRtl ? Bidi.OUTPUT_REVERSE : 0);
        return bidi.writeReordered(nOptions);
    }

    protected static int choose(String sName, String sValue, String[] asValues) throws AustinException {
        if (null == sValue || sValue.trim().length() == 0) {
            return 0;
        }
        int n = Arrays.asList(asValues).indexOf(sValue.trim().toUpperCase());
        if (n < 0) {
            throw new AustinException("Bad " + sName + " [" + sValue + "]: one of "
                    + Arrays.asList(asValues) + " expected");
        }
        return n;
    }
}
