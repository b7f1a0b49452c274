/*
 * Script operation that takes no arguments and returns a new java.util.Date holding the current
 * time on each invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenTodayOperation extends COperation {
    /**
     * Any arguments passed in are ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return new Date();
    }
}
