/*
 * Copies a property into the widget bound to THIS in the script context, reading it from another
 * widget. Three positional arguments give the destination property name, the source widget (as a
 * name String or an IWidget) and the source property name. A source of any other type is ignored.
 * The operation always returns null.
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

public class GenPullPropertyFromWidgetOperation extends COperation {

    protected IOperation m_iopSDestProperty = null;
    protected IOperation m_iopOSrcWidget = null;
    protected IOperation m_iopSSrcWidgetProperty = null;
	
	protected void _init(ArrayList al) throws AustinException {
        this.m_iopSDestProperty = (IOperation)al.get(0);
        this.m_iopOSrcWidget = (IOperation)al.get(1);
        this.m_iopSSrcWidgetProperty = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The receiving widget is not an argument; it comes from the context and must be an
		// AbstractWidget.
		AbstractWidget thisWidget = (AbstractWidget)this.getVariable(hmContext,ScriptContextEnum.THIS_ENUM.db);
		String sDestProperty = ((this.m_iopSDestProperty != null ) ? (String)this.m_iopSDestProperty.invoke(hmContext) : null);
		Object oSrcWidget = ((this.m_iopOSrcWidget != null ) ? this.m_iopOSrcWidget.invoke(hmContext) : null);
		String sSrcWidgetProperty = ((this.m_iopSSrcWidgetProperty != null ) ? (String)this.m_iopSSrcWidgetProperty.invoke(hmContext) : null);
		// A String source is wrapped as a PropertyName and handed to the name-based overload,
		// which resolves the widget.
		if ( oSrcWidget instanceof String )
			thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),new IWidget.PropertyName((String)oSrcWidget),new IWidget.PropertyName(sSrcWidgetProperty));
		else if ( oSrcWidget instanceof IWidget)
			thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),(IWidget)oSrcWidget,new IWidget.PropertyName(sSrcWidgetProperty));
		// The return value is null in every case, so scripts get no signal when the source was
		// neither a String nor an IWidget.
		return null;
	}

}
