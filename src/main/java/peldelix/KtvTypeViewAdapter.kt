/*
 * Binds one KTV category per item by loading its image into a KtvTypeItemView. On click, it opens
 * that category and reports it to the caller.
 */
package peldelix

import app.adapter.BaseItemBinder
import app.ktv.convert.DownloadManagerHolder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.type.view.KtvTypeItemView
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean
import util.collection.CollectionUtils

class KtvTypeViewAdapter(val clickCallBack: ((position: Int, data: KtvCatrgoryBean) -> Unit)) :
    BaseItemBinder<KtvCatrgoryBean>() {
    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_type
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: KtvCatrgoryBean) {
        super.onBindViewHolder(holder, item)
        val itemView = holder.itemView as KtvTypeItemView
        itemView.loadImageUrl(item.img)
        itemView.loadView()
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.setOnClickListener {
            // The item is looked up by the holder's current position; an out-of-range position
            // yields null, and the click then does nothing.
            val position = getPosition(commonViewHolder)
            val data = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null)
            if (data is KtvCatrgoryBean) {
                // The category is opened first, and then the caller's callback receives the same
                // position and item.
                DownloadManagerHolder.instance.ktvJumper.openCategoryKtv(it.context, data)
                clickCallBack.invoke(position, data)
            }
        }
    }

}
