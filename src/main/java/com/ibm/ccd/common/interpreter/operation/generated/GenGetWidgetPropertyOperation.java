/*
 * Reads a named property from a widget for scripts. _init takes the widget operation and then the
 * property-name operation. _invoke evaluates both, picks the widget to query and wraps the name in
 * IWidget.PropertyName for the lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetWidgetPropertyOperation extends COperation {

	protected IOperation  m_iopOWidget = null;
	protected IOperation  m_iopSPropertyName = null;

	protected void _init(ArrayList al) throws AustinException  {
		m_iopOWidget = (IOperation) al.get(0);
		m_iopSPropertyName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		Object  oWidget = m_iopOWidget != null ? m_iopOWidget.invoke(hmContext) : null;
		String  sPropertyName = m_iopSPropertyName != null ? (String) m_iopSPropertyName.invoke(hmContext) : null;

		// A stand-alone widget is not queried itself; its top widget is used instead, while any
		// other value is cast straight to IWidget.
		IWidget widget = (oWidget instanceof IStandAloneWidget) ?
							((IStandAloneWidget)oWidget).getTopWidget() : (IWidget) oWidget;

		return widget.getProperty(new IWidget.PropertyName(sPropertyName));

	}
}
