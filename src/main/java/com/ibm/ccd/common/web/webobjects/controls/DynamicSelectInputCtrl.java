/*
 * A select list that also emits a script function which refills its options from hard-coded name
 * and value arrays chosen by a key. staticPopulate calls accumulate one conditional block per key
 * in a buffer, and toString appends that buffer inside the generated function after the list's own
 * markup, so every population must be registered before rendering.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

public class DynamicSelectInputCtrl extends SelectInputCtrl {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/controls/DynamicSelectInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private static final String TAB = "    ";

	/**
	 * This buffer only grows, so each staticPopulate call adds another block to the rendered
	 * script.
	 */
	private StringBuffer buf = new StringBuffer();

	public String getStaticPopulateJsName() {
		return getName() + "_static_populate";
	}

	public DynamicSelectInputCtrl(AustinContext ctx, String name) {
		super(ctx, name);
	}

	/**
	 * Names and values pair up by index. Because the generated if blocks are not chained with
	 * else, a key registered twice ends up using the arrays from its last call.
	 */
	public void staticPopulate(String key, String[] names, String[] values)
			throws IllegalArgumentException  {
		if (key == null || names == null || values == null
				|| names.length != values.length)
			throw new IllegalArgumentException( "key = " + key
				+ ", names = " + names
				+ ", values = " + values );

		buf.append("\nif(key == '" + StringUtils.escapeForJS(key) + "') {\n");
		buf.append("    names = [");
		for(int i = 0; i < names.length; i++) {
			buf.append("'" + StringUtils.escapeForJS(names[i]) + "'");
			if(i < names.length - 1)
				buf.append(",\n        ");
		}
		buf.append("];\n");
		buf.append("    values = [");
		for(int i = 0; i < values.length; i++) {
			buf.append("'" + StringUtils.escapeForJS(values[i]) + "'");
			if(i < values.length - 1)
				buf.append(",\n        ");
		}
		buf.append("];\n");
		buf.append("}\n");
	}

	/**
	 * Always reports the list as non-empty, whatever options it currently holds.
	 */
	public boolean isEmpty() {
		return false;
	}

	/**
	 * For example, a list holding 5 options refilled with 3 names gives extra 2, and options[3] is
	 * nulled twice. Each removal shifts the later options down, leaving exactly 3.
	 */
	public String toString() {
		StringBuffer jsStaticPopulate = new StringBuffer();
		jsStaticPopulate.append( super.toString()) ;
		jsStaticPopulate.append("\n<script language=\"JavaScript\">\n");
		jsStaticPopulate.append("function " + getStaticPopulateJsName() + "(key){\n");
		jsStaticPopulate.append("    var names, values;\n");
		jsStaticPopulate.append( buf.toString());

		jsStaticPopulate.append("var n =" + getJSHandle() + ".options.length;");
		jsStaticPopulate.append("    for(i =0 ; i < names.length; i++) {\n"
				+ "        " + getJSHandle() + ".options[i] = new Option(names[i], values[i]);\n"
				+ "    }\n");
		// set to null  the extra options
      	jsStaticPopulate.append("var extra = n-names.length;var nn =names.length;"
          + "if(extra > 0)for(i =0 ; i <extra; i++) "
		  + getJSHandle() + ".options[nn] = null;");
		jsStaticPopulate.append("}\n");
		jsStaticPopulate.append("</script>\n");

		return jsStaticPopulate.toString();
	}
}
