package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * Bean wrapping a spec.
 */
public class SpecBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SpecBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  /** The actual object  */
  INamed bean;

  /**
   * SpecBean constructor.
   */
  public SpecBean(ISpec bean) {
    // Stored as INamed, but the constructor and setBean accept only ISpec values. getBean and
    // getSpecId rely on that when casting.
    this.bean = bean;
  } /* SpecBean() */

  /**
   * gets this bean's type, which is the wrapped spec's type
   */
  public String getType() {
    // Delegates to the spec, so a null bean throws.
    return bean.getType();
  } /* getType() */

  /**
   * sets this bean's type - only if it's an
   * IMutableSpec, rather than a mere ISpec
   */
  public void setType(String type) {
    // Only a mutable spec accepts a type. A read-only ISpec throws instead of ignoring the call.
    if (bean instanceof IMutableSpec) {
      ( (IMutableSpec) getBean() ).setType(type);
    } else {
      throw new IllegalArgumentException(
          "SpecBean.setType called on an "
              + "ISpec, rather than an IMutableSpec");
    }
  } /* setType() */

  /* get this bean's name */
  public String getName() {
    return bean.getName();
  } /* getName() */

  /** get the spec */
  public ISpec getBean() {
    return ( (ISpec) bean );
  }

  /**
  * Sets the value of the bean property
  * @param object  New value of the property
  */
  public void setBean(ISpec object) {
    bean = object;
  }

  /**
   *  Get the spec's int ID
   */
  public int getSpecId() {
    return ( ( (ISpec) bean ).getId() );
  } /* getSpecId() */
} /* SpecBean */
