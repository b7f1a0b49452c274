package com.ibm.ccd.common.excel.factory;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.excel.impl.hssf.HSSFExcelBook;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.ByteArrayInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes the books of the script operations: new ones, or ones read from an .xls file or a
 * document of the document store. The books are HSSF ones.
 */
public class ExcelBookFactory {

  private static final ExcelBookFactory s_instance = new ExcelBookFactory();

  public static ExcelBookFactory getInstance() {
    return s_instance;
  }

  /**
   * @return a new book without sheets
   */
  public IExcelBook createIExcelBook() {
    return new HSSFExcelBook();
  }

  /**
   * @return the book of an .xls file
   */
  public IExcelBook createIExcelBook(File file, AustinContext ctx) throws IOException {
    InputStream in = new FileInputStream(file);
    try {
      return new HSSFExcelBook(in);
    } finally {
      in.close();
    }
  }

  /**
   * @return the book of a document of the document store
   */
  public IExcelBook createIExcelBook(IDoc doc, AustinContext ctx) throws AustinException, IOException {
    return new HSSFExcelBook(new ByteArrayInputStream(((Doc) doc).getBytes()));
  }
}
