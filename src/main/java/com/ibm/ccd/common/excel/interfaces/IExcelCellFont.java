package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Inteface for for excel cell font 
 *   
 */
public interface IExcelCellFont {
    
  //----------------------------------------
  // Constants
  //----------------------------------------
  public static final String BOLDWEIGHT_NORMAL = "BOLDWEIGHT_NORMAL";
  /**
   * Bold weight is given as one of these tokens, not as a numeric weight.
   */
  public static final String BOLDWEIGHT_BOLD   = "BOLDWEIGHT_BOLD";
  
  // Underline styles
  public static final String U_NONE = "U_NONE";
  /**
   * ExcelUnderlines uses these values as its lookup keys. Renaming a value changes the string
   * setUnderline must receive, and matching is exact, case included.
   */
  public static final String U_SINGLE = "U_SINGLE";
  public static final String U_DOUBLE = "U_DOUBLE";
  public static final String U_SINGLE_ACCOUNTING = "U_SINGLE_ACCOUNTING";
  public static final String U_DOUBLE_ACCOUNTING = "U_DOUBLE_ACCOUNTING";
  
  
  /**
 * @param fontName
 */
public void setFontName(String fontName);

  /**
 * @param fontHeight
 */
public void setFontHeight(Short fontHeight);

  /**
 * @param italic
 */
public void setItalic(Boolean italic);

  /**
 * @param boldWeight
 */
public void setBoldWeight(String boldWeight);

  /**
 * @param underline
 */
public void setUnderline(String underline);

  /**
 * @param strikeout
 */
public void setStrikeout(Boolean strikeout);

  /**
 * @param color
 * @throws AustinException 
 */
public void setColor(String color) throws AustinException;
  
}
