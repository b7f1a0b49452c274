// Stand-in for the MQ client's com.ibm.mq.MQEnvironment (the maker's client cannot be had): the
// host, port and channel the next MQQueueManager connects through.
package com.ibm.mq;

public class MQEnvironment {

    public static String hostname = null;

    public static int port = 1414;

    public static String channel = null;
}
