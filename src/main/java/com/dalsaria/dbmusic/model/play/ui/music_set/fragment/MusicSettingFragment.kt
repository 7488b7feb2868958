/*
 * Lists the play settings (lyric translation, lyric text size and background play) in a recycler
 * view and applies the option the user picks. The presenter created in initViewState fills the
 * adapter through showSettingOptions, so loadData depends on initViewState having run first. Every
 * pick is reported, then dispatched on the row's type string to a handler. The handler stores the
 * new value, updates the row's current type and redraws that row. For the lyric settings it also
 * posts the value to the activity-scoped MusicSetViewModel.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.databinding.FragmentMusicSetBinding
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetContract
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel
import com.dalsaria.dbmusic.model.set.adpter.PlayOptionAdapter
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm
import app.musicset.MusicSetItemBinder
import app.core2.AppCore
import config.ConfigManager
import util.collection.CollectionUtils
import ktv.fragment.callback.FocusableFragment

class MusicSettingFragment : BaseMusicSetFragment(), FocusableFragment, MusicSetContract.MusicSettingViewer{

    /**
     * Scoped to the activity, so fragments of the same activity share one MusicSetViewModel
     * instance.
     */
    private val viewModelDelegate by activityViewModels<MusicSetViewModel>()
    private lateinit var mViewBinding: FragmentMusicSetBinding

    companion object {
        fun newInstance(): MusicSettingFragment {
            return MusicSettingFragment()
        }
    }

    override fun initView(view: View) {
    }

    override fun setListener() {
        
    }

    override fun showSettingOptions(playOptionList: List<SetPlayOptionBaseVm>) {
        // The cast relies on initViewState having installed a PlayOptionAdapter; it throws
        // otherwise.
        val mAdapter = mViewBinding.recyclerView.getAdapter() as PlayOptionAdapter
        mAdapter.setItems(playOptionList)
        mAdapter.notifyDataSetChanged()
    }

    override fun initViewState() {
        mPresent = MusicSetPresenter(this)
        val mBindingRecyclerView = mViewBinding.recyclerView
        mBindingRecyclerView.setBottomSpace(ResourceUtils2.dimenToPx(100))
        val adapter = PlayOptionAdapter()
        adapter.register(SetPlayOptionOneVm::class.java, MusicSetItemBinder())
        adapter.setListener(object : PlayOptionAdapter.OnPlayOptionListener{
            // s is the row's adapter position, reused for notifyItemChanged. data is the index of
            // the chosen option within vm.data.
            override fun onOptionSelected(s: Int, data: Int, vm: SetPlayOptionOneVm) {
                val type = vm.type
                // When safe is null the report sends an empty button name instead of a title.
                val safe = CollectionUtils.getOrDefault(vm.data, data, null)

                MusicRecordWrapper.createRecord().setTopic("dbyy_sec_nav").setActionClick().setFunction("play_setting").addFunType(type).addFrom("console").addBtnName(if(safe==null)"" else safe.title).submit()

                // A type not matched below is still reported but changes nothing.
                if (TextUtils.equals(type, "song_lyrics_translation")) {
                    applyLyricsTranslation(s,data, vm)
                } else if (TextUtils.equals(type, "song_lyrics_text_size")) {
                    applyLyricsTextSize(s,data, vm)
                } else if (TextUtils.equals(type, "play_in_the_background")) {
                    toggleBackgroundPlay(s,data, vm)
                }
            }

            override fun onKeyUp() {
                val parentFragment = parentFragment
                (parentFragment as? MusicSetDialog)?.requestFocus()
            }

        })
        mBindingRecyclerView.setAdapter(adapter)
    }

    override fun loadData() {
        mPresent.loadSettingOptions()
        recordTab("设置")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMusicSetBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * Returns true whether or not any options are loaded yet.
     */
    override fun requestFocus(fragmentTag: String?): Boolean {
        mViewBinding.recyclerView.requestFocus()
        return true
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }


    private fun toggleBackgroundPlay(s: Int,data: Int, vm: SetPlayOptionOneVm) {
        // The option at index data must exist and be non-null, or this line throws.
        val setPlayOptionVm : SetPlayOptionVm =  vm.data[data]!!
        val newSelectedType = setPlayOptionVm.type
        // Only play_in_the_background_OPEN counts as open and is stored as 1; any other selected
        // type is stored as 2.
        val isOpen = TextUtils.equals(newSelectedType, "play_in_the_background_OPEN")
        AppCore.getInstance().userDataStore.setBackgroundPlay(if (isOpen) 1 else 2)
        vm.setCurrentPositionType(newSelectedType)
        AppCore.getInstance().userDataStore.setBackgroundPlay(if (isOpen) 1 else 2)
        mViewBinding.recyclerView.getAdapter()?.notifyItemChanged(s)
        if (isOpen) {
            ToastHelper.showToastOnMainThread("部分设备可能不支持播放")
        } else {
            // If the configured tip is empty, turning background play off shows no toast.
            val toast: String = ConfigManager.getInstance().closeBackgroundPlayTips()
            if (!TextUtils.isEmpty(toast)) {
                ToastHelper.showToastOnMainThread(toast)
            }
        }
    }

    private fun applyLyricsTextSize(s: Int,data: Int, vm: SetPlayOptionOneVm) {
        val setPlayOptionVm: SetPlayOptionVm = vm.data[data]!!
        val newSelectedType = setPlayOptionVm.type
        AppCore.getInstance().getSettings().setSongLyricsTextSize(newSelectedType) //更新字体大小
        vm.setCurrentPositionType(newSelectedType)
        mViewBinding.recyclerView.getAdapter()?.notifyItemChanged(s)
        // The new size type travels through the shared view model's songId LiveData; postValue
        // delivers it to observers on the main thread.
        getMViewModel().songId.postValue(newSelectedType)
    }

    fun getMViewModel(): MusicSetViewModel = viewModelDelegate

    private fun applyLyricsTranslation(s: Int,data: Int, vm: SetPlayOptionOneVm) {
        val setPlayOptionVm : SetPlayOptionVm =  vm.data[data]!!
        val newSelectedType = setPlayOptionVm.type
        AppCore.getInstance().getSettings().setSongLyricsTranslation(newSelectedType) //更新翻译开关
        vm.setCurrentPositionType(newSelectedType)
        mViewBinding.recyclerView.getAdapter()?.notifyItemChanged(s)
        // The translation type is posted through the shared view model's title LiveData.
        getMViewModel().title.postValue(newSelectedType)
    }
}
