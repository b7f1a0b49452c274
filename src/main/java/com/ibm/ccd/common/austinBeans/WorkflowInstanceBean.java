package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * Bean class for holding an IWorkflow instance.
 *
 */
public class WorkflowInstanceBean implements INamed {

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
      + "//depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/austinBeans/WorkflowInstanceBean.java#1 $";

  //CVS tag name
  private static final String cvsTagName =
    "$Name$";

  /** The actual object  */
  IWorkflow bean;

  /**
   * Stays null unless the two-argument IWorkflow constructor receives a non-empty which string.
   */
  String whichBean = null;

  private static final String type =
    AvailableBeanTypes.TYPE_WORKFLOW_INSTANCE;

  /**
   * WorkflowInstanceBean constructor.
   * Creates a new workflow through the context's workflow manager;
   * if that fails, a RuntimeException is thrown.
   * @param ctx the austin context for this session
   * @param wfl workflow object (not used)
   * @see AustinContext
   */
  private WorkflowInstanceBean(AustinContext ctx, IWorkflow wfl) {
    // Private, so it is reached only through the WorkflowBean constructor. Any exception is
    // rethrown as a RuntimeException.
    try {
      // bean is still null when a constructor reaches this point, so the manager is always asked
      // for a new workflow. The wfl argument is not stored.
      if (null == bean) {
        bean = ctx.getWorkflowMgr().newWorkflow();
      }
    } catch (Exception e) {
      throw new RuntimeException("Workflow creation failed", e);
    } // try/catch
  } /* WorkflowInstanceBean() */

  /**
   * WorkflowInstanceBean constructor.
   * @param ctx the austin context for this session
   * @param wflBean workflow bean
   */
  public WorkflowInstanceBean(AustinContext ctx, WorkflowBean wflBean) {
    // wflBean must be non-null because getBean is called on it. The instance receives a fresh
    // workflow, not the one wflBean wraps.
    this(ctx, wflBean.getBean());
  } /* WorkflowInstanceBean() */

  /**
   * WorkflowInstanceBean constructor.
   * Wraps a WorkflowInstanceBean around an existing IWorkflow.
   * @param wflInst workflow instance object
   */
  public WorkflowInstanceBean(IWorkflow wflInst) {
    bean = wflInst;
  } /* WorkflowInstanceBean() */

  /**
   * WorkflowInstanceBean constructor.
   * Wraps a WorkflowInstanceBean around an existing IWorkflow.
   * Provide a "which" string to help differentiate
   * between several possible destinations
   * @param wflInst workflow instance object
   * @param whichBean which string to differentiate
   */
  public WorkflowInstanceBean(
    IWorkflow wflInst,
    String whichBean) {
    // Delegating first sets bean before the which string is examined.
    this(wflInst);
    if (!
      (StringUtils
        .checkString(whichBean, "")
        .equals(""))) {
      this.whichBean = whichBean;
    }
  } /* WorkflowInstanceBean() */

  /**
   * Retrieves the value of the bean property
   * @return IWorkflow bean
   */
  public IWorkflow getBean() {
    return bean;
  } /* getBean() */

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
      // With which "next", this returns the instance type, a space, then "next".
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
      // Gives a suffix such as "_next", or "" when unset.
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

} /* WorkflowInstanceBean */
