package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.context.AustinContext;

import java.util.HashMap;

/**
 * Inteface for excel book
 *  
 */
public interface IExcelBook {
	
  /**
   * A book is the factory for its sheets, cell styles and fonts. Sheet lookup takes its key as a
   * plain Object, so the key type is set by the implementation, not by this interface.
   */
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
/**
 * @return IExcelsheet
 */
public abstract IExcelsheet createExcelsheet();

/**
 * @param context
 * @param doc
 * @param sName
 * @param bReplace
 */
public abstract void saveToDocStore(AustinContext context, HashMap doc, String sName, boolean bReplace);
    
	/**
	 * @param sheetName
	 * @return IExcelsheet
	 */
	public abstract IExcelsheet createExcelsheet(String sheetName);
    
	/**
	 * @return IExcelCellStyle
	 */
	public abstract IExcelCellStyle createExcelCellStyle();

	/**
	* @return IExcelCellFont
	*/
   public abstract IExcelCellFont createFont();
    
	/**
	 * @return HashMap
	 */
	public abstract HashMap getExcelSheets();
    
	/**
	 * @param sheetNameObject
	 * @return IExcelsheet
	 */
	public abstract IExcelsheet getExcelSheet(Object sheetNameObject);
	
	
}
