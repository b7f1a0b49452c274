package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean used to cary lists of user ids.
 */
public class UserIdsBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/UserIdsBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  /**
   * Stays null until getById runs, while userNames starts as "".
   */
  public String userIds;

  public String userNames = "";

  private static final String type =
    AvailableBeanTypes.TYPE_USERS;

  /**
   * Gets this bean's type
   * @see INamed
   */
  public String getType() {
    return type;
  } /* getType() */

  /* get this bean's name */
  public String getName() {
    // The name is the names string, not the ids.
    return userNames;
  }

  /* sets the user ids and their names */
  public void getById(String id, String names) {
    // Despite its name, getById only stores both strings; nothing is looked up.
    userIds = id;
    userNames = names;
  }

} /* UserIdsBean */
