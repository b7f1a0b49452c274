/*
 * Deletes an attribute group from a script. It evaluates its single operand to an IAttrGroup and
 * rejects generated groups with an AustinException. Any other group is deleted by id, using the
 * AustinContext read from the context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDeleteAttrGroupOperation extends COperation{

	protected IOperation m_iopAttrGroup = null;
	
	protected void _init( ArrayList al ) throws AustinException{
		m_iopAttrGroup = (IOperation)al.get(0);		
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException{
		AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
		IAttrGroup attrGroup = m_iopAttrGroup != null ? (IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null;
		// The check runs before the delete, so a generated group is left untouched. The operand
		// must yield a non-null group here.
		if( attrGroup.isGeneratedAttrGroup() )
			throw new AustinException("Cannot modify default generated attribute collections");
		AttrGroup.delete( ctx, attrGroup.getId() );		
		return null;		
	}
}
