/*
 * Builds a spec and catalog by script, then checks the HTML that attribute values render to, both
 * from script functions and from AttrView objects built in Java. Each test runs SPEC first, so the
 * spec, its two items and the catalog exist before any rendering is checked. Every "$" becomes a
 * suffix unique to the test instance, so names from earlier runs against the same database do not
 * clash. The second test also switches a user setting and sets it back in a finally block, because
 * that setting changes which page the key link opens.
 */
package com.ibm.ccd.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.view.AttrView;

import org.junit.Test;

/**
 * Attributes of entries shown as HTML (AttrView) from scripts and as links to the item's pages.
 * SPEC makes the spec V$ (sku the key, price a NUMBER, site a URL, secret a PASSWORD, ok a FLAG)
 * and the catalog W$ with the items a and b.
 */
public class AttrViewTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own suffix; for example, a
     * nanoTime of 12345678901234 gives "678901234".
     */
    final String m_sRun = "" + System.nanoTime() % 1000000000L;

    /**
     * The helper typed reuses the one-element array v to set each node's TYPE; node orders run 0
     * to 4. Item b has a null secret and a non-http URL, so the display functions meet those cases
     * too.
     */
    static final String SPEC = "var s = buildSpec(\"V$\", \"PRIMARY_SPEC\"); buildSpecNode(s, \"V$/sku\", 0); var v = [];"
            + "function typed(p, n, t) { v[\"0\"] = t; setAttributes(buildSpecNode(s, p, n), \"TYPE\", v); }"
            + "typed(\"V$/price\", 1, \"NUMBER\"); typed(\"V$/site\", 2, \"URL\"); typed(\"V$/secret\", 3, \"PASSWORD\");"
            + "typed(\"V$/ok\", 4, \"FLAG\"); setPrimaryKeyPath(s, \"V$/sku\"); saveSpec(s);"
            + "var c = buildCatalog(s, \"W$\", null, getNodeByPath(s, \"V$/sku\"));"
            + "function item(k, p, u, w, f) { var i = newCtgItem(c); setEntryAttrib(i, \"V$/sku\", k); setEntryAttrib(i, \"V$/price\", p);"
            + " setEntryAttrib(i, \"V$/site\", u); setEntryAttrib(i, \"V$/secret\", w); setEntryAttrib(i, \"V$/ok\", f); saveCtgItem(i); }"
            + "item(\"a\", \"2.5\", \"http://example.org/?a=1&b=2\", \"pw\", \"true\"); item(\"b\", \"7\", \"javascript:x()\", null, \"false\");";

    /**
     * Replaces every "$" in the script, not only the ones in names, so no script here may carry a
     * literal "$".
     */
    String run(String sScript) {
        return ScriptRun.run(sScript.replace("$", m_sRun));
    }

    @Test
    public void attributesAreShownAsHtmlAndPreviewed() {
        run(SPEC);
        // Each call to show writes one line holding the display, the catalog-item display and the
        // preview of one attribute, joined by "|".
        String sShow = "function show(i, p) { out.write(displayEntryAttrib(i, p) + \"|\" + displayCtgItemAttrib(i, p) + \"|\""
                + " + previewEntryAttrib(i, p) + \"\\n\"); }";
        // Expected per call: the NUMBER value is right-aligned in all three forms; the URL is
        // linked with "&" escaped as "&amp;" in both displays but kept raw in the preview; the
        // password shows as "**"; the flag becomes a disabled checked box but previews as "true";
        // an unknown path gives three empty parts; b's javascript: URL stays plain text; b's null
        // secret displays empty but previews as "null".
        assertEquals("<span style='float:right'>2.5</span>|<span style='float:right'>2.5</span>|<span style='float:right'>2.5</span>\n"
                + "<a href='http://example.org/?a=1&amp;b=2'>http://example.org/?a=1&amp;b=2</a>|"
                + "<a href='http://example.org/?a=1&amp;b=2'>http://example.org/?a=1&amp;b=2</a>|http://example.org/?a=1&b=2\n"
                + "**|**|**\n<input type=checkbox disabled checked>|<input type=checkbox disabled checked>|true\n||\n"
                + "javascript:x()|javascript:x()|javascript:x()\n||null\n",
                run(sShow + "var c = getCtgByName(\"W$\"); var a = getCtgItemByPrimaryKey(c, \"a\"); var b = getCtgItemByPrimaryKey(c, \"b\");"
                        + " show(a, \"V$/price\"); show(a, \"V$/site\"); show(a, \"V$/secret\"); show(a, \"V$/ok\"); show(a, \"V$/none\");"
                        + " show(b, \"V$/site\"); show(b, \"V$/secret\");"));
    }

    @Test
    public void thePrimaryKeyLinksToTheItemsPages() throws Exception {
        run(SPEC);
        // The context is opened for the company and user that the scripts run as, and it is
        // cleaned up in the finally block even when an assertion fails.
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        try {
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("W" + m_sRun);
            IItem a = ctg.getItemById(ctg.getItemIdByPrimaryKey("a"));
            // The index of the sku node, which both AttrView constructors and link need to mark
            // the value as the primary key.
            int nKey = ctg.getSpec().getPrimaryKeyAttribute();
            // The "&" is written as "&amp;" because the link's href is HTML-escaped.
            String sWhere = "catalog=W" + m_sRun + "&amp;item=a";
            assertEquals("<a href='/entry?" + sWhere + "'>a</a>", link(ctx, a, nKey, true));
            // Passing false to toString gives the read-only page, which is the edit URL with
            // "view=true" added.
            assertEquals("<a href='/entry?" + sWhere + "&amp;view=true'>a</a>", link(ctx, a, nKey, false));
            // With the data entry screen setting switched on, the edit link goes to the items page
            // by item id, not to the entry page.
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_SCREEN_ENUM.db, "DEFAULT_INSTANCE", "true");
            try {
                assertEquals("<a href='/items?catalog=W" + m_sRun + "&amp;items=" + a.getId() + "'>a</a>", link(ctx, a, nKey, true));
            }
            finally {
                // Sets the setting back to "false" so that the links checked later in this test,
                // and in other tests, use the entry page again.
                ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_SCREEN_ENUM.db, "DEFAULT_INSTANCE", "false");
            }
            // another attribute is no link; an entry of no catalog cannot be rendered
            assertEquals("a", new AttrView(ctx, a, nKey, AttrView.NO_MODIFIER, a.getAttributeValueUsingPath("V" + m_sRun + "/sku"), null)
                    .toString(true));
            // With no item, AttrView renders the fixed text "Rendering value", whatever the edit
            // flag is.
            assertEquals("Rendering value", new AttrView(ctx, null, nKey).toString(false));
            ctx.getDBContext().commit();
        }
        finally {
            ctx.getDBContext().cleanUp();
        }
    }

    /**
     * Builds a primary-key hyperlink view of the item's sku value; bEdit picks between the edit
     * link and the view link.
     */
    String link(AustinContext ctx, IItem item, int nKey, boolean bEdit) {
        return new AttrView(ctx, item, nKey, AttrView.HYPERLINK_PK_EDIT, item.getAttributeValueUsingPath("V" + m_sRun + "/sku"), null)
                .toString(bEdit);
    }
}
