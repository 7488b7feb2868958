package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;

import app.core2.UserHelper;
import callback2.Consumer;

/**
 * Login callback for the viper HiFi scene. It ignores the passed boolean and re-reads login and
 * VIP state.
 */
public class ViperPermissionCallback implements Consumer<Boolean> {

    public final PlayOptionFragment fragment;
    public final SetPlayOptionOneVm vm;
    public final int dataIndex;
    public final int position;

    public ViperPermissionCallback(PlayOptionFragment fragment, SetPlayOptionOneVm vm, int dataIndex, int position) {
        this.fragment = fragment;
        this.vm = vm;
        this.dataIndex = dataIndex;
        this.position = position;
    }

    @Override
    public void call(Boolean aBoolean) {
        // Still not logged in: nothing happens.
        if (!UserHelper.isUserLoggedIn()) {
            return;
        }
        if (!UserHelper.isCurrentUserVip()) {
            fragment.showConfirmDialog(new ViperRetryCallback(this));
        } else {
            fragment.handleViperSelection(vm, dataIndex, position);
        }
    }
}
