package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.Date;

/**
 * Inteface for excel cell
 *  
 */
public interface IExcelCell {
	
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
  /**
   * Cell type tokens are compared as plain strings, so a misspelt token is not caught at compile
   * time.
   */
  public static final String UNKNOWN          = "UNKNOWN";
  public static final String BLANK            = "BLANK";
  public static final String DATE             = "DATE";
  public static final String NUMERIC          = "NUMERIC";
  public static final String STRING           = "STRING";
  /**
   * ExcelEncodingTypes.getEncoding reads these. UTF_16 gives code 1. UTF_8, whose value is
   * "COMPRESSED_UNICODE", gives 0, the same result as any unknown string.
   */
  public static final String UTF_16           = "UTF_16";
  public static final String UTF_8            = "COMPRESSED_UNICODE";
  
/**
 * @param excelCellStyle
 */
public void setExcelStyle(IExcelCellStyle excelCellStyle);

/**
 * 
 * @param cellType
 * @throws AustinException
 */
public void setCellType(String cellType) throws AustinException;

/**
 * 
 * @param dateValue
 * @throws AustinException
 */
public void setCellValue(Date dateValue) throws AustinException;

/**
 * 
 * @param stringValue
 * @throws AustinException
 */
public void setCellValue(String stringValue) throws AustinException;

/**
 * @param numericValue
 * @throws AustinException
 */
public void setCellValue(double numericValue) throws AustinException;

/**
 * @return String
 */
public String getExcelCellType();

public short getCellDataFormat();

/**
 * @return Date
 */
public Date getDateCellValue();

/**
 * @return Double
 */
public Double getNumericCellValue();

/**
 * @return String
 */
public String getStringCellValue();

/**
 * @return String
 */
public String getExcelCellEncoding(); 

/**
 * @param sEncoding
 */
public void setEncoding(String sEncoding);

/**
 * @return Boolean
 */
public Boolean isCellDateFormatted(); 


/**
* @return Integer 
*/
public Integer getCellNum(); 


}
