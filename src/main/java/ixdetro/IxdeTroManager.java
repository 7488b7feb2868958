/*
 * Static wrappers over the UltimateIxdeTro singleton that set the decode mode, create a player
 * under a tag, and release one player or all of them.
 */
package ixdetro;

import com.zaltatro.ultimatetv.UltimateIxdeTro;

import com.dalsaria.utils.AppContext;
import config.ConfigManager;

/**
 *  酷狗播放器管理
 */
public final class IxdeTroManager {
    /**
     * 设置解码模式
     *
     * @param encodeMode  解码模式
     */
    public static void setDecodeMode(int encodeMode) {
        // When the app config forces hardware decoding, the caller's mode is replaced with 2
        // before it reaches the player.
        if (ConfigManager.getConfig().isMVForceHardwareDecoder()) {
            encodeMode = 2; // 强制硬件解码
        }
        UltimateIxdeTro.getInstance().forceDecodeMode(encodeMode);
    }

    /**
     * 创建播放器
     * @param playerTag 播放器标识
     */
    public static void initPlayer(String playerTag){
        UltimateIxdeTro.getInstance().init(AppContext.getContext(),playerTag);
    }

    /**
     * 移除播放器
     */
    public static void releasePlayer(){
        // Releases without a tag, unlike releasePlayerByKey, which passes one.
        UltimateIxdeTro.getInstance().release();
    }

    /**
     * 移除播放器
     * @param playerTag 播放器标识
     */
    public static void releasePlayerByKey(String playerTag){
        UltimateIxdeTro.getInstance().release(playerTag);
    }
}
