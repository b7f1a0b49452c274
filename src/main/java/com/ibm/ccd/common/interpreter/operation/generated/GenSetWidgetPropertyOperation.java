package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script Operation: setWidgetProperty
 * Set property on widget wrapper object.
 * <p>widget, property, value</p>
 */
public class GenSetWidgetPropertyOperation
	extends COperation
{
	/*Operands*/
	protected IOperation m_iopOWidget=null; //object;
	protected IOperation m_iopSPropertyName=null; //String;
	protected IOperation m_iopOValue=null; //object;


  /** extract values for all the operands from the argument IDs */
  protected void _init(ArrayList al) throws AustinException
  {
    	// Three positional operands are required: widget, property name and value. Fewer makes
    	// al.get throw IndexOutOfBoundsException.
    	m_iopOWidget = (IOperation)al.get(0);
    	m_iopSPropertyName = (IOperation)al.get(1);
    	m_iopOValue = (IOperation)al.get(2);
  }

  /** invoke this operation and return the result */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
		Object oWidget = (m_iopOWidget != null) ? m_iopOWidget.invoke(hmContext) : null;
		String sPropertyName = (m_iopSPropertyName != null) ? (String)m_iopSPropertyName.invoke(hmContext) : null;
		Object oValue = (m_iopOValue != null) ? m_iopOValue.invoke(hmContext) : null;

		// A stand-alone widget is unwrapped to its top widget, so the property is set there. Any
		// other object is cast directly and must already be an IWidget.
		IWidget widget = (oWidget instanceof IStandAloneWidget) ? ((IStandAloneWidget)oWidget).getTopWidget() : (IWidget)oWidget;
		// The value is passed as is and may be null when its operand is missing.
		widget.setProperty(new IWidget.PropertyName(sPropertyName), oValue);

	  return null;
  }

}
