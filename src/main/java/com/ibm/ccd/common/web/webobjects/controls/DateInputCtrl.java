/*
 * A date or date-time text input whose formats come from the user's input and output settings,
 * trimmed to the date portion in DATE_ONLY mode. The mode picks a formatter that both renders the
 * value and parses posted text, so the two stay symmetric. Posted values come back under the name
 * from getName, through init or the "_date" property. toString emits a tagged input element
 * carrying both format patterns for the client-side calendar. The static helpers format and parse
 * with the same per-user settings, without needing an instance.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;
import com.ibm.icu.text.SimpleDateFormat;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DateInputCtrl extends InputCtrl {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. (C) Copyright Sample Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/web/webobjects/controls/DateInputCtrl.java#5 $";
	private static final String cvsTagName = "$Name$";

    public static final int DATE_TIME = 1;
    
    public static final int DATE_ONLY = 2;
    
    /** property name and the value that switches the mode to date only
     * through setProperty
     */
	public static final String PROPERTY_MODE = "mode";
	
	public static final String PROPERTY_MODE_VALUE_DATE_ONLY = "dateOnly";

    public static int DATES_NONE = 0;

    public static int DATES_PAST = 1;

    public static int DATES_FUTURE = 2;

    public static int DATES_ALL = 3;

    /**
     * These fixed-pattern formatters are shared by every thread, so parseDateOnly locks
     * dateOnlyFormat while parsing.
     */
    public static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
    
    /**
     * Returns null for null, empty or unparsable text rather than throwing, e.g. "31-12-2020"
     * parses but "2020-12-31" gives null.
     */
    public static Date parseDateOnly(String s) {
        if (s != null && !"".equals(s)) {
            try {
                synchronized (dateOnlyFormat) {
                    return dateOnlyFormat.parse(s);
                }
            } catch (ParseException e) {
            }
        }
        
        return null;
    }

	private Date _date;

    /* mode as defined above */
    private int _mode;

	private boolean _resize = false;

    /* dateFormat suitable for mode */
    private SimpleDateFormat m_dateFormat;

	private boolean _enabled = true;

	private JSEventHandler _dateChangedHandler;

	public DateInputCtrl(AustinContext ctx, String name, Date date) {
        this(ctx, name, date, DATE_TIME);
    }
    
    public DateInputCtrl(AustinContext ctx, String name, Date date, int mode) {
        this(ctx, name, date, mode, DATES_ALL);
    }
    
    /**
     * The mode is set before the date so that m_dateFormat exists before getValue can be called.
     */
    public DateInputCtrl(AustinContext ctx, String name, Date date, int mode, int filter) {
		super(ctx, name + "");
        setMode(mode);
        setDate(date);
	}

	private class DateFieldValidator implements IInputValidator {

		public void render(StringBuffer buf) {

		}
	}

    /**
     * Keeps the span from the first to the last date pattern letter. For "dd/MM/yyyy HH:mm", d
     * sits at 0 and y ends at 9, giving "dd/MM/yyyy". A pattern with no date letters, such as
     * "HH:mm", is returned whole.
     */
    private static String parseDateFormat(String format) {
        
        char [] patternLetters = { 'G', 'y', 'M', 'w', 'W', 'D', 'd', 'F', 'E' };
        int begin = -1;
        int end = -1;
        for (int i = 0; i < patternLetters.length; i++) {
            
            int t = format.indexOf(patternLetters[i]);
            if (t != -1 && (begin == -1 || t < begin)) {
                begin = t;
            }
            
            t = format.lastIndexOf(patternLetters[i]);
            if (t != -1 && (end == -1 || t > end)) {
                end = t;
            }
        }
        
        if (begin == -1 || end == -1)
            return format;
        else
            return format.substring(begin, end + 1);
    }
    
    /**
     * A missing setting falls back to an empty string through checkString.
     */
    public static String get_dateTimeOutputFormat(AustinContext ctx, int mode) {
        String patternFormat = StringUtils.checkString(ctx.getSecurityContext()
                .getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "");
        if (mode == DATE_ONLY)
            patternFormat = parseDateFormat(patternFormat);
        
        return patternFormat;
    }
    
    public static String get_dateTimeInputFormat(AustinContext ctx, int mode) {
        String patternFormat = StringUtils.checkString(ctx.getSecurityContext()
                .getUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), "");
        if (mode == DATE_ONLY)
            patternFormat = parseDateFormat(patternFormat);

        return patternFormat;
    }

    /**
     * A new formatter is built on each call with the context's locale, so callers never share one
     * instance.
     */
    public static SimpleDateFormat get_dateFormatter(AustinContext ctx, int mode) {
        String format = get_dateTimeOutputFormat(ctx, mode);
        return new SimpleDateFormat(format, ctx.getLocaleContext().getLocale());
    }

    public static String formatDate(AustinContext ctx, int mode, Date date) {
        
        SimpleDateFormat df = get_dateFormatter(ctx, mode);
        return df.format(date);
    }
    
    /**
     * Empty text yields the current date rather than null. Text that cannot be parsed raises an
     * AustinException.
     */
    public static Date parseDate(AustinContext ctx, int mode, String strDate) {
        
        if (strDate.length() == 0)
            return new Date();
        
        SimpleDateFormat df = get_dateFormatter(ctx, mode);
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {
            throw new AustinException("Error Formatting date");
        }
        
        return date;
    }

    /**
     * _mode starts at 0, so the first call from the constructor with DATE_TIME or DATE_ONLY always
     * builds the formatter. Later calls with the same mode skip rebuilding it.
     */
    public void setMode(int mode) {
        if (_mode == mode)
            return;
        
        _mode = mode;
        
        m_dateFormat = get_dateFormatter(_ctx, mode);
    }

	public void setResize(boolean resize) {
		_resize = resize;
	}

    /**
     * With a unique id the posted field is "<id>/_date". getParameterNames and init(paramName,
     * values) both match this name.
     */
    public String getName() {
        if (getUniqueId() != null)
            return getUniqueId() + "/_date";
        
        return super.getName();
    };

	public String getJSName() {
		return "date_input_ctrl";
	}

	public Date getDate() {
		return _date;
	}

	/**
	 * Renders in the user's output format, which is the same format init uses to parse posted
	 * text.
	 */
	public String getValue() {
		if (_date != null)
			return m_dateFormat.format(_date);
		else
			return "";
	}

	public void setDate(Date d) {
		_date = d;
	}

	public String[] getParameterNames() {
		return new String[] { getName() };
	}

	/**
	 * Only the first value is read. Unparsable text clears the date, while a null or empty array
	 * leaves it unchanged.
	 */
	public void init(String[] values) {
		if (values != null && values.length > 0) {
			try {
				String date = values[0];
				if (date != null)
					setDate(m_dateFormat.parse(date));
				else
					_date = null;
			} catch (ParseException e) {
				_date = null;
			}
		}
	}

	public void init(String paramName, String[] paramValues) {
		if (getName().equals(paramName)) {
			init(paramValues);
		}
	}

	private String getDateFieldJSHandle(InputCtrl ctrl) {
		return "document." + getForm().getName() + "['" + ctrl.getName() + "']";
	}

	/**
	 * Both pattern attributes follow the current mode, so a DATE_ONLY control advertises date-only
	 * patterns to the calendar script.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<input t='d' " + (_enabled ? "" : "DISABLED")
                +" time='" + (_mode == DATE_TIME ? "true" : "false"));
        buf.append("' inputformat='" + get_dateTimeInputFormat(_ctx, _mode));
        
        buf.append("' outputformat='" + get_dateTimeOutputFormat(_ctx, _mode) + "' name='" + getName());
        buf.append("' mustresize='" + (_resize ? "true" : "false") + "' ");
		WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        
		buf.append(styleToString() + " class='formdate' type='text'  value='" + getValue() + "' alt='");
        buf.append(StringUtils.escapeForHTML(_ctx.getMessage(ResourceList.GENERAL_INFO_SHOW_CALENDAR).toString()));
        buf.append("' imageSrc='" + _ctx.getImage(ResourceList.COMMON_IMAGE_CALENDAR_ICON).getSrc() 
                + "' OnShowCalendar='LightUI.showEditor()'/>");
        
		return buf.toString();
	}

	/**
	 * "mode" and "helptext" are handled by setProperty but are absent here, so hasProperty reports
	 * them only if the superclass does.
	 */
	private static String[] PROPERTY_STRINGS = { "_date", "value", "enabled" };
	private static String[] POSTBACK_PROPERTIES = { "_date" };

	private final static Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	/**
	 * Passing false adds nothing and does not remove a validator that was added earlier.
	 */
	public void setDateFieldValidator(boolean choice) {
		if (choice)
			addValidator(new DateFieldValidator());
	}

	public void setProperty(String prop, Object val) {
        // A null val becomes the text "null", which fails to parse as a date and so clears it
        // under "_date".
        String value = val + "";
		if (prop != null) {
			if (prop.equals("_date")) {
				init(new String[] { value });
			} else if (prop.equals("value")) {
				// Only a Date object is accepted here. Any other value, a date string included,
				// clears the date.
				if (val instanceof Date) {
					setDate((Date) val);
                } else {
                    setDate(null);
                }
			} else if (prop.equals("enabled")) {
				_enabled = StringUtils.checkBoolean(value, true);
			} else if (prop.equals("helptext")) {
			} else if (prop.equals(PROPERTY_MODE)) {
			    // Any value other than "dateOnly" switches back to DATE_TIME.
			    if (PROPERTY_MODE_VALUE_DATE_ONLY.equals(value)) {
			        setMode(DATE_ONLY);
                } else {
                    setMode(DATE_TIME);
                }
			} else {
				super.setProperty(prop, val);
			}
		}
	}

	/**
	 * "_date" gives the formatted string while "value" gives the Date object itself, and "enabled"
	 * comes back as the text "true" or "false".
	 */
	public Object getProperty(String prop) {
		if (prop != null) {
			if (prop.equals("_date")) {
				return getValue();
			} else if (prop.equals("value")) {
				return getDate();
			} else if (prop.equals("enabled")) {
				return _enabled + "";
			} else {
				return super.getProperty(prop);
			}
		}
		return null;
	}

	public boolean hasProperty(String prop) {
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}

	public String[] getPostBackProps() {
		return POSTBACK_PROPERTIES;
	}

	String _width = null;

	/**
	 * The width goes into the style map, which toString writes out through styleToString.
	 */
	public void setWidth(String width) {
		Map map = new HashMap();
		map.put("width", width);
		addToStyle(map);
	}

	public void setDisabled(boolean disable) {
		_enabled = !disable;
	}
}
