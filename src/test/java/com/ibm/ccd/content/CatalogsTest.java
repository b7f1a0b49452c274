package com.ibm.ccd.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.interpreter.ScriptRun;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Catalogs, items and their values, each job run as scripts through ScriptTask; what one run
 * saves, the next reads. "$" in a script stands for a name part new to each test run; SPEC makes
 * the spec P$ (sku the key, name, price a number, tags up to 3) and the catalog C$.
 */
public class CatalogsTest {

    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    static final String SPEC = "var s = buildSpec(\"P$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"P$/sku\", 0);"
            + "buildSpecNode(s, \"P$/name\", 1); var v = []; v[\"0\"] = \"NUMBER\";"
            + "setAttributes(buildSpecNode(s, \"P$/price\", 2), \"TYPE\", v); v[\"0\"] = \"3\";"
            + "setAttributes(buildSpecNode(s, \"P$/tags\", 3), \"MAX_OCCURRENCE\", v);"
            + "setPrimaryKeyPath(s, \"P$/sku\"); saveSpec(s);"
            + "var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"P$/name\"));";

    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    void fails(String sScript) {
        try {
            run(sScript);
            fail("no error: " + sScript);
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void itemsAreSavedAndReadBackByPrimaryKey() {
        run(SPEC + "var i = newCtgItem(c); setEntryAttrib(i, \"P$/sku\", \"a\"); setEntryAttrib(i, \"P$/name\", \"Apple\");"
                + "setEntryAttrib(i, \"P$/price\", \"1.50\"); setEntryAttrib(i, \"P$/tags#1\", \"red\", false);"
                + "out.writeln(saveCtgItem(i)); i = newCtgItem(\"C$\"); setEntryAttrib(i, \"P$/sku\", \"b\");"
                + "saveCtgItem(i); out.writeln(getEntrySaveResult(i));");
        assertEquals("a Apple 1.5 red|b null null null|\n", run("forEachCtgItem(\"C$\", i) {"
                + " out.write(getCtgItemPrimaryKey(i) + \" \" + getCtgItemAttrib(i, \"P$/name\") + \" \""
                + " + getCtgItemAttrib(i, \"P$/price\") + \" \" + getCtgItemAttrib(i, \"P$/tags#1\") + \"|\"); };"
                + "out.writeln(\"\");"));
    }
}
