/*
 * Tests whether a string operand passes SingleByteCharValidator, wrapped in a StringValidator, and
 * returns the answer as a Boolean. _init stores the operand from the first argument, and each
 * _invoke evaluates it and asks the validator.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.common.SingleByteCharValidator;
import com.ibm.ccd.common.util.common.StringValidator;
import com.ibm.ccd.common.util.interfaces.IStringValidator;

import java.util.ArrayList;
import java.util.HashMap;

public class IsStringSingleByteOperation extends COperation
{
    public final static String copyright ="Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/IsStringSingleByteOperation.java#1 $";
    private final static String cvsTagName = "$Name$";


    protected IOperation m_iopString=null;
    /**
     * One validator is created per operation instance and reused on every invoke.
     */
    private IStringValidator stringValidator = new StringValidator(new SingleByteCharValidator());


    protected void _init(ArrayList al) throws AustinException
    {
        m_iopString = (IOperation)al.get(0);
    }


    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The operand must yield a String or null, since any other type fails the cast; how null
        // is judged is left to isValid.
        String s = (String)m_iopString.invoke(hmContext);

        return(new Boolean(stringValidator.isValid(s)));
    }
}
