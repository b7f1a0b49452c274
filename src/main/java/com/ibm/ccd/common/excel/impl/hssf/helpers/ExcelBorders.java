package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import org.apache.poi.ss.usermodel.BorderStyle;

import java.util.Hashtable;

/**
 * Converts the border style tokens of IExcelCellStyle to HSSF border codes.
 */
public class ExcelBorders {

  private static String sDescription = "Border";
  private static Hashtable hashOfStyles = null;

  private static final String[] validStringStyles = {
    IExcelCellStyle.BORDER_NONE,
    IExcelCellStyle.BORDER_THIN,
    IExcelCellStyle.BORDER_MEDIUM,
    IExcelCellStyle.BORDER_DASHED,
    IExcelCellStyle.BORDER_HAIR,
    IExcelCellStyle.BORDER_THICK,
    IExcelCellStyle.BORDER_DOUBLE,
    IExcelCellStyle.BORDER_DOTTED,
    IExcelCellStyle.BORDER_MEDIUM_DASHED,
    IExcelCellStyle.BORDER_DASH_DOT,
    IExcelCellStyle.BORDER_MEDIUM_DASH_DOT,
    IExcelCellStyle.BORDER_DASH_DOT_DOT,
    IExcelCellStyle.BORDER_MEDIUM_DASH_DOT_DOT,
    IExcelCellStyle.BORDER_SLANTED_DASH_DOT
  };

  static {
    // The HSSF code of each token is read from POI's BorderStyle of the same name.
    hashOfStyles = new Hashtable();
    for (int i = 0; i < validStringStyles.length; i++) {
      hashOfStyles.put(validStringStyles[i], new Short(BorderStyle.valueOf(validStringStyles[i].substring(7)).getCode()));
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
