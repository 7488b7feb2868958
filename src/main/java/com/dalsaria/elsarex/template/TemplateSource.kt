/*
 * Base class for a template's playback resources. It fills a PlayPathBean with the network URLs
 * passed to the constructor and with asset paths set later. The template type, typeface handling
 * and lyric animation factory are left to subclasses. addAssetsCache copies an asset into app
 * storage once and returns a path usable for playback. The duration is simply stored and read
 * back.
 */
package com.dalsaria.elsarex.template

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils

import com.dalsaria.elsarex.base.LyricAnimFactory
import com.dalsaria.elsarex.base.PlayPathBean
import com.dalsaria.elsarex.base.utils.ResourceUtils
import com.dalsaria.elsarex.inf.TemplateType

import java.io.File

/**
 * @Description: 模板资源
 */
abstract class TemplateSource(
    mNetLUrl: String? = "",
    mNetPUrl: String? = "",
    val context: Context
) {

    val mPlayPathBean = PlayPathBean()
    var animFactory: LyricAnimFactory? = null

    @TemplateType
    abstract fun getTemplateType(): Int
    abstract fun changeTypeface(typeface: Typeface)

    /**
     * 初始化歌词动画工厂
     */
    open fun initLyricAnimFactory() {}

    /**
     * Null or empty URLs are skipped, which leaves the bean's own values for those fields.
     */
    init {
        if (!TextUtils.isEmpty(mNetLUrl)) {
            mPlayPathBean.setmNetLUrl(mNetLUrl)
        }
        if (!TextUtils.isEmpty(mNetPUrl)) {
            mPlayPathBean.setmNetPUrl(mNetPUrl)
        }
    }

    open fun init() {}

    /**
     * 获取 Animator 创建库
     */
    abstract fun getLyricAnimFactory(): LyricAnimFactory

    /**
     * 获取歌词颜色
     */
    open fun getTextColor(): Int {
        // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        return -0x1
    }

    /**
     * 获取歌词字体
     */
    abstract fun getTypeface(): Typeface?
    var currentDuration = 0L

    /**
     * 获取歌词是否粗体显示 true 粗体 false 普通
     */
    open fun isBold(): Boolean {
        return false
    }

    /**
     * 添加 本地 asset 资源
     */
    fun addAssetsCache(name: String, assetPath: String, isDebug: Boolean = false): String? {
        // The cache folder gets a _debug suffix in debug mode, so debug and normal copies are kept
        // in separate folders.
        val file = File(context.getExternalFilesDir(".elsaRexCache" + if (isDebug) "_debug" else ""), name)
        // An existing file is reused as is, so the asset is copied at most once per folder. If the
        // copy fails, the android_asset URI is returned instead.
        return if (file.exists()) {
            file.absolutePath
        } else {
            val copyFileFromAssets =
                ResourceUtils.copyFileFromAssets(context, assetPath, file.absolutePath)
            if (copyFileFromAssets) {
                file.absolutePath
            } else {
                "file:///android_asset/$assetPath"
            }
        }
    }

    /**
     * The isLAssets flag chooses which of the bean's two asset slots receives the URL.
     */
    open fun changeVideoSource(url: String, isLAssets: Boolean = true) {
        if (isLAssets) {
            mPlayPathBean.setmLAssets(url)
        } else {
            mPlayPathBean.setmPAssets(url)
        }
    }

    open fun getVideoSource(): PlayPathBean {
        return mPlayPathBean
    }

    fun getPlayDuration():Long{
        return currentDuration
    }

    fun setPlayDuration(duration:Long){
        currentDuration = duration
    }
}
