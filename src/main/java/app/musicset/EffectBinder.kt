/*
 * Binds sound-effect items into MusicSetEffectItemView rows and reports clicks as the effect type.
 * A full bind fills the title, description, tag, selection flag and both icons. A bind with
 * payloads runs the base handling and then switches the selected look on or off.
 */
package app.musicset

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetEffectItemView

/**
 * 音效设置binder
 */
class EffectBinder constructor(private val clickCall: Consumer<Int>) : BaseItemBinder<ViperRightDataItem>() {
    override fun getLayoutRes(): Int {
        return R.layout.layout_item_music_set_effect
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: ViperRightDataItem) {
        holder.itemView.run {
            (this as MusicSetEffectItemView).viperEffect = item.type
            renderTitle(item.title)
            renderDesc(item.desc)
            renderTag(item.tag)
            setSelectFlag(item.isSelected)
            setEffectIcon(item.unFocusIcon, item.focusIcon)
        }
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        holder!!.itemView.run {
            (this as MusicSetEffectItemView).setOnClickListener {
                handleItemClick(it)
            }
        }
    }

    override fun onBindViewHolder(
            holder: CommonViewHolder,
            item: ViperRightDataItem,
            payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, item, payloads)
        // If both payloads are present, closeSelect wins because it is checked first. Any other
        // payload changes nothing here.
        if (payloads.contains("closeSelect")) {
            (holder.itemView as? MusicSetEffectItemView)?.updateUi(false)
        } else if (payloads.contains("select")) {
            (holder.itemView as? MusicSetEffectItemView)?.updateUi(true)
        }
    }

    private fun handleItemClick(view: View) {
        if (view is MusicSetEffectItemView) {
            clickCall.call(view.viperEffect)
        }
    }
}
