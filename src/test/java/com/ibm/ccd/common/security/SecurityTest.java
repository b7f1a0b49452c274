/*
 * Tests users, roles, company locales and currencies, access control groups, user date and number
 * settings, organization mapping and LDAP lookups, all through scripts that ScriptRun runs for the
 * sectest company. Before any test, makeTheCompany adds that company under id 99 if it is missing,
 * resets its locales and currencies, deletes the rows left in the security tables and adds an
 * Admin user, so each run starts from the same data. Most tests make data in one run and read it
 * back in the next, and fails checks that a script ends with the Script failed build error. The
 * tables are cleared only once per class, and each test's own name prefix or nanoTime suffix keeps
 * its rows apart from the others'.
 */
package com.ibm.ccd.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.ScriptRun;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

import org.apache.tools.ant.BuildException;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users, roles, companies, access control groups and locales, through scripts run as the Ant
 * start runs them, in a company of their own (sectest, emptied first).
 */
public class SecurityTest {

    /**
     * Each entry is a table and the start of a WHERE clause ending in its company column, finished
     * with = ? in makeTheCompany. The role attribute entry opens a subquery on roles, so it comes
     * before the role entry while the company's roles still exist. The user entry spares the Admin
     * user.
     */
    static final String[] TABLES = { "tsec_ust_user_setting WHERE ust_company_id",
            "tsec_roa_role_object_action WHERE roa_company_id", "tsec_ogt_object_group_type WHERE ogt_company_id",
            "tsec_urm_user_role_map WHERE urm_company_id", "tsec_obg_object_group WHERE obg_company_id",
            "tsec_rat_role_attribute WHERE rat_role_id IN (SELECT rol_role_id FROM tsec_rol_role WHERE rol_company_id",
            "tsec_rol_role WHERE rol_company_id", "tsec_scu_user WHERE scu_username <> 'Admin' AND scu_company_id" };

    @BeforeClass
    public static void makeTheCompany() throws AustinException {
        // TOP is set to the same directory ScriptRun gives its Ant projects before the first
        // AustinContext is made here.
        System.setProperty("TOP", ScriptRun.TOP);
        AustinContext ctx = new AustinContext();
        try {
            // INSERT ... SELECT ... WHERE NOT EXISTS adds the company only when id 99 is absent,
            // so a rerun leaves the row as it is.
            GenSecDb.update(ctx, "INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_code, cmp_company_name)"
                    + " SELECT 99, 'sectest', 'Security test' FROM DUAL WHERE NOT EXISTS"
                    + " (SELECT 1 FROM tsec_cmp_company WHERE cmp_company_id = 99)", null);
            // Locales are cleared and currencies set to CHF and EUR on every run; the locale test
            // expects exactly this.
            GenSecDb.update(ctx, "UPDATE tsec_cmp_company SET cmp_locales = NULL, cmp_currencies = 'CHF,EUR'"
                    + " WHERE cmp_company_id = 99", null);
            for (int i = 0; i < TABLES.length; i++) {
                // A closing bracket is added to any entry holding '('. The role attribute delete
                // thus ends in rol_company_id = ?), with 99 bound to the placeholder.
                GenSecDb.update(ctx, "DELETE FROM " + TABLES[i] + " = ?" + (TABLES[i].indexOf('(') > 0 ? ")" : ""),
                        new Object[] { new Integer(99) });
            }
            // The Admin user with id 99 is added only if missing, and the user delete above never
            // removes it.
            GenSecDb.update(ctx, "INSERT INTO tsec_scu_user (scu_user_id, scu_company_id, scu_username) SELECT 99, 99,"
                    + " 'Admin' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM tsec_scu_user WHERE scu_user_id = 99)", null);
        }
        finally {
            // The context's database resources are released even if a statement fails.
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Every script in this class runs as the sectest company, with no extra Ant properties.
     */
    static String run(String sScript) {
        return ScriptRun.run(sScript, "sectest", new String[0]);
    }

    /**
     * A failed script only ever shows the generic message, so this checks that the run failed, not
     * why.
     */
    static void fails(String sScript) {
        try {
            run(sScript);
            fail("should fail: " + sScript);
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    @Test
    public void usersAreCreatedSavedFoundAndAuthenticated() {
        // u_alice is made with the u_buyer role and saved. u_bob is made disabled with no roles,
        // switched to LDAP and renamed to u_robert before saving.
        run("createRole(\"u_buyer\", \"Buys\"); var r = []; r[\"0\"] = \"u_buyer\";\n"
                + "var a = createUser(\"u_alice\", \"Alice\", \"Smith\", \"a@example.com\", true, \"pw\", r, null);\n"
                + "setUserTitle(a, \"Buyer\"); setUserPhone(a, \"1\"); setUserFax(a, \"2\"); setUserAddress(a, \"Main St\");\n"
                + "out.writeln(saveUser(a));\n"
                + "var b = createUser(\"u_bob\", \"Bob\", \"Jones\", \"b@example.com\", false, \"pw2\", [], null);\n"
                + "setUserLdapEnabled(b, true); setLdapEntryDn(b, \"uid=bob\"); setLdapServerUrl(b, \"ldap://localhost\");"
                + " setUsername(b, \"u_robert\"); saveUser(b);");
        // The second run reads both back: the roles come as a map keyed 0. The renamed user is
        // found only under u_robert, and u_bob gives null. Authentication succeeds only for
        // u_alice with her own password, and fails for u_robert, disabled and LDAP-enabled, even
        // with his.
        assertEquals("u_alice Alice Smith a@example.com Buyer 1 2 Main St true false sectest {0=u_buyer}\n"
                + "u_robert false true uid=bob ldap://localhost null\n"
                + "true false false\n",
                run("var a = getUserByUsername(\"u_alice\", \"sectest\");\n"
                        + "out.writeln(getUserName(a) + \" \" + getUserFirstName(a) + \" \" + getUserLastName(a) + \" \""
                        + " + getUserEmail(a) + \" \" + getUserTitle(a) + \" \" + getUserPhone(a) + \" \" + getUserFax(a)"
                        + " + \" \" + getUserAddress(a) + \" \" + getUserEnabled(a) + \" \" + getUserLdapEnabled(a)"
                        + " + \" \" + getUserCompanyCode(a) + \" \" + getUserRoles(a));\n"
                        + "var b = getUserByUsername(\"u_robert\", \"sectest\");\n"
                        + "out.writeln(getUserName(b) + \" \" + getUserEnabled(b) + \" \" + getUserLdapEnabled(b) + \" \""
                        + " + getLdapEntryDn(b) + \" \" + getLdapServerUrl(b) + \" \" + getUserByUsername(\"u_bob\", \"sectest\"));\n"
                        + "out.writeln(authenticateWPCUser(\"u_alice\", \"pw\", \"sectest\") + \" \""
                        + " + authenticateWPCUser(\"u_alice\", \"pw2\", \"sectest\") + \" \""
                        + " + authenticateWPCUser(\"u_robert\", \"pw2\", \"sectest\"));"));
    }

    @Test
    public void rolesHaveUsers() {
        // A role made without a description takes its name as description, and an empty name gives
        // null instead of a role. r_one lists r_x and r_y, since r_y holds it as second role, and
        // r_two lists only r_y. getRoles holds as many roles as sectest has, the company this run
        // works in.
        assertEquals("r_one / First, r_two / r_two, null\n{0=r_x, 1=r_y} {0=r_y} true\n",
                run("var a = createRole(\"r_one\", \"First\"); var b = createRole(\"r_two\");\n"
                        + "out.writeln(getRoleName(a) + \" / \" + getRoleDescription(a) + \", \" + getRoleName(b) + \" / \""
                        + " + getRoleDescription(b) + \", \" + createRole(\"\"));\n"
                        + "var r = []; r[\"0\"] = \"r_one\"; createUser(\"r_x\", \"X\", \"X\", null, true, \"p\", r, null);\n"
                        + "r[\"0\"] = \"r_two\"; r[\"1\"] = \"r_one\"; createUser(\"r_y\", \"Y\", \"Y\", null, true, \"p\", r, null);\n"
                        + "out.writeln(getUsersFromRole(a) + \" \" + getUsersFromRole(getRoleByName(\"r_two\"))"
                        + " + \" \" + (getRoles().size() == getRolesForCompany(\"sectest\").size()));"));
    }

    @Test
    public void companyLocalesCurrenciesAndRoleLocales() {
        // The company gets fr_FR and it_IT, then de_DE is added, and the role gets fr_FR and it_IT
        // as a comma list.
        run("var l = []; l[\"0\"] = newLocale(\"fr\", \"FR\"); l[\"1\"] = newLocale(\"it\", \"IT\"); replaceCompanyLocales(l);\n"
                + "var a = []; a[\"0\"] = newLocale(\"de\", \"DE\"); addToCompanyLocales(a);\n"
                + "createRole(\"l_role\"); setLocalesForRole(getRoleByName(\"l_role\"), \"fr_FR,it_IT\");");
        // Company locales come back in name order, de_DE first although added last, and the
        // currencies are those set in makeTheCompany. After it_IT is removed from the company, the
        // role's list shrinks to fr_FR, so role locales follow the company's.
        assertEquals("{0=de_DE, 1=fr_FR, 2=it_IT} fr_FR,it_IT {0=CHF, 1=EUR} € Euro\n{0=de_DE, 1=fr_FR} fr_FR\n",
                run("out.writeln(getCompanyLocales() + \" \" + getLocalesForRole(getRoleByName(\"l_role\")) + \" \""
                        + " + getCompanyCurrencies() + \" \" + getCurrencySymbolByCode(\"EUR\") + \" \" + getCurrencyDescByCode(\"EUR\"));\n"
                        + "var r = []; r[\"0\"] = newLocale(\"it\", \"IT\"); removeFromCompanyLocales(r);\n"
                        + "out.writeln(getCompanyLocales() + \" \" + getLocalesForRole(getRoleByName(\"l_role\")));"));
        // A locale the company lacks can't be given to a role, and an unknown currency code fails
        // the script rather than giving null.
        fails("setLocalesForRole(getRoleByName(\"l_role\"), \"ja_JP\");");
        fails("getCurrencySymbolByCode(\"XYZ\");");
    }

    @Test
    public void accessControlGroupsGivePrivilegesToRoles() throws AustinException {
        // x lists Catalog__delete and Security__modify_users. g_clerk gets the same list for
        // g_one, made first, and for g_two, which the call makes because it does not exist yet.
        run("createRole(\"g_clerk\"); createAccessControlGroup(\"g_one\", \"One\");\n"
                + "var x = []; x[\"0\"] = \"Catalog__delete\"; x[\"1\"] = \"Security__modify_users\";\n"
                + "setAllAccessControlGroupForRole(getRoleByName(\"g_clerk\"), \"g_one\", x);\n"
                + "setAllAccessControlGroupForRole(getRoleByName(\"g_clerk\"), \"g_two\", x);\n"
                + "var r = []; r[\"0\"] = \"g_clerk\"; createUser(\"g_dave\", \"D\", \"D\", null, true, \"p\", r, null);");
        // Both groups give the role the same number of privileges, and an unknown group gives
        // none. The checks below show the role may list catalogs but not delete them or modify
        // users, so the names in x are what it is denied.
        assertEquals("g_one g_two null {0=g_one, 1=g_two} 354 354 0\n",
                run("out.writeln(getAccessControlGroupName(getAccessControlGroupByName(\"g_one\")) + \" \""
                        + " + getAccessControlGroupName(getAccessControlGroupByName(\"g_two\")) + \" \""
                        + " + getAccessControlGroupByName(\"g_none\") + \" \" + getAccessControlGroupsForRole(getRoleByName(\"g_clerk\"))"
                        + " + \" \" + getACGPrivsForRole(getRoleByName(\"g_clerk\"), \"g_one\").size()"
                        + " + \" \" + getACGPrivsForRole(getRoleByName(\"g_clerk\"), \"g_two\").size()"
                        + " + \" \" + getACGPrivsForRole(getRoleByName(\"g_clerk\"), \"g_none\").size());"));
        // A context logged in as g_dave checks the privileges in Java. He is not admin, may list
        // but not delete catalogs in g_one, and can't list in his default group.
        AustinContext dave = AustinContext.getInitializedContext("sectest", "g_dave");
        try {
            // 99 is the sectest id inserted in makeTheCompany.
            int nOne = GenSecObgObjectGroupTable.getByName(dave, "g_one", 99).getId();
            assertFalse(dave.getSecurityContext().isAdmin());
            assertTrue(dave.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list, nOne));
            assertFalse(dave.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete, nOne));
            assertFalse(dave.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list,
                    dave.getSecurityContext().getDefaultObjectGroupId()));
            try {
                // Making a user needs the modify-users privilege the role lacks, so the call fails
                // with a message naming the user.
                SecurityUtils.createUser(dave, "g_eve", "p", null, null, null, null, null, null, null, false, null,
                        null, null, null, true);
                fail("a user without the privilege made a user");
            }
            catch (AustinException e) {
                assertEquals("User [g_dave] may not modify users", e.getMessage());
            }
        }
        finally {
            // Releases g_dave's database resources whatever the checks above do.
            dave.getDBContext().cleanUp();
        }
        // A second group with an existing name fails the script.
        fails("createAccessControlGroup(\"g_one\");");
    }

    @Test
    public void datesAndNumbersFollowTheUsersSettingsAndLocales() {
        // The time zone offset is in minutes: 330 is the +05:30 shown later by
        // getUserTimeZoneDesc.
        run("setDateOutputFormat(\"yyyy/MM/dd HH:mm\"); setDateInputFormat(\"dd.MM.yyyy\"); setUserTimeZone(330);");
        // A null format in formatDate uses the output format set above. reformatDate reads
        // 01.03.2024 with the input format and writes it in French. -300 is described as
        // GMT-05:00. The German parse reads 1.234,5 as 1234.5, and 0.5 with a percent pattern
        // prints 50.0%.
        assertEquals("2024/03/01 14:30|Freitag, 1. März 2024|1 mars 2024|dd.MM.yyyy|330 (GMT+05:30)|(GMT-05:00)\n"
                + "1.234.567,89|1234.5|50.0%\n",
                run("var d = newDate(\"yyyy-MM-dd HH:mm\", \"2024-03-01 14:30\"); var de = newLocale(\"de\", \"DE\");\n"
                        + "out.writeln(formatDate(d, null) + \"|\" + formatDate(d, \"EEEE, d. MMMM yyyy\", de) + \"|\""
                        + " + reformatDate(\"01.03.2024\", \"dd.MM.yyyy\", null, \"d MMM yyyy\", newLocale(\"fr\", \"FR\"))"
                        + " + \"|\" + getDateInputFormat() + \"|\" + getUserTimeZoneOffset() + \" \" + getUserTimeZoneDesc()"
                        + " + \"|\" + getTimeZoneDesc(-300, de));\n"
                        + "out.writeln(formatNumber(1234567.891, \"#,##0.00\", de) + \"|\" + parseNumber(\"1.234,5\", null, de)"
                        + " + \"|\" + formatNumber(0.5, \"0.0%\", newLocale(\"en\", \"US\")));"));
        // An unusable output pattern and a refused input format both fail, and parseNumber fails
        // on 12abc rather than stopping at the first letter.
        fails("setDateOutputFormat(\"qq\");");
        fails("setDateInputFormat(\"yyyy.MM.dd\");");
        fails("parseNumber(\"12abc\", null, null);");
        // The refused calls left the output format set at the start of the test unchanged.
        assertEquals("yyyy/MM/dd HH:mm\n", run("out.writeln(getDateOutputFormat());"));
    }

    @Test
    public void mistakesAreRefused() {
        run("createRole(\"e_role\"); createUser(\"e_user\", \"E\", \"E\", null, true, \"pw\", [], null);");
        // Renaming to Admin, a name the company already has, makes saveUser return an error map
        // instead of saving. An unknown user or company makes authentication return false rather
        // than fail.
        assertEquals("{0=The company already has a user named [Admin]}|false|false\n",
                run("var u = getUserByUsername(\"e_user\", \"sectest\"); setUsername(u, \"Admin\");\n"
                        + "out.writeln(saveUser(u) + \"|\" + authenticateWPCUser(\"nobody\", \"pw\", \"sectest\") + \"|\""
                        + " + authenticateWPCUser(\"e_user\", \"pw\", \"nocompany\"));"));
        // These fail the script: a repeated role, a lookup in an unknown company, a null password,
        // an unknown role or a missing password in createUser, and a login string for an unknown
        // user.
        fails("createRole(\"e_role\");");
        fails("getUserByUsername(\"e_user\", \"nocompany\");");
        fails("authenticateWPCUser(\"e_user\", null, \"sectest\");");
        fails("var r = []; r[\"0\"] = \"no_role\"; createUser(\"e_two\", \"E\", \"E\", null, true, \"pw\", r, null);");
        fails("createUser(\"e_three\", \"E\", \"E\", null, true, null, [], null);");
        fails("getLoginString(\"http://localhost/login\", newDate(\"yyyy-MM-dd\", \"2030-01-01\"), \"nobody\");");
        // Without a user name, the login string is made as a login_string parameter on the given
        // address.
        assertTrue(run("out.writeln(getLoginString(\"http://localhost/login\", newDate(\"yyyy-MM-dd\", \"2030-01-01\")));")
                .startsWith("http://localhost/login?login_string="));
        // An unknown user in a known company gives null, not a failure.
        assertEquals("null\n", run("out.writeln(getUserByUsername(\"e_nobody\", \"sectest\"));"));
        // populateSecurityContext makes e_user the current user with role e_role. After that,
        // createRole returns null instead of a role.
        assertEquals("e_user {0=e_role} null\n", run("var u = getUserByUsername(\"e_user\", \"sectest\");"
                + " var r = []; r[\"0\"] = \"e_role\"; populateSecurityContext(u, r);\n"
                + "out.writeln(getCurrentUserName() + \" \" + getUserRoles(u) + \" \" + createRole(\"e_other\"));"));
        // An unknown role name in the list fails the script.
        fails("var r = []; r[\"0\"] = \"no_role\"; populateSecurityContext(getUserByUsername(\"e_user\", \"sectest\"), r);");
    }

    @Test
    public void usersAreMappedToOrganizationsAndTreesListedByAccess() {
        String n = "" + System.nanoTime() % 1000000000L;
        // Builds a primary spec keyed on one code node, then an organization tree with category
        // East and an ordinary tree with category West, each saved. The spec is fetched again by
        // name after saving, before the trees use it.
        String sTree = "var hs = buildSpec(\"OS" + n + "\", \"PRIMARY_SPEC\"); buildSpecNode(hs, \"OS" + n + "/code\", 0);"
                + "setPrimaryKeyPath(hs, \"OS" + n + "/code\"); saveSpec(hs); hs = getSpecByName(\"OS" + n + "\");"
                + "var o = []; o[\"isOrganizationTree\"] = true; var t = newCategoryTree(hs, \"OT" + n + "\", o);"
                + "buildCategory(t, \"East\"); saveCategoryTree(t); var w = newCategoryTree(hs, \"WT" + n + "\");"
                + "buildCategory(w, \"West\"); saveCategoryTree(w);";
        // A user made with East as organization lists one organization, East. Both tree names are
        // searched for inside the names list, which may hold other trees too.
        String sOut = run(sTree + "var east = getCategoryByPath(getCategoryTreeByName(\"OT" + n
                + "\"), \"East\", \"/\"); var u = createUser(\"uo" + n + "\", \"O\", \"U\", null, true, \"pw\", [], east);"
                + "var l = getUserOrganizations(u); out.writeln(size(l) + \" \" + getCategoryCode(l[\"0\"]) + \" \""
                + " + getCategoryTreeNamesList());");
        assertTrue(sOut, sOut.startsWith("1 East {") && (sOut.indexOf("=OT" + n) > 0) && (sOut.indexOf("=WT" + n) > 0));
        // A category from a tree not marked as an organization tree can't be a user's
        // organization.
        fails("var west = getCategoryByPath(getCategoryTreeByName(\"WT" + n + "\"), \"West\", \"/\");"
                + "createUser(\"uw" + n + "\", \"W\", \"U\", null, true, \"pw\", [], west);");
    }

    @Test
    public void anLdapUserTakesHisNamesAndMailFromTheDirectory() throws Exception {
        // An in-memory LDAP server on a free port holds one inetOrgPerson entry with given name,
        // surname and mail.
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(new InMemoryDirectoryServerConfig("dc=example,dc=com"));
        ldap.startListening();
        try {
            ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
            ldap.add("dn: uid=lena,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: lena", "cn: Lena Berg",
                    "givenName: Lena", "sn: Berg", "mail: lena@example.com");
            String n = "" + System.nanoTime() % 1000000L;
            // Script text that uses reflection to build a JNDI LDAP context on the server's port,
            // leaving it in lc for populateSecurityContext.
            String sCtx = "var put = createJavaMethod(\"java.util.Hashtable\", \"put\", \"java.lang.Object\", \"java.lang.Object\");"
                    + "var env = runJavaConstructor(createJavaConstructor(\"java.util.Hashtable\"));"
                    + "runJavaMethod(env, put, \"java.naming.factory.initial\", \"com.sun.jndi.ldap.LdapCtxFactory\");"
                    + "runJavaMethod(env, put, \"java.naming.provider.url\", \"ldap://localhost:" + ldap.getListenPort() + "\");"
                    + "var lc = runJavaConstructor(createJavaConstructor(\"javax.naming.ldap.InitialLdapContext\","
                    + " \"java.util.Hashtable\", \"[Ljavax.naming.ldap.Control;\"), env, null);";
            // The user is saved with placeholder names and the directory entry's DN.
            run("var u = createUser(\"ul" + n + "\", \"x\", \"x\", null, true, \"pw\", [], null);"
                    + "setLdapEntryDn(u, \"uid=lena,dc=example,dc=com\"); saveUser(u);");
            // With the LDAP context, populateSecurityContext copies given name, surname and mail
            // from the entry into the user and stores them, since a fresh lookup sees them.
            assertEquals("Lena Berg lena@example.com\n", run(sCtx + "var u = getUserByUsername(\"ul" + n + "\", \"sectest\");"
                    + "populateSecurityContext(u, null, lc); u = getUserByUsername(\"ul" + n + "\", \"sectest\");"
                    + "out.writeln(getUserFirstName(u) + \" \" + getUserLastName(u) + \" \" + getUserEmail(u));"));
            // A DN with no entry in the directory makes the script fail.
            fails(sCtx + "var u = getUserByUsername(\"ul" + n + "\", \"sectest\"); setLdapEntryDn(u, \"uid=nobody,dc=example,dc=com\");"
                    + "populateSecurityContext(u, null, lc);");
        }
        finally {
            // Stops the server and closes its connections even when a check fails.
            ldap.shutDown(true);
        }
    }
}
