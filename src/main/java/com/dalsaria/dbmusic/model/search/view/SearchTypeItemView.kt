/*
 * Draws one search type tab and switches its look between focused, selected and plain. loadData
 * binds a SearchTypeBean, clears earlier styling and applies the selected look only for a selected
 * bean, while onFocusChange drives the focused look. Both can call changeViewState, which the
 * parent blocks through OnSearchTypeItemListener while its type list holds focus.
 */
package com.dalsaria.dbmusic.model.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemSearchTypeBinding
import com.dalsaria.dbmusic.model.search.vm.SearchTypeBean

class SearchTypeItemView : DBFrameLayouts, View.OnFocusChangeListener {

    private lateinit var mBinding : ItemSearchTypeBinding
    var bean: SearchTypeBean? = null
    private var listener: OnSearchTypeItemListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Applies the selected look: activated and not selected, the focus typeface, text size from
     * ResourceUtils2.dimenToPx(32) and a visible selectFlag. It returns early when the listener
     * reports that the type list has focus. With no listener set, the check fails and the look is
     * applied.
     */
    private fun changeViewState(setFocus: Boolean) {
        if (listener?.isSearchTypeRecyclerFocus() == true) {
            return
        }

        mBinding.titleText.apply {
            isSelected = false
            isActivated = true
            setTypefaceByFocus(true)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(32).toFloat())
        }

        mBinding.selectFlag.visibility = View.VISIBLE
    }

    /**
     * Every constructor calls this, so mBinding is bound before loadData or a focus change reads
     * it. The view also listens to its own focus changes.
     */
    fun initView() {
        mBinding = ItemSearchTypeBinding.bind(inflate(context, R.layout.item_search_type, this))
        onFocusChangeListener = this
    }

    @SuppressLint("SetTextI18n")
    fun loadData(bean: SearchTypeBean) {
        this.bean = bean
        mBinding.titleText.text = bean.typeName

        // Resets the typeface and selected look first, so a recycled view that is not selected
        // keeps no focus styling.
        mBinding.titleText.setTypefaceByFocus(false)
        mBinding.titleText.isActivated = false
        mBinding.selectFlag.visibility = View.GONE
        if (bean.isSelected) {
            changeViewState(true)
        }
    }

    /**
     * On focus the background and title are styled, the selectFlag is hidden and the title is
     * deactivated. On losing focus, changeViewState then reapplies the activated look and flag
     * unless the listener blocks it.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        mBinding.bgView.isSelected = hasFocus
        mBinding.titleText.isSelected = hasFocus
        mBinding.titleText.setTypefaceByFocus(hasFocus)

        if (hasFocus) {
            mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(32).toFloat())
        } else {
            mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(32).toFloat())
        }

        mBinding.selectFlag.visibility = View.GONE
        mBinding.titleText.isActivated = false

        if (!hasFocus) {
            changeViewState(false)
        }

    }

    fun setOnSearchTypeItemListener(listener: OnSearchTypeItemListener) {
        this.listener = listener
    }

    interface OnSearchTypeItemListener {
        fun isSearchTypeRecyclerFocus(): Boolean
    }


}
