package com.ibm.ccd.common.per.modules;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.EventsCalendar;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Each entry point re-reads its own values from params and overwrites ctx with the context it was
 * given. The doit value controls the view: -1 means first visit, 0 or 1 means monthly detail, and
 * more than 1 means a summary over that many months.
 */
public class CompanyActivityHistory implements UserModule {
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "
			+ "(C) Copyright Example Vendor Inc. 2000, 2004 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Example Vendor Inc.";
			
	private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/per/modules/CompanyActivityHistory.java#1 $";
	private final static String cvsTagName = "$Name:  $";
	
	// Austin Context reference
	private AustinContext ctx;

	/**
	 * Builds the event-selection form. Unlike getModuleHTML, a first visit leaves action at -1,
	 * and that -1 is passed to getUserEventsSelectionForm. A non-numeric __subMenu__, doit, month
	 * or year makes parseInt throw NumberFormatException, which is not an AustinException.
	 */
	public String getParamFormHTML(AustinContext ctx, String formName, HashMap params) throws AustinException {
		this.ctx = ctx;
		
		// --- gets passed in parameters through the params HashMap ---
		// Event type being edited here
		int subMenu = Integer.parseInt(ModuleTools.getParamVal(params,
			"__subMenu__", "1"), 10);

		// action to be performed
		int action = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"), 10);
		// Month
		int month = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"), 10);
		// Year
		int year = Integer.parseInt(ModuleTools.getParamVal(params,
			"year", "0"), 10);
		
		// is this the first visit? no doit parameter passed in?
		if (action == -1) {
			// Calendar.MONTH is zero-based, so month holds 0 to 11 from here on (March gives 2).
			// The title code adds 1 before display.
			Calendar firstVisit = new GregorianCalendar();
			month = firstVisit.get(Calendar.MONTH);
			year = firstVisit.get(Calendar.YEAR);
		}

		// --- construct the events calendar
		EventsCalendar ec = new EventsCalendar(ctx, subMenu, month, year);
		
		// gets presented the user's preference choice panel
		return ec.getUserEventsSelectionForm("per_form", action);
		
	}

	/**
	 * Returns one of three things: an informational message when no event names can be found, a
	 * summary table when action is greater than 1, or the monthly detail otherwise.
	 */
	public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params)
		throws AustinException {

		StringBuffer sb = new StringBuffer();
		
		this.ctx = ctx;
		
		// --- gets passed in parameters through the params HashMap ---
		// Event type being edited here
		int subMenu = Integer.parseInt(ModuleTools.getParamVal(params,
			"__subMenu__", "1"), 10);

		String effCmpId = ModuleTools.getParamVal(params, "__effCmpId__", "default");
		Checks.checkCompanyId(effCmpId);
		
		// action to be performed
		int action = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"), 10);
		// Month
		int month = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"), 10);
		// Year
		int year = Integer.parseInt(ModuleTools.getParamVal(params,
			"year", "0"), 10);
		

		// Collects the names the user ticked under each group's "<abbr>_events" parameter.
		// groupsAbbr is indexed by the length of groups, so it must have at least as many entries.
		ArrayList event_names = new ArrayList();

		// --- get event(s) selected by user ---
		// go through all events (all groups)
		for (int y = 0; y < EventXML.groups.length; ++y) {
			event_names.addAll(ModuleTools.getParamValues(params, EventXML.groupsAbbr[y]	+ "_events"));
		}
		
		// --- first visit? ---
		if (action == -1) {
			// first visit, so get the system's current year and month
			Calendar firstVisit = new GregorianCalendar();
			// Setting action to 1 after the current month is loaded makes a first visit fall
			// through to the monthly detail view.
			month = firstVisit.get(Calendar.MONTH);
			year = firstVisit.get(Calendar.YEAR);
			// as its first visit, action is automatically set to 1
			action = 1;
		}
		
		// --- construct the events calendar
		EventsCalendar ec = new EventsCalendar(ctx, subMenu, month, year);

		// no events selected, so fall back to the company's
		// 'view history' preference
		if (event_names.size() == 0) {
			// The company preference replaces the list only when the request named no events, so
			// an explicit selection always wins.
			event_names = ec.getCompanyPreference();
		}

		// at this point, if event_names.size() still equals 0
		// there is no company's view history preference either
		// and probably tell user calendar view history not yet availble
		// informational message rather than an error message
		if (event_names.size() == 0) {
			// This is an informational message with a link to the company preference page, not an
			// error. The calendar is never built into HTML on this path.
			return (ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_EVENT_LIST_NOT_CONFIGURED,
				new Object[] {Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAL_COMPANY_PREFERENCE)}).toString());
		}

		// --- generate HTML for month table in here ---
		if (action > 1) {
			// summary
			return ec.getCalendarTableSummary(/* visible = */false, action, event_names);
		} else {
			// monthly details
			return ec.getCalendarTableDetail(event_names);
		}
	}

	/**
	 * Builds the module title. A summary shows a month range, and every other action shows a
	 * single month.
	 */
	public String getModuleName(AustinContext ctx, HashMap params) throws AustinException {
		this.ctx = ctx;
		DateUtils dateUtils = new DateUtils(ctx);
		
		// --- gets passed in parameters through the params HashMap ---
		// action to be performed
		int action = Integer.parseInt(ModuleTools.getParamVal(params, "doit", "-1"), 10);
		// Month
		int month = Integer.parseInt(ModuleTools.getParamVal(params, "month", "0"), 10);
		// Year
		int year = Integer.parseInt(ModuleTools.getParamVal(params,
			"year", "0"), 10);
		
		// is this a summary over several months?
		if (action > 1) {
			// month + 1 + "" is evaluated left to right, so the addition happens before the string
			// concatenation: month 0 gives "1". Writing "" + month + 1 would give "01" instead.
			String yearFullMonthFrom = ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
				new String[] { year + "", month + 1 + "" });
			// The end month is the zero-based start month plus action, wrapping into the following
			// year after December. For example, month 0 with
			// action 3 gives the range 1 to 3, which is three months.
			String yearFullMonthTo = ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
				new String[] { year + (month + action - 1) / 12 + "", (month + action - 1) % 12 + 1 + "" });

			return new StringBuffer().append("").append(
				ctx.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null)).append(" (").append(
				yearFullMonthFrom).append(" -- ").append(yearFullMonthTo).append(")")
				.toString();
		} else {
			// is this the first visit? no doit action passed in?
			if (action == -1) {
				// first visit, so get the system's current month and year
				Calendar firstVisit = new GregorianCalendar();
				month = firstVisit.get(Calendar.MONTH);
				year = firstVisit.get(Calendar.YEAR);
				// since first visit, action is automatically assigned 1
				action = 1;
			}

			String yearFullMonth = ctx.getMessage(ResourceList.GENERAL_INFO_YEAR_MONTH,
				new String[] { year + "", month + 1 + "" });

			return new StringBuffer().append("").append(
				ctx.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_TXT, null)).append(" (")
				.append(yearFullMonth).append(")").toString();
		}
	}

	public void cleanUpInstance(HashMap params) throws AustinException {
		// called after getModuleHTML method. Clean up any data that is unique to the item
		// retrieved by this class that may have been captured for the getModuleName method in
		// this class
	}
}
