/*
 * The constructor records both operands as children and computes the result once when both are
 * constant. Evaluation in _invoke runs in three stages. AND, OR, ASSIGN and DECLARE are handled
 * before any operand is evaluated. Comparisons come next, and arithmetic, with its type promotion,
 * comes last. Errors raise AustinException, most of them with the line taken from m_nLine.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The binary operators of the script language: arithmetic (ADD, SUB, MUL, DIV), comparison (EQ,
 * NE, LT, LE, GT, GE), logic (AND, OR, which evaluate their right operand only when needed), and
 * ASSIGN and DECLARE, whose left operand is a variable (GetOperation) or a map entry
 * (GetAttrOperation). ADD concatenates when either operand is a String. Two Integers give an
 * Integer, except a division that leaves a remainder; any other two Numbers give a Double.
 */
public class BinaryOperation extends COperation
{
    /**
     * The codes also index SYMBOLS, and their order matters: the constructor folds only codes
     * below ASSIGN.
     */
    public static final int ADD = 0;
    public static final int SUB = 1;
    public static final int MUL = 2;
    public static final int DIV = 3;
    public static final int EQ = 4;
    public static final int NE = 5;
    public static final int LT = 6;
    public static final int LE = 7;
    public static final int GT = 8;
    public static final int GE = 9;
    public static final int AND = 10;
    public static final int OR = 11;
    public static final int ASSIGN = 12;
    public static final int DECLARE = 13;

    protected int m_op;
    protected IOperation m_iop1;
    protected IOperation m_iop2;

    public BinaryOperation(int op, IOperation iop1, IOperation iop2) throws AustinException
    {
        // Children are kept in the order left, then right.
        m_alChildren = new ArrayList();
        m_alChildren.add(iop1);
        m_alChildren.add(iop2);
        m_op = op;
        m_iop1 = iop1;
        m_iop2 = iop2;
        // Two constant operands let the result be computed once here, as UnaryOperation does.
        if ((op < ASSIGN) && iop1.isConstant() && iop2.isConstant())
        {
            try
            {
                // Runs with a null context, since both operands are constant.
                m_oConstantValue = _invoke(null);
                m_bConstant = true;
            }
            catch (AustinException e)
            {
                // m_bConstant stays false, so the error is raised when the script runs
            }
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // These operators evaluate their operands themselves, which keeps short-circuiting and
        // lets assignment evaluate the target after the value.
        switch (m_op)
        {
            case AND:
                // Java's && skips the right invoke when the left is false. isTrue rejects any
                // non-Boolean, so 1 && true throws.
                return new Boolean(isTrue(m_iop1.invoke(hmContext)) && isTrue(m_iop2.invoke(hmContext)));
            case OR:
                return new Boolean(isTrue(m_iop1.invoke(hmContext)) || isTrue(m_iop2.invoke(hmContext)));
            case ASSIGN:
            case DECLARE:
                return assign(hmContext);
        }

        // The left operand is evaluated before the right, which matters when either operand has
        // side effects.
        Object o1 = m_iop1.invoke(hmContext);
        Object o2 = m_iop2.invoke(hmContext);
        switch (m_op)
        {
            case EQ:
                return new Boolean(areEqual(o1, o2));
            case NE:
                return new Boolean(!areEqual(o1, o2));
            case LT:
                return new Boolean(compare(o1, o2) < 0);
            case LE:
                return new Boolean(compare(o1, o2) <= 0);
            case GT:
                return new Boolean(compare(o1, o2) > 0);
            case GE:
                return new Boolean(compare(o1, o2) >= 0);
        }

        // Example: "a" + 1 gives "a1", and null + "b" gives "nullb".
        if ((m_op == ADD) && ((o1 instanceof String) || (o2 instanceof String)))
        {
            return "" + o1 + o2;
        }
        // Reached by SUB, MUL or DIV on a String, by any null operand, or by ADD with no String.
        // The message shows the numeric code, not the symbol.
        if (!(o1 instanceof Number) || !(o2 instanceof Number))
        {
            throw new AustinException("Operator " + m_op + " does not apply to [" + o1 + "] and [" + o2 + "]");
        }
        if ((o1 instanceof Integer) && (o2 instanceof Integer))
        {
            int n1 = ((Integer) o1).intValue();
            int n2 = ((Integer) o2).intValue();
            switch (m_op)
            {
                case ADD:
                    return new Integer(n1 + n2);
                case SUB:
                    return new Integer(n1 - n2);
                case MUL:
                    // Integer results wrap on overflow, as Java int arithmetic does.
                    return new Integer(n1 * n2);
                case DIV:
                    // Example: 6 / 3 gives Integer 2. 7 / 2 falls through to the double path and
                    // gives 3.5. 1 / 0 also falls through and gives Infinity.
                    if ((n2 != 0) && (n1 % n2 == 0))
                    {
                        return new Integer(n1 / n2);
                    }
            }
        }
        double d1 = ((Number) o1).doubleValue();
        double d2 = ((Number) o2).doubleValue();
        switch (m_op)
        {
            case ADD:
                return new Double(d1 + d2);
            case SUB:
                return new Double(d1 - d2);
            case MUL:
                return new Double(d1 * d2);
            // Only DIV reaches default, because every other operator has already returned.
            default:
                return new Double(d1 / d2);
        }
    }

    /**
     * Its 14 entries match codes 0 to 13, in order.
     */
    private static final String[] SYMBOLS = { "+", "-", "*", "/", "==", "!=", "<", "<=", ">", ">=",
            "&&", "||", "=", "var" };

    public String toString()
    {
        return super.toString() + " " + SYMBOLS[m_op];
    }

    /**
     * The right side is evaluated first, then the map or variable target. For a map target, the
     * key is turned into a String, so keys 1 and "1" name the same entry. DECLARE goes through
     * createVariable and ASSIGN through setVariable. Returning the value lets assignments be used
     * as expressions.
     */
    protected Object assign(HashMap hmContext) throws AustinException
    {
        Object oValue = m_iop2.invoke(hmContext);
        if (m_iop1 instanceof GetAttrOperation)
        {
            GetAttrOperation gao = (GetAttrOperation) m_iop1;
            Object oMap = gao.getObj().invoke(hmContext);
            if (!(oMap instanceof HashMap))
            {
                throw new AustinException("Line " + m_nLine + ": [" + oMap + "] is not a map");
            }
            ((HashMap) oMap).put("" + gao.getAttr().invoke(hmContext), oValue);
        }
        else if (m_op == DECLARE)
        {
            createVariable(hmContext, ((GetOperation) m_iop1).getObjName(), oValue);
        }
        else
        {
            setVariable(hmContext, ((GetOperation) m_iop1).getObjName(), oValue);
        }
        return oValue;
    }

    protected boolean isTrue(Object o) throws AustinException
    {
        if (!(o instanceof Boolean))
        {
            throw new AustinException("Line " + m_nLine + ": [" + o + "] is not a boolean");
        }
        return ((Boolean) o).booleanValue();
    }

    /**
     * Numbers are compared as doubles, so Integer 2 equals Double 2.0. Otherwise equals is used,
     * and null equals only null.
     */
    protected static boolean areEqual(Object o1, Object o2)
    {
        if ((o1 instanceof Number) && (o2 instanceof Number))
        {
            return ((Number) o1).doubleValue() == ((Number) o2).doubleValue();
        }
        return (null == o1) ? (null == o2) : o1.equals(o2);
    }

    /**
     * Numbers go through Double.compare, which puts NaN above every other value and -0.0 below
     * 0.0. Two Comparables of the same class, such as two Strings, use compareTo. Mixed types such
     * as "a" and 1, or a null operand, throw.
     */
    protected int compare(Object o1, Object o2) throws AustinException
    {
        if ((o1 instanceof Number) && (o2 instanceof Number))
        {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        if ((o1 instanceof Comparable) && (null != o2) && o1.getClass().equals(o2.getClass()))
        {
            return ((Comparable) o1).compareTo(o2);
        }
        throw new AustinException("Line " + m_nLine + ": [" + o1 + "] and [" + o2 + "] can't be compared");
    }
}
