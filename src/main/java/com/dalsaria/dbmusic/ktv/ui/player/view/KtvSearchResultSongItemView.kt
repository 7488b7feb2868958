/*
 * Shows one KTV search result row with a main song area and a right side area, each focusable for
 * remote-control navigation. Every constructor reads optional XML attributes for the side icons,
 * inflates the layout into this view, wires click, key and focus listeners, and clears the focus
 * markers. Left and right key presses move focus between the two areas, and focus changes switch
 * typeface, marquee, scale and indicator visibility. loadData fills the texts and tags from a
 * KtvSongBean, and a side-content mode flag decides whether the side content stays visible without
 * focus.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewItemKtvSearchResultSongBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2

class KtvSearchResultSongItemView : DBLinearLayout {

    /**
     * Set once in initView, which every constructor calls, so it is ready before any public method
     * runs.
     */
    lateinit var mBinding: ViewItemKtvSearchResultSongBinding

    /**
     * Stays null until setOnKtvItemClickListener is called; clicks before that do nothing.
     */
    private var mOnKtvItemClickListener: KtvItemClickListener? = null

    private var mRightTitle: String? = null

    /**
     * 右边的侧边有没有数据，默认有数据，代表不需要隐藏掉右边的侧边栏
     *
     */
    private var mSideContentType: Int = 0 //0为右边的侧边栏有数据，1为右边的侧边栏不需要有数据

    /**
     * -1 means no attributes were given, which only happens with the one-argument constructor;
     * then the side background is left as the layout defines it.
     */
    private var mRightIconNor: Int = -1
    private var mRightIconFoc: Int = -1

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null) {

        // Runs before inflation because the icon ids it reads are used to build the side
        // background later in initView.
        initattrs(context, attrs)

        mBinding =
            ViewItemKtvSearchResultSongBinding.bind(
                View.inflate(
                    context,
                    R.layout.view_item_ktv_search_result_song,
                    this
                )
            )

        setListener()

        // Starts with both focus indicators hidden, whatever the layout declares.
        noFocus()

        // When attrs exist both ids are always set, either from XML or from the default drawables,
        // so this check only fails for code-created views.
        if (mRightIconNor != -1 && mRightIconFoc != -1) {
            mBinding.ivViewItemSearchResultSide
                .background =
                DrawableCreator.Builder()
                    .setFocusedDrawable(ResourceUtils2.getDrawable(mRightIconFoc))
                    .setUnFocusedDrawable(ResourceUtils2.getDrawable(mRightIconNor))
                    .build()
        }
    }

    private fun initattrs(
        context: Context,
        attrs: AttributeSet?
    ) {
        attrs?.let {
            val typedArray =
                getContext().obtainStyledAttributes(it, R.styleable.MKtvPlayerSearchResult)
            // A missing attribute falls back to the default drawable rather than -1.
            mRightIconNor = typedArray.getResourceId(
                R.styleable.MKtvPlayerSearchResult_right_icon_nor,
                R.drawable.icon_player_top_nor
            )
            mRightIconFoc = typedArray.getResourceId(
                R.styleable.MKtvPlayerSearchResult_right_icon_foc,
                R.drawable.icon_player_top_foc
            )
            mRightTitle = typedArray.getString(R.styleable.MKtvPlayerSearchResult_right_title)
            typedArray.recycle()
        }
    }

    private fun setListener() {
        mBinding.viewItemSearchResultSongLayout.setOnClickListener {
            mOnKtvItemClickListener?.onItemClick()
        }
        mBinding.viewItemSearchResultSideLayout.setOnClickListener {
            mOnKtvItemClickListener?.onRightClick()
        }
        // Only a right-key down event moves focus to the side area and is consumed; other keys and
        // the key-up event go on to normal handling.
        mBinding.viewItemSearchResultSongLayout.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isActionDown(event) && KeyCodeUtils.isRight(keyCode)) {
                ViewHelper.requestFocusDeep(mBinding.viewItemSearchResultSideLayout)
                true
            } else {
                false
            }
        }
        // The reverse of the song area handler: a left-key down event sends focus back to the song
        // area.
        mBinding.viewItemSearchResultSideLayout.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isActionDown(event) && KeyCodeUtils.isLeft(keyCode)) {
                ViewHelper.requestFocusDeep(mBinding.viewItemSearchResultSongLayout)
                true
            } else {
                false
            }
        }
        // The song title reacts to both areas' focus, so it keeps its focused look when the user
        // moves right.
        mBinding.viewItemSearchResultSideLayout.setOnFocusChangeListener { v, hasFocus ->
            mBinding.tvViewItemSearchResultSong.setTypefaceByFocus(hasFocus)
            if (hasFocus) {
                ViewHelper.show(mBinding.viewItemSearchResultSideContent)
            } else {
                // Losing focus hides the side content only in mode 1; in mode 0 it stays visible.
                ViewHelper.setVisible(mBinding.viewItemSearchResultSideContent, mSideContentType != 1)
            }
            mBinding.tvViewItemSearchResultSong.setMarquee(hasFocus) //跑马灯
            ViewAnimator.scaleUp104(v, hasFocus)
            ViewHelper.setVisible(mBinding.viewItemSearchResultSideFocus, hasFocus)
        }
        mBinding.viewItemSearchResultSongLayout.setOnFocusChangeListener { v, hasFocus ->
            mBinding.tvViewItemSearchResultSinger.setTypefaceByFocus(hasFocus)
            mBinding.tvViewItemSearchResultSinger.setMarquee(hasFocus)
            mBinding.tvViewItemSearchResultSong.setTypefaceByFocus(hasFocus)
            mBinding.tvViewItemSearchResultSong.setMarquee(hasFocus)
            ViewHelper.setVisible(mBinding.viewItemSearchResultSongFocus, hasFocus)

            ViewAnimator.scaleUp104(v, hasFocus)
        }
    }

    /**
     * Called without an argument it hides the clicked tag.
     */
    fun handleClickedTag(hasItBeenClicked: Boolean = false) {
        ViewHelper.setVisible(mBinding.viewItemSearchResultClicked, hasItBeenClicked)
    }

    /**
     * Resets all per-row state so a reused view shows nothing left over from the previous item.
     */
    fun loadData(item: KtvSongBean, hasItBeenClicked: Boolean = false) {
        mBinding.tvViewItemSearchResultSong.text = item.accompaniment.songName
        mBinding.tvViewItemSearchResultSinger.text = item.accompaniment.singerName
        // Only the exact value 1 counts as having an MV; any other value hides the MV tag.
        val hasMv = item.accompaniment.hasMv == 1
        // 没有免费令牌时显示标签
        val noFreeToken = TextUtils.isEmpty(item.accompaniment.freeToken)
        ViewHelper.setVisible(mBinding.viewItemSearchResultMv, hasMv)
        ViewHelper.setVisible(mBinding.viewItemSearchResultVip, noFreeToken)
        ViewHelper.hide(mBinding.viewItemSearchResultSongFocus)
        ViewHelper.hide(mBinding.viewItemSearchResultSideFocus)
        ViewHelper.show(mBinding.tvViewItemSearchResultSinger)
        handleClickedTag(hasItBeenClicked)
        mBinding.tvViewItemSearchResultSinger.setLight()
        mBinding.tvViewItemSearchResultSong.setLight()
        // Uses the mode set at the time of binding, so setSideContentHideType must be called
        // before loadData to take effect at once.
        ViewHelper.setVisible(mBinding.viewItemSearchResultSideContent, mSideContentType != 1)
    }

    fun noFocus() {
        ViewHelper.hide(mBinding.viewItemSearchResultSideFocus)
        ViewHelper.hide(mBinding.viewItemSearchResultSongFocus)
    }

    /**
     * Focus goes to the song area, never straight to the side area.
     */
    fun requestCurrentFocus() {
        ViewHelper.requestFocusDeep(mBinding.viewItemSearchResultSongLayout)
    }

    fun setOnKtvItemClickListener(listener: KtvItemClickListener) {
        mOnKtvItemClickListener = listener
    }

    interface KtvItemClickListener {
        fun onItemClick()
        fun onRightClick()
    }

    //设置右边侧边栏影藏方式
    fun setSideContentHideType() {
        // Only changes the flag; the side content is hidden at the next loadData call or when the
        // side area loses focus.
        mSideContentType = 1
    }
}
