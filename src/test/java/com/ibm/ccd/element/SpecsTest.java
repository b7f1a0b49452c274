/*
 * Builds, saves, reads, changes and deletes specs, nodes, attribute groups and spec maps through
 * scripts, then compares the text the read-back scripts print. Each check spans separate script
 * runs, so what is asserted is what was stored, not an object still held in script variables.
 * Every "$" is replaced by a per-instance suffix before a script runs, and the expected strings
 * get the same replacement. One test takes a spec out to XML and brings it back as a new spec
 * through SpecBridge. Another shows that a failing script keeps nothing it saved earlier in the
 * same run.
 */
package com.ibm.ccd.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.SpecBridge;

import java.io.StringReader;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Specs, nodes, attribute groups and spec maps, each job run as scripts through ScriptTask; what
 * one run saves, the next reads. "$" in a script stands for a name part new to each test run.
 */
public class SpecsTest {

    /**
     * JUnit makes a new instance for each test, so each test uses its own suffix and spec names
     * stay distinct across repeated runs.
     */
    private final String m_sRun = "" + System.nanoTime() % 1000000000L;

    private String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Passes only when the script throws a BuildException whose message is "Script failed"; the
     * AssertionError from fail is no BuildException, so a script that succeeds makes the test
     * fail.
     */
    private void fails(String sScript) {
        try {
            run(sScript);
            fail("no error: " + sScript);
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void specsAreBuiltSavedReadChangedAndDeleted() {
        // Spec A is built as CATALOG_SPEC with a key and a node nested under group g; spec B is a
        // SECONDARY_SPEC with one node and no key.
        run("var s = buildSpec(\"A$\", \"CATALOG_SPEC\"); buildSpecNode(s, \"A$/sku\", 0);"
                + "buildSpecNode(s, \"A$/g/name\", 1); setPrimaryKeyPath(s, \"A$/sku\"); saveSpec(s);"
                + "var t = buildSpec(\"B$\", \"SECONDARY_SPEC\"); buildSpecNode(t, \"B$/x\", 0); saveSpec(t);");
        // Spec A reads back as PRIMARY_SPEC, and the group g gets its own path at index 1, so the
        // nested node moves to index 2. The names of B carry no spec prefix, unlike the paths of
        // A.
        assertEquals("PRIMARY_SPEC {0=A$/sku, 1=A$/g, 2=A$/g/name} A$/sku|SECONDARY_SPEC {0=x}\n"
                .replace("$", m_sRun), run("var s = getSpecByName(\"A$\"); var t = getSpecByName(\"B$\");"
                + "out.writeln(getSpecType(s) + \" \" + getSpecAttribPaths(s) + \" \""
                + " + getSpecPrimaryKeyAttributePath(s) + \"|\" + getSpecType(t) + \" \" + getSpecAttribNames(t));"));
        // Takes A with false as the second argument, which gives a spec that can be changed and
        // saved again; test mistakesAreRefusedAndLeaveNothingSaved expects the true form to refuse
        // a new node. Renames a node, removes the key node and deletes B.
        run("var s = getSpecByName(\"A$\", false); setNodeName(s, \"A$/g/name\", \"title\");"
                + "removeNode(s, \"A$/sku\"); saveSpec(s); deleteSpec(getSpecByName(\"B$\", false));");
        // Indexes are renumbered from 0 after the removal, the key node is null once sku is gone,
        // and B can no longer be found.
        assertEquals("{0=A$/g, 1=A$/g/title} null null\n".replace("$", m_sRun), run(
                "var s = getSpecByName(\"A$\"); out.writeln(getSpecAttribPaths(s) + \" \""
                + " + getPrimaryKeyNode(s) + \" \" + getSpecByName(\"B$\"));"));
    }

    @Test
    public void aSpecNotHeldInAVariableIsSaved() {
        // The spec is saved straight from the buildSpec call, never held in a script variable.
        run("saveSpec(buildSpec(\"V$\", \"SECONDARY_SPEC\"));");
        assertEquals("true\n", run("out.writeln(getSpecByName(\"V$\") != null);"));
    }

    @Test
    public void nodesKeepTheirAttributesAndLocales() {
        // The tags node gets a two-value enumeration, up to four occurrences and no editing. The
        // title node is localized, and the spec is made localized with the single locale de_DE.
        run("var s = buildSpec(\"N$\", \"PRIMARY_SPEC\"); var n = buildSpecNode(s, \"N$/tags\", 0);"
                + "var v = []; v[\"0\"] = \"red\"; v[\"1\"] = \"blue\"; setAttributes(n, \"STRING_ENUMERATION\", v);"
                + "v = []; v[\"0\"] = \"4\"; setAttributes(n, \"MAX_OCCURRENCE\", v); setNodeEditable(n, false);"
                + "v = []; v[\"0\"] = \"yes\"; setAttributes(buildSpecNode(s, \"N$/title\", 1), \"LOCALIZED\", v);"
                + "setLocalized(s, true); v = []; v[\"0\"] = \"de_DE\"; setAttributes(s, \"LOCALES\", v); saveSpec(s);");
        // MAXLENGTH reads 3000 although it was never set. Tags counts as multi-occurrence because
        // of its MAX_OCCURRENCE of 4. The localized title gains one child per locale, here
        // N$/title/de_DE, which carries that locale.
        assertEquals("{0=red, 1=blue} 3000 false {0=N$/tags} de_DE de_DE {0=N$/title/de_DE}\n"
                .replace("$", m_sRun), run("var s = getSpecByName(\"N$\"); var n = getNodeByPath(s, \"N$/tags\"); var l = getLocales(s);"
                + "out.writeln(getNodeAttributeValues(n, \"STRING_ENUMERATION\") + \" \""
                + " + getNodeAttributeValue(n, \"MAXLENGTH\") + \" \" + isNodeEditable(n) + \" \""
                + " + getSpecMultiOccurAttributePaths(s) + \" \" + l[\"0\"]"
                + " + \" \" + getNodeLocale(getNodeByPath(s, \"N$/title/de_DE\")) + \" \""
                + " + getNodeChildren(getNodeByPath(s, \"N$/title\")));"));
    }

    @Test
    public void lookupTableNodesNameTheirTable() {
        // Builds a lookup node at order 0 that names the table Countries.
        run("var s = buildSpec(\"L$\", \"LKP_SPEC\"); buildSpecLKPNode(s, \"L$/country\", \"Countries\", 0);"
                + "saveSpec(s);");
        // The node's TYPE becomes LOOKUP_TABLE, and its occurrences default to a minimum of 0 and
        // a maximum of 1.
        assertEquals("LOOKUP_TABLE Countries 1 0\n", run("var n = getNodeByPath(getSpecByName(\"L$\"),"
                + " \"L$/country\"); out.writeln(getNodeAttributeValue(n, \"TYPE\") + \" \""
                + " + getNodeAttributeValue(n, \"LOOKUP_TABLE\") + \" \" + getNodeAttributeValue(n,"
                + " \"MAX_OCCURRENCE\") + \" \" + getNodeAttributeValue(n, \"MIN_OCCURRENCE\"));"));
    }

    @Test
    public void attributeGroupsHoldNodesAndSpecs() {
        // The group type is given in lower case. Adding the group node g brings its child b into
        // AG as well. AH is made with a description only to be deleted in the next run.
        run("var s = buildSpec(\"G$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"G$/a\", 0);"
                + "buildSpecNode(s, \"G$/g/b\", 1); saveSpec(s); s = getSpecByName(\"G$\");"
                + "var ag = newAttrGroup(\"AG$\", \"inheritance\"); addAttributeToAttrGroup(ag, \"G$/a\");"
                + "addLocalizedNodeToAttrGroup(ag, getNodeByPath(s, \"G$/g\"));"
                + "newAttrGroup(\"AH$\", \"GENERAL\", \"gone soon\");");
        // The type reads back in upper case. Node b belongs both to the spec's own group "G$
        // Attributes" and to AG. The removal and the deletion run after the printout, so their
        // effect shows only in the next assertion.
        assertEquals("INHERITANCE {0=G$/a, 1=G$/g, 2=G$/g/b} {0=G$ Attributes, 1=AG$}\n".replace("$", m_sRun),
                run("var ag = getAttrGroupByName(\"AG$\"); out.writeln(getAttrGroupType(ag) + \" \""
                + " + getAllAttributePathsFromAttrGroup(ag) + \" \" + getAllAttrGroupsForAttribute(\"G$/g/b\"));"
                + "removeAttributeFromAttrGroup(ag, \"G$/a\"); deleteAttrGroup(getAttrGroupByName(\"AH$\"));"));
        assertEquals("{0=G$/g, 1=G$/g/b} null\n".replace("$", m_sRun), run("out.writeln("
                + "getAllAttributePathsFromAttrGroup(getAttrGroupByName(\"AG$\")) + \" \" + getAttrGroupByName(\"AH$\"));"));
    }

    @Test
    public void specMapsMapNodesOfOneSpecToAnother() {
        // Maps the file spec's code node onto the catalog spec's name node. Test map T maps spec C
        // onto itself, using copies fetched with false.
        run("var f = buildSpec(\"F$\", \"FILE_SPEC\"); buildSpecNode(f, \"F$/code\", 0); saveSpec(f);"
                + "var c = buildSpec(\"C$\", \"PRIMARY_SPEC\"); buildSpecNode(c, \"C$/sku\", 0);"
                + "buildSpecNode(c, \"C$/name\", 1); saveSpec(c);"
                + "var m = newSpecMap(\"M$\", \"FILE_SPEC_CATALOG_SPEC_MAP\", f, c); map(m, \"F$/code\", \"C$/name\");"
                + "saveSpecMap(m); buildTestSpecMap(\"T$\", \"CATALOG_SPEC_MARKET_SPEC_MAP\","
                + " getSpecByName(\"C$\", false), getSpecByName(\"C$\", false));");
        // A map prints as its name, and its source and destination print as spec names.
        assertEquals("M$ F$ C$|T$ C$\n".replace("$", m_sRun), run(
                "var m = getSpecMapByName(\"M$\"); var t = getSpecMapByName(\"T$\");"
                + "out.writeln(m + \" \" + getSpecMapSrcObject(m) + \" \" + getSpecMapDstObject(m)"
                + " + \"|\" + t + \" \" + getSpecMapDstObject(t));"));
    }

    @Test
    public void specsGoToXmlAndBack() throws Exception {
        // The lookup node sits under group g, so the round trip must keep both the group and the
        // table T.
        run("var s = buildSpec(\"X$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"X$/a\", 0);"
                + "buildSpecLKPNode(s, \"X$/g/b\", \"T\", 1); setPrimaryKeyPath(s, \"X$/a\"); saveSpec(s);");
        // Renames every "X" suffix to "Y", so the import below makes a new spec instead of meeting
        // the existing one.
        String sXml = run("out.write(exportXML(getSpecByName(\"X$\", false)));").replace("X" + m_sRun, "Y" + m_sRun);
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // The import runs in its own transaction and is committed before cleanUp, so the next
            // script run can read spec Y.
            ctx.getDBContext().useTransaction();
            new SpecBridge(ctx, new AustinNode(XMLUtils.read(new StringReader(sXml), false)), false, false).toDB();
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // Node paths, the primary key and the lookup table all survive the trip out to XML and
        // back in.
        assertEquals("{0=Y$/a, 1=Y$/g, 2=Y$/g/b} Y$/a T\n".replace("$", m_sRun), run("var y = getSpecByName(\"Y$\");"
                + "out.writeln(getSpecAttribPaths(y) + \" \" + getSpecPrimaryKeyAttributePath(y) + \" \""
                + " + getNodeAttributeValue(getNodeByPath(y, \"Y$/g/b\"), \"LOOKUP_TABLE\"));"));
        String sXsd = run("out.write(exportXSD(getSpecByName(\"Y$\")));");
        // The lookup node b appears in the XSD with minOccurs 0 and maxOccurs 1, the defaults seen
        // in lookupTableNodesNameTheirTable.
        assertTrue(sXsd, sXsd.contains("<xs:element maxOccurs=\"1\" minOccurs=\"0\" name=\"b\">"));
    }

    @Test
    public void mistakesAreRefusedAndLeaveNothingSaved() {
        // Each script below first saves spec E and then makes one mistake. The final assertion
        // shows that the whole run is dropped, the earlier save included.
        String sSave = "var s = buildSpec(\"E$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"E$/a\", 0); saveSpec(s);";
        // The mistakes are, in order: an empty path, a path of another spec, adding to a spec
        // fetched with true, saving null, an unknown spec type, a null group name, a group name
        // with "/", adding to the spec's own default group, a missing path with the extra flag
        // true, an unknown map type, renaming a missing node, an unknown locale, and deleting a
        // spec that was never saved.
        fails(sSave + "buildSpecNode(s, \"\", 1);");
        fails(sSave + "buildSpecNode(s, \"Other/a\", 1);");
        fails(sSave + "buildSpecNode(getSpecByName(\"E$\", true), \"E$/b\", 1);");
        fails(sSave + "saveSpec(null);");
        fails(sSave + "buildSpec(\"E$x\", \"NO_SUCH_SPEC\");");
        fails(sSave + "newAttrGroup(null, \"GENERAL\");");
        fails(sSave + "newAttrGroup(\"bad/name\", \"GENERAL\");");
        fails(sSave + "addAttributeToAttrGroup(getAttrGroupByName(\"E$ Attributes\"), \"E$/a\");");
        fails(sSave + "addAttributeToAttrGroup(newAttrGroup(\"EG$\", \"GENERAL\"), \"E$/none\", true);");
        fails(sSave + "newSpecMap(\"EM$\", \"NO_SUCH_MAP\", s, s);");
        fails(sSave + "setNodeName(getSpecByName(\"E$\", false), \"E$/none\", \"b\");");
        fails(sSave + "var l = []; l[\"0\"] = \"xx_YY\"; setAttributes(s, \"LOCALES\", l);");
        fails(sSave + "deleteSpec(buildSpec(\"E$y\", \"PRIMARY_SPEC\"));");
        // Spec E, group EG and map EM are all absent, although the scripts created them before
        // they failed.
        assertEquals("null null null\n", run("out.writeln(getSpecByName(\"E$\") + \" \""
                + " + getAttrGroupByName(\"EG$\") + \" \" + getSpecMapByName(\"EM$\"));"));
    }
}
