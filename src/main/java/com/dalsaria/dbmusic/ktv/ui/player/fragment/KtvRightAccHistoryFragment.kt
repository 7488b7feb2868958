/*
 * Shows the accompaniment history list in the KTV player's right panel, inside a LoadSir wrapper
 * that switches between the list and an empty-state layout. The list reloads on every onResume and
 * whenever the player state becomes "START". Focus is coordinated through the shared
 * rightFocusEvent LiveData, in the same way as the gift list. Whether the empty layout or the
 * content is shown follows the next-song list, not the history list itself.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbmusic.business.pagestate.LayoutKtvPlayerNoAccHistory
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvAccHistoryBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class KtvRightAccHistoryFragment : BaseFragment() {

    private val viewModel: KtvPlayerViewModel by activityViewModels()

    private var resumed = false
    private lateinit var loadService: LoadService<*>
    lateinit var mBinding: FragmentKtvAccHistoryBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // The history list is tied to the host activity before any observer can call loadData on
        // it.
        mBinding.historyList.register(requireActivity())
        viewModel.rightFocusEvent.observe(viewLifecycleOwner) {
            // Focus events are ignored while the list has no items, so an empty history never
            // takes focus or resets.
            if (mBinding.historyList.getItemCount() > 0) {
                if (it.pos == 1 && it.isChildFocus) {
                    if (it.isParentFocus) {
                        if (mBinding.historyList.currentSelectPosition() <= 0) {
                            viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                        } else {
                            mBinding.historyList.scrollTop()
                        }
                    } else {
                        mBinding.historyList.scrollTop()
                        mBinding.historyList.requestCurrentFocus()
                    }
                } else {
                    // Any event for another position, or one without child focus, resets the list.
                    mBinding.historyList.reset()
                }
            }
        }
        activity?.let { activity ->
            viewModel.observePlayerState(activity) {
                if (it == "START") {
                    mBinding.historyList.loadData()
                }
            }
            viewModel.observeNextSongList(activity) {
                // A null list counts as empty, so it shows the no-history layout. Any non-empty
                // next-song list restores the content.
                if (it == null || it.isEmpty()) {
                    onRequestPageEmpty()
                } else {
                    onRequestPageSuccess()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentKtvAccHistoryBinding.inflate(inflater, container, false)
        // LoadSir wraps the binding root. Its loadLayout, not mBinding.root, must be returned so
        // showCallback and showSuccess can swap the visible content.
        loadService = LoadSir.getDefault().register(mBinding.root)
        return loadService.loadLayout
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        mBinding.historyList.isFragmentVisible = false
    }

    override fun onResume() {
        super.onResume()
        // The visibility flag is set before loadData runs, and it is cleared again in onPause.
        mBinding.historyList.isFragmentVisible = true
        mBinding.historyList.loadData()
        resumed = true
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutKtvPlayerNoAccHistory::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

}
