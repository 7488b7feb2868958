/*
 * Shows a singer's KTV song list inside the shared KTV list base fragment and acts as its own jump
 * and statistics config. initViewState gets the activity-scoped PlayViewModelVm and updates the
 * header whenever that model posts an event. initData then points the model's music source at this
 * list's data provider, so it depends on initViewState having run first. When the page is empty,
 * it shows an empty layout whose transport moves the layout and keeps the retry button reachable
 * with the D-pad.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.flow.MusicViewHelper
import app.report3.JumpConfig2
import app.ui.KtvSongItemAdapter
import app.ui.KtvCommonItemAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty
import app.focus2.FocusNavigable
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvBaseListFragmentV2
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import ktv.fragment.callback.SongListPageCallbackAlt
import com.kingja.loadsir.core.Transport

class SingerKtvListFragment : KtvBaseListFragmentV2(), SongListPageCallbackAlt {

    override fun createKtvListViewBinder(): KtvSongItemAdapter {
        // The item adapter gets this fragment as its jumpConfig, so clicks are reported with this
        // fragment's type and id names.
        return KtvCommonItemAdapter { -1 }.also { it.jumpConfig = this }
    }

    override fun initData() {
        super.initData()
        // The !! throws if initViewState found no activity and never set playViewModelVm.
        playViewModelVm!!.musicSource = viewModel.dataProvider
    }

    private var playViewModelVm: PlayViewModelVm? = null

    override fun initViewState() {
        super.initViewState()
        if (activity != null) {
            // Scoped to the activity, so other fragments of the same activity share this instance
            // and its events.
            val vm = ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
            playViewModelVm = vm
            // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and
            // header updates never reach a stale binding.
            vm.eventLiveData.observe(viewLifecycleOwner) { pageInfo ->
                handleCollect(pageInfo.code)
                binding.tvTitle.text = pageInfo.url
                binding.tvSubtitle.text = pageInfo.subtitle
                binding.ivTag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_common_song_list_tag_singer))
            }
        }
    }

    override fun onRequestPageEmpty() {
        // The callback is shown before the transport is set, so singerTransport runs on the layout
        // that is already displayed.
        loadService.showCallback(LayoutNoSongEmpty::class.java)
        loadService.setCallBack(
            LayoutNoSongEmpty::class.java,
            transport
        )
    }


    override fun loadNewData() {
        //do nothing
    }

    override fun addStatisticalExposure() {
    }

    override fun jumpConfigTypeName(): String {
        return "singer_ktv_list"
    }

    override fun jumConfigIdName(): String {
        // Gives an empty string when the view model or its music source is null.
        return playViewModelVm?.let {
            playViewModelVm!!.musicSource?.name2
        } ?: ""
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun getNavStatisticsType(): JumpConfig2 {
        return this
    }


    override fun requestFindFocus(): Boolean {
        return requestFocus()
    }

    override fun playAllSong() {
    }

    override fun isSingerKtvListFragment(): Boolean {
        return true
    }

    override val transport: Transport
        get() {
        return singerTransport
    }

    /**
     * Runs on the empty layout: it moves the layout, then gives focus to the retry button if that
     * layout has one.
     */
    private val singerTransport = Transport { context, it ->
        MusicViewHelper.moveLayoutTop(it, loadService.getLoadLayout(), 145)
        // If the button is missing, let is skipped and no focus or key handling is set up.
        val retryBt = it.findViewById<View>(com.dalsaria.dbmusic.ktv.R.id.layout_error_retry_bt)
        retryBt?.let {
            ViewHelper.requestFocus(it)
            // Only an up-key press is routed to the activity. It hands focus upward only when the
            // activity is a FocusNavigable. Every other key or action returns false and is
            // left unconsumed.
            retryBt.setOnKeyListener { v, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(keyCode)) {
                        // The result of upRequestFocus becomes the listener's return value, so it
                        // decides whether the key counts as consumed.
                        if (activity is FocusNavigable) {
                            (activity as FocusNavigable).upRequestFocus()
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

    }

    companion object {
        fun newInstance(type: Int, id: String): SingerKtvListFragment {
            // type and id go into the arguments bundle, so the framework restores them when it
            // recreates the fragment.
            val fragment = SingerKtvListFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putString("id", id)
            fragment.arguments = args
            // Set on the new instance before it is returned, so the setting is in place before the
            // fragment is attached.
            fragment.rvRequestFocusAfterFirstPage = false
            return fragment
        }

    }

}
