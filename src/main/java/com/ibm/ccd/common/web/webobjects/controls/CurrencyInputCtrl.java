/*
 * A text input that shows a number formatted to a fixed count of decimal places by the locale
 * context, optionally behind a text prefix. The two static helpers can also be used without a
 * control instance.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

public class CurrencyInputCtrl extends TextInputCtrl {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/controls/CurrencyInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name$";

	private int precision;

	public CurrencyInputCtrl(AustinContext ctx, String name, String value,
			int precision) {
		super(ctx, name, value, 20);
		this.precision = precision;
	}

	/**
	 * The stored value is formatted only when rendering, so getValue still returns the raw string.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		render(buf, formatAsPrice(getValue(), precision, _ctx));
		return buf.toString();
	}

	/**
	 * A null value gives an empty string, and text that is not a number is returned unchanged, so
	 * "abc" renders as "abc".
	 */
	public static String formatAsPrecision(String value, int precision,
			AustinContext ctx) {
		String priceString = "";
		try {
			if (value == null)
				priceString = "";
			else {
				double price = Double.parseDouble(value);
				priceString = ctx.getLocaleContext().getFormatedValue(price,
						precision);
			}
		} catch (NumberFormatException e) {
			priceString = value;
		}
		return priceString;
	}

	/**
	 * Given "EUR_12.5", the prefix "EUR" is joined to the formatted 12.5. "EUR_" gives just "EUR".
	 * "EUR_x" fails to parse, so the whole input "EUR_x" comes back as it was.
	 */
	public static String formatAsPrice(String value, int precision,
			AustinContext ctx) {
		String priceString = "";
		try {
			if (value == null) {
				priceString = "";
			} else if (value.indexOf("_") != -1) {
				// The part before the first '_' is kept as a prefix of the formatted number
				String numValue = value.substring(value.indexOf("_") + 1);
				if (numValue == null || "".equals(numValue)) {
					priceString = value.substring(0, value.indexOf("_"));
				} else {
					double price = Double.parseDouble(numValue);
					priceString = value.substring(0, value.indexOf("_"))
							+ ctx.getLocaleContext().getFormatedValue(price,
									precision);
				}
			} else {
				double price = Double.parseDouble(value);
				priceString = ctx.getLocaleContext().getFormatedValue(price,
						precision);
			}
		} catch (NumberFormatException e) {
			priceString = value;
		}
		return priceString;

	}
}
