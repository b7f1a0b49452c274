/*
 * Exercises the widget layer two ways: through scripts run by ScriptRun, checking the text they
 * write, and directly through a WidgetsManager taken from a Renderer. The tests cover building,
 * setting, reading and rendering widgets; refusals of bad classes, names and paths; listener
 * delivery under the CANCEL and FORCE flags and under postbacks; pulled and pushed properties; a
 * pager window; and renders kept until invalidate. Recorder, a minimal AbstractWidget, appends
 * each change path it is told of, so one string shows which listeners fired and in what order.
 */
package com.ibm.ccd.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.ScriptRun;
import com.ibm.ccd.rendering.common.Renderer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.StringWriter;
import java.util.HashMap;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

public class WidgetsTest {

    /** A widget that records the changes it is told of and renders its count of them. */
    public static class Recorder extends AbstractWidget {
        /**
         * Public so tests can read it and append to it directly; appending adds characters without
         * going through any widget call.
         */
        public StringBuffer m_sbChanges = new StringBuffer();

        protected void _init() {
        }

        /**
         * Receives the full property path, such as "/f/box/value"; the ';' separator lets a whole
         * sequence of changes be compared as one string.
         */
        protected void _onchange(String sPath) {
            m_sbChanges.append(sPath).append(';');
        }

        protected void _render(java.io.Writer out) throws Exception {
            // Writes the buffer's character count, not the number of changes, so an empty buffer
            // renders "changes 0".
            out.write("changes " + m_sbChanges.length());
        }
    }

    /**
     * Passes only when ScriptRun.run throws a BuildException with the message "Script failed"; if
     * the script completes, fail reports its output, and its AssertionError is not caught here.
     */
    static void assertFails(String sScript) {
        try {
            fail("no error: " + ScriptRun.run(sScript));
        }
        catch (BuildException e) {
            assertEquals("Script failed", e.getMessage());
        }
    }

    static String render(IWidget w) {
        StringWriter sw = new StringWriter();
        // The second render argument is null here.
        w.render(sw, null);
        return sw.toString();
    }

    @Test
    public void scriptsBuildSetGetAndRenderWidgets() {
        // Builds a TextBoxWidget named "box", sets its value to "a<b", writes that value, renders
        // the widget, and then draws vertical bars for the values 2 and 4 labelled x and y.
        String sOut = ScriptRun.run("var w = buildWidget(\"rendering/TextBoxWidget\", \"box\");\n"
                + "setWidgetProperty(w, \"value\", \"a<b\"); out.writeln(getWidgetProperty(w, \"value\"));\n"
                + "renderWidget(w, out);\n"
                + "var n = []; n[\"0\"] = 2; n[\"1\"] = 4; var l = []; l[\"0\"] = \"x\"; l[\"1\"] = \"y\";\n"
                + "out.write(renderVerticalBars(5, 40, n, l));");
        // The value read back through getWidgetProperty comes out raw, while the rendered
        // attribute checked two lines below escapes it to &lt;.
        assertTrue(sOut, sOut.startsWith("a<b\n"));
        assertTrue(sOut, sOut.contains("<form name='form_box' id='form_box' method='post' action='/invoker'>"));
        assertTrue(sOut, sOut.contains("value='a&lt;b' name='/box/value'"));
        // The expected heights 20px and 40px match the values 2 and 4 scaled to the 40px maximum.
        assertTrue(sOut, sOut.contains("height:20px;") && sOut.contains("height:40px;") && sOut.contains(">y</td>"));
    }

    @Test
    public void widgetsRefuseWhatTheyCannotDo() {
        // Refused here: an unknown widget class, a name containing '/', a null widget, and a
        // negative bar value.
        assertFails("buildWidget(\"rendering/NoSuchWidget\", \"w\");");
        assertFails("buildWidget(\"rendering/TextBoxWidget\", \"a/b\");");
        assertFails("setWidgetProperty(null, \"value\", 1);");
        assertFails("var n = []; n[\"0\"] = -1; renderHorizontalBars(5, 5, n, []);");
        // A property that was never set reads as null, which out.write prints as "null".
        assertEquals("null", ScriptRun.run("out.write(getWidgetProperty(buildWidget(\"rendering/TextBoxWidget\", \"w\"), \"nothing\"));"));
        WidgetsManager wm = new Renderer(new AustinContext(), "widgets").getWidgetsManager();
        wm.getNewWidget("rendering/TextBoxWidget", "/t");
        // After "/t" exists, a duplicate "/t", the relative "t", a trailing slash and an empty
        // segment are each expected to throw AustinException.
        for (String s : new String[] { "/t", "t", "/t/", "/t//x" }) {
            try {
                wm.getNewWidget("rendering/TextBoxWidget", s);
                fail(s);
            }
            catch (AustinException e) {
                // refused
            }
        }
    }

    @Test
    public void changesReachListenersAsTheFlagsAndPostbacksSay() {
        WidgetsManager wm = new Renderer(new AustinContext(), "widgets").getWidgetsManager();
        TextBoxWidget box = (TextBoxWidget) wm.getNewWidget("rendering/TextBoxWidget", "/f/box");
        CheckBoxWidget check = (CheckBoxWidget) wm.getNewWidget("rendering/CheckBoxWidget", "/f/check");
        // The Recorder is made from its Java class name rather than a "rendering/..." name.
        Recorder rec = (Recorder) wm.getNewWidget(Recorder.class.getName(), "/f");
        box.addSyncListenerForProperty(rec, TextBoxWidget.PROPERTY_VALUE);
        check.addAsyncListenerForProperty(rec, CheckBoxWidget.PROPERTY_CHECKED);
        // Neither of these two sets is expected to reach the listener: the first writes an empty
        // value and the second carries CANCEL.
        box.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
        box.setProperty(TextBoxWidget.PROPERTY_VALUE, "a", IWidget.CANCEL);
        assertEquals("", rec.m_sbChanges.toString());
        // FORCE delivers the change to the sync listener, and the async listener on the check box
        // has also been told by the time of the assert below.
        box.setProperty(TextBoxWidget.PROPERTY_VALUE, "a", IWidget.FORCE);
        check.setProperty(CheckBoxWidget.PROPERTY_CHECKED, "true");
        assertEquals("/f/box/value;/f/check/checked;", rec.m_sbChanges.toString());
        // a postback: sync listeners at once, async ones once all is applied; a click each time
        HashMap hm = new HashMap();
        hm.put("/f/check/checked", new String[] { "true", "false" });
        hm.put("/f/box/value", new String[] { "b" });
        hm.put("/f/check/clicked", new String[] { "1" });
        hm.put("/elsewhere/x", new String[] { "1" });
        hm.put("script", new String[] { "/p" });
        // Of the five keys, "/elsewhere/x" is under no widget and "script" is not a path; the
        // count 3 covers the three keys under "/f".
        assertEquals(3, wm.applyPostback(hm));
        // The repeat still counts 3, yet the assert below shows that the two postbacks together
        // added only one box change and one check change.
        assertEquals(3, wm.applyPostback(hm));
        assertEquals("/f/box/value;/f/check/checked;/f/box/value;/f/check/checked;", rec.m_sbChanges.toString());
        assertEquals("1", check.getProperty(IActionWidget.PROPERTY_CLICKED));
        assertSame(box, wm.getWidgetOwningPath("/f/box/value"));
        // No widget sits at "/f/x", so the path falls to the nearest widget above it, the Recorder
        // at "/f"; "/f" itself is owned by no widget.
        assertSame(rec, wm.getWidgetOwningPath("/f/x/y"));
        assertNull(wm.getWidgetOwningPath("/f"));
    }

    @Test
    public void pulledPropertiesFollowTheirHolderAndRendersAreKeptUntilInvalidated() {
        WidgetsManager wm = new Renderer(new AustinContext(), "widgets").getWidgetsManager();
        Recorder rec = (Recorder) wm.getNewWidget(Recorder.class.getName(), "/r");
        TextBoxWidget box1 = (TextBoxWidget) wm.getNewWidget("rendering/TextBoxWidget", "/b1");
        TextBoxWidget box2 = (TextBoxWidget) wm.getNewWidget("rendering/TextBoxWidget", "/b2");
        IWidget.PropertyName pnHolder = new IWidget.PropertyName("holder");
        IWidget.PropertyName pnText = new IWidget.PropertyName("text");
        box1.setProperty(TextBoxWidget.PROPERTY_VALUE, "one");
        // Makes text follow the value of whatever widget the holder property names, read anew each
        // time.
        rec.pullPropertyFromWidget(pnText, pnHolder, TextBoxWidget.PROPERTY_VALUE);
        rec.setProperty(pnHolder, box1);
        assertEquals("one", rec.getProperty(pnText));
        // After the holder switches to box2, later changes to box1 no longer show in text.
        rec.setProperty(pnHolder, box2);
        box1.setProperty(TextBoxWidget.PROPERTY_VALUE, "not followed");
        box2.setProperty(TextBoxWidget.PROPERTY_VALUE, "two");
        assertEquals("two", rec.getProperty(pnText));
        // Chains box2 through rec's text into box1, so box1 takes "two" at once and "three" when
        // box2 changes.
        rec.pushPropertyToWidget(pnText, box1, TextBoxWidget.PROPERTY_VALUE);
        assertEquals("two", box1.getProperty(TextBoxWidget.PROPERTY_VALUE));
        box2.setProperty(TextBoxWidget.PROPERTY_VALUE, "three");
        assertEquals("three", box1.getProperty(TextBoxWidget.PROPERTY_VALUE));
        MultiPagerWidget pager = (MultiPagerWidget) wm.getNewWidget("rendering/MultiPagerWidget", "/p");
        pager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, 30);
        // The list holds 30 items, so the window asked for as 25 to 40 keeps its start of 25 and
        // ends at 30.
        pager.setWindow(25, 40);
        assertEquals(25 + "," + 30, pager.getWindowStart() + "," + pager.getWindowEnd());
        // a widget draws again only once invalidated, which its own changes do
        String sFirst = render(rec);
        // Changes the render input without invalidating, so the next render returns the kept
        // output.
        rec.m_sbChanges.append("y");
        assertEquals(sFirst, render(rec));
        rec.invalidate();
        assertEquals("changes " + rec.m_sbChanges.length(), render(rec));
    }
}
