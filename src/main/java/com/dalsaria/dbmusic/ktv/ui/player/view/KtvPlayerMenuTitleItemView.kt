/*
 * A player menu row made of a title and a horizontal list of operate items, with two states
 * tracked by hasFocus. Expanded shows the list with a medium 50-unit title that cannot take focus.
 * Collapsed hides the list, uses a light 36-unit title that can take focus, and resets the
 * selection to 0. When the title gains focus the row expands and focus moves into the list.
 * loadData fills the list and always ends collapsed. Item clicks, the adapter's true callbacks and
 * up/down key presses go to onClickListeners, which can consume up/down.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ItemKtvPlayerMenuTitleBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean

import app.ktv.adapter.KtvPlayMenuAdapter

import util.collection.CollectionUtils

import ktv.player.KtvPlayerMenuListener

/**
 * 播放器上 操作栏目
 */
class KtvPlayerMenuTitleItemView : LinearLayout {
    /**
     * Bound in initView, which every constructor calls, so it is set once construction ends.
     */
    lateinit var mBinding: ItemKtvPlayerMenuTitleBinding
    val TAG = "KtvPlayerMenuTitleItemView"

    var onClickListeners: KtvPlayerMenuListener? = null
    /**
     * The expand/collapse guards test this flag, so calling getFocus or loseFocus twice in a row
     * has no further effect.
     */
    var hasFocus = false;

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context?) {
        mBinding = ItemKtvPlayerMenuTitleBinding.bind(
            inflate(
                context,
                R.layout.item_ktv_player_menu_title,
                this
            )
        )

        val adapter = object : KtvPlayMenuAdapter() {
            override fun initViewHolder(holder: CommonViewHolder) {
                super.initViewHolder(holder)
                holder.itemView.setOnClickListener {
                    // Only an item that is a KtvPlayMenuOperateBean fires onItemClick; anything
                    // else, including null, is ignored.
                    val layoutPosition = getPosition(holder)
                    val adapter1 = getAdapter()
                    val item: Any? = CollectionUtils.getOrDefault(adapter1.getItems(), layoutPosition, null)
                    if (item is KtvPlayMenuOperateBean) {
                        onClickListeners?.onItemClick(
                            mBinding.rvItemKtvPlayerMenuContent,
                            adapter1,
                            item,
                            layoutPosition
                        );
                    }
                }
            }
        };

        // Only a true value from the adapter is passed on as hasFocus(this); false is ignored.
        adapter.callBack = callback2.Consumer {
            if (it == true) {
                onClickListeners?.hasFocus(this)
            }
        };

        with(mBinding.rvItemKtvPlayerMenuContent) {
            val multiTypeAdapter = MultiTypeAdapter()
            multiTypeAdapter.register(
                KtvPlayMenuOperateBean::class.java,
                adapter
            )
            setAdapter(multiTypeAdapter)
            setHorizontalSpacing(ResourceUtils2.dimenToPx(30))
            // Only key-down events for up or down are checked. The event is consumed only when the
            // listener returns true; otherwise false lets the list handle the key, and a null
            // listener never consumes it.
            setOnKeyInterceptListener { event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(event.keyCode)) {
                        if (onClickListeners?.up(this@KtvPlayerMenuTitleItemView) == true) {
                            return@setOnKeyInterceptListener true
                        }
                    } else if (KeyCodeUtils.isDownKey(event.keyCode)) {
                        if (onClickListeners?.down(this@KtvPlayerMenuTitleItemView) == true) {
                            return@setOnKeyInterceptListener true
                        }
                    }
                }
                false
            }
        }
        // The title can only receive focus while collapsed; on receiving it the row expands, the
        // title stops being focusable and focus moves into the list.
        mBinding.tvItemKtvPlayerMenuTitle.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getFocus()
                mBinding.tvItemKtvPlayerMenuTitle.isFocusable = false
                ViewHelper.requestFocus(mBinding.rvItemKtvPlayerMenuContent)
            }
        }
    }

    /**
    获取焦点
     */
    fun getFocus() {
        if (hasFocus) {
            return
        }
        hasFocus = true
        ViewHelper.show(mBinding.rvItemKtvPlayerMenuContent)
        mBinding.tvItemKtvPlayerMenuTitle.setMedium()
        // 50 here against 36 in loseFocus marks the expanded title size.
        mBinding.tvItemKtvPlayerMenuTitle.textSize = ResourceUtils2.dimenToPx(50).toFloat()
        mBinding.tvItemKtvPlayerMenuTitle.isFocusable = false
    }

    /**
     * 加载数据
     */
    fun loadData(data: KtvPlayMenuBean) {
        (mBinding.rvItemKtvPlayerMenuContent.adapter as MultiTypeAdapter).setItems(data.data)
        mBinding.rvItemKtvPlayerMenuContent.adapter?.notifyDataSetChanged()
        mBinding.tvItemKtvPlayerMenuTitle.text = data.title
        // Setting the flag first makes loseFocus's guard pass, so the row collapses even when it
        // was already collapsed, for example on the first load.
        hasFocus = true
        loseFocus()
    }

    /**
     * 失去焦点
     */
    fun loseFocus() {
        if (!hasFocus) {
            return
        }
        hasFocus = false
        ViewHelper.hide(mBinding.rvItemKtvPlayerMenuContent)
        mBinding.tvItemKtvPlayerMenuTitle.setLight()
        mBinding.tvItemKtvPlayerMenuTitle.textSize = ResourceUtils2.dimenToPx(36).toFloat()
        mBinding.tvItemKtvPlayerMenuTitle.isFocusable = true
        // Resetting to 0 means the next expansion starts at the first item.
        mBinding.rvItemKtvPlayerMenuContent.selectedPosition = 0
    }

    /**
     * Number of failed checks in the current requestCustomizeFocus polling run.
     */
    var retryCount = 0
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // When visible, focus is requested on both the list and this view, and success of either
        // one counts; when not visible, only the default request runs.
        return if (visibility == VISIBLE) {
            // 两次请求都要执行，不能短路
            val listRequested = ViewHelper.requestFocus(mBinding.rvItemKtvPlayerMenuContent)
            val requestFocus = super.requestFocus(direction, previouslyFocusedRect)
            listRequested || requestFocus
        } else {
            super.requestFocus(direction, previouslyFocusedRect)
        }
    }

    /**
     * A missing adapter counts as empty.
     */
    fun isEmpty(): Boolean = (0 == (mBinding.rvItemKtvPlayerMenuContent.adapter?.itemCount ?: 0))

    /**
     * Waits for item 1 to be laid out, then scrolls to it. Until then it re-polls every 100 ms, at
     * most 5 times (about 500 ms). The counter is reset on success or when polling gives up.
     */
    fun requestCustomizeFocus() {
        // Position 1 needs at least two items and a laid-out list; the row also has to stay
        // attached for the posted retries to run.
        if (mBinding.rvItemKtvPlayerMenuContent.layoutManager?.findViewByPosition(1) != null) {
            mBinding.rvItemKtvPlayerMenuContent.scrollToPosition(1)
            retryCount = 0
            return
        }
        // Trace: a first failed check sets the count to 1 and reposts, and each later failure adds
        // 1 up to 5; the sixth failed check makes it 6, which resets it to 0 and stops, so there
        // are six checks in all.
        retryCount++
        if (retryCount > 5) {
            retryCount = 0
            return
        }
        mBinding.rvItemKtvPlayerMenuContent.postDelayed({ requestCustomizeFocus() }, 100);
    }
}
