/*
 * Builds an HTML horizontal bar chart from two script maps keyed by the strings "0", "1", and so
 * on: one holds bar lengths and one holds labels. The maps are copied into parallel arrays, and
 * HTMLBarChart.drawHorizontalBars receives them with the bar width and height. Its result is
 * returned as the value of the operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.jspTools.HTMLBarChart;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRenderHorizontalBarsOperation extends COperation {

  protected IOperation m_iopBarWidth = null;
  protected IOperation m_iopBarHeight = null;
  protected IOperation m_iopHmLengths = null;
  protected IOperation m_iopHmLabels = null;
  
  protected void _init( ArrayList nopAL  ) throws AustinException
  {
    this.m_iopBarWidth = (IOperation)nopAL.get(0);
    this.m_iopBarHeight = (IOperation)nopAL.get(1);
    this.m_iopHmLengths = (IOperation)nopAL.get(2); 
    this.m_iopHmLabels = (IOperation)nopAL.get(3);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    Integer iBarWidth = (Integer)(m_iopBarWidth != null ? m_iopBarWidth.invoke(hmContext) : null); 
    Integer iBarHeight = (Integer)(m_iopBarHeight != null ? m_iopBarHeight.invoke(hmContext) : null);
    HashMap hmLengths = (HashMap)(m_iopHmLengths != null ? m_iopHmLengths.invoke(hmContext) : null);
    HashMap hmLabels = (HashMap)(m_iopHmLabels != null ? m_iopHmLabels.invoke(hmContext) : null);

    // Both arrays take their size from the lengths map, so the labels map only supplies values for
    // those same keys, and extra label keys are ignored.
    int[] anLengths = new int[hmLengths.size()];
    String[] asLabels = new String[hmLengths.size()];
    // Keys are looked up as "0" to size-1: a lengths map of size 3 with keys "0", "2" and "5"
    // fills index 0 and 2, leaves index 1 as a zero-length bar and never reads "5".
    for (int i = 0; i < hmLengths.size(); i++) {
      Integer iLength = (Integer)hmLengths.get(""+i);
      anLengths[i] = ( (iLength == null) ? 0 : iLength.intValue() );
      asLabels[i] = StringUtils.checkString( (String)hmLabels.get(""+i), "" );
    }

    // Unboxing here throws NullPointerException when either size argument evaluated to null.
    int nBarHeight = iBarHeight;
    int nBarWidth = iBarWidth;
    
    return HTMLBarChart.drawHorizontalBars(anLengths,nBarWidth,nBarHeight,asLabels);
  }
}
//end class
