/*
 * Applies negation, logical not, increment or decrement to the single operand. The runtime type of
 * the value picks what is allowed: Boolean supports only NOT, while Double and Integer support
 * NEG, INC and DEC. Any other pairing, including a null operand or another numeric type, yields
 * null. When the operand reports itself constant, the constructor evaluates once with no context
 * and caches the result as this operation's constant value.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class UnaryOperation  extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_1/main/src/java/com/ibm/ccd/common/interpreter/operation/UnaryOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Op codes passed to the constructor.
     */
    public static final int NEG = 0;
    public static final int NOT = 1;
    public static final int INC = 2;
    public static final int DEC = 3;

    protected int m_op;
    protected IOperation m_iop1;

    public UnaryOperation(int op, IOperation iop1) throws AustinException
        {
            m_alChildren = new ArrayList();
            m_alChildren.add(iop1);
            m_op = op;
            m_iop1 = iop1;
            if (iop1.isConstant())              // get the constant value
            {
                try
                {
                    // A constant operand is evaluated with a null context, since it should not
                    // need any variables; if that throws, m_bConstant stays false and evaluation
                    // happens at run time instead.
                    m_oConstantValue = _invoke(null);
                    m_bConstant = true;
                }
                catch (AustinException e)       // whoops - invoking failed, even without a context
                {
                 // make sure that m_bConstant remains false, so that we try again later
                }
            }
        }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object o1 = m_iop1.invoke(hmContext);
        // Types are tested in order Boolean, Double, Integer; values such as Long or Float match
        // none and fall through to null.
        if (o1 instanceof Boolean)
        {
            boolean b1 = ((Boolean)o1).booleanValue();
            switch (m_op)
            {
                case NEG:
                    break;
                case NOT:
                    return new Boolean(!b1);
                case INC:
                    break;
                case DEC:
                    break;
            }
        }

        else if (o1 instanceof Double)
        {
            double d1 = ((Number)o1).doubleValue();

            switch (m_op)
            {
                case NEG:
                   return new Double(-d1);
                case NOT:
                    break;
                case INC:
                    return new Double(d1+1.0);
                case DEC:
                    return new Double(d1-1.0);
            }
        }

        else if (o1 instanceof Integer)
        {
            int n1 = ((Number)o1).intValue();
            switch (m_op)
            {
                case NEG:
                   // Integer arithmetic wraps: negating Integer.MIN_VALUE returns MIN_VALUE, and
                   // incrementing MAX_VALUE gives MIN_VALUE.
                   return new Integer(-n1);
                case NOT:
                    break;
                case INC:
                    return new Integer(n1+1);
                case DEC:
                    return new Integer(n1-1);
            }
        }

        return null;
    }


 

}
