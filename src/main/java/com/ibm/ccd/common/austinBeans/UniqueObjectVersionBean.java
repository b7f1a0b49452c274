package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IUnique;

/**
 * Bean class representing the specification of a version.
 *
 */
public class UniqueObjectVersionBean
  implements IUnique {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/UniqueObjectVersionBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  String version_name = "";
  /**
   * The default comes from Checks.checkVersionId(null). The whichBean constructor keeps this
   * default because it sets no id.
   */
  int version_id = Checks.checkVersionId(null);
  String whichBean;

  private static final String type =
    AvailableBeanTypes.TYPE_VERSION;

  /**
   * Constructor
   */
  public UniqueObjectVersionBean(
    int versionId,
    String versionName) {

    // This constructor leaves whichBean null, so getType returns the plain version type.
    this.version_id = versionId;
    this.version_name = versionName;
  } /* UniqueObjectVersionBean() */

  /**
   * Constructor to give a "whichBean" string.
   * @param whichBean which string to differentiate
   */
  public UniqueObjectVersionBean(String whichBean) {
    // A non-empty which string is kept; otherwise whichBean stays null. The name stays "" and the
    // id keeps its default.
    if (!
      (StringUtils
        .checkString(whichBean, "")
        .equals(""))) {
      this.whichBean = whichBean;
    }
  } /* UniqueObjectVersionBean() */

  /**
   * Gets the type
   * @see INamed
   */
  public String getType() {
    if (whichBean != null) {
      // With which "from", this returns the version type, a space, then "from".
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
      // Gives a suffix such as "_from", or "" when unset.
      return "_" + whichBean;
    } else {
      return "";
    }
  } /* getWhichString() */

  /** get this bean's name */
  public String getName() {
    return version_name;
  } //public String getName()

  /** set this bean's name */
  public void setName(String version_name) {
    this.version_name = version_name;
  } /* setName() */

  /** Get this bean's id */
  public int getId() {
    return version_id;
  } //public int getId()

  /** set this bean's id */
  public void setId(int version_id) {
    this.version_id = version_id;
  }; /* setId() */

  /**
   * get the script context type
   */
  public ScriptContextEnum getScriptContextType() {
    // Always returns UNKNOWN_ENUM, whatever the bean holds.
    return ( ScriptContextEnum.UNKNOWN_ENUM );
  } /* getScriptContextType() */

} //UniqueObjectVersionBean
