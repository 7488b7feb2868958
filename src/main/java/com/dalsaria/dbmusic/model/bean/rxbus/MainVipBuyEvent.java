package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A membership purchase was started from the main page; isPermissionEffective tells whether the rights are already active.
 */
public class MainVipBuyEvent implements Serializable {

    public boolean isPermissionEffective;

    public MainVipBuyEvent(boolean isPermissionEffective) {
        this.isPermissionEffective = isPermissionEffective;
    }

    public boolean isPermissionEffective() {
        return isPermissionEffective;
    }
}
