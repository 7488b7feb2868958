/*
 * Provides the title bar's search entry: a focusable search root that opens search on click and is
 * marked selected, with a focus effect, while focused. Down and right key presses are forwarded to
 * an edge listener that the host registers through setOnEdgeKeyListener; without one, those keys
 * are not consumed. The host calls requestTitleFocus to move focus into the bar.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ktv.convert.DownloadManagerHolder
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ViewKtvTitleBinding

class KtvTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DBConstraintLayout(context, attrs), View.OnClickListener,
        View.OnFocusChangeListener {


    private
    val mViewBinding: ViewKtvTitleBinding
    private var fromType = ""

    init {
        View.inflate(context, R.layout.view_ktv_title, this)
        mViewBinding = ViewKtvTitleBinding.bind(this)
        initViewState()
        setListener()
    }

    private fun initViewState() {
    }

    private fun setListener() {
        mViewBinding.viewSearchRoot.setOnClickListener(this)
        mViewBinding.viewSearchRoot.onFocusChangeListener = this
        // Only key-down events are handled. Down is routed to onLeftEdgeKey and right to
        // onRightEdgeKey, and the key is consumed only when a listener exists and returns true.
        mViewBinding.viewSearchRoot.setOnKeyListener { v, keyCode, event ->
            if (!KeyCodeUtils.isKeyDown(event)) {
                return@setOnKeyListener false
            }
            when {
                KeyCodeUtils.isDownKey(keyCode) -> return@setOnKeyListener onEdgeKeyListener?.onLeftEdgeKey() == true
                KeyCodeUtils.isRightKey(keyCode) -> return@setOnKeyListener onEdgeKeyListener?.onRightEdgeKey() == true
                else                             -> return@setOnKeyListener false
            }
        }
    }

    /**
     * Only clicks on the search root open search; this class registers itself as the click
     * listener on that view alone.
     */
    override fun onClick(v: View?) {
        if (v === mViewBinding.viewSearchRoot) {
            DownloadManagerHolder.instance.searchNavigator.openSearch(context)
        }
    }

    /**
     * Mirrors focus into the view's selected state, then applies the shared focus effect.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v?.isSelected = hasFocus
        ViewFocusHelper.applyFocusEffect(v, hasFocus)
    }

    /**
     * Returns the focus request's result when the search view is visible; when it is hidden,
     * nothing is requested and true is still returned.
     */
    fun requestTitleFocus(): Boolean {
        if (mViewBinding.viewSearchRoot.visibility == View.VISIBLE) {
            return ViewHelper.requestFocus(mViewBinding.viewSearchRoot)

        }
        return true
    }

    fun getSearchView(): DBRelativeLayout {
        return mViewBinding.viewSearchRoot
    }

    fun setFromType(fromType: String) {
        this.fromType = fromType
    }

    private var onEdgeKeyListener: OnEdgeKeyListener? = null

    fun setOnEdgeKeyListener(onEdgeKeyListener: OnEdgeKeyListener) {
        this.onEdgeKeyListener = onEdgeKeyListener
    }

    /**
     * Both callbacks return whether the key was consumed.
     */
    interface OnEdgeKeyListener {
        fun onRightEdgeKey(): Boolean

        fun onLeftEdgeKey(): Boolean
    }




}
