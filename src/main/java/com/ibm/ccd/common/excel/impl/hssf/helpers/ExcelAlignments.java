package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

import java.util.Hashtable;

/**
 * Converts the horizontal alignment tokens of IExcelCellStyle to HSSF alignment codes.
 */
public class ExcelAlignments {

  private static String sDescription = "Alignment";
  private static Hashtable hashOfStyles = null;

  private static final String[] validStringStyles = {
    IExcelCellStyle.ALIGN_GENERAL,
    IExcelCellStyle.ALIGN_LEFT,
    IExcelCellStyle.ALIGN_CENTER,
    IExcelCellStyle.ALIGN_RIGHT,
    IExcelCellStyle.ALIGN_FILL,
    IExcelCellStyle.ALIGN_JUSTIFY,
    IExcelCellStyle.ALIGN_CENTER_SELECTION
  };

  static {
    // The HSSF code of each token is read from POI's HorizontalAlignment of the same name.
    hashOfStyles = new Hashtable();
    for (int i = 0; i < validStringStyles.length; i++) {
      hashOfStyles.put(validStringStyles[i], new Short(HorizontalAlignment.valueOf(validStringStyles[i].substring(6)).getCode()));
    }
  }

  /**
   * @param sRequestedStyle
   * @return short the HSSF code
   * @throws AustinException for a token not in the table
   */
  public static short getStyle(String sRequestedStyle) throws AustinException {
    return ExcelStyleUtil.getStyle(sRequestedStyle, hashOfStyles, sDescription);
  }
}
