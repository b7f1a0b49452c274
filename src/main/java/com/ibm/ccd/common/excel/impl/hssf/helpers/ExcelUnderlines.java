/*
 * Maps the five underline names from IExcelCellFont to HSSF underline byte codes. The static block
 * pairs validStringUnderlines with validByteUnderlines by position in a shared Hashtable.
 * getIndexForUnderline passes that table to ExcelStyleUtil.getUnderLine, which throws
 * AustinException for any name not in it.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

/**
 * Implements "model" portion of MVC.  Just converts from Excel Interface to HSSF
 *
 */
public class ExcelUnderlines {
	
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(ExcelBorders.class.getName());

  /**
   * Text placed in the AustinException message when a requested name is not in the table.
   */
  private static String sDescription = "Underlines";
  private static Hashtable hashOfUnderlines = null;


  private static final String[] validStringUnderlines = {
  	IExcelCellFont.U_NONE,
  	IExcelCellFont.U_SINGLE,
  	IExcelCellFont.U_DOUBLE,
  	IExcelCellFont.U_SINGLE_ACCOUNTING,
  	IExcelCellFont.U_DOUBLE_ACCOUNTING
  };
  
  // HSSF underline codes, in the same order as validStringUnderlines
  public static final Byte[] validByteUnderlines = {
  	new Byte((byte) 0),
  	new Byte((byte) 1),
  	new Byte((byte) 2),
  	new Byte((byte) 33),
  	new Byte((byte) 34)
  };

  static {
   hashOfUnderlines = new Hashtable();
    
    // Pairing is by index, so both arrays must keep the same order, and validByteUnderlines needs
    // at least as many entries or this loop throws.
    for (int i=0; i < validStringUnderlines.length; i++){
      hashOfUnderlines.put(validStringUnderlines[i],validByteUnderlines[i]);
    }
  }

    /**
     * @param sRequestedUnderline
     * @return byte
     */
    public static byte getIndexForUnderline(String sRequestedUnderline) throws AustinException{
    // For example U_SINGLE_ACCOUNTING sits at index 3, so it maps to byte 33.
    byte shUnderlines = ExcelStyleUtil.getUnderLine(sRequestedUnderline, hashOfUnderlines, sDescription);
    return shUnderlines;
  }  
 


  /**
   * returns underline styles accepted by this class
   * @return String[]
   */
  public static String[] getAllUnderlines()
  {
    return validStringUnderlines;
  }
}
