package com.dalsaria.elsarex

import android.content.Context
import android.view.View

import com.dalsaria.elsarex.template.IGetElsaRexTemplate
import com.dalsaria.elsarex.template.IGetTemplateSourceManager
import com.dalsaria.elsarex.template.IElsaRexTemplate
import com.dalsaria.elsarex.template.ITemplateSourceManager
import com.dalsaria.elsarex.template.TemplateSource
import com.dalsaria.elsarex.template.TemplateSourceManager
import com.dalsaria.elsarex.video.IVideoPlayerManager

/**
 * 主要是 配合 风格模板引擎 , 进行风格 view 展示
 *
 */
object ElsaRexManager : IGetTemplateSourceManager, IVideoPlayerManager, IGetElsaRexTemplate {

    private var mTemplateSourceManager: ITemplateSourceManager? = null
    private var mIElsaRexTemplateNet: IElsaRexTemplate? = null
    private var mVideoPlayerManager: IVideoPlayerManager? = null

    /**
     * Must run before getTemplateSourceManager or getElsaRexTemplate, which throw
     * NullPointerException until it has; calling again replaces all three.
     */
    fun initElsaRex(
            mTemplateSourceManager: ITemplateSourceManager = TemplateSourceManager(),
            video: IVideoPlayerManager,
            mIElsaRexTemplate: IElsaRexTemplate) {
        this.mTemplateSourceManager = mTemplateSourceManager
        mIElsaRexTemplateNet = mIElsaRexTemplate
        mVideoPlayerManager = video
    }

    override fun getTemplateSourceManager(): ITemplateSourceManager {
        if (mTemplateSourceManager == null) {
            throw NullPointerException("mTemplateSourceManager is null")
        }
        return mTemplateSourceManager!!
    }

    override fun getElsaRexTemplate(): IElsaRexTemplate {
        if (mIElsaRexTemplateNet == null) {
            throw NullPointerException("mIElsaRexTemplateNet is null");
        }
        return mIElsaRexTemplateNet!!;
    }

    override fun getView(con: Context): View? {
        // Returns null until initElsaRex has set a video manager.
        return mVideoPlayerManager?.getView(con);
    }

    /**
     * Not set by initElsaRex; being on an object, it is shared by the whole process.
     */
    var mTempTemplateSource: TemplateSource? = null


}
