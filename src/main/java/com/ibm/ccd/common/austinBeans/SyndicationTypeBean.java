package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enum_.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean for a Syndication Type wrapped around an enum type.
 */
public class SyndicationTypeBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SyndicationTypeBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  /** Syndication Name */
  public String syndication_name = "";

  /** Syndication Type */
  public SyndicationTypeEnum syndication_type =
    SyndicationTypeEnum.CONTENT_ALL_ENUM;

  private static final String type =
    AvailableBeanTypes.TYPE_SYNDICATION_TYPE;

  /**
   * SyndicationTypeBean
   */
  public SyndicationTypeBean() {
    // Defaults are set in init alone, so construction and a later reset give the same state.
    init();
  } /* SyndicationTypeBean() */

  /**
   * init - reset all member variables to default values...
   */
  public void init() {
    // Resets to an empty name and CONTENT_ALL_ENUM, the same values as the field initializers.
    this.syndication_name = "";
    this.syndication_type =
      SyndicationTypeEnum.CONTENT_ALL_ENUM;
  } /* init() */

  /**
   * getSyndicationName
   */
  public String getSyndicationName() {
    return syndication_name;
  } /* getSyndicationName() */

  /**
   * setSyndicationName()
   */
  public void setSyndicationName(String syndication_name) {
    this.syndication_name = syndication_name;
  } /* setSyndicationName() */

  /**
   * getSyndicationType()
   */
  public SyndicationTypeEnum getSyndicationType() {
    return syndication_type;
  } /* getSyndicationType() */

  /**
   * setSyndicationType()
   */
  public void setSyndicationType(
    SyndicationTypeEnum syndication_type) {
    // There is no null check, so a null type is stored as given.
    this.syndication_type = syndication_type;
  } /* setSyndicationType() */

  /**
   * Gets the type
   * @see INamed
   */
  public String getType() {
    return type;
  } /* getType() */

  /**
   * Gets the name - needed for INamed
   */
  public String getName() {
    // Returns the same value as getSyndicationName. The syndication type plays no part in the
    // name.
    return syndication_name;
  } /* getName(..) */
} /* SyndicationTypeBean */
