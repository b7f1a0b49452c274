package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;

import java.util.Hashtable;

/**
 * Converts the fill pattern tokens of IExcelCellStyle to HSSF fill pattern codes.
 */
public class ExcelFillPatterns {

  private static String sDescription = "Fill Pattern";
  private static Hashtable hashOfStyles = null;

  private static final String[] validStringStyles = {
    IExcelCellStyle.NO_FILL,
    IExcelCellStyle.SOLID_FOREGROUND,
    IExcelCellStyle.FINE_DOTS,
    IExcelCellStyle.ALT_BARS,
    IExcelCellStyle.SPARSE_DOTS,
    IExcelCellStyle.THICK_HORZ_BANDS,
    IExcelCellStyle.THICK_VERT_BANDS,
    IExcelCellStyle.THICK_BACKWARD_DIAG,
    IExcelCellStyle.THICK_FORWARD_DIAG,
    IExcelCellStyle.BIG_SPOTS,
    IExcelCellStyle.BRICKS,
    IExcelCellStyle.THIN_HORZ_BANDS,
    IExcelCellStyle.THIN_VERT_BANDS,
    IExcelCellStyle.THIN_BACKWARD_DIAG,
    IExcelCellStyle.THIN_FORWARD_DIAG,
    IExcelCellStyle.SQUARES,
    IExcelCellStyle.DIAMONDS
  };

  static {
    // The HSSF code of each token is read from POI's FillPatternType of the same name.
    hashOfStyles = new Hashtable();
    for (int i = 0; i < validStringStyles.length; i++) {
      hashOfStyles.put(validStringStyles[i], new Short(FillPatternType.valueOf(validStringStyles[i].substring(0)).getCode()));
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
