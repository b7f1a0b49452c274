/*
 * Wraps one POI cell style and sets its font, fill, alignment, border and data format from the
 * script's string tokens. Each token setter asks a helper for the code of the token and hands it
 * to POI, for most attributes after mapping it onto the matching POI enum. The style stays bound
 * to the book that made it: setFont only accepts that book's fonts, and setDataFormat registers
 * patterns in that book's format table.
 */
package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelAlignments;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelBorders;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelColors;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelFillPatterns;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelVerticalAlignments;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * A cell style of an HSSF book: the interface's tokens are turned into HSSF codes by the helpers.
 */
public class HSSFExcelCellStyle implements IExcelCellStyle {

  /**
   * The book that created m_style; setFont checks fonts against it and setDataFormat reaches its
   * workbook.
   */
  private HSSFExcelBook m_book;
  private HSSFCellStyle m_style;

  public HSSFExcelCellStyle(HSSFExcelBook book, HSSFCellStyle style) {
    m_book = book;
    m_style = style;
  }

  public HSSFCellStyle getHSSFCellStyle() {
    return m_style;
  }

  public HSSFExcelBook getBook() {
    return m_book;
  }

  public void setFont(IExcelCellFont font) throws AustinException {
    HSSFExcelCellFont hssfFont = (HSSFExcelCellFont) font;
    // Identity check: POI keeps a font's index in the style, and that index only means this font
    // inside the workbook that created it.
    if (hssfFont.getBook() != m_book) {
      throw new AustinException("ExcelCellStyle::setFont was called with a font of another ExcelBook");
    }
    m_style.setFont(hssfFont.getHSSFFont());
  }

  public void setFillForegroundColor(String color) throws AustinException {
    // With a solid fill pattern the cell shows this foreground color, so a fill usually needs both
    // this and setFillPattern.
    m_style.setFillForegroundColor(ExcelColors.getColor(color));
  }

  public void setFillBackgroundColor(String color) throws AustinException {
    m_style.setFillBackgroundColor(ExcelColors.getColor(color));
  }

  public void setFillPattern(String pattern) throws AustinException {
    // forInt turns the helper's numeric code into POI's FillPatternType; the alignment setters
    // below work the same way.
    m_style.setFillPattern(FillPatternType.forInt(ExcelFillPatterns.getStyle(pattern)));
  }

  public void setIndention(short indention) {
    m_style.setIndention(indention);
  }

  public void setAlignment(String alignment) throws AustinException {
    m_style.setAlignment(HorizontalAlignment.forInt(ExcelAlignments.getStyle(alignment)));
  }

  public void setVerticalAlignment(String verticalAlignment) throws AustinException {
    m_style.setVerticalAlignment(VerticalAlignment.forInt(ExcelVerticalAlignments.getStyle(verticalAlignment)));
  }

  public void setWrapText(Boolean wrapText) {
    m_style.setWrapText(wrapText.booleanValue());
  }

  public void setBorderLeft(String borderStyle) throws AustinException {
    // Each of the four border sides goes through the same helper, so one token gives the same
    // border on every side.
    m_style.setBorderLeft(BorderStyle.valueOf(ExcelBorders.getStyle(borderStyle)));
  }

  public void setBorderRight(String borderStyle) throws AustinException {
    m_style.setBorderRight(BorderStyle.valueOf(ExcelBorders.getStyle(borderStyle)));
  }

  public void setBorderTop(String borderStyle) throws AustinException {
    m_style.setBorderTop(BorderStyle.valueOf(ExcelBorders.getStyle(borderStyle)));
  }

  public void setBorderBottom(String borderStyle) throws AustinException {
    m_style.setBorderBottom(BorderStyle.valueOf(ExcelBorders.getStyle(borderStyle)));
  }

  public void setLeftBorderColor(String color) throws AustinException {
    m_style.setLeftBorderColor(ExcelColors.getColor(color));
  }

  public void setRightBorderColor(String color) throws AustinException {
    m_style.setRightBorderColor(ExcelColors.getColor(color));
  }

  public void setTopBorderColor(String color) throws AustinException {
    m_style.setTopBorderColor(ExcelColors.getColor(color));
  }

  public void setBottomBorderColor(String color) throws AustinException {
    m_style.setBottomBorderColor(ExcelColors.getColor(color));
  }

  /**
   * Any Excel format pattern is taken: a built-in one keeps its index, another is added to the
   * book's formats. An empty pattern is refused.
   */
  public void setDataFormat(String dataFormat) throws AustinException {
    // A null pattern fails here with a NullPointerException, and a pattern of only blanks is
    // refused, because it is trimmed before the length check.
    if (dataFormat.trim().length() == 0) {
      throw new AustinException("Supplied " + dataFormat + " String is not a valid Data Format.");
    }
    // The index comes from this style's own book, so it is valid in the workbook that holds
    // m_style.
    m_style.setDataFormat(m_book.getHSSFWorkbook().createDataFormat().getFormat(dataFormat));
  }
}
