package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of every script operation. init records the arguments as the children and hands them to
 * _init; invoke returns the constant value of a constant node, else runs _invoke.
 * <p>
 * Variables live in stack frames: the list under STACK_FRAMES in the context map, innermost last.
 * An operation may push frames while it runs (pushStackFrame); invoke drops them again when it
 * returns. A variable is looked up from the innermost frame outwards and then in the context map
 * itself, which holds the script's top-level variables and the script context values.
 */
public abstract class COperation implements IOperation, Cloneable {

    protected ArrayList m_alChildren = null;

    protected Object m_oConstantValue = null;

    protected boolean m_bConstant = false;

    protected int m_nLine = -1;

    protected int m_nBeginOffset = -1;

    protected int m_nEndOffset = -1;

    public void init(ArrayList al) throws AustinException {
        m_alChildren = al;
        _init(al);
    }

    protected void _init(ArrayList al) throws AustinException {
    }

    public Object invoke(HashMap hmContext) throws AustinException {
        if (m_bConstant) {
            return m_oConstantValue;
        }
        ArrayList alFrames = getStackFrames(hmContext);
        int nFrames = (null != alFrames) ? alFrames.size() : 0;
        try {
            return _invoke(hmContext);
        }
        catch (AustinException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw new AustinException("Script error at line " + m_nLine + " in " + this + ": " + e, e);
        }
        finally {
            if (null != alFrames) {
                while (alFrames.size() > nFrames) {
                    alFrames.remove(alFrames.size() - 1);
                }
            }
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return m_oConstantValue;
    }

    public ArrayList getChildren() {
        return m_alChildren;
    }

    public boolean isConstant() {
        return m_bConstant;
    }

    public void setOffset(int nLine, int nBeginOffset, int nEndOffset) {
        m_nLine = nLine;
        m_nBeginOffset = nBeginOffset;
        m_nEndOffset = nEndOffset;
    }

    public int getLine() {
        return m_nLine;
    }

    public int getBeginOffset() {
        return m_nBeginOffset;
    }

    public int getEndOffset() {
        return m_nEndOffset;
    }

    protected static ArrayList getStackFrames(HashMap hmContext) {
        return (null == hmContext) ? null
                : (ArrayList) hmContext.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
    }

    /**
     * Opens a frame that lasts until this operation's invoke returns.
     */
    protected void pushStackFrame(HashMap hmContext) {
        ArrayList alFrames = getStackFrames(hmContext);
        if (null != alFrames) {
            alFrames.add(new HashMap());
        }
    }

    /**
     * Opens a frame that lasts until popStackFrame is called with the same key.
     */
    protected void pushStackFrame(HashMap hmContext, Object key) {
        ArrayList alFrames = getStackFrames(hmContext);
        if (null != alFrames) {
            HashMap hmMap = (HashMap) hmContext
                    .get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
            hmMap.put(key, new Integer(alFrames.size()));
            alFrames.add(new HashMap());
        }
    }

    protected void popStackFrame(HashMap hmContext, Object key) {
        ArrayList alFrames = getStackFrames(hmContext);
        if (null != alFrames) {
            HashMap hmMap = (HashMap) hmContext
                    .get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
            Integer nIndex = (Integer) hmMap.remove(key);
            while ((null != nIndex) && (alFrames.size() > nIndex.intValue())) {
                alFrames.remove(alFrames.size() - 1);
            }
        }
    }

    /**
     * The map that holds the variable, or null when it is defined nowhere.
     */
    protected static HashMap findScope(HashMap hmContext, String sName) {
        ArrayList alFrames = getStackFrames(hmContext);
        if (null != alFrames) {
            for (int i = alFrames.size() - 1; i >= 0; i--) {
                HashMap hmFrame = (HashMap) alFrames.get(i);
                if (hmFrame.containsKey(sName)) {
                    return hmFrame;
                }
            }
        }
        return ((null != hmContext) && hmContext.containsKey(sName)) ? hmContext : null;
    }

    public static Object getVariable(HashMap hmContext, String sName) {
        HashMap hmScope = findScope(hmContext, sName);
        return (null != hmScope) ? hmScope.get(sName) : null;
    }

    /**
     * Defines the variable in the innermost frame, or among the top-level variables when no frame
     * is open.
     */
    public static void createVariable(HashMap hmContext, String sName, Object oValue) {
        ArrayList alFrames = getStackFrames(hmContext);
        if ((null != alFrames) && (alFrames.size() > 0)) {
            ((HashMap) alFrames.get(alFrames.size() - 1)).put(sName, oValue);
        }
        else {
            hmContext.put(sName, oValue);
        }
    }

    /**
     * Changes the variable where it is defined, or defines it as createVariable does.
     */
    public static void setVariable(HashMap hmContext, String sName, Object oValue) {
        HashMap hmScope = findScope(hmContext, sName);
        if (null != hmScope) {
            hmScope.put(sName, oValue);
        }
        else {
            createVariable(hmContext, sName, oValue);
        }
    }

    public String toString() {
        String sName = getClass().getName();
        sName = sName.substring(sName.lastIndexOf('.') + 1);
        return sName + (m_bConstant ? " [" + m_oConstantValue + "]" : "")
                + ((m_nLine >= 0) ? " (line " + m_nLine + ")" : "");
    }
}
