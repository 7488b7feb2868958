/*
 * Binds the image keys of the search keyboard. Each cell swaps between its item's image and
 * imageFocus drawables as focus moves, repaints its rounded background from focus and the
 * adapter's selected position, and passes the clicked item to the consumer. The listeners are set
 * in initViewHolder and look up the item from the holder's current position when they fire.
 * onBindViewHolder repeats the same drawing for the newly bound item.
 */
package ktv.player

import android.widget.ImageView
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardAdapter
import com.dalsaria.dbmusic.ktv.ui.player.view.SearchKeyboardData
import util.collection.CollectionUtils

class SearchKeyboardImageBinder(val callback: Consumer<SearchKeyboardData>) : BaseItemBinder<SearchKeyboardData>() {
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {

        val view = commonViewHolder.getView(R.id.image) as ImageView

        commonViewHolder.itemView.setOnFocusChangeListener { v, hasFocus ->


            val t = CollectionUtils.getOrDefault(adapter.items, getPosition(commonViewHolder), null)

            if (t is SearchKeyboardData) {
                if (hasFocus) {
                    view.setBackgroundResource(t.imageFocus)
                } else {
                    view.setBackgroundResource(t.image)
                }
            }
            // The cast requires this binder to be registered with a SearchKeyboardAdapter;
            // otherwise it throws ClassCastException.
            commonViewHolder.itemView.background = createFocusBackground(commonViewHolder.itemView.hasFocus(),getPosition(commonViewHolder),(adapter as SearchKeyboardAdapter).position)
        }


        commonViewHolder.itemView.setOnClickListener {

            // The item is read at click time, so the click follows whatever item the holder is
            // currently bound to.
            val t = CollectionUtils.getOrDefault(adapter.items, getPosition(commonViewHolder), null)
            if (t is SearchKeyboardData) {
                callback.call(t)
            }
        }


    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, item: SearchKeyboardData) {
        super.onBindViewHolder(commonViewHolder, item)
        (commonViewHolder.getView(R.id.image) as ImageView).setBackgroundResource(
                if (commonViewHolder.itemView.hasFocus()) {
                    item.imageFocus
                } else {
                    item.image
                })
        commonViewHolder.itemView.background =createFocusBackground(commonViewHolder.itemView.hasFocus(),getPosition(commonViewHolder),(adapter as SearchKeyboardAdapter).position)

    }

    override fun getLayoutRes() = R.layout.item_ktv_search_key_board_image
}
