/*
 * A horizontal layout item that inflates one layout into itself and shows a remote image through
 * its binding. Each constructor calls init, which inflates the layout with this view as parent and
 * binds the result, so updateImg works once construction is done.
 */
package com.dalsaria.dbmusic.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.databinding.LayoutItemBottomMenuRelateBinding

class BottomMenuBarRelateItemView : DBLinearLayout{
    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        LinearLayout.inflate(
            context,
            R.layout.layout_item_bottom_menu_relate,
            this@BottomMenuBarRelateItemView
        ).run {
            this@BottomMenuBarRelateItemView.mRelateBinding = LayoutItemBottomMenuRelateBinding.bind(this)
        }
    }
    /**
     * The null initializer runs before any constructor body, so the binding that init sets is not
     * overwritten.
     */
    private var mRelateBinding:LayoutItemBottomMenuRelateBinding? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Reading through !! throws if the binding is null, but every constructor sets it through init
     * first.
     */
    fun updateImg(img:String?) {
        mRelateBinding!!.image.loadImageUrl(img)
    }
}
