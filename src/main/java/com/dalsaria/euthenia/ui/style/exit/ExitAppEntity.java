package com.dalsaria.euthenia.ui.style.exit;

import com.dalsaria.euthenia.util.Route.RouterInfo;

import java.io.Serializable;

/**
 * An app an exit ad promotes: its package, and where to jump into it once it is installed.
 */
public class ExitAppEntity implements Serializable {
    private String packname;
    private RouterInfo jumpConfig;

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public RouterInfo getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(RouterInfo jumpConfig) {
        this.jumpConfig = jumpConfig;
    }
}
