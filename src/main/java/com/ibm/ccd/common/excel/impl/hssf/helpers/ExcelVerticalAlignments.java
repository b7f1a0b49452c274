package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

/**
 * Implements "model" portion of MVC.  Just converts from Excel Interface to HSSF
 *
 */
public class ExcelVerticalAlignments {
   
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(ExcelVerticalAlignments.class.getName());

  private static String sDescription = "Vertical Alignment";
  private static Hashtable hashOfStyles = null;


  /**
   * Order matters: entry i here is paired with entry i of validShortStyles when the table is
   * built.
   */
  private static final String[] validStringStyles = {
    IExcelCellStyle.VERTICAL_TOP,
    IExcelCellStyle.VERTICAL_CENTER,
    IExcelCellStyle.VERTICAL_BOTTOM,
    IExcelCellStyle.VERTICAL_JUSTIFY
  };
  
  // HSSF vertical alignment codes, in the same order as validStringStyles
  public static final Short[] validShortStyles = {
    new Short((short) 0),
    new Short((short) 1),
    new Short((short) 2) ,
    new Short((short) 3) 
  };

  static {
   // Built once when the class loads. If validShortStyles is shorter than validStringStyles, the
   // loop throws ArrayIndexOutOfBoundsException. Extra codes are ignored.
   hashOfStyles = new Hashtable();
    
    for (int i=0; i < validStringStyles.length; i++){
      hashOfStyles.put(validStringStyles[i],validShortStyles[i]);
    }
  }

    /**
     * @param sRequestedStyle
     * @return short
     */
    public static short getStyle(String sRequestedStyle) throws AustinException{
    // Values are Short, so the short lookup is used. An unknown token raises AustinException
    // naming "Vertical Alignment".
    short shStyle = ExcelStyleUtil.getStyle(sRequestedStyle, hashOfStyles, sDescription);
    return shStyle;
  }  
 


  /**
   * returns vertical alignment styles accepted by this class
   * @return String[]
   */
  public static String[] getAllStyles()
  {
    // Tokens come back in the order that pairs them with validShortStyles.
    return validStringStyles;
  }
}
