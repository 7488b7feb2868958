/*
 * Custom frame layout for one music-type tile: each constructor inflates the item layout into
 * itself and keeps its binding, loadImageUrl fills the image and skips reloading an unchanged URL,
 * and focus changes update the tag layout's state and scale the whole view.
 */
package com.dalsaria.dbmusic.ktv.ui.type.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvTypeItemBinding
import app.image.ImageLoader

/**
 *@description 类型
 */

class KtvTypeItemView : DBFrameLayouts {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Set by initView, which every constructor calls, so it is ready before any other method runs.
     */
    lateinit var bind: LayoutKtvTypeItemBinding
    var mImageUrl:String?=null

    private fun initView(context: Context) {
        bind = LayoutKtvTypeItemBinding.bind(View.inflate(context, R.layout.layout_ktv_type_item, this))
    }


    fun clearAndDefault() {
        // Resetting to "" means the next non-empty URL never matches, so it will always load
        // again.
        mImageUrl=""
        bind.fvLayoutKtvTypeItem.setActualImageResource(ViewHelper.defaultImageRes)
    }

    fun loadImageUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            clearAndDefault()
        } else {
            // Skips the reload when the URL is unchanged: loadImageUrl("a") twice loads once, and
            // loadImageUrl("") then loadImageUrl("a") loads again.
            if(!TextUtils.equals(mImageUrl,url)){
                mImageUrl=url
                // The image is requested at 264 by 264.
                ImageLoader.loadImageOrDefault(bind.fvLayoutKtvTypeItem, url, 264, 264)
            }
        }
    }

    override fun onFocusChanged(hasFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect)
        ViewFocusHelper.setFocusState(bind.tagLayout, hasFocus)
        // Posted to the view's message queue, so the 1.1 scale runs after the current focus change
        // finishes, while the tag state above changes at once.
        this.post { ViewFocusHelper.applyFocus(this@KtvTypeItemView, hasFocus, 1.1f, null) }
    }

    fun loadView() {
        // Syncs the tag state with the view's current focus when no focus change event arrives.
        ViewFocusHelper.setFocusState(bind.tagLayout, this.hasFocus())
    }
}
