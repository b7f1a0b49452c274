/*
 * Creates and saves an attribute group from script arguments. It validates the name, maps the type
 * string to an AttributeGroupTypeEnum and defaults a missing description. Then it builds the
 * AttrGroup under the context's company id and saves it before returning it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewAttrGroupOperation
	extends com.ibm.ccd.common.interpreter.operation.COperation
{

	protected IOperation m_iopName;
	protected IOperation m_iopType;
	protected IOperation m_iopDesc;

	public GenNewAttrGroupOperation()
	{
		m_iopName = null;
		m_iopType = null;
		m_iopDesc = null;
	}

	/**
	 * Name and type are required positions. The description at index 2 is optional: with two
	 * entries m_iopDesc stays null, and the description later becomes "".
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopName = (IOperation)al.get(0);
		m_iopType = (IOperation)al.get(1);
		if(al.size() > 2)
		{
			m_iopDesc = (IOperation)al.get(2);
		}
		
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		String name = (String)(m_iopName != null ? m_iopName.invoke(hmContext) : null);
		String type = (String)(m_iopType != null ? m_iopType.invoke(hmContext) : null);
		String desc = (String)(m_iopDesc != null ? m_iopDesc.invoke(hmContext) : null);

		// Validation is skipped when name is null. Any character rejected by
		// StringUtils.checkValidChars aborts the call with AustinException before anything is
		// created.
		if(name != null && !StringUtils.checkValidChars(name)) {
            throw new AustinException("Attribute group name cannot contain one of the following character: []{}:\\\\/\"'#@<>,*|");
        }

		// Only a case-insensitive "INHERITANCE" selects INHERITANCE_ENUM. For example,
		// "inheritance" maps to INHERITANCE_ENUM, while null, "GENERAL" or any other text stays
		// GENERAL_ENUM.
		AttributeGroupTypeEnum agTypeEnum = AttributeGroupTypeEnum.GENERAL_ENUM;

		if(type != null) {
    		if(type.equalsIgnoreCase("INHERITANCE")) {
    		    agTypeEnum = AttributeGroupTypeEnum.INHERITANCE_ENUM;
   		    }
		}

		if(desc == null) {
		    desc = "";
		}

		// The group is saved through the context before it is returned, so the caller receives an
		// AttrGroup that save has already processed.
		AttrGroup attrGroup = new AttrGroup  (ctx.getCompanyId(), name, agTypeEnum, desc);

	    attrGroup.save(ctx);
		return attrGroup;
	}
}
