package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Inteface for excel cell style
 *  
 */
public interface IExcelCellStyle {

  //----------------------------------------
  // Constants
  //----------------------------------------
  
  // Colors
  public static final String BLACK = "BLACK";
  /**
   * Colour tokens for the fill, border colour and font colour setters. Each value equals its
   * constant name, so either form reaches the implementation as the same string.
   */
  public static final String BROWN = "BROWN";
  public static final String OLIVE_GREEN = "OLIVE_GREEN";
  public static final String DARK_GREEN = "DARK_GREEN";
  public static final String DARK_TEAL = "DARK_TEAL";
  public static final String DARK_BLUE = "DARK_BLUE";
  public static final String INDIGO = "INDIGO";
  public static final String GREY_80_PERCENT = "GREY_80_PERCENT";
  public static final String DARK_RED = "DARK_RED";
  public static final String ORANGE = "ORANGE";
  public static final String DARK_YELLOW = "DARK_YELLOW";
  public static final String GREEN = "GREEN";
  public static final String TEAL = "TEAL";
  public static final String BLUE = "BLUE";
  public static final String BLUE_GREY = "BLUE_GREY";
  public static final String GREY_50_PERCENT = "GREY_50_PERCENT";
  public static final String RED = "RED";
  public static final String LIGHT_ORANGE = "LIGHT_ORANGE";
  public static final String LIME = "LIME";
  public static final String SEA_GREEN = "SEA_GREEN";
  public static final String AQUA = "AQUA";
  public static final String LIGHT_BLUE = "LIGHT_BLUE";
  public static final String VIOLET = "VIOLET";
  public static final String GREY_40_PERCENT = "GREY_40_PERCENT";
  public static final String PINK = "PINK";
  public static final String GOLD = "GOLD";
  public static final String YELLOW = "YELLOW";
  public static final String BRIGHT_GREEN = "BRIGHT_GREEN";
  public static final String TURQUOISE = "TURQUOISE";
  public static final String SKY_BLUE = "SKY_BLUE";
  public static final String PLUM = "PLUM";
  public static final String GREY_25_PERCENT = "GREY_25_PERCENT";
  public static final String ROSE = "ROSE";
  public static final String TAN = "TAN";
  public static final String LIGHT_YELLOW = "LIGHT_YELLOW";
  public static final String LIGHT_GREEN = "LIGHT_GREEN";
  public static final String LIGHT_TURQUOISE = "LIGHT_TURQUOISE";
  public static final String PALE_BLUE = "PALE_BLUE";
  public static final String LAVENDER = "LAVENDER";
  public static final String WHITE = "WHITE";
  public static final String CORNFLOWER_BLUE = "CORNFLOWER_BLUE";
  public static final String LEMON_CHIFFON = "LEMON_CHIFFON";
  public static final String MAROON = "MAROON";
  public static final String ORCHID = "ORCHID";
  public static final String CORAL = "CORAL";
  public static final String ROYAL_BLUE = "ROYAL_BLUE";
  public static final String LIGHT_CORNFLOWER_BLUE = "LIGHT_CORNFLOWER_BLUE";
  
  // Horizontal aligmnments
  public static final String ALIGN_GENERAL          = "ALIGN_GENERAL";
  /**
   * Horizontal alignment tokens for setAlignment. Each value equals its constant name.
   */
  public static final String ALIGN_LEFT             = "ALIGN_LEFT";
  public static final String ALIGN_CENTER           = "ALIGN_CENTER";
  public static final String ALIGN_RIGHT            = "ALIGN_RIGHT";
  public static final String ALIGN_FILL             = "ALIGN_FILL";
  public static final String ALIGN_JUSTIFY          = "ALIGN_JUSTIFY";
  public static final String ALIGN_CENTER_SELECTION = "ALIGN_CENTER_SELECTION";
  
  // Vertical aligmnments
  public static final String VERTICAL_TOP      = "VERTICAL_TOP";
  /**
   * ExcelVerticalAlignments maps these four tokens to HSSF codes 0, 1, 2 and 3, in the order
   * listed here.
   */
  public static final String VERTICAL_CENTER   = "VERTICAL_CENTER";
  public static final String VERTICAL_BOTTOM   = "VERTICAL_BOTTOM";
  public static final String VERTICAL_JUSTIFY  = "VERTICAL_JUSTIFY";
  
	// Border styles
  public static final String BORDER_NONE               = "BORDER_NONE";
  /**
   * Border style tokens for the four border setters. Each value equals its constant name.
   */
  public static final String BORDER_THIN               = "BORDER_THIN";
  public static final String BORDER_MEDIUM             = "BORDER_MEDIUM";
  public static final String BORDER_DASHED             = "BORDER_DASHED";
  public static final String BORDER_HAIR               = "BORDER_HAIR";
  public static final String BORDER_THICK              = "BORDER_THICK";
  public static final String BORDER_DOUBLE             = "BORDER_DOUBLE";
  public static final String BORDER_DOTTED             = "BORDER_DOTTED";
  public static final String BORDER_MEDIUM_DASHED      = "BORDER_MEDIUM_DASHED";
  public static final String BORDER_DASH_DOT           = "BORDER_DASH_DOT";
  public static final String BORDER_MEDIUM_DASH_DOT    = "BORDER_MEDIUM_DASH_DOT";
  public static final String BORDER_DASH_DOT_DOT       = "BORDER_DASH_DOT_DOT";
  public static final String BORDER_MEDIUM_DASH_DOT_DOT = "BORDER_MEDIUM_DASH_DOT_DOT";
  public static final String BORDER_SLANTED_DASH_DOT   = "BORDER_SLANTED_DASH_DOT";
  
  // Fill patterns
  public static final String NO_FILL                   = "NO_FILL";
  /**
   * Fill pattern tokens for setFillPattern. Each value equals its constant name.
   */
  public static final String SOLID_FOREGROUND          = "SOLID_FOREGROUND";
  public static final String FINE_DOTS                 = "FINE_DOTS";
  public static final String ALT_BARS                  = "ALT_BARS";
  public static final String SPARSE_DOTS               = "SPARSE_DOTS";
  public static final String THICK_HORZ_BANDS          = "THICK_HORZ_BANDS";
  public static final String THICK_VERT_BANDS          = "THICK_VERT_BANDS";
  public static final String THICK_BACKWARD_DIAG       = "THICK_BACKWARD_DIAG";
  public static final String THICK_FORWARD_DIAG        = "THICK_FORWARD_DIAG";
  public static final String BIG_SPOTS                 = "BIG_SPOTS";
  public static final String BRICKS                    = "BRICKS";
  public static final String THIN_HORZ_BANDS           = "THIN_HORZ_BANDS";
  public static final String THIN_VERT_BANDS           = "THIN_VERT_BANDS";
  public static final String THIN_BACKWARD_DIAG        = "THIN_BACKWARD_DIAG";
  public static final String THIN_FORWARD_DIAG         = "THIN_FORWARD_DIAG";
  public static final String SQUARES                   = "SQUARES";
  public static final String DIAMONDS                  = "DIAMONDS";
  

  // Data formats
  public static final String DATA_FORMAT_GENERAL       = "General";
  /**
   * Unlike the tokens above, data format values are Excel format patterns, not copies of their
   * names. For example, "0" shows 3.7 as 4.
   */
  public static final String DATA_FORMAT_NUMBER_1      = "0";
  /**
   * For example, 3.14159 shows as 3.14.
   */
  public static final String DATA_FORMAT_NUMBER_DEFAULT = "0.00"; // Default
  /**
   * The comma adds thousands separators, so 1234567.8 shows as 1,234,568.
   */
  public static final String DATA_FORMAT_NUMBER_2      = "#,##0";
  public static final String DATA_FORMAT_NUMBER_3      = "#,##0.00";
  public static final String DATA_FORMAT_NUMBER_4      = "($#,##0_;($#,##0)";
  /**
   * The part after the semicolon applies to negative values, and [Red] colours them red.
   */
  public static final String DATA_FORMAT_NUMBER_5      = "($#,##0_;[Red]($#,##0)";
  public static final String DATA_FORMAT_NUMBER_6      = "($#,##0.00;($#,##0.00)";
  public static final String DATA_FORMAT_NUMBER_7      = "($#,##0.00_;[Red]($#,##0.00)";
  /**
   * The percent sign multiplies by 100, so 0.256 shows as 26%.
   */
  public static final String DATA_FORMAT_NUMBER_8      = "0%";
  /**
   * For example, 0.256 shows as 25.60%.
   */
  public static final String DATA_FORMAT_NUMBER_9      = "0.00%";
  /**
   * For example, 12345 shows as 1.23E+04.
   */
  public static final String DATA_FORMAT_NUMBER_10     = "0.00E+00";
  /**
   * Shows a whole part and a one-digit fraction, so 1.25 shows as 1 1/4.
   */
  public static final String DATA_FORMAT_NUMBER_11     = "# ?/?";
  /**
   * Allows two-digit denominators, so 0.3 can show as 3/10.
   */
  public static final String DATA_FORMAT_NUMBER_12     = "# ??/??";
  public static final String DATA_FORMAT_DATE_1        = "m/d/yy";
  public static final String DATA_FORMAT_DATE_2        = "d-mmm-yy";
  public static final String DATA_FORMAT_DATE_3        = "d-mmm";
  public static final String DATA_FORMAT_DATE_4        = "mmm-yy";
  public static final String DATA_FORMAT_DATE_5        = "h:mm AM/PM";
  public static final String DATA_FORMAT_DATE_6        = "h:mm:ss AM/PM";
  /**
   * In these patterns, m next to h or s means minutes. Elsewhere, as in m/d/yy, it means month.
   */
  public static final String DATA_FORMAT_DATE_7        = "h:mm";
  public static final String DATA_FORMAT_DATE_8        = "h:mm:ss";
  /**
   * Combines the DATA_FORMAT_DATE_1 date part with the DATA_FORMAT_DATE_7 time part.
   */
  public static final String DATA_FORMAT_DATE_DEFAULT   = "m/d/yy h:mm"; // Default  
  
  /**
 * @param font
   * @throws AustinException thrown when an input value is not a valid value
 */
  public void setFont(IExcelCellFont font) throws AustinException;
  
  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setFillForegroundColor(String color) throws AustinException;

  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setFillBackgroundColor(String color) throws AustinException;
  
  /**
 * @param pattern
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setFillPattern(String pattern) throws AustinException;

  /**
 * @param indention
 */
  public void setIndention(short indention);
  
  /**
 * @param alignment
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setAlignment(String alignment) throws AustinException;
  
  /**
 * @param verticalAlignment
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setVerticalAlignment(String verticalAlignment) throws AustinException;

  /**
 * @param wrapText
 */
  public void setWrapText(Boolean wrapText);
  
  /**
 * @param borderStyle
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setBorderLeft(String borderStyle) throws AustinException;
  
  /**
 * @param borderStyle
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setBorderRight(String borderStyle) throws AustinException;
  
  /**
 * @param borderStyle
   * @throws AustinException thrown when an input value is not a valid value
 */
  public void setBorderTop(String borderStyle) throws AustinException;
  
  /**
 * @param borderStyle
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setBorderBottom(String borderStyle) throws AustinException;

  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setLeftBorderColor(String color) throws AustinException;
  
  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setRightBorderColor(String color) throws AustinException;
  
  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setTopBorderColor(String color) throws AustinException;
  
  /**
 * @param color
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setBottomBorderColor(String color) throws AustinException;

  /**
 * @param dataFormat
   * @throws AustinException thrown when an input value is not a valid value
 */
public void setDataFormat(String dataFormat) throws AustinException;
  
  
	
	
}
