/*
 * Runs scripts against the catalog and security operations of the script interpreter and compares
 * what they print with expected strings. Most tests first run a setup script, usually SPEC, and
 * then check the result in later runs. run puts the run number in place of every "$" before a
 * script runs, and the expected strings get the same replacement. fails asserts that a script is
 * aborted. Two tests also write or read database rows directly through an AustinContext, which
 * they clean up in a finally block.
 */
package com.ibm.ccd.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enum_.gen.CatalogViewEnum;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Catalog access privileges, catalogs listed by privilege, cloned users, localized spec names,
 * values by primary key, the attribute groups of tabs and views, and specs imported from XML and
 * XML schemas; each job run as scripts through ScriptTask, what one run saves the next reads. "$"
 * stands for a name part new to each test run; SPEC makes the spec S$ (sku the key, name, price
 * a number), the catalog C$ with the items a and b, and the attribute groups N$ (name) and P$
 * (price).
 */
public class MiscOperationsTest {

    /**
     * The remainder of System.nanoTime() divided by 10^9, at most nine digits, so names differ
     * between runs; for example, a time of 123456789012345 gives "789012345", and "S$" becomes
     * "S789012345".
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * The price node is typed NUMBER, which is why a stored "2" reads back as 2.0 in
     * localizedSpecNamesAndValuesByPrimaryKey; the catalog is built from the spec as read back by
     * name after saveSpec, and the helper function item saves one catalog item per call.
     */
    static final String SPEC = "var s = buildSpec(\"S$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"S$/sku\", 0);"
            + "buildSpecNode(s, \"S$/name\", 1); var v = []; v[\"0\"] = \"NUMBER\";"
            + "setAttributes(buildSpecNode(s, \"S$/price\", 2), \"TYPE\", v); setPrimaryKeyPath(s, \"S$/sku\");"
            + "saveSpec(s); s = getSpecByName(\"S$\"); var c = buildCatalog(s, \"C$\", null, getNodeByPath(s, \"S$/name\"));"
            + "function item(sku, name, price) { var i = newCtgItem(c); setEntryAttrib(i, \"S$/sku\", sku);"
            + " setEntryAttrib(i, \"S$/name\", name); setEntryAttrib(i, \"S$/price\", price); saveCtgItem(i); }"
            + "item(\"a\", \"Apple\", \"1.25\"); item(\"b\", \"Pear\", \"2\");"
            + "var gn = newAttrGroup(\"N$\", \"GENERAL\"); addAttributeToAttrGroup(gn, \"S$/name\");"
            + "var gp = newAttrGroup(\"P$\", \"GENERAL\"); addAttributeToAttrGroup(gp, \"S$/price\");";

    /**
     * Every "$", including those inside string literals of the script, becomes the run number
     * before ScriptRun.run executes the script; the script's printed output is returned.
     */
    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    /**
     * Passes only if the run aborts with a BuildException whose message is "Script failed"; the
     * AssertionError thrown by fail is not a BuildException, so a script that succeeds is reported
     * with its text instead of being caught here.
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
    public void accessPrivilegesAreKeptByRole() {
        // Role B$ gets VIEW on group P$ and EDIT on N$, R$ gets EDIT on P$ only, and the role name
        // "All Roles" gets the short value "V" on N$; what saveCtgAccessPrv prints here is not
        // checked.
        run(SPEC + "createRole(\"B$\"); createRole(\"R$\"); var b = newCtgAccessPrv(c, \"B$\");"
                + "setAccessPrv(b, \"P$\", \"VIEW\"); setAccessPrv(b, \"N$\", \"EDIT\"); out.writeln(saveCtgAccessPrv(b));"
                + "var r = newCtgAccessPrv(c, \"R$\"); setAccessPrv(r, \"P$\", \"EDIT\"); saveCtgAccessPrv(r);"
                + "var a = newCtgAccessPrv(c, \"All Roles\"); setAccessPrv(a, \"N$\", \"V\"); saveCtgAccessPrv(a);");
        // Prefix for later runs: it reloads the catalog and the privileges of B$ and R$, because
        // script variables do not outlive a run.
        String sGet = "var c = getCtgByName(\"C$\"); var b = getCtgAccessPrvByRole(c, \"B$\");"
                + "var r = getCtgAccessPrvByRole(c, \"R$\");";
        // Permissions come back as single letters, VIEW as V and EDIT as E, and R$ has no entry
        // for N$, so that one is null; after printing, this run clears B$'s permission on P$ by
        // setting null and saves it.
        assertEquals("V E E null V\n", run(sGet + "out.writeln(getCtgAccessPrvPermission(b, \"P$\") + \" \""
                + " + getCtgAccessPrvPermission(b, \"N$\") + \" \" + getCtgAccessPrvPermission(r, \"P$\") + \" \""
                + " + getCtgAccessPrvPermission(r, \"N$\") + \" \""
                + " + getCtgAccessPrvPermission(getCtgAccessPrvByRole(c, \"All Roles\"), \"N$\"));"
                + "setAccessPrv(b, \"P$\", null); saveCtgAccessPrv(b);"));
        // Expected, in order: the cleared P$ permission is null while N$ keeps E; an unknown role
        // has no privileges; setting a permission for an unknown group, saving privileges for an
        // unknown role and saving null each give false; the unknown value "x" is set (true) but
        // its save fails (false, printed without a space); and newCtgAccessPrv without a catalog
        // returns null.
        assertEquals("null E|null false false false truefalse true\n", run(sGet + "out.writeln(getCtgAccessPrvPermission(b, \"P$\")"
                + " + \" \" + getCtgAccessPrvPermission(b, \"N$\") + \"|\" + getCtgAccessPrvByRole(c, \"NoRole$\") + \" \""
                + " + setAccessPrv(b, \"NoGroup$\", \"VIEW\") + \" \" + saveCtgAccessPrv(newCtgAccessPrv(c, \"NoRole$\"))"
                + " + \" \" + saveCtgAccessPrv(null) + \" \" + setAccessPrv(r, \"P$\", \"x\") + saveCtgAccessPrv(r)"
                + " + \" \" + (newCtgAccessPrv(null, \"R$\") == null));"));
    }

    @Test
    public void catalogsAreListedByTheUsersPrivileges() {
        // C$ is put under access control group G$ while D$ is not; role L$ gets
        // Catalog__modify_items in G$, and user u$ holds L$ alone.
        run(SPEC + "createAccessControlGroup(\"G$\"); setCatalogAccessControlGroupName(c, \"G$\"); saveCatalog(c);"
                + "buildCatalog(s, \"D$\", null, getNodeByPath(s, \"S$/name\")); var x = []; x[\"0\"] = \"Catalog__modify_items\";"
                + "setAllAccessControlGroupForRole(createRole(\"L$\"), \"G$\", x); var r = []; r[\"0\"] = \"L$\";"
                + "createUser(\"u$\", \"U\", \"U\", null, true, \"pw\", r, null);");
        // Before the switch, both catalogs are listed; after populateSecurityContext switches to
        // u$, the plain list and the VIEW_ITEMS list hold only C$, and the MODIFY_ITEMS list is
        // empty.
        assertEquals("true true|{0=C$} {0=C$} {}\n".replace("$", m_sRun), run("var l = getCatalogNamesList();"
                + "out.write(containsValue(l, \"C$\") + \" \" + containsValue(l, \"D$\") + \"|\");"
                + "populateSecurityContext(getUserByUsername(\"u$\", \"trigo\")); out.writeln(getCatalogNamesList() + \" \""
                + " + getCatalogNamesList(\"VIEW_ITEMS\") + \" \" + getCatalogNamesList(\"MODIFY_ITEMS\"));"));
        // An unknown privilege name aborts the script, and so does null on the next line.
        fails("getCatalogNamesList(\"DELETE_ALL\");");
        fails("getCatalogNamesList(null);");
    }

    @Test
    public void usersAreClonedWithRolesViewsSettingsAndOrganizations() throws Exception {
        // User o$ gets role O$; the default view W$ of C$ and the date output format are set under
        // o$'s security context, so they are o$'s settings that the clone k$ is later checked for.
        run(SPEC + "createRole(\"O$\"); createRole(\"Q$\"); var r = []; r[\"0\"] = \"O$\";"
                + "createUser(\"o$\", \"O\", \"O\", \"o@example.com\", true, \"pw\", r, null);"
                + "var w = newCtgView(c, \"W$\"); saveCtgView(w); populateSecurityContext(getUserByUsername(\"o$\", \"trigo\"));"
                + "setDefaultCtgView(c, w); setDateOutputFormat(\"yyyy/MM/dd\");");
        // This transaction inserts one entry-map row whose source entry is o$'s user id from
        // tsec_scu_user, with destination entry 4711 in container 815 and type 'UOM'; the same two
        // numbers are expected back for k$ at the end, and cleanUp runs even if the insert fails.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDBContext().useTransaction();
            GenSecDb.update(ctx, "INSERT INTO tcnt_eem_entry_entry_map (eem_company_id, eem_src_entry_id,"
                    + " eem_src_container_id, eem_dst_entry_id, eem_dst_container_id, eem_version_id, eem_next_version_id,"
                    + " eem_type) SELECT 1, scu_user_id, -1, 4711, 815, 0, 999999999, 'UOM' FROM tsec_scu_user"
                    + " WHERE scu_username = ?", new Object[] { "o" + m_sRun });
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // p$ is cloned disabled, with role Q$ as a ninth argument; k$ is cloned with eight
        // arguments and its name printed. Cloning a missing user and cloning onto the existing
        // name k$ each return null.
        String sOut = run("var q = []; q[\"0\"] = \"Q$\";"
                + "cloneUser(\"o$\", \"p$\", \"P\", \"P\", \"p@example.com\", false, \"pw2\", null, q);"
                + "out.writeln(getUserName(cloneUser(\"o$\", \"k$\", \"K\", \"K\", null, true, \"pw1\", null)) + \" \""
                + " + cloneUser(\"nobody$\", \"n$\", \"N\", \"N\", null, true, \"pw\", null) + \" \""
                + " + cloneUser(\"o$\", \"k$\", \"N\", \"N\", null, true, \"pw\", null));");
        // Only the end of the output is compared, so anything the run prints before the last line
        // is ignored.
        assertTrue(sOut, sOut.endsWith("k$ null null\n".replace("$", m_sRun)));
        // k$ keeps o$'s role O$ and logs in with its own password pw1; p$ is disabled and has Q$
        // but not O$, so roles passed to cloneUser replace those of the source. Under k$'s
        // context, the default view W$ and the format yyyy/MM/dd are o$'s.
        assertEquals("K {0=O$} true|false {0=Q$}|W$ yyyy/MM/dd\n".replace("$", m_sRun), run("var k = getUserByUsername(\"k$\", \"trigo\");"
                + "var p = getUserByUsername(\"p$\", \"trigo\"); out.write(getUserFirstName(k) + \" \" + getUserRoles(k)"
                + " + \" \" + authenticateWPCUser(\"k$\", \"pw1\", \"trigo\") + \"|\" + getUserEnabled(p) + \" \""
                + " + getUserRoles(p) + \"|\"); populateSecurityContext(k);"
                + "out.writeln(getCtgViewByName(getCtgByName(\"C$\")) + \" \" + getDateOutputFormat());"));
        // A new context is needed because the first one was cleaned up; k$'s user id comes back as
        // a string and is parsed.
        ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            int nId = Integer.parseInt((String) GenSecDb.selectStrings(ctx, "SELECT scu_user_id FROM tsec_scu_user"
                    + " WHERE scu_username = ?", new Object[] { "k" + m_sRun }).get(0));
            // The lookup for k$'s id must yield only the pair inserted for o$, which shows that
            // the clone carries o$'s entry-map row.
            String[][] aas = QueryExec.getDstEntriesForSrcEntry(ctx, 1, nId, -1, 999999999, 999999999);
            assertEquals("[[4711, 815]]", Arrays.deepToString(aas));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void aCloneWithAnUnknownRoleIsNotMade() {
        // The same array r is empty when v$ is created and then gets the unknown role NoRole$ for
        // the clone; the clone returns null and w$ is not found afterwards.
        String sOut = run("var r = []; createUser(\"v$\", \"V\", \"V\", null, true, \"pw\", r, null); r[\"0\"] = \"NoRole$\";"
                + "out.writeln(cloneUser(\"v$\", \"w$\", \"W\", \"W\", null, true, \"pw\", null, r) + \" \""
                + " + getUserByUsername(\"w$\", \"trigo\"));");
        assertTrue(sOut, sOut.endsWith("null null\n"));
    }

    @Test
    public void localizedSpecNamesAndValuesByPrimaryKey() {
        // Marks S$ localized with the single locale de_DE and saves it again after SPEC has stored
        // the items.
        run(SPEC + "setLocalized(s, true); var l = []; l[\"0\"] = \"de_DE\"; setAttributes(s, \"LOCALES\", l); saveSpec(s);");
        // Plain$ was never created, so only S$ is among the localized names. Values are read by
        // the sku key: "1.25" stays, "2" comes back as 2.0 because price is a NUMBER, and the
        // unknown key zz gives null.
        assertEquals("true false|Apple 1.25 Pear 2.0 null\n", run("var n = getLocalizedSpecNames(); var c = getCtgByName(\"C$\");"
                + "out.writeln(containsValue(n, \"S$\") + \" \" + containsValue(n, \"Plain$\") + \"|\""
                + " + getCtgItemAttribByPk(c, \"a\", \"S$/name\") + \" \" + getCtgItemAttribByPk(c, \"a\", \"S$/price\")"
                + " + \" \" + getCtgItemAttribByPk(c, \"b\", \"S$/name\") + \" \" + getCtgItemAttribByPk(c, \"b\", \"S$/price\")"
                + " + \" \" + getCtgItemAttribByPk(c, \"zz\", \"S$/name\"));"));
        // An attribute path of an unknown spec aborts the script rather than returning null.
        fails("getCtgItemAttribByPk(getCtgByName(\"C$\"), \"a\", \"NoSpec$/name\");");
    }

    @Test
    public void tabsAndViewsNameTheirAttributeGroups() throws Exception {
        // Tab Both gets P$ then N$, tab One gets N$ only, and saveCtgTabs stores both tabs of W$.
        run(SPEC + "var w = newCtgView(c, \"W$\"); saveCtgView(w); var r = []; r[\"0\"] = gp; r[\"1\"] = gn;"
                + "addCtgTab(w, getNewCtgTab(w, \"Both\", r)); r = []; r[\"0\"] = gn; addCtgTab(w, getNewCtgTab(w, \"One\", r));"
                + "saveCtgTabs(w);");
        // Builds a second view, V$ of C$, through the Java API: groups are keyed by their id as a
        // string in a LinkedHashMap, with N$ inserted before P$, and toDB writes the view inside a
        // committed transaction.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ctx.getDBContext().useTransaction();
            LinkedHashMap hm = new LinkedHashMap();
            for (String s : new String[] { "N", "P" }) {
                int nId = AttrGroup.getIdByName(ctx, s + m_sRun);
                hm.put("" + nId, new AttrGroupHolder(nId));
            }
            new CtgView(ctx, "V" + m_sRun, ctx.getCatalogMgr().getCatalogByName("C" + m_sRun),
                    CatalogViewEnum.ITEM_EDIT_ENUM, null, hm).toDB(0);
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
        // Tab lists keep the order they were given, P$ before N$; V$ lists its groups in the map's
        // insertion order, N$ then P$; W$, whose groups were attached only through its tabs,
        // reports an empty list.
        assertEquals("{0=P$, 1=N$} {0=N$} {0=N$, 1=P$} {}\n".replace("$", m_sRun), run("var c = getCtgByName(\"C$\");"
                + "var w = getCtgViewByName(c, \"W$\"); out.writeln(getCtgTabAttrGroupsList(getCtgTabByName(w, \"Both\"))"
                + " + \" \" + getCtgTabAttrGroupsList(getCtgTabByName(w, \"One\")) + \" \""
                + " + getCtgViewAttrGroupsList(getCtgViewByName(c, \"V$\")) + \" \" + getCtgViewAttrGroupsList(w));"));
    }

    @Test
    public void specsAreImportedFromXml() throws Exception {
        run(SPEC);
        File f = new File("target/x" + m_sRun + ".xml");
        // Every occurrence of the spec name in the exported XML, node paths such as S$/sku
        // included, is replaced by X plus the run number, so the import makes a new spec X$ beside
        // S$.
        Files.write(f.toPath(), run("out.write(exportXML(getSpecByName(\"S$\", false)));").replace("S" + m_sRun, "X" + m_sRun)
                .getBytes(StandardCharsets.UTF_8));
        File g = new File("target/y" + m_sRun + ".xml");
        Files.write(g.toPath(), "<spec name='Y$' type='SECONDARY_SPEC'><node name='z'/></spec>".replace("$", m_sRun)
                .getBytes(StandardCharsets.UTF_8));
        // importXML returns the name of the spec it created, here X$ and Y$.
        assertEquals("X$ Y$\n".replace("$", m_sRun), run("out.writeln(importXML(\"" + f.getAbsolutePath() + "\") + \" \""
                + " + importXML(\"" + g.getAbsolutePath() + "\"));"));
        // X$ has the same three paths, primary key and NUMBER type as S$, so the export carried
        // them; Y$ has its single node z.
        assertEquals("{0=X$/sku, 1=X$/name, 2=X$/price} X$/sku NUMBER {0=Y$/z}\n".replace("$", m_sRun), run(
                "var x = getSpecByName(\"X$\"); out.writeln(getSpecAttribPaths(x) + \" \" + getSpecPrimaryKeyAttributePath(x)"
                + " + \" \" + getNodeAttributeValue(getNodeByPath(x, \"X$/price\"), \"TYPE\") + \" \""
                + " + getSpecAttribPaths(getSpecByName(\"Y$\")));"));
        // The file is overwritten with a root that is not a spec, and importing it must fail; so
        // must importing a missing file or a null path.
        Files.write(g.toPath(), "<catalog/>".getBytes(StandardCharsets.UTF_8));
        fails("importXML(\"" + g.getAbsolutePath() + "\");");
        fails("importXML(\"target/none$.xml\");");
        fails("importXML(null);");
    }

    /**
     * An order with a string id, an enumerated state, a repeatable Line whose part is again a
     * Line, a reference to the global element who and an int attribute rank; who has a name of at
     * most 40 characters.
     */
    static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' xmlns:o='urn:o' targetNamespace='urn:o'>"
            + "<xs:element name='order'><xs:complexType><xs:sequence><xs:element name='id' type='xs:string'/>"
            + "<xs:element name='state' type='o:State'/><xs:element name='line' type='o:Line' maxOccurs='unbounded'/>"
            + "<xs:element ref='o:who'/></xs:sequence><xs:attribute name='rank' type='xs:int'/></xs:complexType></xs:element>"
            + "<xs:element name='who'><xs:complexType><xs:sequence><xs:element name='name'><xs:simpleType>"
            + "<xs:restriction base='xs:string'><xs:maxLength value='40'/></xs:restriction></xs:simpleType></xs:element>"
            + "</xs:sequence></xs:complexType></xs:element><xs:simpleType name='State'><xs:restriction base='xs:string'>"
            + "<xs:enumeration value='open'/><xs:enumeration value='shut'/></xs:restriction></xs:simpleType>"
            + "<xs:complexType name='Line'><xs:sequence><xs:element name='qty' type='xs:positiveInteger'/>"
            + "<xs:element name='part' type='o:Line' minOccurs='0'/></xs:sequence></xs:complexType></xs:schema>";

    @Test
    public void specsAreImportedFromXmlSchemas() throws Exception {
        File f = new File("target/o" + m_sRun + ".xsd");
        Files.write(f.toPath(), XSD.getBytes(StandardCharsets.UTF_8));
        String sImport = "importXSD(\"" + f.getAbsolutePath() + "\", ";
        // The first import makes file spec O$ from root element order, with primary key O$/id, "2"
        // as fifth argument and namespace urn:o, and stores the schema at /archive/o$.xsd; the
        // second makes primary spec W$ from root who, with the other arguments null.
        run(sImport + "\"O$\", \"FILE_SPEC\", \"O$/id\", \"2\", \"urn:o\", \"order\", \"/archive/o$.xsd\");"
                + sImport + "\"W$\", \"PRIMARY_SPEC\", null, null, null, \"who\", null);");
        // Elements become paths in document order, the reference who gives O$/who and O$/who/name,
        // and the attribute rank comes last; the recursive Line is expanded down to line/part/part
        // and stops there. state is a STRING_ENUMERATION of open and shut, line is a GROUPING of 1
        // to unbounded occurrences, rank is an INTEGER with minimum 0, and who's name keeps
        // maxLength 40.
        assertEquals(("{0=O$/id, 1=O$/state, 2=O$/line, 3=O$/line/qty, 4=O$/line/part, 5=O$/line/part/qty,"
                + " 6=O$/line/part/part, 7=O$/who, 8=O$/who/name, 9=O$/rank} O$/id STRING_ENUMERATION {0=open, 1=shut}"
                + " GROUPING 1 unbounded INTEGER 0 40 true\n").replace("$", m_sRun), run("var o = getSpecByName(\"O$\");"
                + "function a(p, n) { return getNodeAttributeValue(getNodeByPath(o, \"O$/\" + p), n); }"
                + "out.writeln(getSpecAttribPaths(o) + \" \" + getSpecPrimaryKeyAttributePath(o) + \" \" + a(\"state\", \"TYPE\")"
                + " + \" \" + getNodeAttributeValues(getNodeByPath(o, \"O$/state\"), \"STRING_ENUMERATION\") + \" \""
                + " + a(\"line\", \"TYPE\") + \" \" + a(\"line\", \"MIN_OCCURRENCE\") + \" \" + a(\"line\", \"MAX_OCCURRENCE\")"
                + " + \" \" + a(\"rank\", \"TYPE\") + \" \" + a(\"rank\", \"MIN_OCCURRENCE\") + \" \""
                + " + getNodeAttributeValue(getNodeByPath(getSpecByName(\"W$\"), \"W$/name\"), \"MAXLENGTH\") + \" \""
                + " + (getDocByPath(\"/archive/o$.xsd\") != null));"));
        // Each import here must abort: a namespace other than the schema's, a non-numeric fifth
        // argument, an unknown root element and, last, an unknown spec type.
        fails(sImport + "\"E$\", \"FILE_SPEC\", null, null, \"urn:other\", \"order\", null);");
        fails(sImport + "\"E$\", \"FILE_SPEC\", null, \"none\", null, \"order\", null);");
        fails(sImport + "\"E$\", \"FILE_SPEC\", null, null, null, \"nothing\", null);");
        fails(sImport + "\"E$\", \"NO_SPEC\", null, null, null, \"order\", null);");
        // None of the failed imports left a spec E$ behind.
        assertEquals("null\n", run("out.writeln(getSpecByName(\"E$\"));"));
    }
}
