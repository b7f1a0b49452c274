// Stand-in for the MQ client's com.ibm.mq.MQPutMessageOptions (the maker's client cannot be had).
package com.ibm.mq;

public class MQPutMessageOptions {

    public int options = MQC.MQPMO_NONE;
}
