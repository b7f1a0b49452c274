/*
 * Declares a spreadsheet row that creates cells at a short index, reports its first and last cell
 * numbers and physical cell count, and looks up a cell by Integer key.
 */
package com.ibm.ccd.common.excel.interfaces;

/**
 * Inteface for excel row
 *   
 */
public interface IExcelRow {
	
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  public IExcelCell createExcelCell(short index);
  
  public Integer getFirstCellNumInRow(); 

  public Integer getLastCellNumInRow();

  public IExcelCell getCellObj(Integer key);
  
  public Integer getPhysicalNumberOfCells();
  
  
}
