package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashMap;

/**
 * Maps the alias a script calls an operation by to its class. The alias is the class name less
 * "Gen" and "Operation", with its first letter in lower case: getCtgItemAttrib is
 * GenGetCtgItemAttribOperation, forEachCtgItem is ForEachCtgItemOperation. Where both forms
 * exist, the generated one is taken.
 */
public class OperationInfo {

    public static final String OPERATION_PACKAGE = "com.ibm.ccd.common.interpreter.operation.";

    public static final String GENERATED_PACKAGE = OPERATION_PACKAGE + "generated.Gen";

    /**
     * alias to operation class, filled as aliases are first asked for
     */
    private static HashMap m_hmAliasToClass = new HashMap();

    public static Class getOperationClass(String sAlias) throws AustinException {
        synchronized (m_hmAliasToClass) {
            Class c = (Class) m_hmAliasToClass.get(sAlias);
            if ((null == c) && (null != sAlias) && (sAlias.length() > 0)
                    && Character.isLowerCase(sAlias.charAt(0))) {
                String sName = Character.toUpperCase(sAlias.charAt(0)) + sAlias.substring(1)
                        + "Operation";
                c = findOperationClass(GENERATED_PACKAGE + sName);
                if (null == c) {
                    c = findOperationClass(OPERATION_PACKAGE + sName);
                }
                if (null != c) {
                    m_hmAliasToClass.put(sAlias, c);
                }
            }
            if (null == c) {
                throw new AustinException("Undefined Operation: [" + sAlias + "]");
            }
            return c;
        }
    }

    /**
     * true when the alias names an operation.
     */
    public static boolean isAlias(String sAlias) {
        try {
            return null != getOperationClass(sAlias);
        }
        catch (AustinException e) {
            return false;
        }
    }

    private static Class findOperationClass(String sClassName) {
        try {
            Class c = Class.forName(sClassName);
            return COperation.class.isAssignableFrom(c) ? c : null;
        }
        catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A new, not yet initialised instance of the operation the alias names.
     */
    public static COperation getOperationFromAlias(String sAlias) throws AustinException {
        Class c = getOperationClass(sAlias);
        try {
            return (COperation) c.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            throw new AustinException("Operation [" + sAlias + "] can't be created", e);
        }
    }
}
