/*
 * Base screen saver item that carries a jump config and an integer type and implements the screen
 * saver protocol, which subclasses specialise. Here the image URL is null, and the protocol's jump
 * config is the item's own field.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通用实体
 */
public class ScreenSaverFeedItem implements Serializable, IScreenSaverProtocol {
    @SerializedName("jumpConfig")
    private JumpConfig jumpConfig;

    /**
     * A boxed Integer, so it stays null when the parsed data has no type.
     */
    @SerializedName("type")
    private Integer type;

    public JumpConfig getJumpConfig() {
        return jumpConfig;
    }

    /**
     * Subclasses return either a picture string or an integer resource id, which is why the return
     * type is Object; the base item has no image.
     */
    @Override
    public Object getScreenSaverImageUrl() {
        return null;
    }

    @Override
    public JumpConfig getScreenSaverJumpConfig() {
        return getJumpConfig();
    }

    public Integer getType() {
        return type;
    }

    public void setJumpConfig(JumpConfig jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScreenSaverFeedItem{" +
                "type=" + type +
                ", jumpConfig=" + jumpConfig +
                '}';
    }
}
