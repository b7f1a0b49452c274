package com.ibm.ccd.common.error;

/**
 * Checks of conditions that the code itself guarantees; a failure is a programming error and is
 * thrown as an IllegalStateException.
 */
public class Assertion {

    public static void failIfNot(boolean bCondition, String sMessage) {
        if (!bCondition) {
            throw new IllegalStateException("Assertion failed: " + sMessage);
        }
    }

    public static void fellThroughSwitch(int nValue) {
        throw new IllegalStateException("Assertion failed: no case for value " + nValue);
    }
}
