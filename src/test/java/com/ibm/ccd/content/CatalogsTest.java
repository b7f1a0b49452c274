/*
 * Runs the catalog script operations end to end and checks the text each script writes. Each test
 * first runs a setup script, usually SPEC plus a few item calls. Later runs find the saved objects
 * by name and write values that are compared as exact strings or, for timestamps, as a pattern.
 * Nothing passes between runs except what the scripts save, so reads only see what an earlier run
 * stored. The error paths go through fails, which expects the script run to end in a
 * BuildException.
 */
package com.ibm.ccd.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.interpreter.ScriptRun;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Catalogs, items and their values, each job run as scripts through ScriptTask; what one run
 * saves, the next reads. "$" in a script stands for a name part new to each test run; SPEC makes
 * the spec P$ (sku the key, name, price a number, tags up to 3, serial a sequence, rel a
 * relationship, base) and the catalog C$ as c, and ITEM(sku, name, price) saves an item of it.
 */
public class CatalogsTest {

    /**
     * Taken once per test instance, and JUnit 4 makes a fresh instance for each test method, so
     * every test names its objects apart. The remainder keeps at most nine digits and drops
     * leading zeros: a nanoTime of 123456789012345 gives "789012345".
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * Builds seven nodes, at positions 0 to 6, which is why the view test expects seven
     * attributes. The catalog is built with P$/name as its last argument, and getDisplayValue
     * later returns the name. The item helper sets sku, name and price and saves, so every item
     * saved through it takes the next serial value.
     */
    static final String SPEC = "var s = buildSpec(\"P$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"P$/sku\", 0);"
            + "buildSpecNode(s, \"P$/name\", 1); var v = []; v[\"0\"] = \"NUMBER\";"
            + "setAttributes(buildSpecNode(s, \"P$/price\", 2), \"TYPE\", v); v[\"0\"] = \"3\";"
            + "setAttributes(buildSpecNode(s, \"P$/tags\", 3), \"MAX_OCCURRENCE\", v); v[\"0\"] = \"SEQUENCE\";"
            + "setAttributes(buildSpecNode(s, \"P$/serial\", 4), \"TYPE\", v); v[\"0\"] = \"RELATIONSHIP\";"
            + "setAttributes(buildSpecNode(s, \"P$/rel\", 5), \"TYPE\", v); buildSpecNode(s, \"P$/base\", 6);"
            + "setPrimaryKeyPath(s, \"P$/sku\"); saveSpec(s);"
            + "var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"P$/name\"));"
            + "function item(c, sku, name, price) { var i = newCtgItem(c); setEntryAttrib(i, \"P$/sku\", sku);"
            + " setEntryAttrib(i, \"P$/name\", name); setEntryAttrib(i, \"P$/price\", price); saveCtgItem(i);"
            + " return i; }";

    /**
     * Every "$" is replaced, including those inside script string literals, so a script can't use
     * "$" as a literal character. The returned text is what the script wrote through out, as the
     * asserts compare it.
     */
    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * fail throws an AssertionError, which is not a BuildException, so a script that succeeds
     * escapes the catch and fails the test. A script that fails any other way must still report
     * exactly "Script failed".
     */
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
        // Item a is saved twice: once inside item, then again after the first tag is set. Item b
        // is given the catalog by name rather than as an object, with null name and price.
        run(SPEC + "var i = item(c, \"a\", \"Apple\", \"1.50\"); setEntryAttrib(i, \"P$/tags#1\", \"red\", false);"
                + "saveCtgItem(i); item(\"C$\", \"b\", null, null);");
        // The price saved as "1.50" reads back as 1.5 because the node is a NUMBER. The serials
        // are 1 and 2 in save order, and b's unset values come back as null.
        assertEquals("a Apple 1.5 red 1|b null null null 2|\n", run("forEachCtgItem(\"C$\", i) {"
                + " out.write(getCtgItemPrimaryKey(i) + \" \" + getCtgItemAttrib(i, \"P$/name\") + \" \""
                + " + getCtgItemAttrib(i, \"P$/price\") + \" \" + getCtgItemAttrib(i, \"P$/tags#1\") + \" \""
                + " + getCtgItemAttrib(i, \"P$/serial\") + \"|\"); }; out.writeln(\"\");"));
        // getDisplayValue gives "Apple", the value of the display node the catalog was built with.
        assertEquals("Apple Admin Apple\n", run("var i = getCtgItemByPrimaryKey(getCtgByName(\"C$\"), \"a\");"
                + "out.writeln(getEntryAttrib(i, \"P$/name\") + \" \" + getEntryAttribModifier(i, \"P$/name\")"
                + " + \" \" + getDisplayValue(i));"));
    }

    @Test
    public void catalogsKeepAttributesVersionsAndCounts() {
        // The version v1 is inserted after a is saved and before b, so the two items fall on
        // different sides of it.
        run(SPEC + "item(c, \"a\", \"A\", \"1\"); setOrdered(c, true); insertNewVersion(c, \"v1\");"
                + "item(c, \"b\", \"B\", \"2\");");
        String s = run("var c = getCtgByName(\"C$\"); var v = getCatalogVersion(c); out.writeln(getCtgName(c)"
                + " + \" \" + isOrdered(c) + \" \" + getItemSetSize(getItemSetForCatalog(c)) + \" \""
                + " + getCatalogItemCountInVersion(c, v) + \" \" + containsByPrimaryKey(c, \"b\") + \" \""
                + " + getCatalogVersionSummary(c));");
        // The run number is put into the pattern before matching, so the "$" there never acts as
        // an end anchor. The braces are escaped and the timestamps are matched loosely. The set
        // size is 2, while the count for the current version is expected to be 1.
        assertTrue(s, s.matches("C$ true 2 1 true \\{0=v1 at version [-0-9: ]+, 1=Catalog C$ created [-0-9: ]+\\}\\n"
                .replace("$", m_sRun)));
        run("deleteCatalog(getCtgByName(\"C$\"));");
        assertEquals("null\n", run("out.writeln(getCtgByName(\"C$\"));"));
    }

    @Test
    public void itemsAreClonedComparedAndDeleted() {
        run(SPEC + "item(c, \"a\", \"A\", \"1\"); item(c, \"b\", \"B\", \"2\");");
        // Before the save, the changed attributes list only the price and the save reports
        // MODIFIED. The clone keeps name A and gets serial 3, after a's 1 and b's 2, even though
        // only its key was changed.
        assertEquals("{0=P$/price} MODIFIED\na2 A 3\n".replace("$", m_sRun), run("var c = getCtgByName(\"C$\");"
                + "var a = getCtgItemByPrimaryKey(c, \"a\"); setEntryAttrib(a, \"P$/price\", \"9\");"
                + "out.write(getChangedAttributes(a, getOriginalItem(a)) + \" \"); saveCtgItem(a);"
                + "out.writeln(getEntrySaveResult(a));"
                + "var k = cloneItem(a); setEntryAttrib(k, \"P$/sku\", \"a2\"); saveCtgItem(k);"
                + "out.writeln(getCtgItemPrimaryKey(k) + \" \" + getCtgItemAttrib(k, \"P$/name\") + \" \""
                + " + getCtgItemAttrib(k, \"P$/serial\")); deleteCtgItem(getCtgItemByPrimaryKey(c, \"b\"));"));
        // Only b was deleted, so a and its clone a2 remain, in that order.
        assertEquals("a a2 \n", run("forEachCtgItem(\"C$\", i) { out.write(getCtgItemPrimaryKey(i) + \" \"); };"
                + "out.writeln(\"\");"));
    }

    @Test
    public void itemsWriteCsvAndXmlAndReadXml() {
        // The name holds an ampersand so the CSV and XML output show how it is written.
        run(SPEC + "var i = item(c, \"a\", \"A&B\", \"2\"); setEntryAttrib(i, \"P$/tags#1\", \"x\", false); saveCtgItem(i);");
        String s = run("var c = getCtgByName(\"C$\"); var i = getCtgItemByPrimaryKey(c, \"a\");"
                + "out.writeln(getPipeDelimitedCSVRepresentation(i)); var x = getItemXMLRepresentation(i, getCtgSpec(c),"
                + " true, true, null); out.writeln(x); var j = newCtgItem(c); setItemAttributesFromXMLRepresentation(j, x, null);"
                + " setEntryAttrib(j, \"P$/sku\", \"z\"); saveCtgItem(j); out.writeln(getCtgItemAttrib(j, \"P$/tags#1\"));");
        // The CSV line is followed by the XML with the wpc namespace, as getItemXMLRepresentation
        // wrote it.
        assertTrue(s, s.startsWith("a,,a|A&B|2|x|1\n<wpc:node xmlns:wpc=\"http://ibm.com/wpc/\"><wpc:attribute name=\"P"));
        // The tag is written with occurrence 1. The last line shows that item j, filled only from
        // that XML, got the tag back.
        assertTrue(s, s.contains("<wpc:value occurrence=\"1\">x</wpc:value>") && s.endsWith("\nx\n"));
        // The copy made from the XML saves under key z and keeps "A&B" as its name.
        assertEquals("z A&B\n", run("var j = getCtgItemByPrimaryKey(getCtgByName(\"C$\"), \"z\");"
                + "out.writeln(getCtgItemPrimaryKey(j) + \" \" + getCtgItemAttrib(j, \"P$/name\"));"));
    }

    @Test
    public void relationshipsAndLinksLeadToOtherItems() {
        // Both catalogs share the spec P$. Item b in D points at a in C through the rel
        // relationship, and through base after linkCatalog joins D to C on that node.
        run(SPEC + "var a = item(c, \"a\", \"A\", \"1\"); var d = buildCatalog(s, \"D$\", null, getNodeByPath(s, \"P$/name\"));"
                + "var b = item(d, \"b\", \"B\", \"2\"); setEntryRelationshipAttrib(b, \"P$/rel\", c, \"a\");"
                + "setEntryAttrib(b, \"P$/base\", \"a\"); saveCtgItem(b); linkCatalog(d, c, getNodeByPath(s, \"P$/base\"));");
        // b has one destination entry and no source entries toward C. The linked item for base is
        // a. Read from a's side, the first linked item's key is b, upper-cased to B.
        assertEquals("{0=C$, 1=a} 1 0 a B\n".replace("$", m_sRun), run("var c = getCtgByName(\"C$\");"
                + "var d = getCtgByName(\"D$\"); var b = getCtgItemByPrimaryKey(d, \"b\"); var a = getCtgItemByPrimaryKey(c, \"a\");"
                + "out.writeln(getCtgItemRelatedItemInfo(b, getCtgItemAttrib(b, \"P$/rel\")) + \" \""
                + " + getEntrySetSize(getDestinationEntrySetForRelatedEntries(b, c)) + \" \""
                + " + getEntrySetSize(getSourceEntrySetForRelatedEntries(b, c)) + \" \""
                + " + getCtgItemPrimaryKey(getLinkedItemForNode(b, \"P$/base\")) + \" \""
                + " + getLinkedItems(a)[\"0\"][\"item_key\"].toUpperCase());"));
    }

    @Test
    public void selectionsHoldItemsByHandOrByRule() {
        // Prices 10, 20 and 30 mean the rule "price >= 20" matches b and x. The basic selection
        // holds only a, added by hand.
        run(SPEC + "var a = item(c, \"a\", \"A\", \"10\"); item(c, \"b\", \"B\", \"20\"); item(c, \"x\", \"X\", \"30\");"
                + "var s1 = newBasicSelection(c, \"S$\"); addCtgItemToSelection(s1, a); saveSelection(s1);"
                + "saveSelection(newAdvancedSelection(c, \"D$\", \"[P$/price] >= 20\"));");
        // The selection names come back in name order. last ends as x because the loop keeps only
        // the last key visited. The advanced selection counts 2 and keeps its rule text.
        assertEquals("{0=D$, 1=S$} 1 S$ 2 [P$/price] >= 20 x\n".replace("$", m_sRun), run("var c = getCtgByName(\"C$\");"
                + "var s1 = getSelectionByName(\"S$\"); var d = getSelectionByName(\"D$\"); var last = \"\";"
                + "forEachCtgItem(\"C$\", i) { last = getCtgItemPrimaryKey(i); };"
                + "out.writeln(getSelectionNamesList(c) + \" \" + getSelectionItemCount(s1) + \" \" + getSelectionName(s1)"
                + " + \" \" + getItemSetSize(getItemSetForSelection(d)) + \" \" + getSelectionRule(d) + \" \" + last);"
                + "deleteSelection(d);"));
        // After D was deleted in the previous run, looking it up gives null. The work entry list
        // built from S holds one entry, item a.
        assertEquals("null 1 a\n", run("out.writeln(getSelectionByName(\"D$\") + \" \" + getWorkEntryListSize(newWorkEntryList("
                + "getSelectionByName(\"S$\"), null, null)) + \" \" + getCtgItemPrimaryKey(getEntryFromWorkEntry(getWorkEntryAt("
                + "newWorkEntryList(getSelectionByName(\"S$\"), null, null), 0))));"));
    }

    @Test
    public void viewsKeepTheirTabs() {
        // Zero is inserted at index 0 after One and Two, so the saved order is Zero, One, Two.
        run(SPEC + "var v = newCtgView(c, \"V$\"); saveCtgView(v); addCtgTab(v, getNewCtgTab(v, \"One\", null));"
                + "addCtgTab(v, getNewCtgTab(v, \"Two\", null)); insertCtgTabAt(v, getNewCtgTab(v, \"Zero\", null), 0);"
                + "saveCtgTabs(v); setDefaultCtgView(c, v);");
        // getCtgViewByName with no view name returns the default view set in the setup. The
        // attribute list size 7 matches the seven nodes SPEC builds. Removing index 1 takes out
        // One.
        assertEquals("V$ {0=Zero, 1=One, 2=Two} V$ 7\n".replace("$", m_sRun), run("var c = getCtgByName(\"C$\");"
                + "var v = getCtgViewByName(c, \"V$\"); var t = getCtgTabs(v); out.writeln(v + \" \" + t + \" \""
                + " + getCtgViewByName(c) + \" \" + getCtgViewAttribsList(v).size()); removeCtgTabAt(v, 1); saveCtgTabs(v);"));
        assertEquals("{0=Zero, 1=Two}\n", run("out.writeln(getCtgTabs(getCtgViewByName(getCtgByName(\"C$\"), \"V$\")));"));
    }

    @Test
    public void lookupTablesAddRowsAndLookUp() {
        // Row M gets 38 and 7, and row L gets 42 and 9 in the eu and us columns. S is added with
        // the single string "36" instead of an array.
        run("var l = buildSpec(\"L$\", \"LKP_SPEC\"); buildSpecNode(l, \"L$/key\", 0); buildSpecNode(l, \"L$/eu\", 1);"
                + "buildSpecNode(l, \"L$/us\", 2); setPrimaryKeyPath(l, \"L$/key\"); saveSpec(l);"
                + "var t = newLookupTable(l, \"T$\"); var r = []; r[\"0\"] = \"38\"; r[\"1\"] = \"7\";"
                + "lkpAddRow(t, \"M\", r); r[\"0\"] = \"42\"; r[\"1\"] = \"9\"; lkpAddRow(t, \"L\", r); lkpAddRow(t, \"S\", \"36\");");
        // lkpLookup without a column gives the first value, 38 for M, and with "us" gives 9 for L.
        // S's missing second value reads null. Matching value 9 at index 1 finds only L. The
        // replacement turns "S to M" into "36 to 38".
        assertEquals("{0=L, 1=M, 2=S} 38 9 {0=36, 1=null} {0=L} true false 36 to 38\n", run("var t = getLkpByName(\"T$\");"
                + "var v = []; v[\"1\"] = \"9\"; out.writeln(getLkpKeys(t) + \" \" + lkpLookup(t, \"M\") + \" \""
                + " + lkpLookup(\"T$\", \"L\", \"us\") + \" \" + lookupValues(t, \"S\") + \" \" + getKeysFromValues(t, v)"
                + " + \" \" + containsUsingLookupTable(\"S\", t) + \" \" + containsUsingLookupTable(\"XL\", t) + \" \""
                + " + replaceUsingLookupTable(\"S to M\", t));"));
        // Every occurrence of S is replaced, not just the first.
        assertEquals("36 36 36 36\n", run("out.writeln(replaceUsingLookupTable(\"S S S S\", getLkpByName(\"T$\")));"));
        // With true as the second argument, the fetched table refuses a new row and the script
        // fails.
        fails("lkpAddRow(getLkpByName(\"T$\", true), \"XL\", \"46\");");
    }

    @Test
    public void sequencesAndInheritanceRulesAreKept() {
        // The rule targets catalog D by name with type CATALOG. The sequence Q$ is set to 41
        // directly.
        run(SPEC + "var d = buildCatalog(s, \"D$\", null, getNodeByPath(s, \"P$/name\")); var r = newInheritanceRule(c, \"R$\");"
                + "var t = []; var t0 = []; t0[\"0\"] = \"D$\"; t0[\"1\"] = \"CATALOG\"; t[\"0\"] = t0;"
                + "setInheritanceTargets(r, t); saveRule(r); setSequenceValueForMigration(\"Q$\", \"x\", \"y\", 41);");
        // The current value stays 41 until getSequenceNextValue returns 42.
        assertEquals("R$ {0={0=D$, 1=CATALOG}} 41 42\n".replace("$", m_sRun), run("var r = getInheritanceRuleByName(\"R$\");"
                + "var q = getSequenceByName(\"Q$\"); out.writeln(r + \" \" + getInheritanceTargets(r) + \" \""
                + " + getSequenceCurrentValue(q) + \" \" + getSequenceNextValue(q)); deleteInheritanceRule(r);"));
        assertEquals("null\n", run("out.writeln(getInheritanceRuleByName(\"R$\"));"));
    }

    @Test
    public void itemsInheritValuesTheyDoNotHave() {
        // Only P$/name is in the rule's attribute group. D's item a has no name of its own, while
        // D's item b is given "Own" and saved again.
        run(SPEC + "var d = buildCatalog(s, \"D$\", null, getNodeByPath(s, \"P$/sku\")); var r = newInheritanceRule(c, \"R$\");"
                + "var t = []; var t0 = []; t0[\"0\"] = \"D$\"; t0[\"1\"] = \"CATALOG\"; t[\"0\"] = t0; setInheritanceTargets(r, t);"
                + "var g = newAttrGroup(\"G$\", \"inheritance\"); addAttributeToAttrGroup(g, \"P$/name\");"
                + "addAttributeGroup(r, \"G$\"); saveRule(r); item(c, \"a\", \"Apple\", \"1\"); item(d, \"a\", null, \"2\");"
                + "var o = item(d, \"b\", null, null); setEntryAttrib(o, \"P$/name\", \"Own\"); saveCtgItem(o);");
        // D's item a reads "Apple" from C's item with the same key and names C as the source. b's
        // own value is reported as not inherited.
        assertEquals("Apple true false C$ | Own false true\n".replace("$", m_sRun), run("var d = getCtgByName(\"D$\");"
                + "var n = getEntryNode(getRootItemNode(getCtgItemByPrimaryKey(d, \"a\")), \"P$/name\");"
                + "var m = getEntryNode(getRootItemNode(getCtgItemByPrimaryKey(d, \"b\")), \"P$/name\");"
                + "out.writeln(getCtgItemAttrib(getCtgItemByPrimaryKey(d, \"a\"), \"P$/name\") + \" \" + hasInheritedValue(n)"
                + " + \" \" + hasNonInheritedValue(n) + \" \" + getEntryNodeInheritedDataContainerName(n) + \" | \""
                + " + getEntryNodeValue(m) + \" \" + hasInheritedValue(m) + \" \" + hasNonInheritedValue(m));"
                + "deleteInheritanceRule(getInheritanceRuleByName(\"R$\"));"));
    }

    @Test
    public void oldValuesAndDiffStatusAreReadAtTheStartVersion() {
        // v1 marks the state with name "Old" and price 1. The save after it changes the name and
        // clears the price.
        run(SPEC + "var i = item(c, \"a\", \"Old\", \"1\"); insertNewVersion(c, \"v1\");"
                + "setEntryAttrib(i, \"P$/name\", \"New\"); setEntryAttrib(i, \"P$/price\", null); saveCtgItem(i);");
        // The old value and the item read at the old version both give "Old". The status map
        // reports the cleared price as DELETED, not MODIFIED.
        assertEquals("Old New Old {P$/name=MODIFIED, P$/price=DELETED}\n".replace("$", m_sRun), run(
                "var c = getCtgByName(\"C$\"); var start_ver = getCatalogVersionSummary(c)[\"0\"];"
                + "var i = getCtgItemByPrimaryKey(c, \"a\"); out.writeln(getCtgItemAttributeOldValue(i, \"P$/name\") + \" \""
                + " + getCtgItemAttributeNewValue(i, \"P$/name\") + \" \" + getCtgItemAttrib(getCtgItemAtOldVersion(i), \"P$/name\")"
                + " + \" \" + getCtgItemAttributesStatus(i));").replaceAll("(?m)^startVer = .*\n", ""));
    }

    // The rules the jobs rest on, and their error paths

    @Test
    public void builtCatalogsGoIntoTheDefaultAccessControlGroup() {
        // A catalog built by buildCatalog with no group named is expected in "Default".
        assertEquals("Default\n", run(SPEC + "out.writeln(getCatalogAccessControlGroupName(c));"));
    }

    @Test
    public void savesThatBreakTheRulesAreRefused() {
        // One item, a, is saved so that a second a breaks uniqueness.
        run(SPEC + "item(c, \"a\", \"A\", \"1\");");
        // saveCtgItem does not fail the script on a broken rule; it returns the errors, which are
        // written out. Unknown catalog and item names give null rather than an error.
        String s = run("var c = getCtgByName(\"C$\"); var i = newCtgItem(c); setEntryAttrib(i, \"P$/name\", \"N\");"
                + "out.writeln(saveCtgItem(i)); setEntryAttrib(i, \"P$/sku\", \"a\"); out.writeln(saveCtgItem(i));"
                + "out.writeln(getCtgByName(\"nothing$\") + \" \" + getCtgItemByPrimaryKey(c, \"nothing\"));");
        // The first save lacks the key and reports REQUIRED. After the key is set to the taken
        // "a", it reports UNIQUENESS.
        assertEquals("{0=[P$/sku] REQUIRED: The primary key P$/sku has no value}\n{0=[P$/sku] UNIQUENESS}\nnull null\n"
                .replace("$", m_sRun), s);
        // A non-number value for a NUMBER node fails the script at setEntryAttrib, before any
        // save.
        fails("var i = newCtgItem(getCtgByName(\"C$\")); setEntryAttrib(i, \"P$/price\", \"cheap\");");
        // An empty attribute path fails the script too.
        fails("var i = newCtgItem(getCtgByName(\"C$\")); setEntryAttrib(i, \"\", \"x\");");
        // With true as the fourth argument, the second tag reads back as null on the same unsaved
        // item.
        assertEquals("null\n", run("var i = newCtgItem(getCtgByName(\"C$\")); setEntryAttrib(i, \"P$/tags#2\", \"x\", true);"
                + "out.writeln(getEntryAttrib(i, \"P$/tags#2\"));"));
        // Passing null where a catalog is expected fails the script.
        fails("out.writeln(getCtgName(null));");
        // Setting up a second catalog under a name already taken fails the script.
        fails(SPEC.replace("C$", "C$") + "buildCatalog(s, \"C$\", null, getNodeByPath(s, \"P$/name\"));");
        // After all these attempts the catalog still holds only a, so none of the refused or
        // failed items was stored.
        assertEquals("1\n", run("out.writeln(getItemSetSize(getItemSetForCatalog(getCtgByName(\"C$\"))));"));
    }

    @Test
    public void validationRulesAndPossibleValuesAreChecked() {
        // color accepts only red or blue. code runs its rule with the value as rule_value, so a
        // value passes only if it is shorter than 4 characters.
        run("var s = buildSpec(\"V$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"V$/k\", 0); var v = [];"
                + "v[\"0\"] = \"red,blue\"; setAttributes(buildSpecNode(s, \"V$/color\", 1), \"STRING_ENUMERATION\", v);"
                + "v[\"0\"] = \"rule_result = rule_value.length() < 4;\"; setAttributes(buildSpecNode(s, \"V$/code\", 2),"
                + " \"VALIDATION_RULE\", v); setPrimaryKeyPath(s, \"V$/k\"); saveSpec(s); buildCatalog(s, \"C$\", null, getNodeByPath(s, \"V$/k\"));");
        // "green" breaks the enumeration and "toolong", 7 characters, breaks the rule. The second
        // save uses red and "ok", 2 characters.
        String s = run("var i = newCtgItem(\"C$\"); setEntryAttrib(i, \"V$/k\", \"1\"); setEntryAttrib(i, \"V$/color\","
                + " \"green\"); setEntryAttrib(i, \"V$/code\", \"toolong\"); var e = saveCtgItem(i); out.writeln(e.size()"
                + " + \" \" + getValidationErrorType(e[\"0\"]) + \" \" + getValidationErrorType(e[\"1\"]));"
                + "setEntryAttrib(i, \"V$/color\", \"red\"); setEntryAttrib(i, \"V$/code\", \"ok\"); out.writeln(saveCtgItem(i));");
        // The two errors come in node order, color before code. A save with no errors returns
        // null.
        assertEquals("2 POSSIBLE_VALUE VALIDATION_RULE\nnull\n", s);
    }

    @Test
    public void aValidationRuleThatDoesNotParseFailsTheValue() {
        // A rule that does not parse does not fail the script; the save reports it as a
        // VALIDATION_RULE error on the value.
        assertEquals("VALIDATION_RULE\n", run("var s = buildSpec(\"R$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"R$/k\", 0); var v = [];"
                + "v[\"0\"] = \"rule_result = (;\"; setAttributes(buildSpecNode(s, \"R$/code\", 1), \"VALIDATION_RULE\", v);"
                + "setPrimaryKeyPath(s, \"R$/k\"); saveSpec(s); var i = newCtgItem(buildCatalog(s, \"C$\", null, getNodeByPath(s, \"R$/k\")));"
                + "setEntryAttrib(i, \"R$/k\", \"1\"); setEntryAttrib(i, \"R$/code\", \"x\"); var e = saveCtgItem(i);"
                + "out.writeln(getValidationErrorType(e[\"0\"]));"));
    }
}
