package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.docstore.common.DocStoreMgr;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * An Excel 97-2003 (.xls) book held in memory by Apache POI's HSSF. Sheets are found by name (a
 * String) or by 0-based position (a Number).
 */
public class HSSFExcelBook implements IExcelBook {

  private HSSFWorkbook m_workbook;
  private DataFormatter m_formatter = new DataFormatter();
  /** Index of a style without a date format -> its copy with the default date format. */
  private HashMap m_hmDateStyles = new HashMap();

  public HSSFExcelBook() {
    m_workbook = new HSSFWorkbook();
  }

  /**
   * Reads a book from an .xls stream; the stream is left open.
   */
  public HSSFExcelBook(InputStream in) throws IOException {
    m_workbook = new HSSFWorkbook(in);
  }

  public HSSFWorkbook getHSSFWorkbook() {
    return m_workbook;
  }

  /**
   * @return the book as the bytes of an .xls file
   */
  public byte[] toByteArray() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    m_workbook.write(bytes);
    return bytes.toByteArray();
  }

  public IExcelsheet createExcelsheet() {
    return new HSSFExcelsheet(this, m_workbook.createSheet());
  }

  /**
   * A name already in the book, or one Excel does not allow, fails with IllegalArgumentException.
   */
  public IExcelsheet createExcelsheet(String sheetName) {
    return new HSSFExcelsheet(this, m_workbook.createSheet(sheetName));
  }

  public IExcelCellStyle createExcelCellStyle() {
    return new HSSFExcelCellStyle(this, m_workbook.createCellStyle());
  }

  public IExcelCellFont createFont() {
    return new HSSFExcelCellFont(this, m_workbook.createFont());
  }

  /**
   * @return sheet name -> sheet, for every sheet of the book
   */
  public HashMap getExcelSheets() {
    HashMap hm = new HashMap();
    for (int i = 0; i < m_workbook.getNumberOfSheets(); i++) {
      hm.put(m_workbook.getSheetName(i), new HSSFExcelsheet(this, m_workbook.getSheetAt(i)));
    }
    return hm;
  }

  /**
   * @param sheetNameObject the sheet's name, or its 0-based position as a Number
   * @return the sheet, or null when the book has none by that name or at that position
   */
  public IExcelsheet getExcelSheet(Object sheetNameObject) {
    HSSFSheet sheet = null;
    if (sheetNameObject instanceof String) {
      sheet = m_workbook.getSheet((String) sheetNameObject);
    } else if (sheetNameObject instanceof Number) {
      int i = ((Number) sheetNameObject).intValue();
      if (i >= 0 && i < m_workbook.getNumberOfSheets()) {
        sheet = m_workbook.getSheetAt(i);
      }
    }
    return (null == sheet) ? null : new HSSFExcelsheet(this, sheet);
  }

  /**
   * Stores the book as an .xls document at the path sName; a document already there is replaced
   * only when bReplace is true. The document is marked binary (CHARSET "bin"). Failures come as
   * IllegalArgumentException, which the script engine reports as a script error.
   */
  public void saveToDocStore(AustinContext context, HashMap doc, String sName, boolean bReplace) {
    try {
      DocStoreMgr mgr = context.getDocStoreMgr();
      if (!bReplace && null != mgr.get(sName, false)) {
        throw new AustinException("ExcelBook::saveToDocStore: there is already a document at [" + sName + "]");
      }
      mgr.store(sName, toByteArray(), 0).setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");
    } catch (AustinException | IOException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  String formatCellValue(HSSFCell cell) {
    return m_formatter.formatCellValue(cell);
  }

  /**
   * Gives a cell whose style has no date format a copy of that style with the default date
   * format, one copy per style.
   */
  void applyDateFormat(HSSFCell cell) {
    HSSFCellStyle style = cell.getCellStyle();
    if (DateUtil.isADateFormat(style.getDataFormat(), style.getDataFormatString())) {
      return;
    }
    Short shIndex = new Short(style.getIndex());
    HSSFCellStyle dateStyle = (HSSFCellStyle) m_hmDateStyles.get(shIndex);
    if (null == dateStyle) {
      dateStyle = m_workbook.createCellStyle();
      dateStyle.cloneStyleFrom(style);
      dateStyle.setDataFormat(m_workbook.createDataFormat().getFormat(IExcelCellStyle.DATA_FORMAT_DATE_DEFAULT));
      m_hmDateStyles.put(shIndex, dateStyle);
    }
    cell.setCellStyle(dateStyle);
  }
}
