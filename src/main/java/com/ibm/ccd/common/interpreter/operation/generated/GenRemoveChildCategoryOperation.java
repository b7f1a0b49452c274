/*
 * Detaches a named child category from a parent category and reports the result as a Boolean. The
 * child is found by building its path under the parent's first full path. It is removed only when
 * it has more than one parent. A lookup that fails with an AustinException also yields false.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;

// will only remove the child if it is attached to another parent.
public class GenRemoveChildCategoryOperation extends COperation {
    protected IOperation m_iopParentCat = null;
    protected IOperation m_iopName = null;
    protected void _init(ArrayList al) throws AustinException {
	  	
	  	m_iopParentCat = (IOperation) al.get(0);
	  	m_iopName = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
	  	
	  	ICategory parentCat = m_iopParentCat != null ? (ICategory)m_iopParentCat.invoke(hmContext) : null;
	  	String name = m_iopName != null ? (String)m_iopName.invoke(hmContext) : null;
try {
    // get the category paths to the category being removed
    String childPath = parentCat.getFullPaths("\uf8ff", true).get(0) + "\uf8ff" + name;
    ICategory childCat = parentCat.getCategoryTree().getCategoryByPath(childPath, "\uf8ff");
    // A child with a single parent is left in place and the method returns false. The same happens
    // when no category exists at the path.
    if (childCat != null && childCat.getParentIds().size() > 1) {
	parentCat.removeChild(childCat);
	return Boolean.TRUE;
    }
} catch (AustinException e) {
    return Boolean.FALSE;
}
return Boolean.FALSE;
	}
}
