/*
 * An open item binder for MV category entries. It adapts a Kotlin click lambda into the BiConsumer
 * that MvItem expects, uses the category layout, and tunes the item view when it is an
 * MRectangleTitleView.
 */
package mv

import callback2.BiConsumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView
import com.dalsaria.dbmusic.model.db.pojo.MvBean

open class MvCategoryItem(onItemClick: (item: MvBean, position: Int) -> Unit) :
    MvItem(null, BiConsumer { t: MvBean, u: Int ->
        onItemClick(t, u)
    }) {
    override fun initViewHolder(holder: CommonViewHolder?) {
        super.initViewHolder(holder)
        (holder?.itemView as? MRectangleTitleView)?.apply {
            setMovingSize(314, 314)
            setGain(1.08f)
        }
    }

    override fun getLayoutRes() = R.layout.layout_category_item_mv

    // Adds nothing to MvItem's binding.
    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: MvBean) {
        super.onBindViewHolder(commonViewHolder, item)
    }
}
