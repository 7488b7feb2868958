/*
 * Binds the text keys of the search keyboard. The label comes from the item's str. Focus changes
 * switch the typeface and selected state and repaint the rounded background against the adapter's
 * selected position. A click passes the item at the holder's current position to the consumer.
 */
package ktv.player

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardAdapter
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardData
import util.collection.CollectionUtils

class SearchKeyboardTextBinder(val callback: Consumer<SearchKeyboardData>) : BaseItemBinder<SearchKeyboardData>() {
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {

        val textview = commonViewHolder.getView(R.id.tv_item_search_key_board_text_title) as MTypefaceTextView

        commonViewHolder.itemView.setOnFocusChangeListener { _, hasFocus ->
            textview.setTypefaceByFocus(hasFocus)
            textview.setSelected(hasFocus)
            // Uses the listener's hasFocus argument. The cast requires the adapter to be a
            // SearchKeyboardAdapter.
            commonViewHolder.itemView.background =createFocusBackground(hasFocus,getPosition(commonViewHolder),(adapter as SearchKeyboardAdapter).position)
        }


        commonViewHolder.itemView.setOnClickListener {
            // A missing item yields null, and the click is then ignored.
            val data = CollectionUtils.getOrDefault(adapter.items, getPosition(commonViewHolder), null)
            if (data is SearchKeyboardData) {
                callback.call(data)
            }
        }
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: SearchKeyboardData) {
        super.onBindViewHolder(commonViewHolder, item)
        commonViewHolder.setText(R.id.tv_item_search_key_board_text_title, item.str)
        // The background is recomputed on every bind so a reused holder reflects the current
        // selection and focus.
        commonViewHolder.itemView.background =createFocusBackground(commonViewHolder.itemView.hasFocus(),getPosition(commonViewHolder),(adapter as SearchKeyboardAdapter).position)
    }

    override fun getLayoutRes() = R.layout.item_ktv_search_key_board_text
}
