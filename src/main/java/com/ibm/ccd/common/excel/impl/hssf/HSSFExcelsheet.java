package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.parsing.Parser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

import java.util.Iterator;

/**
 * A sheet of an HSSF book. Row numbers are 0-based, as HSSF keeps them.
 */
public class HSSFExcelsheet implements IExcelsheet {

  private HSSFExcelBook m_book;
  private HSSFSheet m_sheet;

  public HSSFExcelsheet(HSSFExcelBook book, HSSFSheet sheet) {
    m_book = book;
    m_sheet = sheet;
  }

  public IExcelRow createRow(short index) {
    return new HSSFExcelRow(m_book, m_sheet.createRow(index));
  }

  /**
   * @return the cell's value as its format shows it, or null when there is no such cell
   */
  public String getExcelCellValueAsStringAtIndex(Integer rowIndex, Integer cellIndex) throws AustinException {
    if (null == rowIndex || null == cellIndex) {
      throw new AustinException("Excelsheet::getExcelCellValueAsStringAtIndex was called with a null index");
    }
    HSSFRow row = m_sheet.getRow(rowIndex.intValue());
    HSSFCell cell = (null == row) ? null : row.getCell(cellIndex.intValue());
    return (null == cell) ? null : m_book.formatCellValue(cell);
  }

  public Integer getPhysicalNumberOfRowsInSheet() {
    return new Integer(m_sheet.getPhysicalNumberOfRows());
  }

  /**
   * @return the width of the widest row: its last cell's index plus one
   */
  public Integer getPhysicalNumberOfColumnsInSheet() {
    int nColumns = 0;
    for (Iterator it = m_sheet.rowIterator(); it.hasNext();) {
      nColumns = Math.max(nColumns, ((HSSFRow) it.next()).getLastCellNum());
    }
    return new Integer(nColumns);
  }

  public Integer getFirstRowNumInSheet() {
    return new Integer(m_sheet.getFirstRowNum());
  }

  public Integer getLastRowNumInSheet() {
    return new Integer(m_sheet.getLastRowNum());
  }

  /**
   * @return the row, or null when the sheet has none there
   */
  public IExcelRow getRowInSheet(Integer rowNum) {
    HSSFRow row = m_sheet.getRow(rowNum.intValue());
    return (null == row) ? null : new HSSFExcelRow(m_book, row);
  }

  public Parser getExcelParserForSheet() {
    return new HSSFExcelParser(m_book, m_sheet);
  }
}
