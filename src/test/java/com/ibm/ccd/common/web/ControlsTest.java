/*
 * Tests the web form controls: a form of text, select and checkbox controls takes posted values
 * from a map of name to String array, then renders HTML and a start tag carrying the browser-side
 * validation script. A second test drives controls by property name through CtrlFactory and checks
 * what they refuse. JUnit makes a new instance for each test, so each gets its own context from
 * the field.
 */
package com.ibm.ccd.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.BasicTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.Ctrl;
import com.ibm.ccd.common.web.webobjects.controls.CtrlFactory;
import com.ibm.ccd.common.web.webobjects.controls.DynamicSelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.PagerCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.ConditionalValidator;
import com.ibm.ccd.common.web.webobjects.validators.PatternValidator;
import com.ibm.ccd.common.web.webobjects.validators.RequiredCheckboxValidator;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;

import java.util.HashMap;

import org.junit.Test;

public class ControlsTest {

    AustinContext ctx = new AustinContext();

    @Test
    public void aFormTakesPostedValuesAndChecksThemInTheBrowser() {
        Form form = new Form(ctx, "f");
        // The initial value "1" is replaced by the posted "12" once the form is initialised.
        TextInputCtrl price = new TextInputCtrl(ctx, "price", "1");
        price.addValidator(new RequiredValidator(price, "price required"));
        price.addValidator(new TypeValidator(price, BasicTypeEnum.NUMBER_ENUM, "not a number"));
        // The start-tag check below expects only empty string pieces after the number check, so
        // this validator adds no browser call.
        price.addValidator(new TypeValidator(price, BasicTypeEnum.STRING_ENUM, "never"));
        SelectInputCtrl size = new SelectInputCtrl(ctx, "size", new String[] { "Small", "Large" }, new String[] { "S", "L" });
        CheckboxInputCtrl gift = new CheckboxInputCtrl(ctx, "gift", "yes", true);
        // The pattern check is wrapped so that the generated script runs it only when the gift
        // checkbox is ticked.
        price.addValidator(new ConditionalValidator(gift, new PatternValidator(price, "[0-9]+", "whole")));
        // Form-level validator over a group of checkboxes, added to the form rather than to one
        // control.
        RequiredCheckboxValidator one = new RequiredCheckboxValidator("tick one");
        one.add(gift);
        form.addCtrl(price);
        form.addCtrl(size);
        form.addCtrl(gift);
        form.addValidator(one);
        // gift is not posted, just as a browser omits an unticked checkbox, so its value comes out
        // empty although it was built with true.
        HashMap hm = new HashMap();
        hm.put("price", new String[] { "12" });
        hm.put("size", new String[] { "L" });
        form.init(hm);
        assertEquals("12|L|", price.getValue() + "|" + size.getValue() + "|" + gift.getValue());
        // The options come out as Large then Small, not in the order given, and the posted L is
        // marked selected.
        assertEquals("<select name='size'><option value='L' selected>Large</option><option value='S'>Small</option></select>", size.toString());
        // The validation script sits inside a tag attribute, so its quotes appear escaped as
        // &quot; and &#39;.
        String sTag = form.getStartTag("/save");
        assertTrue(sTag, sTag.contains("validate_form(&quot;&quot; + required_validator_text_input_ctrl(document.f[&#39;price&#39;], &quot;price required&quot;)"
                + " + &quot;&quot; + type_validator_number(document.f[&#39;price&#39;], &quot;not a number&quot;) + &quot;&quot; + &quot;&quot;"));
        assertTrue(sTag, sTag.contains("if(document.f[&#39;gift&#39;].checked == true) { return pattern_validator(document.f[&#39;price&#39;], &quot;[0-9]+&quot;"));
        assertTrue(sTag, sTag.contains("required_checkbox_validator( new Array(document.f[&#39;gift&#39;]), &quot;tick one&quot;)"));
        assertTrue(ScriptTypeEnum.newDropDown(ctx, "st", "REPORT").toString().contains("<option value='REPORT' selected>"));
    }

    @Test
    public void controlsRefuseWhatTheyCannotTake() {
        // Controls are made from a class name and configured through string property names;
        // setting value makes the control check it against the pattern.
        Ctrl c = CtrlFactory.newCtrl(ctx, "PatternValidator");
        c.setProperty("pattern", "[a-z]+");
        c.setProperty("errMsg", "letters only");
        c.setProperty("value", "abc1");
        // "abc1" is expected to fail "[a-z]+", so a partial match is not enough.
        assertEquals(Boolean.FALSE, c.getProperty("valid"));
        assertEquals("<span class='error'>letters only</span>", c.toString());
        // An unknown control name gives null rather than an exception.
        assertNull(CtrlFactory.newCtrl(ctx, "Nothing"));
        // A malformed regex, an unknown property and size on a pager must each raise
        // AustinException; the AssertionError from fail is not caught here.
        for (Object[] bad : new Object[][] { { c, "pattern", "[" }, { c, "colour", "red" }, { new PagerCtrl(ctx, "p", null), "size", "1" } }) {
            try {
                ((Ctrl) bad[0]).setProperty((String) bad[1], bad[2]);
                fail((String) bad[1]);
            }
            catch (AustinException e) {
                // refused
            }
        }
        try {
            // Labels and values must have the same length.
            new SelectInputCtrl(ctx, "s", new String[] { "a" }, new String[0]);
            fail();
        }
        catch (IllegalArgumentException e) {
            // one label per value
        }
        try {
            new DynamicSelectInputCtrl(ctx, "d").staticPopulate("k", null, new String[0]);
            fail();
        }
        catch (IllegalArgumentException e) {
            // null names
        }
        SelectInputCtrl empty = new SelectInputCtrl(ctx, "e");
        empty.setEmptyMsg("none here");
        // A select with no options renders only its empty message.
        assertEquals("none here", empty.toString());
        PagerCtrl pager = (PagerCtrl) CtrlFactory.newCtrl(ctx, "PagerCtrl");
        pager.setProperty("pageCount", "3");
        // A requested page of 9 with a page count of 3 is held to the last page, 3.
        pager.init(new String[] { "9" });
        assertEquals(3, pager.getPage());
    }
}
