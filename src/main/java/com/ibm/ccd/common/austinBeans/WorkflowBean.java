package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * Bean class for holding a workflow object.
 *
 */
public class WorkflowBean implements INamed {

  /**
   * Copyright notice
   */
  public static final String copyright =
    "Licensed Material - Property of IBM "
      + ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA "
      + "ADP Schedule Contract with IBM Corp.";
  //standard CVS Header

  private static final String cvsHeader =
    "$Header: "
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/WorkflowBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name$";

  /** The actual object  */
  IWorkflow bean;

  /**
   * Null means no differentiator. Only the two-argument constructor sets it.
   */
  String whichBean = null;

  private static final String type =
    AvailableBeanTypes.TYPE_WORKFLOW;

  /**
   * WorkflowBean constructor.
   * Creates a new workflow through the context's workflow manager;
   * if that fails, a RuntimeException is thrown.
   * @param ctx the austin context for this session
   * @see AustinContext
   */
  public WorkflowBean(AustinContext ctx) {
    try {
      bean = ctx.getWorkflowMgr().newWorkflow();
    } catch (Exception e) {
      throw new RuntimeException("Workflow creation failed", e);
    } // try/catch
  } /* WorkflowBean() */

  /**
   * WorkflowBean constructor.
   * Wraps a WorkflowBean around an existing IWorkflow.
   * @param wfl workflow object
   */
  public WorkflowBean(IWorkflow wfl) {
    bean = wfl;
  } /* WorkflowBean() */

  /**
   * WorkflowBean constructor.
   * Wraps a WorkflowBean around an existing IWorkflow.
   * Provide a "which" string to help differentiate
   * between several possible destinations
   * @param wfl workflow object
   * @param whichBean which string to differentiate
   */
  public WorkflowBean(
    IWorkflow wfl,
    String whichBean) {
    // Delegating first sets bean before the which string is examined.
    this(wfl);
    // An empty which string leaves whichBean null.
    if (!
      (StringUtils
        .checkString(whichBean, "")
        .equals(""))) {
      this.whichBean = whichBean;
    }
  } /* WorkflowBean() */

  /**
   * Retrieves the value of the bean property
   * @return IWorkflow bean
   */
  public IWorkflow getBean() {
    return bean;
  }

  /**
   * Sets the value of the "bean" property
   * @param object  New value of the property
   */
  public void setBean(IWorkflow object) {
    bean = object;
  }

  /**
   * Gets the type
   * @see INamed
   */
  public String getType() {
    if (whichBean != null) {
      // With which "approve", this returns the workflow type, a space, then "approve". This
      // distinguishes beans of one type.
      return type + " " + whichBean;
    } else {
      return type;
    }
  } /* getType() */

  /**
   * Gets the whichString
   */
  public String getWhichString() {
    if (whichBean != null) {
      // Gives a suffix such as "_approve", or "" when unset.
      return "_" + whichBean;
    } else {
      return "";
    }
  } /* getWhichString() */

  /**
   * Gets the name - needed for INamed
   */
  public String getName() {
    // Throws NullPointerException if bean is null.
    return bean.getName();
  } /* getName(..) */
} /* WorkflowBean */
