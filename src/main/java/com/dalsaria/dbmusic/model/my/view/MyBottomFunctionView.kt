/*
 * Provides the bottom row of five function items on the My page and handles their clicks and D-pad
 * keys. Clicks open the favourites, song list, history or settings screens and report each click,
 * while the purchase record item does nothing. onKey shakes an item when left, right or down would
 * leave the row, and hands up and back presses to an optional KeyListener set through
 * setFunctionViewKeyListener. The edge getters expose the leftmost, rightmost and middle items to
 * callers.
 */
package com.dalsaria.dbmusic.model.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import app.core2.AppConfigManager
import app.flow.ViewAnimator
import app.report3.HomeRecordReporter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.common.widget.MRectangleView
import com.dalsaria.dbmusic.databinding.ViewHomeMyBottomFunctionBinding
import com.dalsaria.dbmusic.model.my.ui.MyHistoryActivity
import com.dalsaria.dbmusic.model.my.ui.MyLoveActivity2
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity

class MyBottomFunctionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DBConstraintLayout(context, attrs), View.OnClickListener, View.OnKeyListener {

    private val mViewBinding: ViewHomeMyBottomFunctionBinding

    /**
     * Stays null until setFunctionViewKeyListener is called; while null, up and back presses are
     * not consumed.
     */
    private var keyListener: KeyListener? = null

    interface KeyListener {
        /**
         * ignoreLeft is true when the press came from the collect item or the song list item.
         */
        fun onEdgeKey(ignoreLeft: Boolean)

        fun onBackKey()
    }

    fun getLeftEdgeView(): MRectangleView {
        return mViewBinding.myFunctionCollect
    }

    fun getRightEdgeView(): MRectangleView {
        return mViewBinding.myFunctionSetting
    }

    fun getMiddleView(): MRectangleView {
        return mViewBinding.myFunctionPlayRecord
    }

    init {
        inflate(getContext(), R.layout.view_home_my_bottom_function, this)
        // The layout is inflated into this view first so bind can find the children; each of the
        // five items then gets this view as both click and key listener.
        mViewBinding = ViewHomeMyBottomFunctionBinding.bind(this)
        mViewBinding.myFunctionCollect.setOnClickListener(this)
        mViewBinding.songListItem.setOnClickListener(this)
        mViewBinding.myFunctionPlayRecord.setOnClickListener(this)
        mViewBinding.buyRecordItem.setOnClickListener(this)
        mViewBinding.myFunctionSetting.setOnClickListener(this)
        mViewBinding.myFunctionCollect.setOnKeyListener(this)
        mViewBinding.songListItem.setOnKeyListener(this)
        mViewBinding.myFunctionPlayRecord.setOnKeyListener(this)
        mViewBinding.buyRecordItem.setOnKeyListener(this)
        mViewBinding.myFunctionSetting.setOnKeyListener(this)
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.myFunctionCollect) {
            MyLoveActivity2.start(getContext())
            HomeRecordReporter.reportFavoritesClick()
        } else if (v == mViewBinding.songListItem) {
            NorsaNoActivity.start(getContext())
            HomeRecordReporter.reportSongListClick()
        } else if (v == mViewBinding.myFunctionPlayRecord) {
            MyHistoryActivity.start(getContext())
            HomeRecordReporter.reportHistoryClick()
        } else if (v == mViewBinding.buyRecordItem) {
            // 购买记录入口不响应点击
        } else if (v == mViewBinding.myFunctionSetting) {
            AppConfigManager.getInstance().getSearchService().openSetActivity(getContext())
            HomeRecordReporter.reportSettingClick();
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events are handled; key-up and other actions fall through to false so the
        // framework treats them normally.
        val isConsume = KeyCodeUtils.isKeyDown(event)

        if (isConsume) {
            // Left on the collect item and right on the setting item shake and consume the press;
            // on other items the press returns false so normal focus movement takes over.
            if (KeyCodeUtils.isLeftKey(keyCode)) {
                if (v == mViewBinding.myFunctionCollect) {
                    ViewAnimator.startHorizontalShake(v)
                    return true
                }
            } else if (KeyCodeUtils.isRightKey(keyCode)) {
                if (v == mViewBinding.myFunctionSetting) {
                    ViewAnimator.startHorizontalShake(v)
                    return true
                }
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                // The return true inside the inline let leaves onKey itself; with no listener the
                // let is skipped and the press is not consumed.
                keyListener?.let {
                    it.onEdgeKey(v == mViewBinding.myFunctionCollect || v == mViewBinding.songListItem)
                    return true
                }
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                // Down is consumed on every item with a vertical shake, so focus never moves below
                // this row from here.
                ViewAnimator.startVerticalShake(v)
                return true
            } else if (KeyCodeUtils.isBackKey(keyCode)) {
                keyListener?.let {
                    it.onBackKey()
                    return true
                }
            }
        }
        return false
    }

    fun setFunctionViewKeyListener(keyListener: KeyListener) {
        this.keyListener = keyListener
    }
}
