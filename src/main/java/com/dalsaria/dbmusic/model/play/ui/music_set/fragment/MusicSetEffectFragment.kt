/*
 * Shows the sound-effect options in a three-column grid and applies the one the user picks. The
 * presenter loads the options, and showEffectOptions marks the saved effect as selected. A click
 * goes through onEffectClick, which for extended modes first requires a logged-in VIP user,
 * possibly through the login or pay flow and back, and then calls changeEffect. That method
 * updates the selection on the main thread, saves the effect on a computation thread and hands the
 * value to EffectSwitchObserver. lastSelectedPosition is shared by selectEffect, updateSelection
 * and showEffectOptions so the old highlighted cell can be redrawn as unselected.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core2.AppCore
import app.core2.AppConfigManager
import app.core2.UserHelper
import app.musicset.EffectBinder
import app.music.MusicManager
import app.player3.SongPlayerHelper
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.databinding.FragmentMusicSetEffectBinding
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.home.dialog.data.ViperRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetContract
import com.dalsaria.dbmusic.model.play.ui.music_set.presenter.MusicSetPresenter
import scheduler.Schedulers
import io.reactivex.Observable
import keyevent.DefaultEdgeKeyListener
import ktv.fragment.callback.FocusableFragment

class MusicSetEffectFragment : BaseMusicSetFragment(), FocusableFragment, MusicSetContract.MusicSetEffectViewer {

    companion object {
        fun newInstance(): MusicSetEffectFragment {
            return MusicSetEffectFragment()
        }
    }

    private lateinit var mViewBinding: FragmentMusicSetEffectBinding
    private var adapter: MultiTypeAdapter? = null
    /**
     * Index of the cell highlighted before the latest change. It is written by selectEffect and
     * showEffectOptions and read by updateSelection.
     */
    private var lastSelectedPosition = 0

    override fun setListener() {
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun requestFocus(fragmentTag: String?): Boolean {
        // Reports that focus was not taken while no items are loaded; otherwise focus goes to the
        // first cell, not the selected one.
        return if (adapter?.items.isNullOrEmpty()) {
            false
        } else {
            mViewBinding.recyclerView.setSelectedPosition(0)
            mViewBinding.recyclerView.requestFocus()
            true
        }
    }

    private fun onEffectClick(integer: Int) {
        // Extended modes need a logged-in VIP user; all other modes switch at once.
        if (SongPlayerHelper.isExtendedMode(integer)) {
            checkVipAndChange(integer)
        } else {
            changeEffect(integer)
        }
    }

    private fun updateSelection(effect: Int, integer: Int?) {
        // selectEffect flips isSelected on the items and may move lastSelectedPosition, so it must
        // run before the comparison below.
        val i = selectEffect(effect)
        adapter?.notifyItemChanged(i, "select")
        if (lastSelectedPosition != i) {
            // The old cell is refreshed with the deselect payload only when the highlight moved,
            // so picking the same effect again refreshes one cell.
            adapter?.notifyItemChanged(lastSelectedPosition, "closeSelect")
        }
    }

    private fun saveEffect(effect: Int) {
        XLog.tag(TAG).w("save effect :$effect")
        // The choice is stored in settings, which is where showEffectOptions reads the selection
        // from on the next load.
        AppCore.getInstance().settings.viperEffect = effect
        val settingInfoBean = AppCore.getInstance().settings.settingInfo
        // Effect 0, or missing setting info, takes the default path; every other effect is applied
        // with the settings' viperSoundKey.
        if (settingInfoBean == null || effect == 0) {
            MusicManager.getInstance().setViperEffectDefault(effect)
        } else {
            MusicManager.getInstance().setViperEffect2(effect, settingInfoBean.viperSoundKey)
        }
    }

    private fun onVipReturn(effect: Int, success: Boolean) {
        // Runs when the pay page returns. The effect is applied only if the user is now VIP,
        // whatever the callback reports.
        if (UserHelper.isCurrentUserVip()) {
            changeEffect(effect)
        }
    }

    /**
     * Goes back through the check once a user is logged in after the login flow returns, so a
     * user who logs in but is not VIP is then sent to the pay page. The callback flag is not read.
     */
    private fun onPayResult(effect: Int, success: Boolean?) {
        if (UserHelper.isUserLoggedIn()) {
            checkVipAndChange(effect)
        }
    }

    /**
     * Three outcomes: a logged-in VIP changes at once; a logged-in non-VIP opens the pay page with
     * onVipReturn as callback; a user who is not logged in opens login, whose callback goes to
     * onPayResult and so back here.
     */
    private fun checkVipAndChange(effect: Int) {
        val loggedIn = UserHelper.isUserLoggedIn()
        val vip = UserHelper.isCurrentUserVip()
        if (loggedIn && vip) {
            changeEffect(effect)
        } else {
            if (loggedIn) {
                AppConfigManager.getInstance().djService.startPay(context, PayInfoBuild.create().setFrom("page_change_audio").setVipReturnListener { success -> onVipReturn(effect, success) })
            } else {
                AppConfigManager.getInstance().equalizerService.login(context) { success -> onPayResult(effect, success) }
            }
        }
    }

    private fun changeEffect(effect: Int) {
        // The selection update touches the adapter and so runs on the main thread. saveEffect runs
        // on a computation thread, and the observer's toast and report run back on the main
        // thread.
        Observable.just(effect)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .doOnNext {
                    updateSelection(effect, it)
                }
                .observeOn(Schedulers.computation())
                .doOnNext {
                    saveEffect(it)
                }
                .observeOn(Schedulers.mainThread())
                .subscribe(EffectSwitchObserver(effect, this))
    }

    private fun selectEffect(selectEffect: Int): Int {
        // Returns -1 when no items are loaded or when no item's type equals the given effect.
        if (adapter?.items.isNullOrEmpty()) {
            return -1
        }
        // The cast relies on ViperRightDataItem being the only type registered in initViewState.
        val data = adapter!!.items as List<ViperRightDataItem>
        var selectPosition: Int = -1
        // One pass records into lastSelectedPosition any item selected under another type and
        // leaves isSelected true only on matching items. For example, with types 0, 1, 2, type 1
        // selected and selectEffect 2, lastSelectedPosition becomes 1 and the result is 2.
        data.forEachIndexed { index, item ->
            if (item.isSelected && item.type != selectEffect) {
                lastSelectedPosition = index
            }

            if (item.type == selectEffect) {
                item.isSelected = true
                selectPosition = index
            } else {
                item.isSelected = false
            }

        }
        return selectPosition
    }

    fun getEffectName(viperEffect: Int): String {
        // Maps effect codes 0 to 8 to display names; 0 uses a literal and unknown codes yield an
        // empty string.
        return when (viperEffect) {
            0 -> "蝰蛇音效"
            1 -> ResourceUtils2.getString(R.string.viper_3d_beauty)
            2 -> ResourceUtils2.getString(R.string.viper_ultra_low_stress)
            3 -> ResourceUtils2.getString(R.string.viper_pure_vocals)
            4 -> ResourceUtils2.getString(R.string.viper_hifi_scene)
            5 -> ResourceUtils2.getString(R.string.viper_surround_3d)
            6 -> ResourceUtils2.getString(R.string.viper_lp)
            7 -> ResourceUtils2.getString(R.string.viper_ancientry)
            8 -> ResourceUtils2.getString(R.string.viper_arroom)
            else -> ""
        }
    }

    override fun initView(view: View) {
        // The presenter is created here because loadData calls it.
        mPresent = MusicSetPresenter(this)
        recordTab("音效")
    }

    override fun initViewState() {
        mViewBinding.recyclerView.apply {
            numColumns = 3
            horizontalSpacing = ResourceUtils2.dimenToPx(40)
            verticalSpacing = ResourceUtils2.dimenToPx(40)
            setInterval(100)
            // Inside apply on the RecyclerView, a bare adapter would mean the view's own property,
            // so the fragment's field is named explicitly.
            this@MusicSetEffectFragment.adapter = MultiTypeAdapter().apply {
                register(ViperRightDataItem::class.java, EffectBinder { integer -> onEffectClick(integer) })
            }
            setAdapter(this@MusicSetEffectFragment.adapter)
            setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                // 焦点上移时交给外层弹窗
                override fun onEdgeKeyEventByUp(): Boolean {
                    (parentFragment as? MusicSetDialog)?.requestFocus()
                    // Returning true marks the up-edge key as handled even when the parent is not
                    // a MusicSetDialog.
                    return true
                }

            })
        }
    }

    override fun loadData() {
        mPresent.loadEffectOptions()
    }

    override fun showEffectOptions(items: List<ViperRightDataItem>) {
        adapter?.apply {
            setItems(items)
            // Selection is recomputed from the stored setting after the items are replaced; -1
            // means the saved effect is not in the list.
            lastSelectedPosition = selectEffect(AppCore.getInstance().settings.getViperEffect())
            mViewBinding.recyclerView.setSelectedPosition(lastSelectedPosition)
            notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mViewBinding is lateinit, so requestFocus, initViewState and showEffectOptions throw if
        // they run before this assignment.
        mViewBinding = FragmentMusicSetEffectBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }
}
