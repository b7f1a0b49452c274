/*
 * Runs an entry processor synchronously and, when debug logging is on, logs its runnable name and
 * how many milliseconds its process call took.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntryProcessor;

/**
 * Runs entry processors, in the calling thread (its context and transaction).
 */
public class EntryProcessorEngine {

    private static Logger logger = Logger.getLogger(EntryProcessorEngine.class.getName());

    public static void run(IEntryProcessor processor) {
        long lStart = System.currentTimeMillis();
        processor.process();
        // The elapsed time and message are built only inside this check.
        if (logger.isDebugEnabled()) {
            logger.debug(processor.getRunnableName() + " ran in " + (System.currentTimeMillis() - lStart) + " ms");
        }
    }
}
