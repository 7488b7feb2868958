/*
 * Builds and drives the settings list on the right side of the KTV player screen. After the view
 * is inflated, initAdapter connects a RightAdapter and D-pad handling to a list that refreshData
 * rebuilds from RightMenuBuilder using the loading, playing and recording state. Observers on the
 * activity-scoped KtvPlayerViewModel move focus into or out of the list, rebuild it when the
 * playing state changes and update the label of the type-135 row. onItemClicked routes clicks by
 * item type, mostly posting events back to the same view model, and for two types opens a dialog
 * bracketed by console hide and show events.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.dialog.right.OperateRightItemBinder
import com.dalsaria.dbmusic.business.dialog.RightAdapter
import com.dalsaria.dbmusic.business.dialog.clarity.KtvClarityRightDialog
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ClarityHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSettingBinding
import com.dalsaria.dbmusic.ktv.ui.dialog.ColorSelectRightDialog
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem
import com.dalsaria.dbmusic.ktv.ui.dialog.view.RightOperateItemView
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvConsoleEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvMoreOptEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.utils.PermissionUtils
import com.dalsaria.utils.ToastUtils
import config.ConfigManager
import app.core2.AppCore
import app.ktv2.KtvHelper
import keyevent.DefaultEdgeKeyListener
import app.rightmenu.RightMenuBuilder
import scheduler.Schedulers

/**
 * KTV 播放页右侧的设置菜单列表
 */
class KtvRightSettingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any method touching the list must run after the view exists.
     */
    lateinit var binding: FragmentKtvSettingBinding
    /**
     * Assigned in initAdapter, which onActivityCreated calls before registering observers that
     * call notifyItemChanged on it.
     */
    lateinit var adapter: RightAdapter
    /**
     * Both view models are scoped to the hosting activity, so events posted here reach whatever
     * else in that activity observes the same instances.
     */
    val playerViewModel: KtvPlayerViewModel by activityViewModels()
    val playActivityViewModel: KtvPlayActivityViewModel by activityViewModels()
    /**
     * refreshData clears and refills this same list object instead of replacing it, so the adapter
     * keeps working with the object passed to setData.
     */
    val dataItems = mutableListOf<RightDataItem>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKtvSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initAdapter must come first because the observers below use adapter and the list view.
        initAdapter()
        // Registered against viewLifecycleOwner, so these observers stop when the fragment's view
        // is destroyed.
        playerViewModel.rightFocusEvent.observe(viewLifecycleOwner) {
            // Only focus events for position 2 (this tab of KtvRightControllerFragment) that target
            // the child list are handled here. Everything else, including the -1 events this
            // fragment posts itself, is ignored.
            if (it.pos != 2 || !it.isChildFocus) {
                return@observe
            }
            // 这里处理进入 KTV 完整操作列表后的焦点状态
            if (it.isParentFocus) { // 向上离开列表焦点
                // Moving up from a lower row first jumps back to row 0; only a second up event at
                // row 0 posts the event that hands focus out of the list.
                if (binding.moreRecyclerView.selectedPosition > 0) {
                    binding.moreRecyclerView.selectedPosition = 0
                } else {
                    playerViewModel.rightFocusEvent.postValue(
                        KtvRightFocusEvent(true)
                    )
                }
            } else {
                // Focus entering from outside always lands on the first row, whatever was selected
                // before.
                binding.moreRecyclerView.selectedPosition = 0
                binding.moreRecyclerView.requestFocus()
            }
        }
        playerViewModel.codeEvent.observe(viewLifecycleOwner) {
            // Only the first OperateRightDataItem of type 135 gets the new code as its label; the
            // loop stops after it, and nothing changes if no such row exists.
            for (i in dataItems.indices) {
                val dataItem = dataItems[i]
                if (dataItem is OperateRightDataItem && dataItem.type == 135) {
                    dataItem.result = it.toString()
                    adapter.notifyItemChanged(i)
                    break
                }
            }

        }
        // If playingState already holds a value, this observer fires once when the view starts, so
        // the list may be rebuilt right after initAdapter has built it.
        playerViewModel.playingState.observe(viewLifecycleOwner){
            refreshData()
        }
    }
    /**
     * Sets up the adapter, spacing, key handling and edge handling, then fills the list once. Rows
     * are bound by OperateRightItemBinder, whose click callback feeds onItemClicked.
     */
    fun initAdapter() {
        adapter = RightAdapter().also {
            it.setData(dataItems)
            it.setKey("ktv_operate")
            it.register(OperateRightDataItem::class.java, OperateRightItemBinder { item -> onItemClicked(item) })
        }
        binding.moreRecyclerView.also {
            it.verticalSpacing = ResourceUtils2.dpToPx(16)
            it.setAdapter(adapter)
            // Receives keys the list did not consume. Returning true swallows the key; false lets
            // it propagate.
            it.setOnUnhandledKeyListener { keyEvent: KeyEvent ->
                if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.repeatCount <= 1) {
                    // With repeatCount at most 1, a held UP key that keeps repeating at row 0 is
                    // not consumed here.
                    if (it.selectedPosition == 0) {
                        // true 向上离开当前列表
                        playerViewModel.rightFocusEvent.postValue(
                            KtvRightFocusEvent(
                                true
                            )
                        )
                        return@setOnUnhandledKeyListener true
                    }
                }
                // LEFT is swallowed for every action, down or up, so it never leaves the list
                // through this path.
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return@setOnUnhandledKeyListener true
                }
                return@setOnUnhandledKeyListener false
            }
            it.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                // Both edges pass the focused row to ViewFocusHelper.handleEdge when it is a
                // RightOperateItemView, and always report the key as handled so focus stays inside
                // the list.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    val focusedChild: View = binding.moreRecyclerView.focusedChild
                    if (focusedChild is RightOperateItemView) {
                        ViewFocusHelper.handleEdge(focusedChild)
                    }
                    return true
                }


                override fun onEdgeKeyEventByRight(): Boolean {
                    val focusedChild: View = binding.moreRecyclerView.focusedChild
                    if (focusedChild is RightOperateItemView) {
                        ViewFocusHelper.handleEdge(focusedChild)
                    }
                    return true

                }
            })
        }
        refreshData()
    }

    /**
     * Rebuilds every row from current state, then notifies the whole adapter because positions and
     * contents may all change.
     */
    fun refreshData() {
        dataItems.clear()
        // When the LiveData values are still unset, loading counts as true and playing as false,
        // so the first build before any playback event uses that state.
        dataItems.addAll(
            RightMenuBuilder.getInstance().buildPlayerMenu(
                playerViewModel.loadingState.value ?: true,
                AppCore.getInstance().settings.isKtvRecordState,
                playerViewModel.playingState.value ?: false
            )
        )
        adapter.notifyDataSetChanged()
    }


    /**
     * Each branch keys on item.type. Unknown types and a null item do nothing.
     */
    fun onItemClicked(item: OperateRightDataItem?) {
        if (item == null) return
        when (item.type) {

            // Three checks run in order: scoring enabled in config, the score-record setting on,
            // then pitch data or microphone permission. Each failed check ends with a toast and no
            // event.
            133 -> {
                if (ConfigManager.isScoringEnabled()) {
                    if (AppCore.getInstance().settings.isScoreRecordOn) {
                        // If the song or its accompaniment is null, hasPitch evaluates to null,
                        // which is not 0, so noPitch is false and the permission path runs.
                        val song = playActivityViewModel.getCurrentSong()
                        // 伴奏无音高数据时直接切换评分
                        val noPitch = song?.accompaniment?.hasPitch == 0
                        if (noPitch) {
                            playerViewModel.moreOptEvent.postValue(
                                KtvMoreOptEvent(133)
                            )
                        } else if (PermissionUtils.isGranted("MICROPHONE")) {
                            // The label is derived from isKtvRecordState as read before the event
                            // is posted. This method never writes that setting.
                            item.result = if (AppCore.getInstance().settings.isKtvRecordState) "关闭" else "开启"
                            adapter.notifyItemChanged(dataItems.indexOf(item))
                            playerViewModel.moreOptEvent.postValue(
                                KtvMoreOptEvent(133)
                            )
                        } else {
                            // The result is handled on the main thread because the callback
                            // updates the adapter and shows toasts.
                            AppCore.getInstance().cacheManager.musicOperate.requestAudioPermission()
                                .observeOn(Schedulers.mainThread())
                                .subscribe {
                                    if (it) {
                                        item.result =
                                            if (AppCore.getInstance().settings.isKtvRecordState) "关闭" else "开启"
                                        adapter.notifyItemChanged(dataItems.indexOf(item))
                                        playerViewModel.moreOptEvent.postValue(
                                            KtvMoreOptEvent(133)
                                        )
                                    } else {
                                        ToastUtils.showShort("请到系统设置中打开录音权限！")
                                    }
                                }
                        }
                    } else {
                        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.ktv_control_score_tip))
                    }
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.ktv_control_scoring))
                }
            }


            132 -> {
                // Acts only when the title matches this string exactly, so a row of type 132 with
                // another title is ignored.
                if ("歌词展示" == item.title) {
                    // The inverted value only travels in the event and the label. This method
                    // reads isKtvLyricSwitchOn but never writes it.
                    val status = !AppCore.getInstance().settings.isKtvLyricSwitchOn

                    playerViewModel.moreOptEvent.postValue(
                        KtvMoreOptEvent(
                            132,
                            status
                        )
                    )
                    ToastUtils.showShort(if (status) "歌词显示" else "歌词关闭")
                    item.result = if (status) "显示" else "关闭"
                    adapter.notifyItemChanged(dataItems.indexOf(item))
                }
            }


            154 -> {
                val qualities = KtvHelper.getSupportedQualities()
                val currentQuality = KtvHelper.getMvQuality2()
                // The false console event is posted before the dialog opens. Both the selection
                // callback and the cancel listener post true, so every way out of the dialog
                // restores it.
                playerViewModel.consoleEvent.postValue(KtvConsoleEvent(false))
                val dialog = KtvClarityRightDialog.newInstance(
                    requireActivity(),
                    qualities,
                    currentQuality
                ) { quality: Int ->
                    playerViewModel.consoleEvent.postValue(KtvConsoleEvent(true))

                    // The toast reflects whether setMvQuality2 succeeded, and the label below is
                    // updated to the quality actually in use.
                    if (KtvHelper.setMvQuality2(quality)) {
                        ToastUtils.showLong(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_success))
                    } else {
                        ToastUtils.showLong(ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fail))
                    }
                    // The quality is read back after setMvQuality2, so on failure the label shows
                    // the quality still in use rather than the one picked.
                    val title = ClarityHelper.getClarityName(KtvHelper.getMvQuality2())
                    if ("清晰度" == item.title) {
                        item.result = title
                        adapter.notifyItemChanged(dataItems.indexOf(item))
                    }
                }
                dialog.setOnCancelListener {
                    playerViewModel.consoleEvent.postValue(KtvConsoleEvent(true))
                }
                dialog.show()
            }


            110 -> {
                // Same hide-then-restore bracketing as the clarity dialog: true is posted on
                // selection and on cancel.
                playerViewModel.consoleEvent.postValue(KtvConsoleEvent(false))
                // The selected entry supplies both the event payload (its type) and the new label
                // (its title), but only when the clicked row's title matches.
                val dialog = ColorSelectRightDialog.newInstance(context) {
                    playerViewModel.consoleEvent.postValue(KtvConsoleEvent(true))
                    if ("歌词颜色" == item.title) {
                        playerViewModel.moreOptEvent.postValue(
                            KtvMoreOptEvent(
                                110,
                                it.type
                            )
                        )
                        item.result = it.title
                        adapter.notifyItemChanged(dataItems.indexOf(item))
                    }
                }
                dialog.setOnCancelListener {
                    playerViewModel.consoleEvent.postValue(KtvConsoleEvent(true))
                }
                dialog.show()
            }


            135 -> {
                // The focus event is posted before the operation event. Its -1 position never
                // passes the position-2 filter above.
                playerViewModel.rightFocusEvent.postValue(
                    KtvRightFocusEvent(
                        -1,
                        false
                    )
                )
                playerViewModel.moreOptEvent.postValue(KtvMoreOptEvent(135))
            }


            // Same pattern as type 135. The type-135 label is updated separately by the codeEvent
            // observer above, while 140 and 141 change no label here.
            140 -> {
                playerViewModel.rightFocusEvent.postValue(
                    KtvRightFocusEvent(
                        -1,
                        false
                    )
                )
                playerViewModel.moreOptEvent.postValue(KtvMoreOptEvent(140))
            }


            141 -> {
                playerViewModel.rightFocusEvent.postValue(
                    KtvRightFocusEvent(
                        -1,
                        false
                    )
                )
                playerViewModel.moreOptEvent.postValue(KtvMoreOptEvent(141))
            }
        }
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    override fun onResume() {
        super.onResume()
    }

}
