/*
 * Declares a spreadsheet sheet that creates rows by short index, reads a cell as a string at a row
 * and cell index, reports its row and column counts and row bounds, fetches a row by number, and
 * supplies a Parser.
 */
package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.parsing.Parser;

/**
 * Inteface for excel sheet
 *   
 */
public interface IExcelsheet {
	
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
/**
 * @param index
 * @return IExcelRow
 */
public IExcelRow createRow(short index);

/**
 * 
 * @param rowIndex
 * @param cellIndex
 * @return String
 * @throws AustinException
 */
public String getExcelCellValueAsStringAtIndex(Integer rowIndex, Integer cellIndex) throws AustinException;
    	
  public Integer getPhysicalNumberOfRowsInSheet();
  public Integer getPhysicalNumberOfColumnsInSheet();
  public Integer getFirstRowNumInSheet();
  public Integer getLastRowNumInSheet();
  /**
   * Row numbers are Integer here, while createRow takes a short.
   */
  public IExcelRow getRowInSheet(Integer rowNum);
  
  public Parser getExcelParserForSheet();
	
}
