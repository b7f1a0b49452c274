package com.ibm.ccd.content.widgets;

/**
 * The sign of an entry reserved in its step (ACTIVE_LOCKED); nothing for ACTIVE_UNLOCKED.
 */
public class ActiveLockStatusIcon extends StatusIcon {

    protected String[] getSign(String sState) {
        return "ACTIVE_LOCKED".equals(sState) ? new String[] { "&#x1f512;", "Reserved", "#24487a" } : null;
    }
}
