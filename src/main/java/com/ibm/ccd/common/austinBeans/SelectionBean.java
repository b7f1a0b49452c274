package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean class for Item Selections.
 */
public class SelectionBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SelectionBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName = "$Name:  $";

  /** The actual object  */
  ISelection bean;

  /** This bean's type */
  private static final String type = AvailableBeanTypes.TYPE_GROUP_OF_ITEMS;

  /**
   * Stays null unless the constructor receives a non-empty value. Null means getType and
   * getWhichString add no suffix.
   */
  String whichBean = null;

  public SelectionBean(ISelection ctr, String whichBean) {
    bean = ctr;
    // An empty result from checkString leaves whichBean null, so an empty differentiator and an
    // unset one behave the same.
    if (!(StringUtils.checkString(whichBean, "").equals(""))) {
      this.whichBean = whichBean;
    }
  }

  /**
   * Retrieves the value of the bean property
   * @return ISelection bean
   */
  public ISelection getBean() {
    return bean;
  }

  /**
   * Sets the value of the bean property
   * @param object  New value of the property
   */
  public void setBean(ISelection object) {
    bean = object;
  }

  /**
   * Retrieves this bean's type, which
   * is TYPE_GROUP_OF_ITEMS, followed by the which string if set
   * @see INamed
   */
  public String getType() {
    // With whichBean "src" this returns the type, a space, then "src". This is how beans of one
    // type are told apart.
    if (whichBean != null) {
      return type + " " + whichBean;
    } else {
      return type;
    }
  } /* getType() */

  /**
   * Gets the which string - the differentiator between
   * several beans of the same type.
   */
  public String getWhichString() {
    if (whichBean != null) {
      // Gives an underscore-prefixed suffix such as "_src", or "" when no differentiator is set.
      return "_" + whichBean;
    } else {
      return "";
    }
  } /* getWhichString() */

  /**
   * Gets the name - needed for INamed
   */
  public String getName() {
    // Delegates to the wrapped selection, so a null bean throws here.
    return bean.getName();
  } /* getName(..) */

} /* SelectionBean */
