package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean class for edit Server Config page.  Used to
 * collect user input to create a new Server
 * or edit an existing one.
 * 
 */
public class ServerBean implements INamed {

  /**
   * Copyright notice
   */
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) "
      + "Copyright IBM Corp. 2000, 2004"
      + " - All Rights Reserved. US Government "
      + "Users Restricted Rights - Use, duplication "
      + "or disclosure restricted by GSA ADP Schedule"
      + " Contract with IBM Corp.";

  //standard CVS Header

  private static final String cvsHeader = "$Header:"
      + " //depot/dev/release/5_2_1/main/src/java"
      + "/com/ibm/ccd/common/austinBeans/ServerBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName = "$Name$";

  /**
   * Used only by the drop-down and button builders for messages and rendering.
   */
  public AustinContext ctx = null;

  public String username = "";

  public String password = "";

  public String address = "";

  public String port = "";

  /**
   * Also serves as the bean's name. It holds one of the drop-down values, such as "ftp".
   */
  public String typeOfServer = "";

  /**
   * This bean's type
   */
  private static final String type = AvailableBeanTypes.TYPE_SERVER_INFO;

  /**
   * Constructor
   * @param ctx - AustinContext object for access to message 
   * bundles and other parts of Austin
   */
  public ServerBean(AustinContext ctx) {
    this.ctx = ctx;
  }

  /**
   * Retrieves this bean's type, which
   * is TYPE_SERVER_INFO
   * @see INamed
   */
  public String getType() {
    return type;
  } /* getType() */

  /**
   * Gets the name - needed for INamed
   * - the server type
   */
  public String getName() {
    // Empty until a server type is chosen, and again after invalidate.
    return typeOfServer;
  } /* getName(..) */

  /**
   * invalidate - set all member variables to ""
   */
  public void invalidate() {

    // Fields reset to "" rather than null, so readers of these public fields need no null checks.
    username = "";
    password = "";
    address = "";
    port = "";
    typeOfServer = "";

  } /* invalidate() */

  /**
   * typeOfServerDD - returns a drop down for choosing
   * the server type, with the current type selected.
   */
  public String typeOfServerDD() {
    // The value and label arrays are matched by position, so add or remove entries in both.
    // Passing typeOfServer preselects the current entry, and "i_method" is the form field name.
    return ( UtilBean
        .dropDown(
            this.ctx,
            "i_method",
            new String[] { "ftp",
                           "db-oracle",
                           "db-postgresql" },
            new String[] { "FTP",
                           "Database (Oracle)",
                           "Database (PostgreSQL)" },
            typeOfServer, "") );
  }

  /**
   * defaultPortBTN - returns a button that will do the
   * javascript call to set the default port.
   */
  public String defaultPortBTN() {
    // Returning false from onclick stops the button from submitting the form. The page must define
    // set_default_port.
    return ( UtilBean
        .getSubmitButtonJS(
            this.ctx,
            this.ctx
                .getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT),
            "onclick='set_default_port(); return false'",
            true) );
  } /* defaultPortBTN() */

} /* ServerBean */
