/*
 * Exercises the script language itself: control flow, functions, arithmetic, comments, run-time
 * and parse errors, transactions and tree dumps. Most scripts go through ScriptRun and so through
 * the Ant task, where a failing script shows up as a BuildException with the text Script failed.
 * Parse checks call Script.getScript directly and read the line numbers from the
 * ScriptParsingException error list. The transaction tests save specs under names made unique with
 * System.nanoTime and read them back in a later run to see which saves were kept.
 */
package com.ibm.ccd.common.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.error.ScriptParsingException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptError;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

public class ScriptEngineTest {

    @Test
    public void runsTheLanguageThroughScriptTask() {
        // continue skips 1 and break leaves at 4, so s becomes 023. The while loop counts k down
        // from 10 and stops at 7, and 7 / 2 gives 3.5. The condition is true because k >= 7 holds
        // and s equals 023. The greeting Ant property comes back through inputs.
        String sOut = ScriptRun.run(
                "// factorial\n"
                + "function fact(n) { if (n <= 1) { return 1; } else { return n * fact(n - 1); } }\n"
                + "var s = \"\";\n"
                + "for (var i = 0; i < 6; i++) { if (i == 1) { continue; } if (i == 4) { break; } s = s + i; }\n"
                + "var k = 10; while (k > 7) { k--; }\n"
                + "var m = []; m[\"a\"] = 7 / 2; /* a map */\n"
                + "out.writeln(fact(5) + \" \" + s + \" \" + k + \" \" + m[\"a\"] + \" \" + (k >= 7 && !(s != \"023\") || false));\n"
                + "writeln(out, inputs[\"greeting\"]);",
                "trigo", new String[] { "greeting", "hello" });
        assertEquals("120 023 7 3.5 true\nhello\n", sOut);
    }

    @Test
    public void scriptFunctionsSeeTheirCallersValues() {
        // twice(1) gives 2 and add(2, 4) gives 6; z, declared inside the if block, is still usable
        // at the call.
        assertEquals("6\n", ScriptRun.run("function add(a, b) { return a + b; }\n"
                + "function twice(x) { var y = x * 2; return y; }\n"
                + "if (true) { var z = 1; out.writeln(add(twice(z), 4)); }"));
    }

    @Test
    public void aCommentBeforeABranchIsNotItsBody() {
        // The first if has only a comment after its condition on that line, so n = 5 on the next
        // line must be taken as its body and skipped, as n is 1. The second if, with a comment
        // before else, sets n to 2.
        assertEquals("2\n", ScriptRun.run("var n = 1;\nif (n == 2) // never\n  n = 5;\n"
                + "if (n == 1) n = 2; // one\nelse n = 3;\nout.writeln(n);"));
    }

    @Test
    public void integerDivisionKeepsItsFraction() {
        // 4 / 2 prints 2 with no fraction while 5 / 2 keeps 2.5; the unary minus applies to the
        // bracketed sum.
        assertEquals("2 2.5 -3\n", ScriptRun.run("out.writeln(4 / 2 + \" \" + 5 / 2 + \" \" + -(1 + 2));"));
    }

    @Test
    public void failedScriptAndUnknownCompanyAreReported() {
        try {
            // Comparing a map with a number fails only while running, and is reported like any
            // failed script.
            ScriptRun.run("var m = []; out.writeln(m < 1);");
            fail();
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
        try {
            // An unknown company code is refused before the script runs, and the code is named in
            // the message.
            ScriptRun.run("out.writeln(1);", "nosuch", new String[0]);
            fail();
        }
        catch (BuildException e) {
            assertEquals("Unknown company code [nosuch]", e.getMessage());
        }
    }

    @Test
    public void theTransactionIsCommittedOnlyAfterASuccessfulScript() {
        String sName = "T" + System.nanoTime();
        try {
            // The spec saved before throwError must not be kept, as nothing is committed when the
            // script fails. The next run saves a second spec normally, and the third finds only
            // that one.
            ScriptRun.run("var s = buildSpec(\"" + sName + "F\", \"PRIMARY_SPEC\"); saveSpec(s); throwError(\"stop\");");
            fail();
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
        ScriptRun.run("var s = buildSpec(\"" + sName + "\", \"PRIMARY_SPEC\"); saveSpec(s);");
        assertEquals("null " + sName + "\n", ScriptRun.run("out.writeln(getSpecByName(\"" + sName
                + "F\") + \" \" + getSpecName(getSpecByName(\"" + sName + "\")));"));
    }

    @Test
    public void useTransactionCommitsItsBlockOrRollsItBack() {
        String sName = "U" + System.nanoTime();
        String sSave = "var s$ = buildSpec(\"" + sName + "$\", \"PRIMARY_SPEC\"); saveSpec(s$);";
        // Run 0 saves A, then B inside useTransaction, and fails after the block. Run 1 fails
        // inside the block after saving C. The final check wants A and B kept and C gone. A
        // finished block is committed along with what came before it, even if the script fails
        // later, while a block that fails is rolled back.
        for (int i = 0; i < 2; i++) {
            try {
                ScriptRun.run((i == 0) ? sSave.replace("$", "A") + "useTransaction { " + sSave.replace("$", "B")
                        + " } throwError(\"x\");" : "useTransaction { " + sSave.replace("$", "C") + " throwError(\"x\"); }");
                fail();
            }
            catch (BuildException e) {
                assertEquals("Script failed", e.getMessage());
            }
        }
        assertEquals(sName + "A " + sName + "B null\n", ScriptRun.run(("out.writeln(getSpecName(getSpecByName(\"$A\"))"
                + " + \" \" + getSpecName(getSpecByName(\"$B\")) + \" \" + getSpecByName(\"$C\"));").replace("$", sName)));
    }

    @Test
    public void syntaxErrorsAndUndeclaredNamesGiveTheirLine() throws Exception {
        try {
            Script.getScript(null, new StringReader("var a = 1;\nvar b = (a + ;\n"));
            fail();
        }
        catch (ScriptParsingException e) {
            ScriptError se = (ScriptError) e.getErrors().get(e.getErrors().size() - 1);
            assertEquals(2, se.getLine());
            assertTrue(se.getMessage(), se.getMessage().indexOf("expression expected") >= 0);
        }
        try {
            Script.getScript(null, new StringReader("var a = 1;\n\nout.writeln(b + a);\n"));
            fail();
        }
        catch (ScriptParsingException e) {
            assertEquals("[line 3: Undeclared variable [b]]", "" + e.getErrors());
        }
    }

    @Test
    public void anUnknownCallWithABlockGivesTheLineOfTheCall() throws Exception {
        try {
            Script.getScript(null, new StringReader("var a = 1;\nvar b = 2;\nif (a > b {\n  a = b;\n}\n"));
            fail();
        }
        catch (ScriptParsingException e) {
            assertEquals("[line 3: Undefined Operation: [b]]", "" + e.getErrors());
        }
    }

    @Test
    public void dumpsTheTreeOfAJspLikeScript() throws Exception {
        // The flag true reads the text as a page with <% %> and <%= %> parts. Plain text and each
        // <%= expression become write operations, each with a get as its first child, and code in
        // <% %> stays as is, so the var line becomes a var binary operation. The dump gives each
        // node's depth in brackets, two spaces per level, and its line where known.
        Script sc = Script.getScript(null, new StringReader("Hi <%= 1 + 2 %>!<% var x = 1; %>"), true);
        StringWriter sw = new StringWriter();
        sc.dumpTree(sw);
        assertEquals("[0]SequenceOperation\n"
                + "  [1]WriteOperation (line 1)\n    [2]GetOperation\n    [2]ConstantStringOperation [Hi ]\n"
                + "  [1]WriteOperation (line 1)\n    [2]GetOperation\n    [2]BinaryOperation [3] (line 1) +\n"
                + "      [3]ConstantNumberOperation [1] (line 1)\n      [3]ConstantNumberOperation [2] (line 1)\n"
                + "  [1]WriteOperation (line 1)\n    [2]GetOperation\n    [2]ConstantStringOperation [!]\n"
                + "  [1]BinaryOperation (line 1) var\n    [2]GetOperation (line 1)\n"
                + "    [2]ConstantNumberOperation [1] (line 1)\n", sw.toString());
    }
}
