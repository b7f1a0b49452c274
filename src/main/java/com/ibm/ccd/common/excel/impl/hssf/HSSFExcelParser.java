package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.parsing.Parser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Parses a sheet a row at a time, as the text parsers do a file a line at a time: each call of
 * splitLine gives the next row's cells as their format shows them ("" for a missing cell, none
 * for a missing row) and sets line to them joined by tabs; null after the last row.
 */
public class HSSFExcelParser extends Parser {

  private HSSFExcelBook m_book;
  private HSSFSheet m_sheet;
  private int m_nRow;

  public HSSFExcelParser(HSSFExcelBook book, HSSFSheet sheet) {
    m_book = book;
    m_sheet = sheet;
    m_nRow = sheet.getFirstRowNum();
  }

  public String[] splitLine() {
    if (m_sheet.getPhysicalNumberOfRows() == 0 || m_nRow > m_sheet.getLastRowNum()) {
      line = null;
      return null;
    }
    HSSFRow row = m_sheet.getRow(m_nRow++);
    String[] as = new String[(null == row) ? 0 : Math.max(0, row.getLastCellNum())];
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < as.length; i++) {
      HSSFCell cell = row.getCell(i);
      as[i] = (null == cell) ? "" : m_book.formatCellValue(cell);
      sb.append(i > 0 ? "\t" : "").append(as[i]);
    }
    line = sb.toString();
    return as;
  }
}
