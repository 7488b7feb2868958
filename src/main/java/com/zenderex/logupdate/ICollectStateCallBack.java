package com.zenderex.logupdate;

/**
 * Told when log collection is switched on or off.
 */
public interface ICollectStateCallBack {
    void changeCollectState(boolean stateOpen);
}
