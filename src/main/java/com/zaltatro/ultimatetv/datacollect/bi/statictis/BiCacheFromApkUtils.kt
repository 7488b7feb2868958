/*
 * Holds, as process-wide mutable fields, the source, playlist id, background flag, and the collect
 * and download sources and entries passed in by external APK calls; nothing here resets them.
 */
package com.zaltatro.ultimatetv.datacollect.bi.statictis

import androidx.annotation.Keep

@Keep
object BiCacheFromApkUtils {

    /**
     * 缓存外部APK调用来源
     */
    var fo: String? = null

    /**
     * 缓存外部APK调用id
     */
    var playlistId: String? = null

    /**
     * 缓存外部APK调用来源方式
     */
    var isBackground: Boolean = false

    /**
     * 收藏音乐 外部APK调用的来源id
     */
    var foForCollect: String? = null

    /**
     * 下载音乐 外部APK调用的来源id
     */
    var foForDownload: String? = null

    /**
     * 下载音乐 下载入口
     */
    var rForDownload: String = ""

    /**
     * 收藏音乐 收藏入口
     */
    var rForCollect: String = ""

}
