/*
 * A right-side KTV player panel that pairs a row of three tab titles with a pager of three child
 * fragments, and keeps the two in step through the row's selection listener. Focus moves between
 * the tab row and the pages through the activity-scoped view model's rightFocusEvent: the key
 * listeners post events, and the observer set up in onActivityCreated reacts by selecting a tab or
 * requesting focus. selectedPosition and selectedHolder hold the current tab and are shared by the
 * focus callback, the key listeners and the observer. onCreateView must run before
 * onActivityCreated, since both use mBinding.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentRightControllerBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.KtvRightFragmentAdapter
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent

import app.base.focus.ChildSelectedListener
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import ktv.player.ui.SingerTitleAdapter

class KtvRightControllerFragment : BaseFragment() {
    lateinit var mBinding: FragmentRightControllerBinding

    /**
     * Index of the current tab, starting at 0. The title focus callback, both key listeners and
     * the observer all read it.
     */
    private var selectedPosition: Int = 0

    /**
     * Holder last marked selected, kept so its itemView can be unmarked when another child is
     * chosen.
     */
    private var selectedHolder: RecyclerView.ViewHolder? = null

    private val tabTitles = arrayListOf("点歌", "已点", "设置")
    private val adapter = MultiTypeAdapter(tabTitles)

    private val viewModel by activityViewModels<KtvPlayerViewModel>()
    /**
     * Order must match tabTitles: tab n in the row shows fragments[n] in the pager.
     */
    private val fragments = arrayListOf<Fragment>(ChooseSongFragment(), MusicOrderedFragment(), KtvRightSettingFragment())

    private fun initRecyclerView() {
        mBinding.ktvRightRv.layoutManager?.setAutoMeasureEnabled(true)
        adapter.register(
            String::class.java,
            object : SingerTitleAdapter(SingerTitleAdapter.OnTitleFocusListener { itemView, hasFocus, adapterPosition ->
                val bg = itemView.findViewById<View>(R.id.layout_item_singer_title_bg_title) as MTypefaceTextView
                bg.setTypefaceByFocus(hasFocus)
                // An item that loses focus keeps the selected look only if it is the current tab,
                // and a focused item is never shown as selected, so the two styles do not overlap.
                if (!hasFocus) {
                    bg.isSelected = selectedPosition == adapterPosition
                } else {
                    bg.isSelected = false
                }
            }) {
                override fun onBindViewHolder(holder: CommonViewHolder, item: String) {
                    super.onBindViewHolder(holder, item)
                }
            }
        )

        // For example, moving from tab 0 to tab 2 unmarks holder 0, marks holder 2 and shows
        // KtvRightSettingFragment.
        mBinding.ktvRightRv.addOnChildViewHolderSelectedListener(object : ChildSelectedListener() {
            override fun onChildSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                super.onChildSelected(parent, child, position, subPosition)

                selectedHolder?.itemView?.isSelected = false
                selectedPosition = position
                child?.itemView?.isSelected = true
                // vp 页面跟随 RecycleView 滚动
                mBinding.ktvRightVp.currentItem = position
                selectedHolder = child
            }
        })

        mBinding.ktvRightRv.setOnKeyInterceptListener { event ->
            if (KeyCodeUtils.isActionDown(event)) {
                // Rebinds the current item on every key-down so its style is refreshed.
                adapter.notifyItemChanged(selectedPosition)
                if (selectedPosition == 0) {
                    if (KeyCodeUtils.isDownKey(event.keyCode)) {
                        viewModel.rightFocusEvent.postValue(KtvRightFocusEvent().apply { isBottomFocus = true })
                    }

                }
            }
            // Returning false lets the key still go through normal handling.
            false
        }

        mBinding.ktvRightRv.setOnUnhandledKeyListener { event ->
            if (KeyCodeUtils.isActionDown(event)) {
                when (event.keyCode) {
                    // 直接从 RecycleView 中向下移动会走到这里
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Posts the current tab index, and returning true consumes the key.
                        viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(selectedPosition, true))
                        return@setOnUnhandledKeyListener true
                    }
                    else -> {
                    }
                }
            }
            false
        }

        mBinding.ktvRightRv.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecyclerView()

        mBinding.ktvRightVp.offscreenPageLimit = 1
        mBinding.ktvRightVp.adapter = KtvRightFragmentAdapter(childFragmentManager, lifecycle, fragments)
        // The pager's first child is made non-focusable so that it does not take focus itself.
        mBinding.ktvRightVp.getChildAt(0)?.isFocusable = false
        viewModel.rightFocusEvent.observe(viewLifecycleOwner, Observer {
            // Parent focus at pos 0 resets both the row and the pager to the first tab. Any other
            // parent focus only gives focus back to the row, which keeps its tab. Child focus at
            // pos 1 moves to tab 1, but only while tab 0 is current.
            if (it.isParentFocus) {
                if (it.pos == 0) {
                    mBinding.ktvRightRv.setSelectedPosition(0)
                    mBinding.ktvRightVp.currentItem = 0
                } else {
                    mBinding.ktvRightRv.requestFocus()
                }
            } else {
                if (it.pos == 1 && it.isChildFocus) {
                    if (selectedPosition == 0) {
                        mBinding.ktvRightRv.setSelectedPosition(1)
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentRightControllerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Always returns false, which leaves every key to the caller.
        return false
    }

    fun requestFocus() {
        // The first tab is selected before focus is requested, so the row gains focus on tab 0.
        mBinding.ktvRightRv.setSelectedPosition(0)
        mBinding.ktvRightRv.requestFocus()
    }
}
