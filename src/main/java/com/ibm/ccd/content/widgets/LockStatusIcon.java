package com.ibm.ccd.content.widgets;

/**
 * The sign of an entry whose locks others hold (LOCKED); nothing for UNLOCKED.
 */
public class LockStatusIcon extends StatusIcon {

    protected String[] getSign(String sState) {
        return "LOCKED".equals(sState) ? new String[] { "&#x26d4;", "Locked", "#c00000" } : null;
    }
}
