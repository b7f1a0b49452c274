/*
 * Checks the general script operations by running one script per group of jobs through ScriptRun,
 * which executes it as the Ant script task does and returns what it wrote to out. Most tests build
 * one script that ends in a single out.writeln joining its results with spaces, then compare the
 * whole line, so any one wrong piece changes the string. READER is put in front of scripts that
 * need a BufferedReader on a text, built by reflection from script calls. Only the test-top
 * directory is shared, and the message test writes into it.
 */
package com.ibm.ccd.common.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * The general-purpose script operations, one script per group of jobs, run through ScriptTask.
 */
public class ScriptCoreTest {

    /** A script function giving a BufferedReader on a text, made by reflection. */
    static final String READER = "function reader(s) {\n"
            + " var sr = runJavaConstructor(createJavaConstructor(\"java.io.StringReader\", \"java.lang.String\"), s);\n"
            + " return runJavaConstructor(createJavaConstructor(\"java.io.BufferedReader\", \"java.io.Reader\"), sr); }\n";

    @Test
    public void strings() {
        // Pieces in order: trim then upper-case gives AB C in brackets, the HTML escape turns <b>ü
        // into entities, resizeString pads 7 to 007 with zeros on the left when its flag is false
        // and pads abc to abc* on the right when true, the path helpers give c.txt and /a,
        // getRidOfRootName drops the first segment of S/a/b, and checkInt falls back to -1 for x1.
        assertEquals("[AB C] &lt;b&gt;&#252; a-b-c 007 abc* c.txt /a a/b Hello World -1\n",
                ScriptRun.run("out.writeln(\"[\" + toUpperCase(trim(\" ab c \")) + \"] \" + escapeForHTML(\"<b>ü\")"
                        + " + \" \" + replaceString(\"a b c\", \" \", \"-\") + \" \" + resizeString(\"7\", 3, \"0\", false)"
                        + " + \" \" + resizeString(\"abc\", 4, \"*\", true) + \" \" + getNameFromPath(\"/a/c.txt\")"
                        + " + \" \" + getParentPath(\"/a/c.txt\") + \" \" + getRidOfRootName(\"S/a/b\")"
                        + " + \" \" + toTitleCase(\"hello wORLD\") + \" \" + checkInt(\"x1\", -1));"));
    }

    @Test
    public void numbersAndDates() {
        // Adding two days to 2024-02-28 crosses the end of a leap-year February, so the fields
        // read 2024, 3 (March, counted from 1) and 1, and e is after d. reformatDouble gives four
        // integer and two fraction digits, German formatting with three digits prints 2,500, and
        // the two time zones become offsets in minutes, 330 and -300.
        assertEquals("0003.14 2,500 330 -300 2024 3 1 true\n", ScriptRun.run(
                "var d = newDate(\"yyyy-MM-dd\", \"2024-02-28\");\n"
                + "var e = addDate(d, \"DATE\", 2);\n"
                + "out.writeln(reformatDouble(3.14159, 4, 2) + \" \" + formatNumberByLocPrecision(2.5, newLocale(\"de\", \"DE\"), 3)"
                + " + \" \" + parseTimeZoneToDBValue(\"+05:30\") + \" \" + parseTimeZoneToDBValue(\"GMT-5\")"
                + " + \" \" + getDateField(e, \"YEAR\") + \" \" + getDateField(e, \"MONTH\") + \" \" + getDateField(e, \"DATE\")"
                + " + \" \" + isDateAfter(e, d));"));
    }

    @Test
    public void numbersWithGroupingSeparatorsAreParsed() {
        // The en_US grouping comma in 1,234.5 must be skipped, not taken as a decimal point or the
        // end of the number, so the result is 1234.5.
        assertEquals("1234.5\n", ScriptRun.run("out.writeln(parseDouble(\"1,234.5\", newLocale(\"en\", \"US\")));"));
    }

    @Test
    public void buildingParsingAndRegularExpressions() {
        // buildCSV quotes the field with a comma and the one with a quote, and the CSV parser
        // gives back a, b,c and q"x. The delimited parser reads back 1 and 2. The fixed-width
        // parser with widths 3 and 1 gives ab with its padding, then c. parseDelim takes field 1,
        // counted from 0, of k1;k2. rEMatch puts the two groups under keys 1 and 2. substitute
        // replaces every run of digits, so a1b22 becomes a#b#.
        assertEquals("<a><b,c><q\"x> <1><2> <ab ><c> k2 bob|example a#b#\n", ScriptRun.run(READER
                + "function join(f) { var s = \"\"; for (var i = 0; i < size(f); i++) { s = s + \"<\" + f[\"\" + i] + \">\"; } return s; }\n"
                + "var csv = newCSVParser(reader(buildCSV(\"a\", \"b,c\", \"q\\\"x\")));\n"
                + "var dl = newDelimParser(reader(buildDelim(\"|\", \"\\\"\", 1, 2)), \"|\");\n"
                + "var fw = newFixedWidthParser(reader(buildFixedWidth(\"ab\", 3, \"cd\", 1)), 3, 1);\n"
                + "var m = rEMatch(newRE(\"([a-z]+)@([a-z]+)\"), \"to bob@example\");\n"
                + "out.writeln(join(splitLine(csv)) + \" \" + join(splitLine(dl)) + \" \" + join(splitLine(fw))"
                + " + \" \" + parseDelim(\"k1;k2\", \";\", 1) + \" \" + m[\"1\"] + \"|\" + m[\"2\"]"
                + " + \" \" + substitute(newRE(\"[0-9]+\"), \"a1b22\", \"#\"));"));
    }

    @Test
    public void xmlAndReflection() {
        // XMLUtils.read parses the text into a DOM document, which is wrapped in an AustinNode and
        // stored as xml_root. parseXMLNode takes no node, so it works from that stored root,
        // giving the first fruit's name, the second fruit by its index from 1 and an empty result
        // for the missing nut. Math.max runs with a null target because it is static, while
        // reverse runs on the StringBuffer.
        assertEquals("9 cba basket /basket Pear Fig 2 []\n", ScriptRun.run(READER
                + "var m = createJavaMethod(\"com.ibm.ccd.common.util.XMLUtils\", \"read\", \"java.io.Reader\", \"boolean\");\n"
                + "var doc = runJavaMethod(null, m, reader(\"<basket><fruit name='Pear' kg='2'/><fruit name='Fig'/></basket>\"), false);\n"
                + "var root = runJavaConstructor(createJavaConstructor(\"com.ibm.ccd.common.util.AustinNode\", \"org.w3c.dom.Node\"), doc);\n"
                + "setScriptContextValue(\"xml_root\", root);\n"
                + "var sb = runJavaConstructor(createJavaConstructor(\"java.lang.StringBuffer\", \"java.lang.String\"), \"abc\");\n"
                + "out.writeln(runJavaMethod(null, createJavaMethod(\"java.lang.Math\", \"max\", \"int\", \"int\"), 3, 9)"
                + " + \" \" + runJavaMethod(sb, createJavaMethod(\"java.lang.StringBuffer\", \"reverse\"))"
                + " + \" \" + getXMLNodeName(root) + \" \" + getXMLNodePath(root) + \" \" + parseXMLNode(\"fruit/@name\")"
                + " + \" \" + parseXMLNode(\"fruit[2]/@name\") + \" \" + getXMLNodeValue(root, \"fruit/@kg\")"
                + " + \" [\" + parseXMLNode(\"nut\") + \"]\");"));
    }

    @Test
    public void mapsSortTimersAndLoggers() {
        // sort orders c, a, b into a, b, c under keys 0 to 2. intersectValues keeps b, the one
        // value both maps hold, so its size is 1. The timer check asks only for a non-negative
        // time, as a start and stop in a row may measure nothing. The logger and perf calls only
        // have to run without failing.
        assertEquals("a,b,c 1 true true\n", ScriptRun.run(
                "var m = []; m[\"0\"] = \"c\"; m[\"1\"] = \"a\"; m[\"2\"] = \"b\";\n"
                + "var s = sort(m); var o = []; o[\"x\"] = \"b\";\n"
                + "var t = newTimer(); startTimer(t); stopTimer(t);\n"
                + "loggerInfo(getLogger(\"test\"), \"logged\"); beginPerf(\"p\"); endPerf(\"p\");\n"
                + "out.writeln(s[\"0\"] + \",\" + s[\"1\"] + \",\" + s[\"2\"] + \" \" + size(intersectValues(m, o))"
                + " + \" \" + (getTimerElapsedTime(t) >= 0) + \" \" + containsKey(m, \"2\"));"));
    }

    @Test
    public void scriptsFunctionsContextAndOutputs() {
        // Script.getScript is reached by reflection with the context stored under ctx. The inner
        // script prints the word from its own context map, so runScript writes inner to the shared
        // out first. Its twice function is then found by name and invoked with 21 to give 42. The
        // Ant property k, passed in the name and value array, comes back as inputs["k"].
        String sOut = ScriptRun.run(READER
                + "var get = createJavaMethod(\"com.ibm.ccd.common.interpreter.engine.Script\", \"getScript\","
                + " \"com.ibm.ccd.common.context.AustinContext\", \"java.io.Reader\");\n"
                + "var sc = runJavaMethod(null, get, getScriptContextValue(\"ctx\"),"
                + " reader(\"function twice(x) { return x * 2; } out.writeln(getScriptContextValue(\\\"word\\\"));\"));\n"
                + "var hm = []; hm[\"out\"] = out; hm[\"word\"] = \"inner\"; runScript(sc, hm);\n"
                + "var w = createOtherOut(\"r.csv\"); writeln(w, \"x\");\n"
                + "out.writeln(invoke(getFunctionByName(sc, \"twice\"), 21) + \" \" + endsWith(w.getPath(), \"r.csv\")"
                + " + \" \" + inputs[\"k\"]);", "trigo", new String[] { "k", "v" });
        // Only the first and last lines are fixed here; anything written between them is not
        // compared.
        assertTrue(sOut, sOut.startsWith("inner\n") && sOut.endsWith("42 true v\n"));
        try {
            // throwError stops the script part-way, and ScriptTask reports it as a BuildException
            // with the fixed text Script failed rather than the script's own message.
            ScriptRun.run("out.writeln(\"before\"); throwError(\"stop\"); out.writeln(\"after\");");
            fail();
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void outputsAreSavedToTheDocStoreAndMessagesRead() throws IOException {
        // ScriptRun points the etc directory property at TOP/etc, so the French messages file
        // written here is where getCustomMessage looks for greet.
        new File(ScriptRun.TOP, "etc").mkdirs();
        FileWriter fw = new FileWriter(new File(ScriptRun.TOP, "etc/custom_messages_fr.properties"));
        fw.write("greet=Bonjour\n");
        fw.close();
        // A directory name new to each run keeps the saved document apart from those of earlier
        // runs; the expected path is built from it.
        String sDir = "/outs" + System.nanoTime() + "/";
        // The document returned for the closed writer has the directory plus r.txt as its path,
        // the written line as content and the owner attribute set on the writer. Without a locale,
        // getCustomMessage finds no greet and gives null.
        assertEquals(sDir + "r.txt [a\n] ops|Bonjour null Done\n", ScriptRun.run(
                "var w = createOtherOut(\"r.txt\"); writeln(w, \"a\"); writerSetAttribute(w, \"owner\", \"ops\");"
                + "var d = closeDeleteWriter(w, \"" + sDir + "\");"
                + "out.writeln(getDocPath(d) + \" [\" + getDocContentAsString(d) + \"] \" + getDocAttribute(d, \"owner\")"
                + " + \"|\" + getCustomMessage(\"greet\", newLocale(\"fr\", \"FR\")) + \" \" + getCustomMessage(\"greet\")"
                + " + \" \" + getSystemMessageByName(\"WIDGETS_INFO_DONE\"));"));
    }
}
