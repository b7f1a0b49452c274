// Stand-in for the MQ client's com.ibm.mq.MQException (the maker's client cannot be had): a
// failed MQ call with its completion and reason codes.
package com.ibm.mq;

public class MQException extends Exception {

    public int completionCode;

    public int reasonCode;

    public MQException(int nCompletionCode, int nReasonCode, Object source) {
        super("MQJE001: Completion Code " + nCompletionCode + ", Reason " + nReasonCode);
        completionCode = nCompletionCode;
        reasonCode = nReasonCode;
    }
}
