/*
 * Shows an MvRelatedResponse as one horizontal row of MV cards inside a nested StatisticsAdapter.
 * A click passes the bean and its position to itemClickCall, each newly visible item goes to
 * staticCall, and up or down presses go to edgeKeyListener. A left or right press that would leave
 * either end of the row is consumed and the focused card shakes.
 */
package com.dalsaria.dbmusic.model.play.adapter

import app.adapter.BaseItemBinder
import callback2.BiConsumer
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse
import app.flow.ViewAnimator
import keyevent.DirectionalEdgeKeyListener
import util.collection.CollectionUtils

class SimilarMvListAdapter(
        var edgeKeyListener: DirectionalEdgeKeyListener? = null,
        var itemClickCall: BiConsumer<MvBean?, Int?>? = null,
        var staticCall: Consumer<MvBean?>? = null
) : BaseItemBinder<MvRelatedResponse>() {
    override fun getLayoutRes(): Int {
        return R.layout.item_relate_similar_mv
    }

    /**
     * The inner adapter and key handling are built once per holder, and onBindViewHolder only swaps items.
     * The callbacks read the current property values when an event fires.
     */
    override fun initViewHolder(holder: CommonViewHolder) {
        val view = holder.getView<DBHorizontalRecyclerView>(R.id.view_item_relate_similar_mv)
        val mvAdapter = StatisticsAdapter().apply {
            setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {
                override fun onShow(data: List<Int>) {
                    // Report every item that became visible
                    for (integer in data) {
                        // Each visible index is looked up in the nested adapter's current items
                        // and cast to MvBean, so the indices must match the list set in
                        // onBindViewHolder.
                        staticCall?.call(getItems()[integer] as MvBean)
                    }
                }
            })
            register(MvBean::class.java, MvItemAdapter(
                    { integer -> },
                    { bean: MvBean, integer: Int -> itemClickCall?.accept(bean, integer) }
            ))
        }

        if (view != null) {
            view.apply {
                horizontalSpacing = ResourceUtils2.scaleSize(13)
                verticalSpacing = ResourceUtils2.scaleSize(30)

                adapter = mvAdapter
                // Keep focus inside the row at both ends; vertical moves go to the edge listener
                setOnKeyInterceptListener { event ->
                    if (KeyCodeUtils.isKeyDown(event)) {
                        val selectedPosition = view.selectedPosition
                        if (KeyCodeUtils.isLeftKey(event.keyCode)) {
                            // Math.max turns a position of -1, which means nothing is selected,
                            // into 0. A position of -1 or 0 therefore counts as the left edge: the
                            // card shakes and the key is consumed.
                            if (Math.max(selectedPosition, 0) == 0) {
                                ViewAnimator.startHorizontalShake(focusedChild)
                                return@setOnKeyInterceptListener true
                            }
                        } else if (KeyCodeUtils.isRightKey(event.keyCode)) {
                            // With 5 items, position 4 gives 4 >= 4, so the card shakes and the
                            // key is consumed. Position 3 lets the key through, and focus moves
                            // right.
                            if (selectedPosition >= mvAdapter.itemCount - 1) {
                                ViewAnimator.startHorizontalShake(focusedChild)
                                return@setOnKeyInterceptListener true
                            }
                        } else if (KeyCodeUtils.isDownKey(event.keyCode)) {
                            // Up and down go to edgeKeyListener, which decides whether to consume
                            // them. With no listener set, the key is not consumed.
                            return@setOnKeyInterceptListener edgeKeyListener?.onEdgeKeyEventByDown() ?: false
                        } else if (KeyCodeUtils.isUpKey(event.keyCode)) {
                            return@setOnKeyInterceptListener edgeKeyListener?.onEdgeKeyEventByUp() ?: false
                        }
                    }
                    // Key-up events and any other keys return false, so the recycler view's own
                    // navigation handles them.
                    false
                }
            }
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: MvRelatedResponse) {
        val view = holder.getView<DBHorizontalRecyclerView>(R.id.view_item_relate_similar_mv)
        // This relies on initViewHolder having already attached a StatisticsAdapter to this view.
        val mvAdapter = view?.adapter as StatisticsAdapter
        val data = item.data
        // A null data object and an empty mvs list both give a fresh empty list. That clears any
        // items left from a previous bind.
        mvAdapter.setItems(if (data == null || CollectionUtils.isEmpty(data.mvs)) ArrayList<MvBean>() else data.mvs)
        mvAdapter.notifyDataSetChanged()
        // The check is posted so it runs after the row has laid out the new items.
        view.post { mvAdapter.checkVisibleItems() }
    }
}
