package com.ibm.ccd.element.interfaces;

import java.util.List;

/**
 * Told what happens to an entry: saved, validated, moved through workflow steps.
 */
public interface IEntryStateListener {

    public void onEntrySaved(boolean bSuccess);

    public void onEntryValidated(List errs);

    public void onLastEventIdSet(int nCheckoutEventId);

    public void onEntryFailedLeaveStep();

    public void onEntryEnteredStep();

    public void onEntryDoneProcessing();
}
