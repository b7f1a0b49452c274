/*
 * Runs two migration steps on data set up by SQL or by script, and checks the rows or node
 * attributes they leave behind. Each step runs more than once to show that a second run changes
 * nothing. The French test swaps the default locale in the configuration's property table by
 * reflection and puts the old value back in a finally block. The precision test loads
 * InsertPrecision by class name and calls its main through reflection.
 */
package com.ibm.ccd.envexpimp;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecDb;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.envexpimp.migration.GlobalizedMessageUpdater;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The migration mains on data the given SQL reads.
 */
public class MigrationTest {

    @BeforeClass
    public static void setUp() {
        System.setProperty("TOP", ScriptRun.TOP);
    }

    /**
     * Runs the updater with the default locale set to the locale.
     */
    static void updateIn(String sLocale) throws Exception {
        // Reads the configuration once before its m_props table is taken by reflection; the value
        // read is dropped.
        Configuration.getValue("default_locale");
        Field f = Configuration.class.getDeclaredField("m_props");
        f.setAccessible(true);
        // m_props is static, so it is read with a null instance, and a change to it is seen by
        // every caller of Configuration.
        Properties props = (Properties) f.get(null);
        String sOld = props.getProperty("default_locale");
        props.setProperty("default_locale", sLocale);
        try {
            new GlobalizedMessageUpdater().updateSchema();
        }
        finally {
            // Puts the old locale back even when the updater throws, so the tests that follow see
            // the usual default.
            props.setProperty("default_locale", sOld);
        }
    }

    @Test
    public void frenchDefaultAccessControlGroupTakesItsNewName() throws Exception {
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            // Removes groups under either the old or the new French name, so the single row
            // checked below is the one inserted here.
            GenSecDb.update(ctx, "DELETE FROM tsec_obg_object_group WHERE obg_name IN ('Par d\u00e9faut', 'D\u00e9faut')", null);
            int nId = GenSecDb.nextId(ctx, "seq_obg_id");
            GenSecDb.update(ctx, "INSERT INTO tsec_obg_object_group (obg_id, obg_company_id, obg_name, obg_description)"
                    + " VALUES (?, 1, 'Par d\u00e9faut', 'acg')", new Object[] { new Integer(nId) });
            // Two French runs show that a renamed group is not renamed again, and the English run
            // that follows leaves the French name in place.
            updateIn("fr_FR");
            updateIn("fr_FR");
            updateIn("en_US");
            // selectStrings returns a list, so its toString adds the brackets: "[Défaut]".
            assertEquals("[D\u00e9faut]", GenSecDb.selectStrings(ctx, "SELECT obg_name FROM tsec_obg_object_group WHERE obg_id = ?",
                    new Object[] { new Integer(nId) }).toString());
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    @Test
    public void numberNodesGetThePrecisionOfTheirValues() throws Exception {
        // A local suffix, since this class has no per-instance one.
        String sRun = "" + System.nanoTime() % 1000000000L;
        // Both weights carry three decimals, 12.340 and 3.305, so the precision the migration
        // derives is 3.
        ScriptRun.run(("var s = buildSpec(\"W$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"W$/sku\", 0); var v = [];"
                + " v[\"0\"] = \"NUMBER\"; setAttributes(buildSpecNode(s, \"W$/weight\", 1), \"TYPE\", v);"
                + " setPrimaryKeyPath(s, \"W$/sku\"); saveSpec(s); var c = buildCatalog(s, \"W$\", null, getNodeByPath(s, \"W$/sku\"));"
                + " var i = newCtgItem(c); setEntryAttrib(i, \"W$/sku\", \"a\"); setEntryAttrib(i, \"W$/weight\", \"12.340\"); saveCtgItem(i);"
                + " i = newCtgItem(c); setEntryAttrib(i, \"W$/sku\", \"b\"); setEntryAttrib(i, \"W$/weight\", \"3.305\"); saveCtgItem(i);")
                .replace("$", sRun));
        // InsertPrecision is reached by name, and its main is made accessible before the two runs;
        // the second run must leave the result unchanged.
        Method main = Class.forName("com.ibm.ccd.envexpimp.migration.InsertPrecision").getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, new Object[] { new String[0] });
        main.invoke(null, new Object[] { new String[0] });
        // The values list may print as "{0=3}"; replacing that with "[3]" lets either form match a
        // single precision of 3.
        assertEquals("3 [3]\n", ScriptRun.run(("var n = getNodeByPath(getSpecByName(\"W$\"), \"W$/weight\");"
                + " out.writeln(getNodeAttributeValue(n, \"PRECISION\") + \" \" + getNodeAttributeValues(n, \"PRECISION\"));")
                .replace("$", sRun)).replace("{0=3}", "[3]"));
    }
}
