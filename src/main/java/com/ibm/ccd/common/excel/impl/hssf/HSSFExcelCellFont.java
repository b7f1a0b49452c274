package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelColors;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelUnderlines;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;

import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * A font of an HSSF book. Setters whose interface declares no AustinException report a bad token
 * as an IllegalArgumentException, which the script engine turns into a script error.
 */
public class HSSFExcelCellFont implements IExcelCellFont {

  private HSSFExcelBook m_book;
  private HSSFFont m_font;

  public HSSFExcelCellFont(HSSFExcelBook book, HSSFFont font) {
    m_book = book;
    m_font = font;
  }

  public HSSFFont getHSSFFont() {
    return m_font;
  }

  public HSSFExcelBook getBook() {
    return m_book;
  }

  public void setFontName(String fontName) {
    m_font.setFontName(fontName);
  }

  /**
   * @param fontHeight in twentieths of a point, as HSSF keeps it (240 is 12 points)
   */
  public void setFontHeight(Short fontHeight) {
    m_font.setFontHeight(fontHeight.shortValue());
  }

  public void setItalic(Boolean italic) {
    m_font.setItalic(italic.booleanValue());
  }

  public void setBoldWeight(String boldWeight) {
    if (BOLDWEIGHT_BOLD.equals(boldWeight)) {
      m_font.setBold(true);
    } else if (BOLDWEIGHT_NORMAL.equals(boldWeight)) {
      m_font.setBold(false);
    } else {
      throw new IllegalArgumentException("Supplied " + boldWeight + " String is not a valid Bold Weight.");
    }
  }

  public void setUnderline(String underline) {
    try {
      m_font.setUnderline(ExcelUnderlines.getIndexForUnderline(underline));
    } catch (AustinException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public void setStrikeout(Boolean strikeout) {
    m_font.setStrikeout(strikeout.booleanValue());
  }

  public void setColor(String color) throws AustinException {
    m_font.setColor(ExcelColors.getColor(color));
  }
}
