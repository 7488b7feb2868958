/*
 * Shows the list of songs already ordered and keeps it fresh: the list reloads on every resume and
 * whenever the player-state observer reports "START". Position 1 focus events from the shared view
 * model either move focus into the list or hand it back to the parent, and any other event resets
 * the list. The list's isFragmentVisible flag is set in onResume and cleared in onPause.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.databinding.FragmentMusicOrderedBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent

class MusicOrderedFragment : BaseFragment(){
    private lateinit var binding : FragmentMusicOrderedBinding
    private val viewModel by activityViewModels<KtvPlayerViewModel>()
    private var isVisibleToUser = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMusicOrderedBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * initView runs here, after onCreateView has set binding, so viewLifecycleOwner is ready for
     * the observer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView(){
        binding.orderedListView.register(requireActivity())
        viewModel.rightFocusEvent.observe(viewLifecycleOwner){ e -> onRightFocusEvent(e) }
        activity?.let {
            viewModel.observePlayerState(it) { r ->
                onStartCommand(r)
            }
        }
    }

    private fun onRightFocusEvent(event: KtvRightFocusEvent) {
        // 右侧列表, 按向上键到第一个的时候, 把焦点给父容器
        if (event.pos == 1 && event.isChildFocus) {
            if (!event.isParentFocus) {
                binding.orderedListView.scrollTop()
                binding.orderedListView.requestCurrentFocus()
            } else {
                // A position of 0 or below, for example the first item at 0, passes focus to the
                // parent; a deeper position only scrolls the list to the top.
                if (binding.orderedListView.currentSelectPosition() <= 0) {
                    viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                } else {
                    binding.orderedListView.scrollTop()
                }
            }
        } else {
            binding.orderedListView.reset()
        }
    }


    /**
     * Any other value, including null, is ignored.
     */
    private fun onStartCommand(r: String?) {
        if (r == "START") {
            binding.orderedListView.loadData()
        }
    }


    override fun onResume() {
        super.onResume()
        binding.orderedListView.isFragmentVisible = true
        binding.orderedListView.loadData()
        isVisibleToUser = true
    }


    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
        binding.orderedListView.isFragmentVisible = false
    }
}
