/*
 * Detaches a spec from an attribute collection by handing both ids, with the script's database
 * context, to the static AttrGroup.removeDynamicSpec. Argument 0 yields the collection and
 * argument 1 the spec; the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenRemoveSpecFromAttrGroupOperation 
  extends COperation {

  protected IOperation m_iopAttrGroup = null;
  protected IOperation m_iopSpec = null;

  protected void _init( ArrayList nopAL ) throws AustinException {
      this.m_iopAttrGroup = (IOperation)nopAL.get(0);
      this.m_iopSpec = (IOperation)nopAL.get(1);
  }

  protected Object _invoke( HashMap hmContext ) throws AustinException {
    AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
    IAttrGroup attrGroup = (IAttrGroup)(m_iopAttrGroup != null ? m_iopAttrGroup.invoke(hmContext) : null); 
    ISpec spec = (ISpec)(m_iopSpec != null ? m_iopSpec.invoke(hmContext) : null); 

    // Generated collections are rejected with an exception before any ids are read, the same guard
    // the locale-removal operation uses.
    if (attrGroup.isGeneratedAttrGroup()) {
      throw new AustinException("Cannot modify default generated attribute collections");
    }
    
    // Only ids are passed, so the removal goes through the static helper rather than the
    // collection object, and no save call is made here.
    AttrGroup.removeDynamicSpec(ctx,attrGroup.getId(),spec.getId());
    
    return null;
  }
  
}
//end class
