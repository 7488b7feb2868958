/*
 * Shows the gift list in the KTV player's right panel and works out where focus goes inside it.
 * Gifts come from the activity-scoped KtvPlayerViewModel's giftList and are copied into the list
 * the adapter holds. A tapped gift is reported through KtvRxBusHelper by its id. Focus is
 * coordinated through the shared rightFocusEvent LiveData. This fragment reacts to events for
 * position 1 and posts KtvRightFocusEvent(true) back on the same LiveData to hand focus to the
 * parent. onCreateView must run first because onActivityCreated uses mBinding.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ktv.adapter.GiftAdapter
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.databinding.FragmentGiftListBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean

class GiftFragment : BaseFragment() {

    lateinit var mBinding: FragmentGiftListBinding

    private val ViewModel: KtvPlayerViewModel by activityViewModels()

    private val giftList = arrayListOf<GiftBean>()
    /**
     * The adapter keeps this same list, so the observer below clears and refills it in place and
     * then calls notifyDataSetChanged to redraw.
     */
    private val adapter = MultiTypeAdapter(giftList)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupKeyListener()

        mBinding.giftList.run {
            setVerticalSpacing(ResourceUtils2.dimenToPx(16))
            setTopSpace(ResourceUtils2.dimenToPx(10))
            setBottomSpace(ResourceUtils2.dimenToPx(40))
            setAdapter(adapter)
        }
        adapter.register(
            GiftBean::class.java,
            GiftAdapter {
                // The numeric gift id is sent as a string.
                KtvRxBusHelper.postRxGiftEvent(it.id.toString())
            }
        )

        ViewModel.giftList.observe(viewLifecycleOwner) {
            giftList.clear()
            giftList.addAll(it)
            adapter.notifyDataSetChanged()
        }
        ViewModel.rightFocusEvent.observe(viewLifecycleOwner) {
            // Only events for position 1 that mark child focus are handled. If the parent already
            // has focus, a selection of 0 or -1 hands focus back, while a deeper selection such as
            // 5 first jumps to 0. Otherwise the first item is selected and the list takes focus.
            if (it.pos == 1 && it.isChildFocus) {
                if (it.isParentFocus) {
                    if (mBinding.giftList.selectedPosition <= 0) {
                        ViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                    } else {
                        mBinding.giftList.selectedPosition = 0
                    }
                } else {
                    mBinding.giftList.run {
                        selectedPosition = 0
                        requestFocus()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentGiftListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    // Up on the first item hands focus back to the parent; left and right are consumed.
    private fun setupKeyListener() {
        mBinding.giftList.setOnUnhandledKeyListener {
            // The repeatCount check passes only the first press and its first auto-repeat, so
            // holding Up does not keep posting focus events.
            if (KeyCodeUtils.isKeyDown(it) && KeyCodeUtils.isUpKey(it.keyCode) && it.repeatCount <= 1) {
                if (mBinding.giftList.selectedPosition == 0) {
                    ViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                    return@setOnUnhandledKeyListener true
                }
            } else if (KeyCodeUtils.isLeftKey(it.keyCode) || KeyCodeUtils.isRightKey(it.keyCode)) {
                return@setOnUnhandledKeyListener true
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
