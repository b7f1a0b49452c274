/*
 * Script operation with no child operations that looks up the widget bound to the script's this
 * variable, calls invalidate on it, and returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;

//Invalidate the current widget
public class GenInvalidateOperation extends COperation{
/**
 * Nothing is stored here; everything the operation needs is read from the context when it is
 * invoked.
 */
protected void _init (ArrayList al) throws AustinException {
   
}

protected Object _invoke (HashMap hmContext) throws AustinException {
    IWidget thisWidget = (IWidget) getVariable (hmContext, ScriptContextEnum.THIS_ENUM.db);
    thisWidget.invalidate();

    // No return value 
    return null;
}
}
