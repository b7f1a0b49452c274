package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.SpecMapType;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean representing spec map types.
 */
public class SpecMapTypeBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SpecMapTypeBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  /**
   * The db name of the current SpecMapType. It is assigned only inside setName.
   */
  public String specMapTypeName;
  public SpecBean oneSpec;
  public CatalogBean oneCatalog;
  public SpecBean twoSpec;
  public CatalogBean twoCatalog;

  private static final String type =
    AvailableBeanTypes.TYPE_SPEC_MAP_TYPE;

  /**
   * SpecMapTypeBean constructor - starts as a file spec to
   * catalog spec map.
   * @throws AustinException
   */
  public SpecMapTypeBean(
    AustinContext ctx,
    SpecBean one,
    SpecBean two,
    CatalogBean three,
    CatalogBean four)
    throws AustinException {

    // These four beans are holders whose contents setName replaces. Any holder used by the chosen
    // map type must be non-null.
    this.oneSpec = one;
    this.twoSpec = two;
    this.oneCatalog = three;
    this.twoCatalog = four;

    // Every new bean starts as file spec to catalog spec, and its spec holders are filled from the
    // session immediately.
    setName(ctx, SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db);
  } /* SpecMapTypeBean() */

  /**
   * gets this bean's type.
   */
  public String getType() {
    return type;
  } //public String getType()

  /* get this bean's name */
  public String getName() {
    return specMapTypeName;
  } //public String getName()

  /**
   * Sets the spec map type and fills the spec and catalog
   * beans for that type from the session.
   */
  public void setName(AustinContext ctx, String spec_map_type)
      throws AustinException {

    //bad DB value? never happen
    SpecMapType type =
      SpecMapType.getEnumFromDbName(spec_map_type);
    // Only these five map types are handled below. Any other value fails here, before the name
    // changes.
    Assertion.failIfNot(
      SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM == type
          || SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == type
          || SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM == type
          || SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == type
          || SpecMapType.CATALOG_CATALOG_MAP_ENUM == type,
      "Bad spec map type encountered");
    // Assigned only after the check passes, so a failed check keeps the previous name.
    specMapTypeName = spec_map_type;

    //Are we talking about spec-spec?

    if ( specMapTypeName
        .equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db) ) {
      // Each branch fills only the two holders its map type uses. The other holders keep their
      // earlier contents.
      oneSpec.setBean(SessionBeanBasket.getFileSpec(
          ctx).getBean());
      twoSpec.setBean(SessionBeanBasket.getPkSpec(ctx)
          .getBean());

      // spec-catalog?
    } else if ( specMapTypeName
        .equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db) ) {
      oneSpec.setBean(SessionBeanBasket.getFileSpec(
          ctx).getBean());
      twoCatalog.setBean(SessionBeanBasket.getCtg(ctx)
          .getBean());

      // catalog-market?
    } else if ( specMapTypeName
        .equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db) ) {
      oneCatalog.setBean(SessionBeanBasket.getCtg(ctx)
          .getBean());
      twoSpec.setBean(SessionBeanBasket.getMktSpec(ctx)
          .getBean());

      // catalog spec-market spec?
    } else if ( specMapTypeName
        .equals(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db) ) {
      oneSpec.setBean(SessionBeanBasket.getPkSpec(ctx)
          .getBean());
      twoSpec.setBean(SessionBeanBasket.getMktSpec(ctx)
          .getBean());

      // catalog-catalog?
    } else if ( specMapTypeName
        .equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db) ) {
      // Both catalog holders receive the same session catalog.
      oneCatalog.setBean(SessionBeanBasket.getCtg(ctx)
          .getBean());
      twoCatalog.setBean(SessionBeanBasket.getCtg(ctx)
          .getBean());
    }

  } //public void setName()
}
