package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;

import java.util.HashMap;

/**
 * Bean class associating a spec with an
 * item tree node that may have originated with
 * that (or another) spec.
 *
 */
public class SpecAttributeBean implements INamed {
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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/SpecAttributeBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name:  $";

  /** The actual object  */
  INamed attribute;

  /** node id used when there is no attribute */
  int m_node_id = -1;

  /** used for localized messages */
  AustinContext ctx = null;

  /** node name used when there is no attribute */
  String m_node_name = "";

  /**
   * Not final, unlike the other beans' types: setType can override it per instance.
   */
  private String type =
    AvailableBeanTypes.TYPE_SPEC_ATTRIBUTE;

  /** map of node IDs to node paths */
  HashMap m_hmIdToPath = null;

  /**
   * Constructor with a context for localized messages
   */
  public SpecAttributeBean(
    AustinContext ctx,
    INode attribute) {
    // The default name is the localized "none" message, shown until setId resolves a node name.
    this.attribute = attribute;
    this.ctx = ctx;
    m_node_name =
      ctx.getMessage(
        ResourceList.AUSTINBEANS_INFO_NONE).toString();
  } /* SpecAttributeBean() */

  /**
   * Constructor without a context
   */
  public SpecAttributeBean(INode attribute) {
    // Leaves ctx null and the node name "". setId then falls back to "" whenever the map lacks
    // the id, since only the other constructor sets ctx.
    this.attribute = attribute;
  } /* SpecAttributeBean() */

  /**
   * Retrieves the value of this bean's type
   * @see INamed
   */
  public String getType() {
    return type;
  } /* getType() */

  /**
   * Sets this bean's type
   * @see INamed
   */
  public void setType(String type) {
    this.type = type;
  } /* setType() */

  /**
   * Retrieves this bean's name
   * @see INamed
   */
  public String getName() {
    // An attached attribute wins. The node name and id fields apply only while it is null.
    if (attribute != null) {
      // getAttribute casts to INode, so an attribute set through setAttribute that is not an INode
      // throws ClassCastException.
      return getAttribute().getName();
    } else {
      return m_node_name;
    }
  } /* getName() */

  /**
   * Retrieves the value of the bean property
   */
  public int getId() {
    if (attribute != null) {
      return getAttribute().getId();
    } else {
      return m_node_id;
    }
  } /* getId() */

  /**
   * Sets the node id and looks up the matching node name
   */
  public void setId(int id) {
    // The id is kept even when no path matches it.
    m_node_id = id;
    if (m_hmIdToPath != null) {
      // Keys are the id as a decimal string: id 42 looks up "42". The map must be filled with
      // string keys.
      if (m_hmIdToPath.get((id + "")) != null) {
        m_node_name =
          (String)m_hmIdToPath.get((id + ""));
      } else {
        // An unknown id and a missing map both fall back to the localized "none" text, or "" without a context.
        m_node_name =
          ctx != null
            ? ctx
              .getMessage(
                ResourceList.AUSTINBEANS_INFO_NONE)
              .toString()
            : "";
      }
    } else {
      m_node_name =
        ctx != null
          ? ctx
            .getMessage(
              ResourceList.AUSTINBEANS_INFO_NONE)
            .toString()
          : "";
    }
  } /* setId() */

  /**
   * Retrieves the value of the bean property
   * @return INode attribute
   */
  public INode getAttribute() {
    return (INode) attribute;
  }

  /**
   * Sets the value of the bean property
   * @param object  New value of the property
   */
  public void setAttribute(INamed object) {
    attribute = object;
  }

  /**
   * Sets the hashmap used to give us our NodeId to node path
   * mapping - so that we can set the names correctly in setId.
   * @param hmIdToPath
   */

  public void setNodeIdPathMap(HashMap hmIdToPath) {
    // Names are resolved only inside setId, so set this map before calling setId. A map set later
    // does not rename the node.
    this.m_hmIdToPath = hmIdToPath;
  } /* setNodeIdPathMap() */

} // SpecAttributeBean
