/*
 * Shows one focusable VIP tab whose title comes from a VipTabBean, restyling title, subtitle and
 * background as its background child gains or loses focus. When that focus is lost, or setSelect
 * is called, changeViewState applies a resting style, unless the registered listener reports that
 * the tab list still holds focus.
 */
package com.dalsaria.dbmusic.model.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemVipTabBinding
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean

class VipTabItemView : DBFrameLayouts, View.OnFocusChangeListener {

    private lateinit var mBinding: ItemVipTabBinding

    /**
     * Holds the last bean passed to loadData; null until then.
     */
    var bean: VipTabBean ?= null

    private var listener: RecyclerFocusListener ?= null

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

    fun initView() {
        mBinding =
            ItemVipTabBinding.bind(FrameLayout.inflate(context, R.layout.item_vip_tab, this))
        // Only the background child's focus drives the styling, not focus on this view itself.
        mBinding.itemVipTabBg.onFocusChangeListener = this
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    fun loadData(vipGoodBean: VipTabBean) {
        bean = vipGoodBean

        mBinding.itemVipTabTitle.text = vipGoodBean.title
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        mBinding.itemVipTabTitle.setTypefaceByFocus(hasFocus)
        mBinding.itemVipTabTitle.isSelected = hasFocus
        mBinding.itemVipTabSubtitle.setTypefaceByFocus(hasFocus)
        mBinding.itemVipTabSubtitle.isSelected = hasFocus

        mBinding.itemVipTabBg.isSelected = hasFocus

        // On losing focus the tab falls back to the current-tab resting style; a later
        // setSelect(false) clears it.
        if (!hasFocus) {
            changeViewState(true)
        }
    }

    fun setSelect(gainFocus: Boolean) {
        changeViewState(gainFocus)
    }

    fun setOnVipTabItemViewListener(listener: RecyclerFocusListener) {
        this.listener = listener
    }

    private fun changeViewState(gainFocus: Boolean) {
        // While the listener reports the tab list as focused, the resting style is skipped and the
        // focus styling stays; with no listener set, the style is always applied.
        if (listener?.isVipTabRecyclerFocus() == true) {
            return
        }

        // The current tab's resting style keeps the focused typeface and a selected background but
        // unselected text; other tabs clear both.
        mBinding.itemVipTabTitle.run {
            setTypefaceByFocus(gainFocus)
            isSelected = false
        }
        mBinding.itemVipTabSubtitle.run {
            isSelected = false
        }
        mBinding.itemVipTabBg.run {
            isSelected = gainFocus
        }
    }

    /**
     * Lets the owner report whether the tab list currently holds focus.
     */
    interface RecyclerFocusListener {
        fun isVipTabRecyclerFocus(): Boolean
    }
}
