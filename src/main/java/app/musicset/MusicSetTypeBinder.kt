/*
 * Binds a type header in the music set list. Each bind sets the header view's layout width from
 * the item's type name, then passes the item to the view's loadData. Nothing is set up when
 * holders are created.
 */
package app.musicset

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeBean
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetTypeItemView

internal open class MusicSetTypeBinder : BaseItemBinder<MusicSetTypeBean>() {

    override fun getLayoutRes(): Int = R.layout.layout_item_music_set_type

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: MusicSetTypeBean) {

        (holder.itemView as MusicSetTypeItemView).run {
            layoutParams.apply {
                // Width is chosen by an exact match on typeName, and three names share
                // dimenToPx(159). A name not listed here leaves the width unchanged, so a recycled
                // view keeps whatever width its previous item set.
                when (item.typeName) {
                    "播放器样式" -> {
                        width = ResourceUtils2.dimenToPx(277)
                    }

                    "设置" -> {
                        width = ResourceUtils2.dimenToPx(159)
                    }

                    "音效" -> {
                        width = ResourceUtils2.dimenToPx(159)
                    }

                    "音质" -> {
                        width = ResourceUtils2.dimenToPx(159)
                    }

                    "AI DJ" -> {
                        width = ResourceUtils2.dimenToPx(172)
                    }

                    "魔法乐器" -> {
                        width = ResourceUtils2.dimenToPx(238)
                    }
                }
            }
            loadData(item)
        }
    }
}
