package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.reflect.ConstructorMirror;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Script operation that calls a reflected constructor with up to ten arguments through
 * ConstructorMirror.runConstructor.
 */
public class GenRunJavaConstructorOperation extends COperation {
    
    /** The IOperation used to get the value of constructor */
    protected IOperation m_iopConstructor = null;
    
    /** The IOperation used to get the value of arg0 */
    protected IOperation m_iopArg0 = null;
    
    /** The IOperation used to get the value of arg1 */
    protected IOperation m_iopArg1 = null;
    
    /** The IOperation used to get the value of arg2 */
    protected IOperation m_iopArg2 = null;
    
    /** The IOperation used to get the value of arg3 */
    protected IOperation m_iopArg3 = null;
    
    /** The IOperation used to get the value of arg4 */
    protected IOperation m_iopArg4 = null;
    
    /** The IOperation used to get the value of arg5 */
    protected IOperation m_iopArg5 = null;
    
    /** The IOperation used to get the value of arg6 */
    protected IOperation m_iopArg6 = null;
    
    /** The IOperation used to get the value of arg7 */
    protected IOperation m_iopArg7 = null;
    
    /** The IOperation used to get the value of arg8 */
    protected IOperation m_iopArg8 = null;
    
    /** The IOperation used to get the value of arg9 */
    protected IOperation m_iopArg9 = null;
    
    /**
     * The first entry is the constructor. Entries 1 to 10 fill arg0 to arg9 in order. Entries past
     * the eleventh are ignored, and absent ones leave their argument null.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopConstructor = (IOperation) al.get(0);
        if (al.size() > 1) {
            m_iopArg0 = (IOperation) al.get(1);
        }
        if (al.size() > 2) {
            m_iopArg1 = (IOperation) al.get(2);
        }
        if (al.size() > 3) {
            m_iopArg2 = (IOperation) al.get(3);
        }
        if (al.size() > 4) {
            m_iopArg3 = (IOperation) al.get(4);
        }
        if (al.size() > 5) {
            m_iopArg4 = (IOperation) al.get(5);
        }
        if (al.size() > 6) {
            m_iopArg5 = (IOperation) al.get(6);
        }
        if (al.size() > 7) {
            m_iopArg6 = (IOperation) al.get(7);
        }
        if (al.size() > 8) {
            m_iopArg7 = (IOperation) al.get(8);
        }
        if (al.size() > 9) {
            m_iopArg8 = (IOperation) al.get(9);
        }
        if (al.size() > 10) {
            m_iopArg9 = (IOperation) al.get(10);
        }
    }
    
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // All argument operations run in order, arg0 to arg9, before the constructor is called.
        // Their side effects therefore happen even if construction then fails.
        Constructor constructor = (Constructor) ((m_iopConstructor != null) ? m_iopConstructor.invoke(hmContext) : null);
        Object arg0 = (m_iopArg0 != null) ? m_iopArg0.invoke(hmContext) : null;
        Object arg1 = (m_iopArg1 != null) ? m_iopArg1.invoke(hmContext) : null;
        Object arg2 = (m_iopArg2 != null) ? m_iopArg2.invoke(hmContext) : null;
        Object arg3 = (m_iopArg3 != null) ? m_iopArg3.invoke(hmContext) : null;
        Object arg4 = (m_iopArg4 != null) ? m_iopArg4.invoke(hmContext) : null;
        Object arg5 = (m_iopArg5 != null) ? m_iopArg5.invoke(hmContext) : null;
        Object arg6 = (m_iopArg6 != null) ? m_iopArg6.invoke(hmContext) : null;
        Object arg7 = (m_iopArg7 != null) ? m_iopArg7.invoke(hmContext) : null;
        Object arg8 = (m_iopArg8 != null) ? m_iopArg8.invoke(hmContext) : null;
        Object arg9 = (m_iopArg9 != null) ? m_iopArg9.invoke(hmContext) : null;
        // The array is always ten long, however many arguments were supplied. Unfilled trailing
        // slots hold null, so two arguments give [a, b, null, ..., null]. It goes as is to
        // ConstructorMirror.runConstructor.
        Object constructorParms[] = new Object[10];
        constructorParms[0] = arg0;
        constructorParms[1] = arg1;
        constructorParms[2] = arg2;
        constructorParms[3] = arg3;
        constructorParms[4] = arg4;
        constructorParms[5] = arg5;
        constructorParms[6] = arg6;
        constructorParms[7] = arg7;
        constructorParms[8] = arg8;
        constructorParms[9] = arg9;
        return ConstructorMirror.runConstructor(constructor, constructorParms);
    }
}
