/*
 * Renders a widget from argument 0 to a Writer from argument 1, using the HTTP request and the
 * current widget taken from the script variables. A stand-alone widget is plugged into the request
 * and writer. Any other object is rendered with the current widget passed along. The operation
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class GenRenderWidgetOperation extends COperation {
  protected IOperation m_iopOWidget = null;
                protected IOperation m_iopOut = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopOWidget = (IOperation)nopAL.get(0);
                this.m_iopOut = (IOperation)nopAL.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    HttpServletRequest gsrRequest = (HttpServletRequest)getVariable(hmContext,ScriptContextEnum.HTTP_REQUEST_ENUM.db);
    // The widget running this script, read under the THIS key; only the non-stand-alone branch
    // uses it.
    IWidget iwThisWidget = (IWidget)getVariable(hmContext,ScriptContextEnum.THIS_ENUM.db);
    Object ooWidget = (m_iopOWidget != null ? m_iopOWidget.invoke(hmContext) : null); 
                Writer iwOut = (Writer)(m_iopOut != null ? m_iopOut.invoke(hmContext) : null);
    
                // The instanceof test picks the path; anything that is not a stand-alone widget is
                // cast to IWidget, so an object of another type fails there with
                // ClassCastException.
                if (ooWidget instanceof IStandAloneWidget) {
      ((IStandAloneWidget)ooWidget).plug(gsrRequest, iwOut);
    } else {
      ((IWidget)ooWidget).render(iwOut, iwThisWidget);
    }

    return null;
  }
}
//end class
