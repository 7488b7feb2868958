/*
 * A focusable card for a ranked song list that shows a cover and up to five song names, plus
 * singer names when the app setting allows. Construction picks one of two layouts from that
 * setting and binds either one through the same binding class. loadData fills the texts and cover
 * from either of two bean types. Gaining or losing focus scales the cover and slides the bottom
 * panel out or back, while widthAnim, called by the owner, resizes the card and reports each
 * width. Detaching cancels all three animations.
 */
package com.dalsaria.dbmusic.business.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.core2.AppCore
import app.image.ImageLoader
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.ItemCalneNorBinding
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.model.http.entity.ktv.CalneNorBean
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import kotlin.jvm.JvmField

class CalneNorItemView : DBFrameLayouts {

    companion object {
        /**
         * The companion values are converted by ResourceUtils2 once, when the class is first
         * loaded, and are shared by every card.
         */
        @JvmField
        val pt_330: Float = ResourceUtils2.dimenToPx(330).toFloat()

        /**
         * pt_360 is both the slide distance of the bottom panel and the card's base width in
         * widthAnim.
         */
        @JvmField
        val pt_360: Float = ResourceUtils2.dimenToPx(350).toFloat()

        //展开最大宽
        val mTempWidth: Float = ResourceUtils2.dimenToPx(350).toFloat()

        //过渡动画时间
        val mDuration = 300L

        //曲线运动
        val mInterpolator = FastOutSlowInInterpolator()
    }

    /**
     * Index last given to loadData; this class only stores it.
     */
    var position = 0

    //动画组装
    private var mWidthValueAnimator: ValueAnimator? = null
    private lateinit var itemCalneNorBinding: ItemCalneNorBinding

    /**
     * Read once per instance on first use, which happens in initView during construction. A
     * missing settings object counts as false, and later setting changes don't reach cards already
     * built.
     */
    private val showSinger: Boolean by lazy {
        val settingInfo = AppCore.getInstance().settings.settingInfo
        settingInfo?.isShowSinger ?: false
    }

    private val mScale = 1.11f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * 按是否显示歌手选择布局，不显示时隐藏歌手名
     */
    fun initView() {
        // Both layouts must hold every id ItemCalneNorBinding expects, since one binding class
        // binds whichever was inflated.
        val layout = if (showSinger) R.layout.item_ktv_rank_show_singer else R.layout.item_ktv_rank
        FrameLayout.inflate(context, layout, this)
        itemCalneNorBinding = ItemCalneNorBinding.bind(this)
        if (!showSinger) {
            ViewHelper.hide(itemCalneNorBinding.singer1)
            ViewHelper.hide(itemCalneNorBinding.singer2)
            ViewHelper.hide(itemCalneNorBinding.singer3)
            ViewHelper.hide(itemCalneNorBinding.singer4)
            ViewHelper.hide(itemCalneNorBinding.singer5)
        }
    }

    /**
     * 封面展示
     */
    private fun coverAnim(focus: Boolean) {
        // Cancelling first lets a quick focus change reverse from the current scale instead of
        // waiting for the earlier run to finish.
        ViewCompat.animate(itemCalneNorBinding.calneNorCover).cancel()
        ViewCompat.animate(itemCalneNorBinding.calneNorCover)
            .scaleX(if (focus) mScale else 1f)
            .scaleY(if (focus) mScale else 1f)
            .setDuration(150)
            .start()
    }

    /**
     * 信息展示
     */
    private fun bottomAnim(focused: Boolean) {
        // Cancelling lets the new slide start from wherever the panel is now.
        ViewCompat.animate(itemCalneNorBinding.bottom).cancel()
        ViewCompat.animate(itemCalneNorBinding.bottom)
            .setDuration(if (focused) mDuration else 200)
            .setInterpolator(mInterpolator)
            .setListener(object : ViewPropertyAnimatorListener {
                // The panel is made visible at the start in both directions, so it stays on screen
                // while sliding back.
                override fun onAnimationStart(view: View?) {
                    itemCalneNorBinding.bottom.visibility = View.VISIBLE
                }

                // On unfocus the panel becomes GONE only once it is back at translation 0.
                override fun onAnimationEnd(view: View?) {
                    itemCalneNorBinding.bottom.visibility =
                        if (focused) View.VISIBLE else View.GONE
                }

                // A cancelled run still settles visibility by its own focus value; a run started
                // right after sets it visible again when it starts.
                override fun onAnimationCancel(view: View?) {
                    itemCalneNorBinding.bottom.visibility =
                        if (focused) View.VISIBLE else View.GONE
                }

            })
            .translationX(if (focused) pt_360 else 0f)
            .start()
    }

    /**
     * 封面和信息展示一起
     */
    private fun animByFocus(focus: Boolean) {
        coverAnim(focus)
        bottomAnim(focus)
    }


    /**
     * Fills up to five entries at indices 0 to 4, clearing missing ones. A null bean, or a null or empty list or
     * image, leaves the previous texts and cover in place.
     */
    fun loadData(position: Int, bean: CalneNorBean?) {
        // The position is stored even when bean is null.
        this.position = position
        bean?.img?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.loadOrPlaceholder(itemCalneNorBinding.calneNorCover, it)//加载图片
        }
        bean?.accompany?.takeIf { it.size > 0 }?.let {
            itemCalneNorBinding.song1.text = it.getOrNull(0)?.song_name
            itemCalneNorBinding.song2.text = it.getOrNull(1)?.song_name
            itemCalneNorBinding.song3.text = it.getOrNull(2)?.song_name
            itemCalneNorBinding.song4.text = it.getOrNull(3)?.song_name
            itemCalneNorBinding.song5.text = it.getOrNull(4)?.song_name
            // The singer views are hidden when showSinger is false, so their text is left alone.
            if (showSinger) {
                itemCalneNorBinding.singer1.text = it.getOrNull(0)?.singer_name
                itemCalneNorBinding.singer2.text = it.getOrNull(1)?.singer_name
                itemCalneNorBinding.singer3.text = it.getOrNull(2)?.singer_name
                itemCalneNorBinding.singer4.text = it.getOrNull(3)?.singer_name
                itemCalneNorBinding.singer5.text = it.getOrNull(4)?.singer_name
            }
        }
    }

    /**
     * Same filling rules as the CalneNorBean overload, using the songs list.
     */
    fun loadData(position: Int, bean: NewSongReleaseBean?) {
        this.position = position
        bean?.img?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.loadOrPlaceholder(itemCalneNorBinding.calneNorCover, it)//加载图片
        }
        bean?.songs?.takeIf { it.size > 0 }?.let {
            itemCalneNorBinding.song1.text = it.getOrNull(0)?.song_name
            itemCalneNorBinding.song2.text = it.getOrNull(1)?.song_name
            itemCalneNorBinding.song3.text = it.getOrNull(2)?.song_name
            itemCalneNorBinding.song4.text = it.getOrNull(3)?.song_name
            itemCalneNorBinding.song5.text = it.getOrNull(4)?.song_name
            if (showSinger) {
                itemCalneNorBinding.singer1.text = it.getOrNull(0)?.singer_name
                itemCalneNorBinding.singer2.text = it.getOrNull(1)?.singer_name
                itemCalneNorBinding.singer3.text = it.getOrNull(2)?.singer_name
                itemCalneNorBinding.singer4.text = it.getOrNull(3)?.singer_name
                itemCalneNorBinding.singer5.text = it.getOrNull(4)?.singer_name
            }
        }
    }

    /**
     * 扩大效果
     */
    fun widthAnim(focus: Boolean, callback: ((Int) -> Unit)? = null) {
        // Only one width animation runs at a time; a new call stops the old one, and the width
        // stays where it stopped until the new run's first frame.
        mWidthValueAnimator?.cancel()
        // Each run covers the full range, 1 to 2 when focusing and 2 to 1 when leaving.
        mWidthValueAnimator = ValueAnimator.ofFloat(
            if (focus) 1f else 2f,
            if (focus) 2f else 1f
        ).apply {
            this.duration = if (focus) mDuration else 200
            this.interpolator = mInterpolator
            this.addUpdateListener {
                // The width is pt_360 plus the share of mTempWidth beyond 1: at 1 it is pt_360, at
                // 1.5 it is pt_360 plus half of mTempWidth, and at 2 it is both summed. The first
                // term is truncated to Int before the addition.
                val currentWidth = ((mTempWidth * (it.animatedValue as Float - 1)).toInt() +
                        pt_360).toInt()
                val layoutParams = this@CalneNorItemView.layoutParams
                layoutParams.width = currentWidth
                // Assigning the params back makes the view request a new layout; changing the
                // width field alone would not.
                this@CalneNorItemView.layoutParams = layoutParams
                // The callback runs on every frame with the width just applied.
                callback?.invoke(currentWidth)
            }
        }
        mWidthValueAnimator?.start()
    }

    /**
     * Focus drives only the cover and panel animations; the width change is left to whoever calls
     * widthAnim.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        animByFocus(gainFocus)
    }

    /**
     * Stopping all three animations keeps them from changing a view that is no longer in the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewCompat.animate(itemCalneNorBinding.calneNorCover).cancel()
        ViewCompat.animate(itemCalneNorBinding.bottom).cancel()
        mWidthValueAnimator?.cancel()
    }


}
