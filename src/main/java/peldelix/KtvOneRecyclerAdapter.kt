/*
 * Binds one row of a vertical list, made of a title and a horizontal list of KTV categories shown
 * through a KtvTypeAdapter. initViewHolder builds the inner list once per holder. It applies the
 * spacing set by configure and adds a key intercept that asks the edge listener what to do at the
 * left end. onBindViewHolder fills the inner adapter with the row's categories, or hides the row's
 * content when there are none. Clicks on items reach the constructor's callback.
 */
package peldelix

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.type.adapter.KtvTypeAdapter
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import keyevent.DirectionalEdgeKeyListener

open class KtvOneRecyclerAdapter constructor(
    private val itemClickCallBack: (position: Int, data: KtvCatrgoryBean) -> Unit
) : BaseItemBinder<KtvCatrgoryHttpResponse.DataBean>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_one_recyclerview
    }

    /**
     * Each inner KtvTypeAdapter receives this, so every row shares the same click handler.
     */
    fun getClickCallBack(): (position: Int, data: KtvCatrgoryBean) -> Unit {
        return itemClickCallBack
    }

    /***
     * 左右边缘按键监听
     */
    private var edgeKeyListener: DirectionalEdgeKeyListener? = null

    fun getEdgeKeyListener(): DirectionalEdgeKeyListener? {
        return edgeKeyListener
    }

    /**
     * 设置左右按键监听,用于到达边缘时做处理
     */
    fun setEdgeKeyListener(edgeKeyListener: DirectionalEdgeKeyListener?) {
        this.edgeKeyListener = edgeKeyListener
    }

    /**
     * 重置左右按键监听
     */
    fun resetEdgeKeyListener(edgeKeyListener: DirectionalEdgeKeyListener?) {
        this.edgeKeyListener = edgeKeyListener
    }

    /**
     * Only initViewHolder reads this, so configure must run before view holders are created. A
     * value of 12 becomes dp2px(12f), and 0 falls back to 30dp.
     */
    private var horizontalSpacing = 0

    /**
     * @param horizontalSpacing 条目水平间距
     */
    fun configure(
        horizontalSpacing: Int, edgeKeyListener: DirectionalEdgeKeyListener?
    ) {
        this.edgeKeyListener = edgeKeyListener
        this.horizontalSpacing = horizontalSpacing
    }

    // 刷新标题的标记
    private val refreshTitleTag: String = "refresh_title"

    fun getRefreshTitle(): String {
        return refreshTitleTag
    }

    @SuppressLint("RestrictedApi")
    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        val multiTypeAdapter = KtvTypeAdapter(getClickCallBack())
        val choiceRecyclerRv: DBHorizontalRecyclerView =
            commonViewHolder.getView(R.id.layout_item_choice_recycler_rv) as DBHorizontalRecyclerView
        if (horizontalSpacing != 0){
            choiceRecyclerRv.setHorizontalSpacing(ResourceUtils2.dp2px(horizontalSpacing
                .toFloat()))
        }else{
            choiceRecyclerRv.setHorizontalSpacing(ResourceUtils2.dp2px(30f))
        }
        choiceRecyclerRv.setRightSpace(ResourceUtils2.dp2px(100f))
        choiceRecyclerRv.setFocusScrollStrategy(1)
        choiceRecyclerRv.setAdapter(multiTypeAdapter)
        choiceRecyclerRv.setHasFixedSize(true)
        // 左右边缘拦截
        choiceRecyclerRv.setOnKeyInterceptListener { event ->
            val position = choiceRecyclerRv.getSelectedPosition()
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(event.keyCode)
                    && getEdgeKeyListener() != null
                ) {
                    // Left is consumed only when the selection is on the first item and the edge
                    // listener returns true; otherwise it falls through to the default handling.
                    if (Math.max(
                            position,
                            0
                        ) == 0 && getEdgeKeyListener()!!.onEdgeKeyEventByLeft()
                    ) {
                        return@setOnKeyInterceptListener true
                    }
                } else if (KeyCodeUtils.isRightKey(event.keyCode)) {
                    // With 5 items, position 4 satisfies 4 >= 4, so the focused child shows an
                    // edge indication, but the key is still not consumed.
                    if (position >= multiTypeAdapter.itemCount - 1) {
                        val containerRv: DBHorizontalRecyclerView =
                            commonViewHolder.getView(R.id.layout_item_choice_recycler_rv) as DBHorizontalRecyclerView
                        ViewFocusHelper.indicateEdge(containerRv.focusedChild)
                    }
                }
            }
            // Any key the intercept did not consume is left to the list's own handling.
            false
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, data: KtvCatrgoryHttpResponse.DataBean) {
        super.onBindViewHolder(holder, data)
        val rvChoice: RecyclerView =
            holder.getView(R.id.layout_item_choice_recycler_rv) as DBHorizontalRecyclerView
        // initViewHolder set the inner adapter; without it there is nothing to bind.
        val hAdapter: MultiTypeAdapter? = rvChoice.getAdapter() as MultiTypeAdapter?
        if (hAdapter == null) {
            return
        }
        if (hAdapter is KtvTypeAdapter) {
            (hAdapter as KtvTypeAdapter).selectedPosition = data.linePosition
        }
        // A null or empty list hides the inner list and the title and makes the row itself
        // focusable so it can still take focus. A filled list turns the row's own focusability
        // off, leaving focus to its children.
        if (data.list == null || data.list.isEmpty()) {
            ViewHelper.hideView(rvChoice)
            if (!holder.itemView.hasFocusable()) {
                holder.itemView.setFocusable(true)
            }
            ViewHelper.hideView(holder.getView(R.id.tv_item_ktv_one))
        } else {
            if (holder.itemView.hasFocusable()) {
                holder.itemView.setFocusable(false)
            }
            ViewHelper.showView(rvChoice)
            ViewHelper.showView(holder.getView(R.id.tv_item_ktv_one))
        }
        if (data.list != null && !data.list.isEmpty()) {
            hAdapter.setItems(data.list)
            hAdapter.notifyDataSetChanged()
            holder.setText(R.id.tv_item_ktv_one, data.title)
        }
    }
}
