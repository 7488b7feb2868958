/*
 * Single access point to the app's feature managers, reached through a nested Holder class whose
 * static field is set up the first time Holder is used. ThemeManager is built in the constructor.
 * The player, system, boot guide and voice managers are built on the first call to their getters
 * and reused after that. The fields are public, so reading them directly gives null until the
 * matching getter has run.
 */
package com.dalsaria.lerad.business.manager;

import com.dalsaria.lerad.business.manager.guider.BootGuiderManager;
import com.dalsaria.lerad.business.manager.player.PlayerManager;
import com.dalsaria.lerad.business.manager.system.SystemManager;
import com.dalsaria.lerad.business.manager.thema.ThemeManager;
import com.dalsaria.lerad.business.manager.voice.VoiceManager;

/**
 * 总管理
 * 负责管理所有管理
 */
public class LeradManager {

    public static class Holder {
        public static LeradManager instance = new LeradManager();
    }

    public static LeradManager getInstance() {
        return Holder.instance;
    }

    public PlayerManager playerManager;
    public SystemManager systemManager;
    public BootGuiderManager bootGuiderManager;
    public ThemeManager themeManager;
    public VoiceManager voiceManager;

    public LeradManager() {
        // ThemeManager is built eagerly, so getThemeManager needs no null check.
        themeManager = new ThemeManager();
    }

    public BootGuiderManager getBootGuiderManager() {
        if (bootGuiderManager == null) {
            bootGuiderManager = new BootGuiderManager();
        }
        return bootGuiderManager;
    }

    public PlayerManager getPlayerManager() {
        if (playerManager == null) {
            playerManager = new PlayerManager();
        }
        return playerManager;
    }

    public SystemManager getSystemManager() {
        if (systemManager == null) {
            systemManager = new SystemManager();
        }
        return systemManager;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public VoiceManager getVoiceManager() {
        if (voiceManager == null) {
            voiceManager = new VoiceManager();
        }
        return voiceManager;
    }

}
