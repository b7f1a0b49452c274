/*
 * Script operation that replaces the target containers of a catalog inheritance rule. _invoke
 * reads the context from the script variables and evaluates the rule and a map of container
 * descriptions. It rejects non-catalog rules and null inputs with AustinException, then clears the
 * rule's targets. Each described container is resolved by name to a catalog or category tree id
 * and added as a target, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.InheritanceRule;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetInheritanceTargetsOperation extends COperation {

protected IOperation m_iopRule = null;
protected IOperation m_iopContainers  = null;


protected void _init(ArrayList operands) throws com.ibm.ccd.common.error.AustinException {
  m_iopRule = (IOperation) operands.get(0);
  m_iopContainers = (IOperation) operands.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException {
  // The context supplies the catalog manager used below to turn container names into ids.
  AustinContext ctx = (AustinContext)this.getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
  InheritanceRule    rule        =  null;
  HashMap                    containers              =  null;
  
    rule = (m_iopRule != null) ? (com.ibm.ccd.element.common.InheritanceRule) m_iopRule.invoke(hmContext) : null;
  containers = (m_iopContainers != null) ? (java.util.HashMap) m_iopContainers.invoke(hmContext) : null;
  
  // The source type check runs before the null check, so a null rule skips it and is reported by
  // the next check instead.
  if(rule != null && rule.getSourceType() != ContainerTypeEnum.CATALOG_ENUM)
  {
  	throw new AustinException("Can only set targets on catalog rules");
  }
  
  if(rule == null || containers == null)
  {
  	throw new AustinException("Rule / Container is null");
  }
  else
  {
  	// Existing targets are cleared first, so afterwards the rule holds only the containers
  	// resolved below, or none if no names resolve.
  	rule.resetTarget();
	  ContainerTypeEnum containerType = null;
	  int containerId = -1;
	  HashMap hmNameType = null;
	  String type = "";
	  String name = "";
	  
	  // containers is read as a list keyed by string indices "0", "1" and so on up to size()-1.
	  // Each key maps to a map whose key "0" holds the name and key "1" holds the type.
	  for(int index = 0; index < containers.size(); index++)
	  {
	  	hmNameType = (HashMap)containers.get(index + "");
	  	name = (String)hmNameType.get(0+"");
	  	type = (String)hmNameType.get(1+"");
	  	containerId = -1;
	  	containerType = null;
	  	// Only the exact catalog type string selects a catalog lookup; any other type value,
	  	// including null, is resolved as a category tree name.
	  	if(ContainerTypeEnum.CATALOG_ENUM.db.equals(type) )
	  	{
	  	  containerId = ctx.getCatalogMgr().getCatalogIdByName(name);
	  	  containerType = ContainerTypeEnum.CATALOG_ENUM;
	  	}
	  	else
	  	{
	  	  containerId = ctx.getCatalogMgr().getCategoryTreeIdByName(name);
	  	  containerType = ContainerTypeEnum.CATEGORY_TREE_ENUM;
	  	}
	  	// An id of -1 is skipped silently rather than raising an error, so unresolved names simply
	  	// add no target.
	  	if(containerId != -1 && containerType != null)
	  	{
	  		rule.addTarget(containerId, containerType);
	  	}
	  }
  }
  return null;
}
}

//class GenSetInheritanceTargetsOperation
