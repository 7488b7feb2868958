/*
 * Builds an on-screen search keyboard: an eight-column grid of text keys plus delete and clear
 * icon keys, and a separate keyBoardLayout bar. Every press is forwarded to a
 * KtvPlayerKeySearchKeyboardControl. Each constructor runs initView, which inflates the layout,
 * wires the adapter and all key and focus listeners, then loads the keys. The adapter's stored
 * position marks the highlighted key. Grid selection and the down-edge handler set that position,
 * and focusing the bar resets it to -1.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchKeyBoardBinding
import androidx.leanback.widget.OnChildViewHolderSelectedListener

import keyevent.EdgeKeyListener

import player.BackgroundHelper
import player.KtvPlayerKeySearchKeyboardControl
import ktv.player.SearchKeyboardImageBinder
import ktv.player.SearchKeyboardTextBinder

class KtvSearchKeyboardView : FrameLayout {
    /**
     * Assigned first in initView, which every constructor calls, so it is set before any listener
     * or public method reads it.
     */
    lateinit var mBinding: LayoutKtvSearchKeyBoardBinding
    // 键盘操作回调
    var mKeySearchKeyboardOperateListener: KtvPlayerKeySearchKeyboardControl? = null
    var multiTypeAdapter: SearchKeyboardAdapter? = null
    /**
     * Set true by a down press on keyBoardLayout and false by the grid's down-edge release branch.
     * requestCurrentFocus uses it to choose where focus returns.
     */
    var isClearDown: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Adds one type-1 text entry per string in R.array.key_board, in array order, then two type-2
     * image entries. handlerOnClick identifies the image keys by these normal drawable ids.
     */
    private fun createData(): ArrayList<SearchKeyboardData> {
        val list = ArrayList<SearchKeyboardData>()
        val stringArray = resources.getStringArray(R.array.key_board)
        for (s in stringArray) {
            list.add(SearchKeyboardData(1, s))
        }
        list.add(SearchKeyboardData(2, image = R.drawable.icon_keyboard_del_nor, focusImage = R.drawable.icon_keyboard_del_foc))
        list.add(SearchKeyboardData(2, image = R.drawable.icon_keyboard_clear_nor, focusImage = R.drawable.icon_keyboard_clear_foc))
        return list
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvSearchKeyBoardBinding.bind(View.inflate(context, R.layout.layout_ktv_search_key_board, this))
        val textBinder: SearchKeyboardTextBinder = SearchKeyboardTextBinder({ data -> handlerOnClick(data) })
        val imageBinder: SearchKeyboardImageBinder = SearchKeyboardImageBinder({ data -> handlerOnClick(data) })
        multiTypeAdapter = SearchKeyboardAdapter(-1).apply {
            // Type 1 maps to the text binder; any other type, including 2, maps to the image
            // binder.
            register(SearchKeyboardData::class.java).to(textBinder, imageBinder).withClassLinker { position, t -> if (t.type == 1) SearchKeyboardTextBinder::class.java else SearchKeyboardImageBinder::class.java }
        }

        //RecyclerView
        val keyRecyclerView = mBinding.recyclerView
        keyRecyclerView.setNumColumns(8)
        keyRecyclerView.adapter = multiTypeAdapter
        // 向下越界：不在最后 6 个按键时焦点移到收起按钮，否则通知监听并更新选中项
        keyRecyclerView.setOnEdgeKeyRecyclerViewListener(
            object : EdgeKeyListener{
                override fun onEdgeKeyEventByLeft(): Boolean {
                    // While this view is visible, left-edge presses are consumed so focus stays in
                    // the keyboard; when it is hidden the event passes on.
                    return visibility == View.VISIBLE
                }

                override fun onEdgeKeyEventByDown(): Boolean {
                    val selectedPosition: Int = keyRecyclerView.selectedPosition
                    // Example: with 38 items the threshold is 32, so positions 0–31 move focus to
                    // keyBoardLayout and 32–37 take the release branch.
                    if (selectedPosition < (multiTypeAdapter?.getItemCount()
                            ?: 0) - 6) {
                        ViewHelper.requestFocus(mBinding.keyBoardLayout)
                        return true
                    }
                    // Both branches return true, so a down press at the grid edge is always
                    // consumed.
                    isClearDown = false
                    mKeySearchKeyboardOperateListener?.release()
                    mBinding.keyBoardLayout.setSelected(false)
                    // Re-marks the key the grid still has selected and redraws it, so it stays
                    // highlighted after release().
                    multiTypeAdapter?.setPosition(mBinding.recyclerView.getSelectedPosition())
                    multiTypeAdapter?.notifyItemChanged(mBinding.recyclerView.getSelectedPosition())
                    return true
                }
            }
        )

        keyRecyclerView.addOnChildViewHolderSelectedListener(
            object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(parent: RecyclerView?, holder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                    super.onChildViewHolderSelected(parent, holder, position, subposition)
                    // Stores the newly selected key so it can later be redrawn or cleared, and
                    // drops the bar's selected state.
                    multiTypeAdapter?.setPosition(position)
                    mBinding.keyBoardLayout.setSelected(false)
                }
            }
        )

        //收起
        mBinding.keyBoardLayout.setOnKeyListener { view, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event) &&  KeyCodeUtils.isDownKey(keyCode)){
                // Only key-down of the down key is handled here; other keys return false, so the
                // bar's default handling, including click, still runs.
                isClearDown = true
                mKeySearchKeyboardOperateListener?.release()
                mBinding.keyBoardLayout.background = BackgroundHelper.createFocusBackground(false, -1, -1)
                true
            }else{
                false
            }
        }
        mBinding.keyBoardLayout.setOnClickListener{
            mKeySearchKeyboardOperateListener?.close()
        }
        mBinding.keyBoardLayout.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                mBinding.titleText.setTypefaceByFocus(hasFocus)
                mBinding.titleText.isSelected = hasFocus
                if (hasFocus) {
                    mBinding.keyBoardLayout.isSelected = false
                    multiTypeAdapter?.let {
                        // Clears the stored position and redraws the previously highlighted key,
                        // so no grid key looks active while the bar has focus.
                        val position: Int = it.getPosition()
                        it.setPosition(-1)
                        it.notifyItemChanged(position)
                    }
                }
                mBinding.keyBoardLayout.background = BackgroundHelper.createFocusBackground(hasFocus, -1, 1)
            }
        // Sets the initial background, because the focus listener fires only when focus changes.
        mBinding.keyBoardLayout.background = BackgroundHelper.createFocusBackground(mBinding.keyBoardLayout.hasFocus(), -1, 1)
        loadData()
    }

    private fun loseFocus(index: Int) {
        val adapter: SearchKeyboardAdapter? = multiTypeAdapter
        val nowFocusIndex: Int = adapter?.getPosition()?:-1
        if (nowFocusIndex != index && nowFocusIndex != -1) {
            multiTypeAdapter?.notifyItemChanged(nowFocusIndex)
        }
        multiTypeAdapter?.setPosition(index)
    }

    fun loadData() {
        // Replaces all items with freshly built data and redraws the whole grid.
        multiTypeAdapter?.setItems(createData())
        multiTypeAdapter?.notifyDataSetChanged()
    }

    private fun handlerOnClick(data: SearchKeyboardData) {
        if (data.type == 1) {
            // A text key whose label equals this string closes the keyboard instead of being
            // passed to setKey.
            if (TextUtils.equals(data.str, "收起键盘")) {
                mKeySearchKeyboardOperateListener?.close()
            } else {
                //点击
                mKeySearchKeyboardOperateListener?.setKey(data.str)
            }
        } else if (data.type == 2) {
            // Image keys are matched by the normal-state drawable set in createData; an image key
            // matching neither does nothing.
            if (data.image == R.drawable.icon_keyboard_del_nor) {
                mKeySearchKeyboardOperateListener?.delete()
            } else if (data.image == R.drawable.icon_keyboard_clear_nor) {
                mKeySearchKeyboardOperateListener?.clear()
            }
        }
    }

    fun requestCurrentFocus() {
        // Returns focus to the bar if the last down press was on it; otherwise focus goes back to
        // the grid.
        if (isClearDown) {
            ViewHelper.requestFocus(mBinding.keyBoardLayout)
        } else {
            ViewHelper.requestFocus(mBinding.recyclerView)
        }
    }

    /**
     * Read from titleText on each access; this class keeps no separate copy.
     */
    val searchStr: String
        get() = mBinding.titleText.text.toString()
}
