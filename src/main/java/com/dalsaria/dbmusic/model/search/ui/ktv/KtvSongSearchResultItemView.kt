/*
 * Renders one focusable KTV song search result row, made of a main content area and two buttons,
 * and reports clicks on them to an optional listener together with the song last bound by
 * loadData. The row itself is the focus and click listener for all three children. Each focus
 * change updates the selected state, the shared background, the text typefaces and the button icon
 * visibility. Key listeners on the two buttons move D-pad focus between the children, skipping
 * hidden buttons.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.StringFormatUtils
import app.ktv.KtvSongPair
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ViewItemKtvSongSearchResultsBinding
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

/**
 * One instance serves as the focus and click listener of all three children, so each callback
 * tells them apart by the view it receives.
 */
class KtvSongSearchResultItemView : DBFrameLayouts, View.OnFocusChangeListener,
    View.OnClickListener {

    /**
     * Every callback gets the clicked child and the bound bean, which is null before loadData runs
     * or when the pair's first is null.
     */
    interface OnKtvSongSearchResultListener {

        /**
         * Called when the main content is clicked.
         */
        fun onContentClick(view: View, bean: KtvSongBean?)

        /**
         * Called when the first button is clicked.
         */
        fun onFirstButtonClick(view: View, bean: KtvSongBean?)

        /**
         * Called when the second button is clicked.
         */
        fun onSecondButtonClick(view: View, bean: KtvSongBean?)
    }

    /**
     * Assigned in initView, which every constructor calls, so it is set before any other member
     * can run.
     */
    lateinit var mBinding: ViewItemKtvSongSearchResultsBinding
    private var listener: OnKtvSongSearchResultListener? = null
    /**
     * Replaced on each loadData call; clicks always report the most recently bound song.
     */
    private var bean: KtvSongBean? = null

    /**
     * Checks hasFocus, so a focused descendant of any of the three children also counts.
     */
    private fun hasViewFocus(): Boolean {
        if (mBinding.viewItemKtvSongSearchResultBottonFirst.hasFocus()) {
            return true
        }
        if (mBinding.viewItemKtvSongSearchResultButtonSecond.hasFocus()) {
            return true
        }
        if (mBinding.viewItemKtvSongSearchResultMainContent.hasFocus()) {
            return true
        }
        return false
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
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

    /**
     * The layout is inflated with this row as its parent, and the root is then bound. Button icons
     * start hidden because nothing is focused yet.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        initattrs(context, attrs)

        mBinding = ViewItemKtvSongSearchResultsBinding.bind(
            inflate(
                context,
                R.layout.view_item_ktv_song_search_results,
                this
            )
        )

        mBinding.viewItemKtvSongSearchResultBottonFirst.setButtonIconVisible(GONE)
        mBinding.viewItemKtvSongSearchResultButtonSecond.setButtonIconVisible(GONE)


        setListener()
    }

    private fun setListener() {
        mBinding.viewItemKtvSongSearchResultMainContent.onFocusChangeListener = this
        mBinding.viewItemKtvSongSearchResultMainContent.setOnClickListener(this)

        mBinding.viewItemKtvSongSearchResultBottonFirst.onFocusChangeListener = this
        mBinding.viewItemKtvSongSearchResultBottonFirst.setOnClickListener(this)
        // Only key-down events are handled. Left always moves to the main content, and right moves
        // to the second button only if it is visible. Anything else returns false, so default
        // focus search takes over.
        mBinding.viewItemKtvSongSearchResultBottonFirst.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        ViewHelper.requestFocusDeep(mBinding.viewItemKtvSongSearchResultMainContent)
                        return true
                    }
                    if (KeyCodeUtils.isRightKey(keyCode)) {
                        if (mBinding.viewItemKtvSongSearchResultButtonSecond.isVisible) {
                            ViewHelper.requestFocusDeep(mBinding.viewItemKtvSongSearchResultButtonSecond)
                            return true
                        }
                    }
                }
                return false
            }
        })

        mBinding.viewItemKtvSongSearchResultButtonSecond.onFocusChangeListener = this
        mBinding.viewItemKtvSongSearchResultButtonSecond.setOnClickListener(this)
        // Left goes to the first button when it is visible, otherwise to the main content. Right
        // and key-up events fall through to default handling.
        mBinding.viewItemKtvSongSearchResultButtonSecond.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        if (mBinding.viewItemKtvSongSearchResultBottonFirst.isVisible) {
                            ViewHelper.requestFocusDeep(mBinding.viewItemKtvSongSearchResultBottonFirst)
                            return true
                        } else {
                            ViewHelper.requestFocusDeep(mBinding.viewItemKtvSongSearchResultMainContent)
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Despite the name, this only toggles the two buttons' icons, which are shown while any child
     * holds focus and hidden otherwise.
     */
    private fun updateBg() {
        if (hasViewFocus()) {
            mBinding.viewItemKtvSongSearchResultBottonFirst.setButtonIconVisible(VISIBLE)
            mBinding.viewItemKtvSongSearchResultButtonSecond.setButtonIconVisible(VISIBLE)
        } else {
            mBinding.viewItemKtvSongSearchResultBottonFirst.setButtonIconVisible(GONE)
            mBinding.viewItemKtvSongSearchResultButtonSecond.setButtonIconVisible(GONE)
        }
    }

    /**
     * The background and both text views follow the hasFocus of whichever child reported last,
     * while isSelected is set only on that child.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.isSelected = hasFocus
        mBinding.viewItemKtvSongSearchResultBg.isSelected = hasFocus
        mBinding.viewItemKtvSongSearchResultSong.setTypefaceByFocus(hasFocus)
        mBinding.viewItemKtvSongSearchResultSinger.setTypefaceByFocus(hasFocus)
        updateBg()
    }

    /**
     * The pair supplies the bean in first and the displayed row number in index, which
     * StringFormatUtils.padTwoDigits formats.
     */
    fun loadData(item: KtvSongPair) {
        this.bean = item.first
        mBinding.viewItemKtvSongSearchResultSong.text = bean?.accompaniment?.songName
        mBinding.viewItemKtvSongSearchResultSinger.text = bean?.accompaniment?.singerName
        mBinding.viewItemKtvSongSearchResultPosition.text = StringFormatUtils.padTwoDigits(item.index)
        // Only a hasMv of exactly 1 shows the MV badge. Any other value, or a null bean or
        // accompaniment, hides it.
        if (bean?.accompaniment?.hasMv == 1) {
            ViewHelper.show(mBinding.mv)
        } else {
            ViewHelper.hide(mBinding.mv)
        }
        // The VIP badge shows when freeToken is null or empty, including when the bean or
        // accompaniment is null.
        if (TextUtils.isEmpty(bean?.accompaniment?.freeToken)) {
            ViewHelper.show(mBinding.vip)
        } else {
            ViewHelper.hide(mBinding.vip)
        }
        // With a null bean the ordered label is not touched and keeps the visibility from the
        // previous bind.
        bean?.also {
            ViewHelper.setVisible(mBinding.ordered, it.isClickedLabel)
        }
    }

    /**
     * Children are matched by reference. Without a listener the click is dropped.
     */
    override fun onClick(v: View) {
        if (v == mBinding.viewItemKtvSongSearchResultMainContent) {
            listener?.onContentClick(v, bean)
        } else if (v == mBinding.viewItemKtvSongSearchResultBottonFirst) {
            listener?.onFirstButtonClick(v, bean)
        } else if (v == mBinding.viewItemKtvSongSearchResultButtonSecond) {
            listener?.onSecondButtonClick(v, bean)
        }
    }

    /**
     * Replaces any earlier listener. Only one can be registered at a time.
     */
    fun setOnKtvSongSearchResultListener(listener: OnKtvSongSearchResultListener) {
        this.listener = listener
    }


    private fun initattrs(context: Context, attrs: AttributeSet?) {
    }


    /**
     * Uses isFocused, so this is true only when the main content view itself holds focus, not one
     * of its descendants.
     */
    fun isLeftEdge(): Boolean {
        return mBinding.viewItemKtvSongSearchResultMainContent.isFocused
    }
}
