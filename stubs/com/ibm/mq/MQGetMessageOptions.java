// Stand-in for the MQ client's com.ibm.mq.MQGetMessageOptions (the maker's client cannot be had):
// the options, what a message must match (its id or correlation id), and the milliseconds
// MQGMO_WAIT waits.
package com.ibm.mq;

public class MQGetMessageOptions {

    public int options = MQC.MQGMO_NO_WAIT;

    public int matchOptions = MQC.MQMO_NONE;

    public int waitInterval = 0;
}
