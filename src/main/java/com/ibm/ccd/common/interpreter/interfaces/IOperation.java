package com.ibm.ccd.common.interpreter.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A node of a parsed script. The parser builds it, gives it its arguments through init, and the
 * engine evaluates it with invoke against the script context map.
 */
public interface IOperation {

    public void init(ArrayList alArgs) throws AustinException;

    public Object invoke(HashMap hmContext) throws AustinException;

    public ArrayList getChildren();

    public boolean isConstant();

    public void setOffset(int nLine, int nBeginOffset, int nEndOffset);

    public int getLine();

    public int getBeginOffset();

    public int getEndOffset();
}
