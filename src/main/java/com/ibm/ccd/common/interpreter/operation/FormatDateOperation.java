/*
 * Formats a script-supplied Date as a string using a pattern and a locale, each taken from an
 * argument or, when absent, from the session context stored under the script context variable.
 * _init records two required argument operations and an optional third. _invoke evaluates all of
 * them before deciding anything, then fills the gaps from the context.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * The FormatDateOperation formats a date according with the specified format
 * and locale
 * 
 */
public class FormatDateOperation extends COperation
{
	public static final String copyright ="Licensed Material - Property of Acme Software "
			+ ", 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private  static final String cvsHeader = "$Header: //depot/dev/release/5_1/main/src/java/com/ibm/ccd/common/selectBeans/FormatDateOperation.java#1 $";
	private  static final String cvsTagName = "$Name$";

	protected IOperation m_iopDOrigDate = null; // original date
	protected IOperation m_iopSNewFormat = null; // new date format
	protected IOperation m_iopLocale = null; // (optional) locale

	/**
	 * Expects at least two entries. Only a list longer than two supplies the locale operation;
	 * otherwise it stays null and the context locale is used.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopDOrigDate = (IOperation) al.get(0);
		m_iopSNewFormat = (IOperation) al.get(1);
		if (al.size() > 2)
		{
			m_iopLocale = (IOperation) al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx =
		        (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

		// All three arguments are evaluated up front, so their side effects happen even when the
		// date turns out to be null.
		Date dOrigDate =
		        m_iopDOrigDate != null ? (Date) m_iopDOrigDate.invoke(hmContext)
		                : null;

		String sNewFormat =
		        m_iopSNewFormat != null ? (String) m_iopSNewFormat.invoke(hmContext)
		                : null;

		Locale locale =
		        m_iopLocale != null ? (Locale) m_iopLocale.invoke(hmContext)
		                : null;

		// A null date yields null, not an empty string.
		if (null == dOrigDate)
		{
			return null;
		}

		if (locale == null)
		{
			locale = ctx.getLocaleContext().getLocale();
		}

		if (sNewFormat == null)
		{
			// With no pattern argument, the user's date-time output setting is read and passed
			// through StringUtils.checkString with "dd-MM-yyyy HH:mm:ss" as its default.
			sNewFormat =
			        StringUtils.checkString(ctx
			                .getSecurityContext()
			                .getUserSettingValue(
			                        UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
			                        "DEFAULT_INSTANCE"), "dd-MM-yyyy HH:mm:ss");
		}
		SimpleDateFormat sdfNewFormat = new SimpleDateFormat(sNewFormat, locale);
		String sNewDate = "";

		// A failure while formatting is rewrapped as an AustinException whose localized message
		// includes the date.
		try
		{
			sNewDate = sdfNewFormat.format(dOrigDate);
		}
		catch (Exception e)
		{
			throw new AustinException(ctx.getMessage(
			        ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT,
			        new Object[]
			        {
				        dOrigDate
			        }));
		}
		return sNewDate;
	}
}
