/*
 * Binds a plain string into a row whose root view must be a TextView; no per-holder setup is
 * needed, so initViewHolder is empty.
 */
package peldelix

import android.widget.TextView
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R

class KtvTitleAdapter : BaseItemBinder<String>() {
    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_title
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: String) {
        super.onBindViewHolder(holder, item)
        val itemView = holder.itemView as TextView
        itemView.text = item
    }
}
