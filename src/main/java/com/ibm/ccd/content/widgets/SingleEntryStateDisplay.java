/*
 * Renders a one-row HTML strip of status icons for a single work entry: an optional mapped-nodes
 * icon, the entry status icon, active-lock and lock icons, and an entry details widget. _init
 * builds the child widgets, reads the user's hierarchy-mapping setting once, and links this
 * widget's state and refresh properties to the work entry holder and its worklist holder. When a
 * holder or a new state arrives, _setProperty pushes it to the children and recomputes the
 * validation and lock indicators, which read the shared m_wWorkEntryHolder field. Visibility and
 * refresh changes only invalidate, so _render repaints from the children's current state.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enum_.gen.UserSettingEnum;
import com.ibm.ccd.common.enum_.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Contains widgets displaying various states of work entry.  
 */
public class SingleEntryStateDisplay extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(SingleEntryStateDisplay.class.getName());

	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	
	private static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	private static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
	private static final IWidget.IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
	
	private static final IWidget.IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled");
	
	public static final IWidgetName WIDGET_WENTRYSTATUSICON = 
		new WidgetName("wEntryStatusIcon", "ESI", "content/EntryStatusIcon");
	public static final IWidgetName WIDGET_WENTRYSHOWMAPPEDNODESICON = new WidgetName("wEntryShowMappedNodesIcon", "MNI", "content/EntryShowMappedNodesIcon");
	public static final IWidgetName WIDGET_WACTIVELOCKSTATUSICON = 
		new WidgetName("wActiveLockStatusIcon", "ALS", "content/ActiveLockStatusIcon");
	public static final IWidgetName WIDGET_WLOCKSTATUSICON = 
		new WidgetName("wLockStatusIcon", "LSI", "content/LockStatusIcon");
	public static final IWidgetName WIDGET_WENTRYDETAILSWIDGET = new WidgetName("wEntryDetailsWidget", "EDW", "content/EntryDetailsWidget");
	public static final IWidgetName WIDGET_VALIDATION_ERROR = new WidgetName("wValidationError", "VER", "content/ValidationErrorWidget");
	public static final IWidgetName WIDGET_HIERARCHY_MAPPINGS = new WidgetName("wHierarchyMappings", "MAP", "content/HierarchyMappingsWidget");
	
	/**
	 * Set only through PROPERTY_WORKENTRY_HOLDER; while it is null, state changes update the
	 * status icon but skip validation and lock handling, since both helpers dereference it.
	 */
	private WorkEntryHolder m_wWorkEntryHolder;
	private EntryStatusIcon wEntryStatusIcon;
	private ActiveLockStatusIcon wActiveLockStatusIcon;
	private LockStatusIcon wLockStatusIcon;
	private EntryDetailsWidget wEntryDetailsWidget;
	private ValidationErrorWidget wValidationError;
	private EntryShowMappedNodesIcon wEntryShowMappedNodesIcon;
	private HierarchyMappingsWidget wHierarchyMappings;

	/**
	 * Fixed for the widget's lifetime by _init; when false, wHierarchyMappings and
	 * wEntryShowMappedNodesIcon stay null, so every use of them is guarded by this flag.
	 */
	private boolean bShowHierarchyMappings;


	public EntryStatusIcon getEntryStatusIcon() {
		return wEntryStatusIcon;
	}


	protected void _init() throws Exception {
		
		// Built first because the status icon below receives it as its validation-error widget.
		this.wValidationError = (ValidationErrorWidget) this.buildWidget(WIDGET_VALIDATION_ERROR);
			
		this.wEntryStatusIcon = (EntryStatusIcon) this.buildWidget(WIDGET_WENTRYSTATUSICON);
		this.wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_VALIDATION_ERROR_WIDGET, this.wValidationError);
		
		this.wActiveLockStatusIcon = (ActiveLockStatusIcon) this.buildWidget(WIDGET_WACTIVELOCKSTATUSICON);
		this.wLockStatusIcon = (LockStatusIcon) this.buildWidget(WIDGET_WLOCKSTATUSICON);
		
		//the user setting decides whether hierarchy mappings are shown
		//if yes, then there are 2 more widgets that need to be created
		this.bShowHierarchyMappings = this.getUserSettingShowHierarchyMappings();
		if (this.bShowHierarchyMappings) {
			this.wHierarchyMappings = (HierarchyMappingsWidget) this.buildWidget(WIDGET_HIERARCHY_MAPPINGS);
			this.wEntryShowMappedNodesIcon = (EntryShowMappedNodesIcon) this.buildWidget(WIDGET_WENTRYSHOWMAPPEDNODESICON);
			this.wEntryShowMappedNodesIcon.setProperty(EntryShowMappedNodesIcon.PROPERTY_HIERARCHY_MAPPINGS_WIDGET, this.wHierarchyMappings);
		}		
		
		this.wEntryDetailsWidget = (EntryDetailsWidget) this.buildWidget(WIDGET_WENTRYDETAILSWIDGET);
		// Must come after the children exist: this call runs _setProperty, which passes the state
		// to wEntryStatusIcon; the holder is still null here, so lock and validation handling are
		// skipped.
		this.setProperty(PROPERTY_WORKENTRY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db);
		// Starts visible; the PROPERTY_VISIBLE branch of _setProperty invalidates the widget.
		this.setProperty(PROPERTY_VISIBLE, true);
		// By its arguments, keeps PROPERTY_WORKENTRY_STATE in step with
		// WorkEntryHolder.PROPERTY_WORKENTRY_STATE on the widget held in
		// PROPERTY_WORKENTRY_HOLDER; the next two lines chain the same way to the worklist holder
		// and its refresh flag, whose changes invalidate this widget.
		this.pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		this.pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
		this.pullPropertyFromWidget(PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED);
	}
	
	
	protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) throws Exception {
		if (name.equals(PROPERTY_WORKENTRY_STATE)) {
			

			// The status icon is updated for every state value, with or without a holder.
			this.wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_STATE, value);

			// only do this if we actually HAVE a work entry and are not just initializing
			if (null != m_wWorkEntryHolder) {
				
				handleValidationErrors();
				handleLockingError();
			}
		} else if (name.equals(PROPERTY_WORKENTRY_HOLDER)) {
			
			m_wWorkEntryHolder = (WorkEntryHolder)value;

			if (m_wWorkEntryHolder != null) {
				// Lock icons are refreshed for each new non-null holder; a null holder is stored
				// but leaves the children untouched.
				handleLockingError();				
				// Inside this branch the holder is non-null, so visible is set to the string
				// "true", which reaches the PROPERTY_VISIBLE branch and invalidates.
				this.setProperty(PROPERTY_VISIBLE, "" + (m_wWorkEntryHolder != null)); // the details must be visible
				this.wValidationError.setProperty(ValidationErrorWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
				if (this.bShowHierarchyMappings) {
					this.wEntryShowMappedNodesIcon.setProperty(EntryShowMappedNodesIcon.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
					//the hierarchy mappings widget also must know about the entry holder
					this.wHierarchyMappings.setProperty(HierarchyMappingsWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder); 
				}
				// Passes the raw value, which is the same object as m_wWorkEntryHolder.
				this.wEntryDetailsWidget.setProperty(EntryDetailsWidget.PROPERTY_WORKENTRY_HOLDER, value);
			}
		} else if (name.equals(PROPERTY_VISIBLE)) {
			this.invalidate();
		} else if (name.equals(PROPERTY_REFRESH_CALLED)) {
			this.invalidate();
		}
	}


	protected void _render(Writer out) throws Exception {
		// A hidden widget writes nothing at all, not even the outer table.
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
			return;

		out.write("<table border=0 cellspacing=0 cellpadding=0><tr><td>"); // outer table
		
		// The mapped-nodes icon and its spacer cell exist only when the user setting is on, so the
		// row has nine cells with it and seven without.
		if (bShowHierarchyMappings) {
			this.wEntryShowMappedNodesIcon.render(out, this);
			out.write("</td><td>&nbsp;</td><td>");
		}
		
		this.wEntryStatusIcon.render(out, this);
		out.write("</td><td>&nbsp;</td><td>");
		this.wActiveLockStatusIcon.render(out, this);
		out.write("</td><td>&nbsp;</td><td>");
		this.wLockStatusIcon.render(out, this);
		out.write("</td><td>&nbsp;</td><td>");
		this.wEntryDetailsWidget.render(out, this);
		out.write("</td></tr></table>");
	}

	
	
	/**
	 * Updates the entry status icon to correspond to the actual
	 * state of an entry - i.e. validation errors
	 */
	private void handleValidationErrors() throws Exception {
		
		// Only a non-empty error list sets the status icon's alt text, escaped for HTML; a null or
		// empty list leaves the previous alt text in place.
		List lErrs = m_wWorkEntryHolder.getWorkEntry().getValidationErrs();
		if(lErrs != null && lErrs.size() > 0) {
			this.wEntryStatusIcon.setProperty(
				EntryStatusIcon.PROPERTY_ERROR_ALT, 
				StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.WIDGETS_ERROR_VALIDATION_ERRORS_CLICK_ICON).toString())
				);
		}
	}
	
	
	/**
	 * A convenience method that updates the values of active and busy lock status icons
	 */
	private void handleLockingError() throws Exception {
		
		// Fetched before the reserved check but only read when the entry is reserved.
		final GenWflCelCollEntryLock activeLockInfo = m_wWorkEntryHolder.getActiveLockingInfo();
		if(m_wWorkEntryHolder.isEntryReserved()) {
			
			this.wActiveLockStatusIcon.setProperty(
				ActiveLockStatusIcon.PROPERTY_STATE, 
				"ACTIVE_LOCKED");
			String info = "";
			// Without active lock details the alt text is forced to an empty string; otherwise the
			// message is filled with the lock owner's username, first and last name, and the
			// acquisition time formatted per the user's date settings.
			if (null != activeLockInfo) {
				final int user_id = activeLockInfo.getUserId();
				final GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, user_id);
				info = m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED_INFO,  new Object[]{ 
					user.getUsername(),
					user.getFirstName(),
					user.getLastName(),
					m_ctx.getDateContext().formatDateAsUserSpecified(activeLockInfo.getTimeAcquired(), true)
				});
			}
			this.wActiveLockStatusIcon.setProperty(
				ActiveLockStatusIcon.PROPERTY_ERROR_ALT, 
				info,
				IWidget.FORCE
				);
		} else {
			// The unreserved branch changes only the state; the alt text keeps whatever was last
			// set.
			this.wActiveLockStatusIcon.setProperty(
				ActiveLockStatusIcon.PROPERTY_STATE, 
				"ACTIVE_UNLOCKED");
		}
		
		// Locks that could not be obtained turn the second icon to LOCKED and are listed in its
		// alt text; a null or empty list sets UNLOCKED.
		final List unobtainedLocks = m_wWorkEntryHolder.getLockingErrs();
		if(null != unobtainedLocks && unobtainedLocks.size() > 0) {
			this.wLockStatusIcon.setProperty(
					LockStatusIcon.PROPERTY_STATE, 
					"LOCKED");
			StringBuffer buf = new StringBuffer();
			for(Iterator it = unobtainedLocks.iterator(); it.hasNext();) {
				LockInfo lock = (LockInfo) it.next();
				// Each lock is rendered in the user's context and followed by ", ", so two locks A
				// and B give "A, B, ".
				buf.append(lock.toString(m_ctx));
				buf.append(", ");
			}
			
			this.wLockStatusIcon.setProperty(
					LockStatusIcon.PROPERTY_ERROR_ALT, 
					buf.toString(),
					IWidget.FORCE
					);
		} else {
			this.wLockStatusIcon.setProperty(
					LockStatusIcon.PROPERTY_STATE, 
					"UNLOCKED");
		}
		
	}
	
	/**
	 * Determines if hierarchy mappings are needed to be displayed for the current user.
	 * This method must be called after the users' security context is set, i.e. after the login completes.
	 */
	protected boolean getUserSettingShowHierarchyMappings() throws AustinException {
		// Reads the setting stored under the "DEFAULT_INSTANCE" key and converts it with false as
		// the fallback value; _init calls this, so the result fixes bShowHierarchyMappings for the
		// widget's lifetime.
		return StringUtils.checkBoolean(
			m_ctx.getSecurityContext().getUserSettingValue(
				UserSettingEnum.SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM.db,
				"DEFAULT_INSTANCE"), 
			false
			);
	}

}
