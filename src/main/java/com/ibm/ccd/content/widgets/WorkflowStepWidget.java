/*
 * Builds a workflow step screen from a tabbed pane with three panes (rich search, single edit,
 * multiple edit), the body of whichever pane is active, and a bottom bar. _init creates the
 * sub-widgets first and then links properties, so a worklist holder reached through the search
 * entry holder supplies the active pane, collaboration area and edit option, and holders are
 * passed down to the sub-widgets. _setProperty handles each incoming property by name. Setting a
 * step or an edit option reloads the step's entries through
 * WorkflowWorkListHolder.getEntriesInStep and hands the holder to the sub-widgets again. A step is
 * accepted only after a non-null collaboration area has been set, so the area must come first.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;

/**
 * wSingleEdit, wMultiEdit, wTabbedPane, m_wWorkListHolder and m_wSearchEntryHolder are not
 * declared here, so they are inherited from ItemDataEntryWidget.
 */
public class WorkflowStepWidget extends ItemDataEntryWidget {
    
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger(WorkflowStepWidget.class.getName()); 
    
    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName(
    "collaborationArea");
    public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName(
    "searchEntryHolder");
    public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName(
    "workflowStep");
    public static final IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName(
    "editOption");
    /**
     * At the end of _init this property and PROPERTY_STEP_BOTTOM_BAR are set to the sub-widget
     * instances themselves.
     */
    public static final IPropertyName PROPERTY_STEP_RICHSEARCH = new PropertyName(
    "wWflStepRichSearch");  
    
    public static final IPropertyName PROPERTY_STEP_BOTTOM_BAR = new PropertyName(
    "wWorkflowStepBottomBar");  
     
    static final public int SEARCH_LABEL_WIDTH = 350;
                
    /**
     * Returned by getWflStepRichSearchWN. An override may name a different widget, but it must
     * still build a WorkflowStepRichSearch, because initWflStepRichSearch casts the result.
     */
    static public final IWidgetName WIDGET_WWORKFLOWSTEP_RICHSEARCH= new WidgetName(
            "wWflStepRichSearch", "WRS", "content/WorkflowStepRichSearch");
    
    static public final IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR= new WidgetName(
            "wWorkflowStepBottomBar", "WSB", "content/WorkflowStepBottomBar");

    //sub-widgets
    protected WorkflowStepRichSearch wWorkflowStepRichSearch;
    protected WorkflowStepBottomBar wWorkflowStepBottomBar;
       
   // compound properties
    protected ICollaborationArea m_collaborationArea = null;
    /**
     * Starts as an empty string rather than null, and is passed to getEntriesInStep when a step
     * arrives before any edit option has been set.
     */
    protected String m_editOption = "";
    /**
     * Stays null until a StepAtPath is set while a collaboration area is known, so an edit option
     * change before that reloads entries with a null step.
     */
    protected IStepAtPath m_workflowStep = null;
    
    /** Initialization of compound parts.
     * 
     * @throws Exception
     */
    
    protected void _init() throws Exception {
    		
    		// Every sub-widget is built before any property is set, because the null settings
    		// below already reach wSingleEdit, wMultiEdit and the bottom bar through _setProperty.
    		initWflStepRichSearch();
    				
    		
    		initSingleEdit();
    		
    		initMultiEdit();
    		
    		initTabbedPane();
    		
    		initBottomBar();        
    		
    		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
    		
    		// Runs the worklist branch of _setProperty with null, passing null to the single edit,
    		// multiple edit and bottom bar widgets.
    		setProperty(PROPERTY_WORKLIST_HOLDER, null);
    		
    		// A null collaboration area is ignored by _setProperty, and a null step passes its
    		// type check but is not stored, so these two calls change no state.
    		setProperty(PROPERTY_COLLABORATION_AREA, null);
    		
    		setProperty(PROPERTY_WORKFLOW_STEP, null);
    		
    		// Chains the links: the worklist holder comes from the search entry holder, and the
    		// following three links take the active pane, area and edit option from that worklist
    		// holder.
    		pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
    		
    		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE); 
    		
    		pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA); 
    		
    		pullPropertyFromWidget(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
    		PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION); 
   
                
    		// From here down the properties flow the other way, from this widget down to the
    		// sub-widgets.
    		pushPropertyToWidget(PROPERTY_SEARCHENTRY_HOLDER,
            wWorkflowStepRichSearch, wWorkflowStepRichSearch.PROPERTY_SEARCHENTRY_HOLDER);
    		
    		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
    				wSingleEdit, wSingleEdit.PROPERTY_WORKLIST_HOLDER);
    		
    		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
    				wMultiEdit, wMultiEdit.PROPERTY_WORKLIST_HOLDER);
    		

    		
    		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, 
    		wWorkflowStepBottomBar, wWorkflowStepBottomBar.PROPERTY_WORKLIST_HOLDER);

    		pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER,
    				wWorkflowStepRichSearch, wWorkflowStepRichSearch.PROPERTY_WORKLIST_HOLDER);
    		
            setProperty(PROPERTY_STEP_BOTTOM_BAR, wWorkflowStepBottomBar);                        
            
            setProperty(PROPERTY_STEP_RICHSEARCH, wWorkflowStepRichSearch);
            
     
    }
    
    protected void initTabbedPane() {
    	
    	wTabbedPane=(TabbedPaneWidget) buildWidget(WIDGET_WTABBEDPANE);
    	  		   
    	wTabbedPane.setProperty(wTabbedPane.PROPERTY_WIDTH, "100%");
    	
    	
    	// Title order fixes pane numbering: 0 rich search, 1 single edit, 2 multiple edit, the
    	// same cases that renderActivePane switches on.
    	String [] aPanesTitles = new String[3];
    	
    	// Each title is an HTML anchor whose tooltip is the localized Ctrl+Alt text followed by
    	// "-N", where N matches the access key for that tab.
    	aPanesTitles[0] = ("<a tabindex=0 onkeydown='keyboardClick(this)' title="
    					+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()
    					+ "-0 style=\"font-size:10pt\"><font color='#000000'>"
    					+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_RICH_SEARCH ).toString()
    					+ "</font></a>");
    	aPanesTitles[1] = ("<a tabindex=0 onkeydown='keyboardClick(this)' title="
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()
				+ "-1 style=\"font-size:10pt\"><font color='#000000'>"
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_SINGLE_EDIT ).toString()
				+ "</font></a>");
    	aPanesTitles[2] = ("<a tabindex=0 onkeydown='keyboardClick(this)' title="
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_CTRL_ALT).toString()
				+ "-2  style=\"font-size:10pt\"><font color='#000000'>"
				+ m_ctx.getMessage(ResourceList.WIDGETS_INFO_MULTIPLE_EDIT ).toString()
				+ "</font></a>");
    	
    	String [] aPanesAccessKeys = new String[3];
    	aPanesAccessKeys[0] = "0"; aPanesAccessKeys[1] = "1"; aPanesAccessKeys[2] = "2";
    	
    	wTabbedPane.setProperty(wTabbedPane.PROPERTY_PANES_ACCESSKEYS, ScriptUtils
                .buildHashMapFromArray(aPanesAccessKeys));
    	
    	wTabbedPane.setProperty(wTabbedPane.PROPERTY_PANES_TITLES, ScriptUtils
                .buildHashMapFromArray(aPanesTitles));
    	
    	// Registers this widget to be told asynchronously when the selected tab index changes.
    	wTabbedPane.addAsyncListenerForProperty(this, wTabbedPane.PROPERTY_SELECTED_PANE_INDEX);
    	
    }
    
    //overridable
    protected IWidgetName getWflStepRichSearchWN() {
    	return WIDGET_WWORKFLOWSTEP_RICHSEARCH;
    }
    
    //overridable
    protected IWidgetName getWorkflowStepBottomBarWN() {
    	return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
    }
    
    
    protected void initWflStepRichSearch() {
    	
    	wWorkflowStepRichSearch=(WorkflowStepRichSearch) buildWidget(getWflStepRichSearchWN());
    	
    	wWorkflowStepRichSearch.setProperty(wWorkflowStepRichSearch.PROPERTY_SEARCH_HEIGHT_EXPRESSION, 
    			getHeightBelowTopBarForSearch());
        
    }
    
    protected void initBottomBar() {
    	
    	wWorkflowStepBottomBar=(WorkflowStepBottomBar) buildWidget(getWorkflowStepBottomBarWN());
    	
    }
    
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
    throws Exception {
        // Storing the search entry holder invalidates this widget so that it redraws.
        if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder)oValue;
            
            invalidate();
            
        } else if (pn.equals(PROPERTY_COLLABORATION_AREA)){
        	
        	// A null area is skipped, so the previous area and the sub-widgets' areas stay
        	// unchanged. The rich search gets the area with FORCE.
        	if( null!= oValue ){
        		m_collaborationArea = (ICollaborationArea) oValue; 
        		
        		wWorkflowStepBottomBar.setProperty(wWorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA, 
        				                         m_collaborationArea);
        		
        		
        		wWorkflowStepRichSearch.setProperty(wWorkflowStepRichSearch.PROPERTY_COLLABORATION_AREA, 
        				m_collaborationArea, FORCE);
        		
        	}
        	
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)){
        	m_editOption = (String) oValue;
        	
        	// Needs a non-null worklist holder. The cast at 211 further needs it to be a
        	// WorkflowWorkListHolder.
        	m_wWorkListHolder.setProperty(
        			WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
        			m_editOption
                );
        	
        	wWorkflowStepRichSearch.setProperty(wWorkflowStepRichSearch.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, 
 				   m_editOption, FORCE);
        	
            if( null != m_collaborationArea ) {
            	
                WorkflowWorkListHolder wrklist = (WorkflowWorkListHolder) m_wWorkListHolder;
                
                // Reloads entries for the current area, step and option, then sets the holder
                // again with FORCE so the worklist branch passes it to every sub-widget.
                wrklist.getEntriesInStep( m_collaborationArea, m_workflowStep, m_editOption );
                setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
                
                invalidate();
            }
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP)){
        	
        	// Only a StepAtPath is accepted here. Null is ignored, and any other type raises an
        	// AustinException.
        	if( null != oValue && !(oValue instanceof StepAtPath ) ) {
       			
        		throw new
        		AustinException("Internal error - unexpected non-StepAtPath-valued setting for PROPERTY_WORKFLOW_STEP");
        	}

        	// A step given while no collaboration area is set is dropped without error, and
        	// m_workflowStep keeps its old value.
        	if( null != oValue && null != m_collaborationArea ) {
        		
        		m_workflowStep = (IStepAtPath) ((StepAtPath) oValue ) ;
            	     
            	m_wWorkListHolder.setProperty(
            			WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP,
            			m_workflowStep
            	);

        		WorkflowWorkListHolder wrklist = (WorkflowWorkListHolder) m_wWorkListHolder;  
            	
            	// reload the step's entries for the new step
            	wrklist.getEntriesInStep( m_collaborationArea, m_workflowStep, m_editOption );
            	setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
            	
                invalidate();
                
                // The bottom bar and rich search get the new step only after the entries have been
                // reloaded and the holder pushed.
                wWorkflowStepBottomBar.setProperty(wWorkflowStepBottomBar.PROPERTY_WORKFLOW_STEP, 
                		m_workflowStep);
                
                wWorkflowStepRichSearch.setProperty(wWorkflowStepRichSearch.PROPERTY_WORKFLOW_STEP, 
                		m_workflowStep);        
        	}
        	
        } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;
            wSingleEdit.setProperty(wSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);                     
            // The multiple edit widget alone is forced and invalidated, so it redraws with the new
            // holder even if the same object was set before.
            wMultiEdit.setProperty(wMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
            wMultiEdit.invalidate();
            
            wWorkflowStepBottomBar.setProperty(wWorkflowStepBottomBar.PROPERTY_WORKLIST_HOLDER, 
                    m_wWorkListHolder);
        } else {
            // Any property not handled above goes to ItemDataEntryWidget.
            super._setProperty(pn, oValue, f);
        }
    }
    
    
    // pane indexes map one-to-one onto tab indexes
    protected int getPaneFromIndex(int index) {
    	// The identity mapping holds only while tab order matches pane numbering. A subclass that
    	// reorders tabs must override this and getIndexFromPane as inverses.
    	return index;
    }

    protected int getIndexFromPane(int pane) {
    	return pane;
    }

    
    protected void renderActivePane(Writer out) throws Exception {
    	
    	// Nothing is rendered until a worklist holder is present. The pane number is read from the
    	// holder, which _init linked to the active pane, and any value other than 0, 1 or 2
    	// renders nothing.
    	if (m_wWorkListHolder != null) {
            int activePane = m_wWorkListHolder.getPropertyAsInt( m_wWorkListHolder.PROPERTY_ACTIVE_PANE );
            switch (activePane) {
            case 0:
                if (wWorkflowStepRichSearch != null)
                    wWorkflowStepRichSearch.render(out, this);
                break;
            case 1:
                if (wSingleEdit != null)
                    wSingleEdit.render(out, this);
                break;
            case 2:
                if (wMultiEdit != null)
                    wMultiEdit.render(out, this);
                break;
                
            default:
                
                break;
            }
        }
    }
    
    protected String getHeightBelowTopBarForSearch() {
    	// Returns a JavaScript expression, not a number. For example, with a body 800 pixels high,
    	// the rich search height evaluates to 648.
    	return "document.body.clientHeight-152";
    }
    
    protected String getHeightBelowTopBarForSingleEdit() {
    	return "document.body.clientHeight-165";
    }
    
    
    protected String getHeightBelowTopBarForMultiEdit() {
    	return "document.body.clientHeight-165";
    }
    
    /**
     * Output order is the tab strip, then the active pane's body, then the bottom bar.
     */
    protected void _render(Writer out) throws Exception {
    	
    	wTabbedPane.render(out, this);
    	
    	renderActivePane(out);    	          
    	
    	wWorkflowStepBottomBar.render(out, this);
    }

    
}
