package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;

import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;

import java.util.Hashtable;

/**
 * Converts the colour tokens of IExcelCellStyle to HSSF palette indexes, for fills, borders and
 * fonts.
 */
public class ExcelColors {

  private static String sDescription = "Color";
  private static Hashtable hashOfColors = null;

  private static final String[] validStringColors = {
    IExcelCellStyle.BLACK,
    IExcelCellStyle.BROWN,
    IExcelCellStyle.OLIVE_GREEN,
    IExcelCellStyle.DARK_GREEN,
    IExcelCellStyle.DARK_TEAL,
    IExcelCellStyle.DARK_BLUE,
    IExcelCellStyle.INDIGO,
    IExcelCellStyle.GREY_80_PERCENT,
    IExcelCellStyle.DARK_RED,
    IExcelCellStyle.ORANGE,
    IExcelCellStyle.DARK_YELLOW,
    IExcelCellStyle.GREEN,
    IExcelCellStyle.TEAL,
    IExcelCellStyle.BLUE,
    IExcelCellStyle.BLUE_GREY,
    IExcelCellStyle.GREY_50_PERCENT,
    IExcelCellStyle.RED,
    IExcelCellStyle.LIGHT_ORANGE,
    IExcelCellStyle.LIME,
    IExcelCellStyle.SEA_GREEN,
    IExcelCellStyle.AQUA,
    IExcelCellStyle.LIGHT_BLUE,
    IExcelCellStyle.VIOLET,
    IExcelCellStyle.GREY_40_PERCENT,
    IExcelCellStyle.PINK,
    IExcelCellStyle.GOLD,
    IExcelCellStyle.YELLOW,
    IExcelCellStyle.BRIGHT_GREEN,
    IExcelCellStyle.TURQUOISE,
    IExcelCellStyle.SKY_BLUE,
    IExcelCellStyle.PLUM,
    IExcelCellStyle.GREY_25_PERCENT,
    IExcelCellStyle.ROSE,
    IExcelCellStyle.TAN,
    IExcelCellStyle.LIGHT_YELLOW,
    IExcelCellStyle.LIGHT_GREEN,
    IExcelCellStyle.LIGHT_TURQUOISE,
    IExcelCellStyle.PALE_BLUE,
    IExcelCellStyle.LAVENDER,
    IExcelCellStyle.WHITE,
    IExcelCellStyle.CORNFLOWER_BLUE,
    IExcelCellStyle.LEMON_CHIFFON,
    IExcelCellStyle.MAROON,
    IExcelCellStyle.ORCHID,
    IExcelCellStyle.CORAL,
    IExcelCellStyle.ROYAL_BLUE,
    IExcelCellStyle.LIGHT_CORNFLOWER_BLUE
  };

  static {
    // The palette index of each token is read from POI's predefined colour of the same name.
    hashOfColors = new Hashtable();
    for (int i = 0; i < validStringColors.length; i++) {
      hashOfColors.put(validStringColors[i], new Short(HSSFColorPredefined.valueOf(validStringColors[i]).getIndex()));
    }
  }

  /**
   * @param sRequestedColor
   * @return short the HSSF palette index
   * @throws AustinException for a token not in the table
   */
  public static short getColor(String sRequestedColor) throws AustinException {
    return ExcelStyleUtil.getStyle(sRequestedColor, hashOfColors, sDescription);
  }
}
