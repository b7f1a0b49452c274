/*
 * Script operation that unzips an archive through ArchiveUtils.unzip, taking source and
 * destination paths from two operands and the AustinContext from the script context, and reports
 * success as a Boolean instead of throwing.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.docstore.util.ArchiveUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenUnzipOperation extends COperation {
  protected IOperation        m_iopSrcPath = null;
  protected IOperation        m_iopDstPath = null;

  protected void _init(ArrayList al) throws AustinException {
    m_iopSrcPath = (IOperation) al.get(0);
    m_iopDstPath = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // The context object is read from the variable map under the CTX_ENUM db key and passed to
    // unzip together with both paths.
    AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
    String SrcPath = m_iopSrcPath != null ? (String) m_iopSrcPath.invoke(hmContext) : null;
    String DstPath = m_iopDstPath != null ? (String) m_iopDstPath.invoke(hmContext) : null;

    boolean ret = true;
    try {
      ArchiveUtils.unzip(ctx, SrcPath, DstPath);
    } catch (AustinException e) {
      // Only AustinException is turned into false here; any other exception still leaves the
      // method.
      ret = false;
    }
    return Boolean.valueOf(ret);
  }
}
