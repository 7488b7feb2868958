package com.dalsaria.dbmusic.model.set.ui;

import callback2.VoidAction;

/**
 * Confirm-dialog action that reapplies the viper selection captured by its owner;
 * showConfirmDialog has already checked VIP.
 */
public class ViperRetryCallback implements VoidAction {

    public final ViperPermissionCallback owner;

    public ViperRetryCallback(ViperPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.fragment.handleViperSelection(owner.vm, owner.dataIndex, owner.position);
    }
}
