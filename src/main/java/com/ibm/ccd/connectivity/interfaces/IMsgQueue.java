package com.ibm.ccd.connectivity.interfaces;

/**
 * A message queue of a company.
 */
public interface IMsgQueue {

    public int getQueueId();

    public String getName();
}
