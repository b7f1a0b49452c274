/*
 * Checks that the utility, parsing and reflection helpers behind the script operations refuse
 * malformed input with one exact exception class, and that null, empty and short inputs give fixed
 * results. Each test passes throwing lambdas to fails, which runs them and compares the
 * exception's class; no state is shared between tests.
 */
package com.ibm.ccd.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.parsing.DelimiterParser;
import com.ibm.ccd.common.parsing.FixedWidthParser;
import com.ibm.ccd.common.reflect.ConstructorMirror;
import com.ibm.ccd.common.reflect.MethodMirror;
import com.ibm.ccd.common.reflect.ReflectionUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Locale;

import org.junit.Test;

/**
 * The rules and error paths the script operations rest on.
 */
public class UtilRulesTest {

    /**
     * Like Runnable but allowed to throw checked exceptions, so lambdas calling methods that
     * declare ParseException can be passed to fails.
     */
    interface Failing {
        void run() throws Exception;
    }

    /**
     * The class is compared with assertEquals, so a subclass of the expected exception also fails
     * the test.
     */
    static void fails(Class expected, Failing f) {
        try {
            f.run();
            // fail throws AssertionError, an Error rather than an Exception, so it escapes the
            // catch below and the test fails when nothing is thrown.
            fail("no " + expected.getName());
        }
        catch (Exception e) {
            assertEquals(expected, e.getClass());
        }
    }

    @Test
    public void badNumbersDatesAndTimeZonesAreRefused() throws Exception {
        fails(AustinException.class, () -> ScriptUtils.getDouble("12a"));
        // Germany's locale uses the comma as decimal separator, so "1,5" reads as 1.5 while the
        // trailing x in "1,5x" makes the whole value refused.
        fails(AustinException.class, () -> NumberUtils.parseNumber("1,5x", "0.0", Locale.GERMANY));
        fails(AustinException.class, () -> NumberUtils.reformatDouble(1.0, -1, 2));
        // The impossible date is expected to raise ParseException, not the AustinException the
        // other helpers use.
        fails(ParseException.class, () -> DateUtils.parseDate("2024-02-30", "yyyy-MM-dd", Locale.US, true));
        fails(AustinException.class, () -> DateUtils.parseTimeZoneValue("noon"));
        fails(AustinException.class, () -> DateUtils.parseTimeZoneValue("+15:00"));
        assertEquals(1.5, NumberUtils.parseNumber("1,5", "0.0", Locale.GERMANY).doubleValue(), 0);
        // The offset comes back in minutes: 1 hour 30 gives 60 + 30 = 90, with the minus sign
        // kept; "+15:00" above is refused.
        assertEquals("-90", DateUtils.parseTimeZoneValue("-1:30"));
        // The defaults come back for a decimal where an int is wanted and for a null.
        assertEquals(-1, StringUtils.checkInt("4.5", -1));
        assertEquals(2.0, StringUtils.checkDouble(null, 2.0), 0);
    }

    @Test
    public void nullAndEmptyArgumentsKeepTheirMeaning() throws Exception {
        assertNull(StringUtils.replaceString(null, "a", "b"));
        // An empty search string leaves the text unchanged instead of inserting x everywhere.
        assertEquals("abc", StringUtils.replaceString("abc", "", "x"));
        assertEquals("", StringUtils.getRootNameFromPath("noslash", "/"));
        assertNull(StringUtils.getParentPath(null));
        // An empty field between two delimiters comes back as null, not as "".
        assertArrayEquals(new String[] { "a", null, "c" }, StringUtils.getFields("a,,c", ","));
        assertEquals("", StringUtils.escapeForCSV(null));
        // Characters outside ASCII become numeric entities: é is code point 233.
        assertEquals("x&#233;", StringUtils.escapeWithHTMLEntities("x\u00e9", null, null));
        // Each "#n" occurrence suffix is dropped from its path segment.
        assertEquals("A/B/C", StringUtils.getNodePathFromPathWithOccurences("A#2/B#3/C#0"));
        assertEquals(0, ScriptUtils.buildArrayListFromHashMap(null).size());
        // The array to map to array round trip keeps element order, so "x" stays at index 2.
        assertEquals("x", ScriptUtils.buildArrayFromHashMap(
                ScriptUtils.buildHashMapFromArray(new String[] { "y", "z", "x" }))[2]);
        fails(AustinException.class, () -> ReflectionUtils.createArray("int", new Integer[] { null, 2 }));
        fails(AustinException.class, () -> new AustinNode(XMLUtils.read(new StringReader("<a/>"), false))
                .getValue("b", true));
    }

    @Test
    public void reflectionRefusesUnknownMembers() {
        fails(AustinException.class, () -> MethodMirror.createMethod("java.lang.String", "noSuchMethod",
                new String[10]));
        fails(AustinException.class, () -> MethodMirror.createMethod("no.such.Class", "x", new String[10]));
        fails(AustinException.class, () -> ConstructorMirror.createConstructor("java.lang.Runnable",
                new String[10]));
        fails(AustinException.class, () -> MethodMirror.runMethod(null,
                String.class.getMethod("length"), new Object[10]));
    }

    @Test
    public void parsersSplitQuotedAndShortLines() throws Exception {
        // The quoted field holds the delimiter, a line break and a doubled quote, which reads back
        // as one quote character.
        DelimiterParser dp = new DelimiterParser(new BufferedReader(new StringReader(
                "a;\"b;\n\"\"c\"\"\";d\n")), ";");
        assertArrayEquals(new String[] { "a", "b;\n\"c\"", "d" }, dp.splitLine());
        // At the end of input splitLine gives null.
        assertNull(dp.splitLine());
        FixedWidthParser fp = new FixedWidthParser(new BufferedReader(new StringReader("abcd")),
                new int[] { 3, 3, 2 });
        // With widths 3, 3, 2 over "abcd" the first field takes "abc", the second the one
        // character left, and the third is empty.
        assertArrayEquals(new String[] { "abc", "d", "" }, fp.splitLine());
    }
}
