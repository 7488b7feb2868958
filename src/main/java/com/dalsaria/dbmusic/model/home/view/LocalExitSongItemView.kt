/*
 * Shows one song as a focusable tile: an image tag view with its single and play badges turned on,
 * and a marquee title beside it. Focus changes arrive through onFocusChanged and go to doScale,
 * which starts or stops the title marquee and forwards the focus state to the tag. The tag then
 * reports its animation back through AnimUpdateListener, and the title is moved to follow it.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.common.widget.MRectangleTagView
import com.dalsaria.dbmusic.databinding.LayoutViewLocalExitSongItemBinding

class LocalExitSongItemView : DBConstraintLayout, MRectangleTagView.AnimUpdateListener  {
    private lateinit var mViewBinding: LayoutViewLocalExitSongItemBinding

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }
    /**
     * Every constructor runs this, so the binding is ready before any public method is called. The
     * layout is inflated straight into this view, and the tag is given this view as its animation
     * listener.
     */
    private fun initView(context: Context?) {
        mViewBinding = LayoutViewLocalExitSongItemBinding.bind(View.inflate(context, R.layout.layout_view_local_exit_song_item, this))
        mViewBinding.tag.setDoAnimAnimatorUpdateListener(this)
        mViewBinding.tag.isShowSingle(true)
        mViewBinding.tag.isShowPlay(true)
    }

    fun doScale(isFoc: Boolean) {
        if (isFoc) {
            mViewBinding.title.startTextMarquee()
        } else {
            mViewBinding.title.stopTextMarquee()
        }
        // The tag's focus update is posted to the tag's message queue, so it runs after the
        // current focus dispatch has finished rather than inside it.
        mViewBinding.tag.post(Runnable { mViewBinding.tag.onFocusChange(isFoc, true) })
    }

    override fun doScaleAnimView(widthDiff: Float, heightDiff: Float) {
    }

    /**
     * The title moves by the differences the tag reports. For example, widthDiff 20 and heightDiff
     * 10 put the title 20 px to the left and 10 px down.
     */
    override fun doTranslationAnimView(widthDiff: Float, heightDiff: Float) {
        mViewBinding.title.setTranslationX(-widthDiff)
        mViewBinding.title.setTranslationY(heightDiff)
    }

    /**
     * A null or empty url is replaced by the resource URI of the default drawable. That string is
     * never empty, so the method recurses at most once.
     */
    fun loadImageUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            loadImageUrl(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.icon_music_play_default_new_bg).toString())
            return
        }
        mViewBinding.tag.loadImageUrl(url)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        doScale(gainFocus)
    }

    fun setTitle(title: String) {
        // If the text already matches, nothing is assigned, so binding the same title again leaves
        // the TextView untouched.
        if (TextUtils.equals(title, mViewBinding.title.text)) {
            return
        }
        mViewBinding.title.text = title
    }

    fun isShowVip(showVip: Boolean) {
        mViewBinding.tag.isShowVip(showVip)
    }
}
