/*
 * A focusable list cell with a text label and a collect icon. The label's typeface and focus state
 * follow the cell's own focus, and the icon shows whether the item is collected.
 */
package com.dalsaria.dbmusic.business.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.ui.R
import com.dalsaria.dbmusic.business.ui.databinding.ViewSearchKtvItemCollectBinding
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts

class SearchKtvItemCollectView : DBFrameLayouts {

    private lateinit var mViewBinding : ViewSearchKtvItemCollectBinding

    constructor(context: Context) : super(context){
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        // Inflating with this view as root attaches the layout to it and returns it, so the
        // binding binds this view itself.
        mViewBinding = ViewSearchKtvItemCollectBinding.bind(inflate(getContext(), R.layout.view_search_ktv_item_collect, this))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Both helpers receive the new focus value so that the label follows the cell.
        mViewBinding.textView.setTypefaceByFocus(gainFocus)
        ViewFocusHelper.setFocusState(mViewBinding.textView, gainFocus)
    }

    fun setCollectViewStatus(isCollect : Boolean){
        if(isCollect){
            // When collected, a single drawable built from the selected and unselected icons is
            // set.
            setImageBg(DrawableCreator.Builder()
                .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_foc))//设置被选中时的图片背景
                .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_nor))//设置未被选中时的图片背景
                .build())
        }else{
            // When not collected, the focused icon is shown only if the icon frame or this cell
            // has focus at call time. onFocusChanged doesn't call this method, so the choice holds
            // until the next call.
            if(mViewBinding.iconFrame.isFocused ||  isFocused){
                mViewBinding.iconView.background = ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_foc)
            }else{
                // A null background leaves no icon while unfocused.
                mViewBinding.iconView.background = null
            }
        }
    }

    fun setImageBg(drawable : Drawable?){
        mViewBinding.iconView.background = drawable
    }
}
