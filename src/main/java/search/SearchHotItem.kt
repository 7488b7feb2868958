package search

import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.search.view.SearchRecommendHotItemView
import app.adapter.BaseItemBinder

/**
 * Binds one hot-search string and reports clicks by the holder's position. The position is also
 * passed to loadData, so the view can show the item's rank along with its text.
 */
class SearchHotItem(
    private val mClickListener: Consumer<Int>
) : BaseItemBinder<String>() {
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        commonViewHolder.getView<SearchRecommendHotItemView>(R.id.item_search_recommend_hot_content).setOnClickListener {
            // layoutPosition is read inside the click so it matches the item shown now, not the
            // one bound when the listener was attached.
            mClickListener.call(commonViewHolder.layoutPosition)
        }
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: String) {
        super.onBindViewHolder(commonViewHolder, item)
        commonViewHolder.getView<SearchRecommendHotItemView>(R.id.item_search_recommend_hot_content).loadData(commonViewHolder.layoutPosition, item)
    }

    override fun getLayoutRes() = R.layout.item_search_recommend_hot
}
