package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.logger.Logger;

/**
 * Implements "model" portion of MVC.  Just converts from Excel Interface to HSSF
 *
 */
public class ExcelEncodingTypes
 {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(ExcelEncodingTypes.class.getName());
  
  /**
 * @param sEncoding
 * @return short
 */
public static short getEncoding(String sEncoding) {
    //Default is compressed unicode
    short shEncoding = 0;
    
    // A null sEncoding throws NullPointerException here. Only the UTF_16 token gives 1; the UTF_8
    // token and any unrecognised string both give 0.
    if (sEncoding.equals(IExcelCell.UTF_16)) {
      shEncoding = 1;
    } else if (sEncoding.equals(IExcelCell.UTF_8)) {
      shEncoding = 0;
    }
    
    return shEncoding;
  }
  
}
