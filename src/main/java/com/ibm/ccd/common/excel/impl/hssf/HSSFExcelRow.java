package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * A row of an HSSF book. Cell numbers are 0-based: first and last are the indexes of the first and
 * last cells, -1 for a row without cells.
 */
public class HSSFExcelRow implements IExcelRow {

  private HSSFExcelBook m_book;
  private HSSFRow m_row;

  public HSSFExcelRow(HSSFExcelBook book, HSSFRow row) {
    m_book = book;
    m_row = row;
  }

  public IExcelCell createExcelCell(short index) {
    return new HSSFExcelCell(m_book, m_row.createCell(index));
  }

  public Integer getFirstCellNumInRow() {
    return new Integer(m_row.getFirstCellNum());
  }

  public Integer getLastCellNumInRow() {
    // HSSF gives the last index plus one, and -1 when the row is empty.
    short sh = m_row.getLastCellNum();
    return new Integer(sh < 0 ? -1 : sh - 1);
  }

  /**
   * @return the cell, or null when the row has no cell there
   */
  public IExcelCell getCellObj(Integer key) {
    HSSFCell cell = m_row.getCell(key.intValue());
    return null == cell ? null : new HSSFExcelCell(m_book, cell);
  }

  public Integer getPhysicalNumberOfCells() {
    return new Integer(m_row.getPhysicalNumberOfCells());
  }
}
