package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelEncodingTypes;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.util.StringUtil;

import java.util.Date;

/**
 * A cell of an HSSF book. A DATE is a NUMERIC cell with a date format; a date written into a cell
 * without one gets the book's default date format.
 */
public class HSSFExcelCell implements IExcelCell {

  private HSSFExcelBook m_book;
  private HSSFCell m_cell;
  /** Encoding asked for by setEncoding: 1 for UTF_16, 0 for compressed unicode. */
  private short m_shEncoding = 0;

  public HSSFExcelCell(HSSFExcelBook book, HSSFCell cell) {
    m_book = book;
    m_cell = cell;
  }

  public void setExcelStyle(IExcelCellStyle excelCellStyle) {
    m_cell.setCellStyle(((HSSFExcelCellStyle) excelCellStyle).getHSSFCellStyle());
  }

  /**
   * Converts the cell to BLANK, STRING, NUMERIC or DATE; a string that is no number can't become
   * NUMERIC or DATE.
   */
  public void setCellType(String cellType) throws AustinException {
    if (BLANK.equals(cellType)) {
      m_cell.setBlank();
    } else if (STRING.equals(cellType)) {
      if (m_cell.getCellType() != CellType.STRING) {
        String s = m_book.formatCellValue(m_cell);
        m_cell.setCellValue(s);
      }
    } else if (NUMERIC.equals(cellType) || DATE.equals(cellType)) {
      if (m_cell.getCellType() == CellType.STRING) {
        String s = m_cell.getStringCellValue();
        try {
          m_cell.setCellValue(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
          throw new AustinException("ExcelCell::setCellType cannot make a " + cellType + " cell of [" + s + "]");
        }
      } else if (m_cell.getCellType() != CellType.NUMERIC) {
        m_cell.setCellValue(0d);
      }
      if (DATE.equals(cellType)) {
        m_book.applyDateFormat(m_cell);
      }
    } else {
      throw new AustinException("Supplied " + cellType + " String is not a valid Cell Type.");
    }
  }

  public void setCellValue(Date dateValue) throws AustinException {
    m_cell.setCellValue(dateValue);
    m_book.applyDateFormat(m_cell);
  }

  public void setCellValue(String stringValue) throws AustinException {
    m_cell.setCellValue(stringValue);
  }

  public void setCellValue(double numericValue) throws AustinException {
    m_cell.setCellValue(numericValue);
  }

  /**
   * @return BLANK, STRING, NUMERIC, DATE, or UNKNOWN for formula, boolean and error cells
   */
  public String getExcelCellType() {
    switch (m_cell.getCellType()) {
      case BLANK:
        return BLANK;
      case STRING:
        return STRING;
      case NUMERIC:
        return DateUtil.isCellDateFormatted(m_cell) ? DATE : NUMERIC;
      default:
        return UNKNOWN;
    }
  }

  public short getCellDataFormat() {
    return m_cell.getCellStyle().getDataFormat();
  }

  /**
   * @return the date of a numeric cell, null for any other
   */
  public Date getDateCellValue() {
    return m_cell.getCellType() == CellType.NUMERIC ? m_cell.getDateCellValue() : null;
  }

  /**
   * @return the number of a numeric cell, null for any other
   */
  public Double getNumericCellValue() {
    return m_cell.getCellType() == CellType.NUMERIC ? new Double(m_cell.getNumericCellValue()) : null;
  }

  /**
   * @return the text of a string cell; other cells as their format shows them
   */
  public String getStringCellValue() {
    return m_cell.getCellType() == CellType.STRING ? m_cell.getStringCellValue() : m_book.formatCellValue(m_cell);
  }

  /**
   * The book stores a string 16 bits a character when it has a character past 0xFF; otherwise as
   * compressed unicode, unless UTF_16 was asked for on this cell.
   */
  public String getExcelCellEncoding() {
    boolean bWide = m_cell.getCellType() == CellType.STRING && StringUtil.hasMultibyte(m_cell.getStringCellValue());
    return (bWide || m_shEncoding == 1) ? UTF_16 : UTF_8;
  }

  public void setEncoding(String sEncoding) {
    m_shEncoding = ExcelEncodingTypes.getEncoding(sEncoding);
  }

  public Boolean isCellDateFormatted() {
    return Boolean.valueOf(m_cell.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(m_cell));
  }

  public Integer getCellNum() {
    return new Integer(m_cell.getColumnIndex());
  }
}
