/*
 * Copies a property from the widget bound to THIS in the script context to another widget. Three
 * positional arguments give the source property name, the destination widget (as a name String or
 * an IWidget) and the destination property name. A destination of any other type is ignored, and
 * the operation always returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.util.ArrayList;
import java.util.HashMap;

public class GenPushPropertyToWidgetOperation extends COperation {

	  protected IOperation m_iopSSrcProperty = null;
    protected IOperation m_iopODestWidget = null;
    protected IOperation m_iopSDestWidgetProperty = null;
	  
    /**
     * Argument order mirrors the pull operation, with the roles swapped: the property read from
     * the current widget comes first.
     */
    protected void _init(ArrayList al) throws AustinException {
        this.m_iopSSrcProperty = (IOperation)al.get(0);
        this.m_iopODestWidget = (IOperation)al.get(1);
        this.m_iopSDestWidgetProperty = (IOperation)al.get(2);
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
    	// The sending widget comes from the context under the THIS key and must be an
    	// AbstractWidget for the cast to succeed.
    	AbstractWidget thisWidget = (AbstractWidget)this.getVariable(hmContext,ScriptContextEnum.THIS_ENUM.db);
    	String sSrcProperty = ((this.m_iopSSrcProperty != null ) ? (String)this.m_iopSSrcProperty.invoke(hmContext) : null);
        Object oDestWidget = ((this.m_iopODestWidget != null ) ? this.m_iopODestWidget.invoke(hmContext) : null);
        String sDestWidgetProperty = ((this.m_iopSDestWidgetProperty != null ) ? (String)this.m_iopSDestWidgetProperty.invoke(hmContext) : null);
        // A String destination is wrapped as a PropertyName and passed to the name-based overload,
        // which resolves the target widget.
        if ( oDestWidget instanceof String )
      	  thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),new IWidget.PropertyName((String)oDestWidget),new IWidget.PropertyName(sDestWidgetProperty));
        else if ( oDestWidget instanceof IWidget)
      	  thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),(IWidget)oDestWidget,new IWidget.PropertyName(sDestWidgetProperty));
        // Null is returned whether or not a push happened.
        return null;
    }

}
