// Stand-in for the MQ client's constants interface com.ibm.mq.MQC (the maker's client cannot be
// had): only the constants TrigoMQ uses, with the MQ API's values.
package com.ibm.mq;

public interface MQC {

    int MQOO_INPUT_AS_Q_DEF = 1;
    int MQOO_INPUT_SHARED = 2;
    int MQOO_BROWSE = 8;
    int MQOO_OUTPUT = 16;
    int MQOO_FAIL_IF_QUIESCING = 8192;

    int MQGMO_NO_WAIT = 0;
    int MQGMO_WAIT = 1;
    int MQGMO_FAIL_IF_QUIESCING = 8192;

    int MQPMO_NONE = 0;
    int MQPMO_FAIL_IF_QUIESCING = 8192;

    int MQMO_NONE = 0;
    int MQMO_MATCH_MSG_ID = 1;
    int MQMO_MATCH_CORREL_ID = 2;

    int MQMT_REQUEST = 1;
    int MQMT_REPLY = 2;
    int MQMT_DATAGRAM = 8;

    String MQFMT_STRING = "MQSTR   ";

    int MQCC_FAILED = 2;
    int MQRC_CONNECTION_BROKEN = 2009;
    int MQRC_NO_MSG_AVAILABLE = 2033;
    int MQRC_NOT_OPEN_FOR_INPUT = 2037;
    int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;
    int MQRC_HOST_NOT_AVAILABLE = 2538;
}
