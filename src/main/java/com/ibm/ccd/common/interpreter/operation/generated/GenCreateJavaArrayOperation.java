/*
 * Creates a Java array of a named element type with up to ten dimensions from a script call,
 * leaving the construction to ReflectionUtils.createArray. _init requires the type name and the
 * first dimension. It fills the other nine dimension operands only as far as the argument list
 * reaches. _invoke evaluates each operand that is present and passes all ten dimension slots to
 * createArray in order, nulls included.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.reflect.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GenCreateJavaArrayOperation extends COperation {
    protected IOperation m_iopTypeName = null;
    /**
     * These are the operands for dimensions 0 to 9 in order. Only dimension 0 is always set; the
     * rest stay null when they are not supplied.
     */
    protected IOperation m_iopDim0 = null;
    protected IOperation m_iopDim1 = null;
    protected IOperation m_iopDim2 = null;
    protected IOperation m_iopDim3 = null;
    protected IOperation m_iopDim4 = null;
    protected IOperation m_iopDim5 = null;
    protected IOperation m_iopDim6 = null;
    protected IOperation m_iopDim7 = null;
    protected IOperation m_iopDim8 = null;
    protected IOperation m_iopDim9 = null;

    protected void _init(ArrayList al) throws AustinException {
        m_iopTypeName = (IOperation)al.get(0);
        m_iopDim0 = (IOperation)al.get(1);
        // Each later dimension is read only when the list is long enough. For example, the four
        // entries (type, 2, 3, 4) set dimensions 0 to 2 and leave dimensions 3 to 9 null.
        if(al.size() > 2) {
            m_iopDim1 = (IOperation)al.get(2);
        }
        if(al.size() > 3) {
            m_iopDim2 = (IOperation)al.get(3);
        }
        if(al.size() > 4) {
            m_iopDim3 = (IOperation)al.get(4);
        }
        if(al.size() > 5) {
            m_iopDim4 = (IOperation)al.get(5);
        }
        if(al.size() > 6) {
            m_iopDim5 = (IOperation)al.get(6);
        }
        if(al.size() > 7) {
            m_iopDim6 = (IOperation)al.get(7);
        }
        if(al.size() > 8) {
            m_iopDim7 = (IOperation)al.get(8);
        }
        if(al.size() > 9) {
            m_iopDim8 = (IOperation)al.get(9);
        }
        if(al.size() > 10) {
            m_iopDim9 = (IOperation)al.get(10);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // (String,int,int,int,int,int,int,int,int,int,int)->(Object:newArray)
        String typeName = m_iopTypeName != null ? (String)m_iopTypeName.invoke(hmContext) : null;
        Integer dim0 = m_iopDim0 != null ? (Integer)m_iopDim0.invoke(hmContext) : null;
        Integer dim1 = m_iopDim1 != null ? (Integer)m_iopDim1.invoke(hmContext) : null;
        Integer dim2 = m_iopDim2 != null ? (Integer)m_iopDim2.invoke(hmContext) : null;
        Integer dim3 = m_iopDim3 != null ? (Integer)m_iopDim3.invoke(hmContext) : null;
        Integer dim4 = m_iopDim4 != null ? (Integer)m_iopDim4.invoke(hmContext) : null;
        Integer dim5 = m_iopDim5 != null ? (Integer)m_iopDim5.invoke(hmContext) : null;
        Integer dim6 = m_iopDim6 != null ? (Integer)m_iopDim6.invoke(hmContext) : null;
        Integer dim7 = m_iopDim7 != null ? (Integer)m_iopDim7.invoke(hmContext) : null;
        Integer dim8 = m_iopDim8 != null ? (Integer)m_iopDim8.invoke(hmContext) : null;
        Integer dim9 = m_iopDim9 != null ? (Integer)m_iopDim9.invoke(hmContext) : null;
        // The slot array always has length ten. For ("java.lang.String", 2, 3) it holds {2, 3,
        // null, null, null, null, null, null, null, null}, and these null slots are passed to
        // createArray as they are.
        Integer[] dimensions = { dim0, dim1, dim2, dim3, dim4, dim5, dim6, dim7, dim8, dim9 };

        return ReflectionUtils.createArray(typeName, dimensions);
    }

}
