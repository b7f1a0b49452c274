package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean class for a spec(type).  Used to show name/type of
 * spec and format.
 *
 */
public class SpecTypeBean implements INamed {

  /**
   * Copyright notice
   */
  public static final String copyright =
    "Licensed Material - Property of IBM "
      + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004"
      + " - All Rights Reserved. US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted by GSA "
      + "ADP Schedule Contract with IBM Corp.";
  //standard CVS Header

  private static final String cvsHeader =
    "$Header: "
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SpecTypeBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  public String specType;

  public String fileType;

  public String delim;

  /**
   * Defaults to "0". It is replaced only together with the file type and delimiter in setFileType.
   */
  public String ignoreHeader = "0";

  public String name;

  /**
   * Stays 0 until setLinkType is called.
   */
  public int m_iLinkType = 0;

  /**
   * This bean's type
   */
  private static final String type =
    AvailableBeanTypes.TYPE_SPEC_TYPE;

  /**
   * Retrieves this bean's type, which
   * is TYPE_SPEC_TYPE
   */
  public String getType() {
    return type;
  }

  /**
   * Retrieves the value of the spec type property
   */
  public String getName() {
    // The INamed name is specType, not the name field. setName fills only the name field.
    return specType;
  } /* getName(..) */

  /**
   Set the spec type
   */
  public void setType(String id) {

    // This sets specType, which getName returns. The bean type returned by getType stays fixed.
    specType = id;
  } /* setType() */

  /**
   set file type
   */
  public void setFileType(
    String id,
    String del,
    String ig) {

    // All three values are replaced together, so pass the current ones to keep any of them
    // unchanged.
    fileType = id;
    delim = del;
    ignoreHeader = ig;

  } /* setFileType() */

  /**
   Set link type
   */
  public void setLinkType(int iLinkType) {

    m_iLinkType = iLinkType;

  } /* setLinkType() */

  /**
   Set name
   */
  public void setName(String i) {

    name = i;

  } /* setName() */

  /**
   Get link type
   */
  public int getLinkType() {
    return m_iLinkType;
  } /* getLinkType() */
} /* SpecTypeBean */
