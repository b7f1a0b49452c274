package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * This operation reformats dates based on the specified conditions.
 * 
 * <pre><strong>NAME</strong>
 *     reformat_date
 * 
 * <strong>SUMMARY</strong>
 *     <code>reformat_date(Date String, format, locale, new format, new locale)</code>
 * 
 * <strong>DESCRIPTION</strong>
 *     This operation reformats dates based on the specified conditions.
 *        
 * <strong>EXAMPLE</strong>
 *     <code>reformat_date("01-07-2004", "D-M-YYYY", "es", "EEE MMM dd HH:mm:ss zzz yyyy", "en_US")</code> 
 *     returns <code>"Thu Jul 01 00:00:00 CDT 2004"</code>
 *     </pre>
 * 
 */
public class ReformatDateOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/ReformatDateOperation.java#1 $";

	private static final String cvsTagName = "$Name$";

	IOperation m_iopOrigDate;
	
	IOperation m_iopOrigFormat;

	IOperation m_iopNewFormat;

	IOperation m_iopOrigLocale;
	
	IOperation m_iopNewLocale;
	

	protected void _init(ArrayList al) throws AustinException {
	    m_iopOrigDate   = (IOperation)al.get(0);
	    m_iopOrigFormat = (IOperation)al.get(1);
		m_iopOrigLocale = (IOperation)al.get(2);
		// Only the first three operands are required. The new format and new locale are optional,
		// and defaults are filled in at invoke time.
		if (al.size() > 3) {
            m_iopNewFormat  = (IOperation)al.get(3);
		}
		if (al.size() > 4) {
	        m_iopNewLocale  = (IOperation)al.get(4);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Retrieve the AustinContext object from the context
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        // Retrieve the values from the provided input ....
	    String sOrigDate   = (m_iopOrigDate   != null)?(String)m_iopOrigDate.invoke(hmContext):null;
	    String sPattern    = (m_iopOrigFormat != null)?(String)m_iopOrigFormat.invoke(hmContext):null;
	    Locale sLocale 	   = (m_iopOrigLocale != null)?(Locale)m_iopOrigLocale.invoke(hmContext):null;
	    String cPattern    = (m_iopNewFormat  != null)?(String)m_iopNewFormat.invoke(hmContext):null;
	    Locale cLocale 	   = (m_iopNewLocale  != null)?(Locale)m_iopNewLocale.invoke(hmContext):null;

	    // check the date
		if (StringUtils.checkString(sOrigDate, null) == null) { return null; }
		
		// If the input locale was not specified, default to context's locale
		if (sLocale == null) {
			// Without an input locale, parsing uses the locale of the current context.
			sLocale = ctx.getLocaleContext().getLocale();
		}
		// check the format, if none specified, use the user date format
		if (sPattern == null) { 
			// Without an input pattern, the user's date-time output setting is used, so dates
			// written with that setting can be read back. If that setting is empty, "dd-MM-yyyy
			// HH:mm:ss" is used.
			String DTSetting = ctx.getSecurityContext().getUserSettingValue( 
	                 	UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE" );
			sPattern = StringUtils.checkString(DTSetting, "dd-MM-yyyy HH:mm:ss");
		}
		// Set the default output format
		if (cPattern == null) { cPattern = "EEE MMM dd HH:mm:ss zzz yyyy"; }
		// Set the default technical locale if nothing is specified
		if (cLocale == null) { cLocale = Locale.US; }

        // Set up the new formatter
		SimpleDateFormat sdfNewFormat = new SimpleDateFormat(cPattern, cLocale);

		Date dOrigDate = null;

		String sNewDate = "";
		try {
		    // Convert the original date to a date object
		    dOrigDate = DateUtils.parseDate(sOrigDate, sPattern, sLocale, true);

		    // Convert the date object to a string with specified format
		    sNewDate = sdfNewFormat.format(dOrigDate);
		} catch (Exception e) {
			// Any failure while parsing or formatting, including runtime exceptions, surfaces as
			// an invalid-data-format error. The error names the original input string and keeps
			// the cause.
			throw new AustinException( ctx.getMessage( ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, 
							new Object[]{ sOrigDate } ), e );
		}
		
		return sNewDate;
	}
}
