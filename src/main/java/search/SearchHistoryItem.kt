package search

import android.view.View
import android.widget.TextView
import callback2.BiConsumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import app.adapter.BaseItemBinder
import util.collection.CollectionUtils

/**
 * Binds a single history keyword. Clicks report the item's position and its text, and focus turns
 * on a marquee for text too long to fit.
 */
class SearchHistoryItem(
    private val mOnItemClickListener: BiConsumer<Int, String>
) : BaseItemBinder<String>() {
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        val tv: MTypefaceTextView = commonViewHolder.getView(R.id.item_search_recommend_history_content_name)
        commonViewHolder.itemView.setOnClickListener {
            // The position is read at click time because the listener is attached once in
            // initViewHolder while the holder is rebound to other items.
            val position = getPosition(commonViewHolder)
            // An empty string is passed as the default in case the position has no item in
            // adapter.items.
            mOnItemClickListener.accept(position, CollectionUtils.getOrDefault(adapter.items, position, "") as String)
        }
        // Selection and marquee follow focus, so scrolling stops when focus leaves.
        commonViewHolder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            tv.isSelected = hasFocus
            tv.autoMarquee(hasFocus)
        }
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: String) {
        super.onBindViewHolder(commonViewHolder, item)
        commonViewHolder.getView<TextView>(R.id.item_search_recommend_history_content_name).text = item
    }

    override fun getLayoutRes() = R.layout.item_search_recommend_history_content
}
