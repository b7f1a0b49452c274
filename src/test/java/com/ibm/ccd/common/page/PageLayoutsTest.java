/*
 * Checks that page layouts saved in one script run are found by name in a later run. It also
 * checks that a repeated name, a null name, a null layout and a null lookup name are refused, from
 * scripts and through the page manager in Java. Each test instance makes a name part from
 * System.nanoTime, and run replaces every $ in a script with it, so names from earlier runs do not
 * clash.
 */
package com.ibm.ccd.common.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * Page layouts made and saved by one script run and found by name in the next ("$" stands for a
 * name part new to each test run).
 */
public class PageLayoutsTest {

    /**
     * The modulo keeps the name part to at most nine digits.
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    @Test
    public void layoutsSavedInOneRunAreFoundByNameInTheNext() {
        // Both the function form and the method-call form of savePageLayout are used.
        run("savePageLayout(newPageLayout(\"Home $\")); newPageLayout(\"Items $\").savePageLayout();");
        assertEquals("Home $|Items $|null\n".replace("$", m_sRun), run("out.writeln(toString(getPageLayoutByName(\"Home $\"))"
                + " + \"|\" + toString(getPageLayoutByName(\"Items $\")) + \"|\" + getPageLayoutByName(\"Other $\"));"));
    }

    @Test
    public void aLayoutNeedsANameOfItsOwn() throws AustinException {
        run("savePageLayout(newPageLayout(\"Twice $\"));");
        // The first entry repeats the name saved just above.
        String[] asBad = { "savePageLayout(newPageLayout(\"Twice $\"));", "savePageLayout(newPageLayout(null));",
                "savePageLayout(null);", "getPageLayoutByName(null);" };
        for (int i = 0; i < asBad.length; i++) {
            try {
                run(asBad[i]);
                fail("no error: " + asBad[i]);
            }
            catch (BuildException e) {
                assertEquals("Script failed", e.getMessage());
            }
        }
        // Through the page manager, with a context for Admin, toDB must refuse the repeated name
        // with its own message. The context's database resources are released in finally whether
        // or not it throws.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            IPageLayout pgl = ctx.getPageMgr().newPageLayout();
            pgl.setName("Twice " + m_sRun);
            pgl.toDB(0);
            fail("a second layout of the same name");
        }
        catch (AustinException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("There is already a page layout named"));
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }
}
