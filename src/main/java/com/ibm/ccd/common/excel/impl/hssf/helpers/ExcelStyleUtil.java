package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

/**
 * Implements "model" portion of MVC.  Just converts from Excel Interface to HSSF
 *
 */
public class ExcelStyleUtil
 {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(ExcelStyleUtil.class.getName());

  /**
     * can use when token values can be mapped to short values
     * @param sStyle
     * @param hashOfStyles
     * @param description
     * @return short
     * @throws AustinException
     */
    public static short getStyle(String sStyle, Hashtable hashOfStyles, String description) throws AustinException {
    // Shared lookup for the style helper classes. The table maps a token string to its boxed HSSF
    // value, and description is used only in the error text.
    short shalignment = 0;
    String msg;
    
    // A missing table is logged and thrown as AustinException before any lookup is tried.
    if (null == hashOfStyles){
          msg = "Supplied " + sStyle + "HashTable of values not set up.";
          AustinException ae = new AustinException(msg);
          logger.error(msg, ae);
          throw ae;
        }
        
        // Hashtable does not accept null keys, so a null sStyle throws NullPointerException here
        // rather than AustinException. Matching is exact and case-sensitive.
        if (!hashOfStyles.containsKey(sStyle)) {
          msg = "Supplied " + sStyle + " String is not a valid " + description + ".";
          AustinException ae = new AustinException(msg);
          logger.error(msg, ae);
          throw ae;
        }
        
        // Every value in the table must be a Short. A table of Byte values, as for underlines,
        // must go through getUnderLine, or this cast throws ClassCastException.
        Short alignmentFromHashTable = (Short) hashOfStyles.get(sStyle);
        shalignment = alignmentFromHashTable.shortValue();
        return shalignment;
  }
    
    /**
     * can use when token values can be mapped to byte values
     * @param sStyle
     * @param hashOfStyles
     * @param description
     * @return byte
     * @throws AustinException
     */
    public static byte getUnderLine(String sStyle, Hashtable hashOfStyles, String description) throws AustinException {
    byte bUnderline = 0;
    String msg;
    
    if (null == hashOfStyles){
          msg = "Supplied " + sStyle + "HashTable of values not set up.";
          AustinException ae = new AustinException(msg);
          logger.error(msg, ae);
          throw ae;
        }
        
        if (!hashOfStyles.containsKey(sStyle)) {
          msg = "Supplied " + sStyle + " String is not a valid " + description + ".";
          AustinException ae = new AustinException(msg);
          logger.error(msg, ae);
          throw ae;
        }
        
        // Same checks as getStyle, but here every table value must be a Byte.
        Byte underlineFromHashTable = (Byte) hashOfStyles.get(sStyle);
        bUnderline = underlineFromHashTable.byteValue();
        return bUnderline;
  }
  
}
