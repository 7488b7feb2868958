package search

import app.adapter.BaseItemBinder
import callback2.BiConsumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView
import com.dalsaria.dbmusic.model.search.vm.SearchHistoryBean
import keyevent.DefaultEdgeKeyListener

/**
 * Binds one search-history row that holds a horizontal list of keyword strings. Each row gets its
 * own MultiTypeAdapter in initViewHolder, with strings drawn by SearchHistoryItem.
 * onBindViewHolder then swaps in the bean's data. Key events at the list's edges go to
 * SearchHistoryEdgeListener, which calls the two group callbacks.
 */
class SearchHistoryGroupItem(
    val leftListener: () -> Unit,
    val downListener: () -> Unit,
    private val mOnItemClickListener: BiConsumer<Int, String>
) : BaseItemBinder<SearchHistoryBean>() {
    /**
     * This runs once per holder, so the adapter and listeners are built once and reused across
     * rebinds.
     */
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        val recyclerView = commonViewHolder.itemView.findViewById<DBInterceptKeyHorizontalRecyclerView>(R.id.rv_search_recommend_history)!!
        val adapter = MultiTypeAdapter()
        // The click listener is shared with every child item, so a tap on a keyword reaches the
        // group's owner.
        adapter.register(
            String::class.java,
            SearchHistoryItem(mOnItemClickListener)
        )
        recyclerView.adapter = adapter
        recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40))
        recyclerView.setOnEdgeKeyRecyclerViewListener(SearchHistoryEdgeListener(recyclerView, this))
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: SearchHistoryBean) {
        super.onBindViewHolder(commonViewHolder, item)
        (commonViewHolder.getView<DBInterceptKeyHorizontalRecyclerView>(R.id.rv_search_recommend_history).adapter as MultiTypeAdapter).run {
            setItems(item.data)
            notifyDataSetChanged()
        }
    }

    override fun getLayoutRes() = R.layout.item_search_recommend_history


    /**
     * Each edge handler returns true when it handles the key and false to let the key propagate.
     */
    class SearchHistoryEdgeListener(
        private val view: DBInterceptKeyHorizontalRecyclerView,
        private val groupItem: SearchHistoryGroupItem
    ) : DefaultEdgeKeyListener() {
        override fun onEdgeKeyEventByBack(): Boolean {
            // When back is pressed deep in the list, selection jumps to the start. For example,
            // with position 7 it goes to 0 and the key is consumed, while at position 6 or less
            // back passes on.
            return if (view.selectedPosition > 6) {
                view.selectedPosition = 0
                view.scrollToPosition(0)
                true
            } else {
                false
            }

        }

        override fun onEdgeKeyEventByDown(): Boolean {
            groupItem.downListener.invoke()
            return true
        }

        override fun onEdgeKeyEventByLeft(): Boolean {
            groupItem.leftListener.invoke()
            return true
        }


    }
}
