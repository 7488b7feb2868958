/*
 * Builds and runs the KTV player's settings side panel, a list of operation rows whose clicks open
 * clarity or lyric-color dialogs, toggle lyrics or recording, or pass other operation codes on to
 * the shared player view model. Row data comes from KtvMoreOptionsProvider on every resume, using
 * the current KTV-open state, the record-disabled flag and the accompaniment volume from the
 * config. The fragment talks to the rest of the player through LiveData on the activity-scoped
 * KtvPlayerViewModel. It posts consoleEvent, moreOptEvent and rightFocusEvent, and it observes
 * rightFocusEvent and accVolumeEvents to move focus and refresh the volume row. onCreateView must
 * run first to create the binding, and onActivityCreated must create the adapter before onResume
 * refills it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbmusic.business.dialog.RightAdapter
import com.dalsaria.dbmusic.business.dialog.clarity.KtvClarityRightDialog
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentSettingBinding
import com.dalsaria.dbmusic.ktv.ui.dialog.ColorSelectRightDialog
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvConsoleEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvMoreOptEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.utils.PermissionUtils
import com.dalsaria.utils.ToastUtils
import scheduler.Schedulers
import clarity.ClarityHelper
import options.KtvMoreOptionsProvider
import operate.OperateClickListener
import data.DataManager
import scoring.ScoringSupport

class SettingFragment : BaseFragment() {
    /**
     * Both view models come from activityViewModels, so they are the activity's instances, shared
     * with any other fragment of that activity that asks for them the same way.
     */
    private val playerViewModel: KtvPlayerViewModel by activityViewModels()
    private val activityViewModel:KtvPlayActivityViewModel by activityViewModels()
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mBinding: FragmentSettingBinding

    private lateinit var adapter: RightAdapter
    /**
     * Backing list handed to the adapter; onResume clears and refills it, and row positions for
     * notifyItemChanged come from indexOf on this list.
     */
    private val rightDataItems: MutableList<RightDataItem> = mutableListOf()

    override fun onResume() {
        super.onResume()
        rightDataItems.clear()
        // Rebuilt on each resume so the rows reflect config values that may have changed while
        // paused; a null ktvOpenState counts as open (true), and the volume is passed as its
        // decimal text, so an accVolume of 8 becomes "8".
        val list = KtvMoreOptionsProvider.getInstance().getKTVMoreItems(
            playerViewModel.ktvOpenState.value
                ?: true,
            DataManager.getInstance().config
                .isRecordDisabled,
            "${DataManager.getInstance().config.accVolume}"
        )
        rightDataItems.addAll(list)
        // Relies on initAdapter having already run at the end of onActivityCreated, which the
        // fragment lifecycle calls before onResume.
        adapter.notifyDataSetChanged()
    }

    fun initAdapter() {
        adapter = RightAdapter()
        adapter.setItems(rightDataItems)
        adapter.setItemType(
            "ktv_operate"
        )
        // One click listener serves every OperateRightDataItem row and branches on item.type;
        // types not listed fall into the empty else and do nothing.
        adapter.register(
            OperateRightDataItem::class.java,
            OperateClickListener { item: OperateRightDataItem? ->
                if (item == null) {
                    return@OperateClickListener
                }
                when (item.type) {
                    154 -> {
                        //选择清晰度
                        val clarityList = ClarityHelper.getClarityList()
                        val currentClarity = ClarityHelper.getCurrentClarity()
                        // consoleEvent(false) is posted before the dialog opens, and both the
                        // selection callback and the cancel listener post consoleEvent(true) to
                        // pair with it.
                        playerViewModel.consoleEvent.postValue(
                            KtvConsoleEvent(
                                false
                            ))
                        val clarityRightDialog = KtvClarityRightDialog.create(
                            requireActivity(),
                            clarityList,
                            currentClarity
                        ) { clarity: Int? ->
                            playerViewModel.consoleEvent.postValue(
                                KtvConsoleEvent(
                                    true
                                ))
                            // The toast reports whether ClarityHelper accepted the switch, but the
                            // row's result text is set to the chosen clarity's name in either
                            // case.
                            if (ClarityHelper.isSwitchSuccess(clarity!!)) {
                                ToastUtils.showShort(
                                    ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_success)
                                )
                            } else {
                                ToastUtils.showShort(
                                    ResourceUtils2.getStringSafe(R.string.mv_player_switch_clarity_fail)
                                )
                            }
                            val clarityStr = com.dalsaria.dbmusic.business.utils.ClarityHelper.getClarityName(clarity)
                            // Only the row titled 清晰度 has its result replaced; indexOf finds its
                            // current position so just that row is refreshed.
                            if ("清晰度" == item.title) {
                                item.setResult(clarityStr)
                                adapter.notifyItemChanged(rightDataItems.indexOf(item))
                            }
                        }
                        clarityRightDialog.setOnCancelListener { dialog: DialogInterface? ->
                            playerViewModel.consoleEvent.postValue(
                                KtvConsoleEvent(
                                    true
                                ))
                        }
                        clarityRightDialog.show()
                    }

                    132 -> {
                        //选择歌词
                        if ("歌词展示" == item.title) {
                            val showLyric =
                                DataManager.getInstance().config.isLyricsShown
                            // The new state is derived from the value read just before posting, so
                            // the toast and row text show the inverse of isLyricsShown at click
                            // time: if lyrics were shown, false is posted and the row reads 关闭.
                            playerViewModel.moreOptEvent.postValue(
                                KtvMoreOptEvent(
                                    132,
                                    !showLyric
                                ))
                            ToastUtils.showShort(if (!showLyric) "歌词显示" else "歌词关闭")
                            item.setResult(if (!showLyric) "显示" else "关闭")
                            adapter.notifyItemChanged(rightDataItems.indexOf(item))
                        }
                    }

                    110 -> {
                        //歌词颜色
                        playerViewModel.consoleEvent.postValue(
                            KtvConsoleEvent(
                                false
                            ))
                        // On a pick, the chosen colorItem.type becomes the payload of the 110
                        // event and colorItem.title becomes the row's result, but only when the
                        // row's title is 歌词颜色.
                        val colorLyricRightDialog = ColorSelectRightDialog.create(
                            context
                        ) { colorItem ->
                            playerViewModel.consoleEvent.postValue(
                                KtvConsoleEvent(
                                    true
                                ))
                            if ("歌词颜色" == item.title) {
                                playerViewModel.moreOptEvent.postValue(
                                    KtvMoreOptEvent(
                                        110,
                                        colorItem.type
                                    ))
                                item.setResult(colorItem.title)
                                adapter.notifyItemChanged(rightDataItems.indexOf(item))
                            }
                        }
                        colorLyricRightDialog.setOnCancelListener { dialog: DialogInterface? ->
                            playerViewModel.consoleEvent.postValue(
                                KtvConsoleEvent(
                                    true
                                ))
                        }
                        colorLyricRightDialog.show()
                    }

                    133 -> {
                        //录制
                        if (!ScoringSupport.isEnabled()) {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.ktv_control_scoring))
                            return@OperateClickListener
                        }
                        if (!DataManager.getInstance().config
                                .isScoreEnabled
                        ) {
                            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.ktv_control_score_tip))
                            return@OperateClickListener
                        }
                        val accompaniment: Accompaniment? =
                            activityViewModel.currentSong?.accompaniment
                        //伴奏无音高数据时直接发送事件
                        if (accompaniment != null && accompaniment.hasPitch == 0) {
                            playerViewModel.moreOptEvent.postValue(
                                KtvMoreOptEvent(133)
                            )
                            return@OperateClickListener
                        }

                        // Without the MICROPHONE permission the request runs first and its result
                        // is observed through Schedulers.main(); if it is granted, the row and
                        // event update matches the else branch, and if it is denied, only a toast
                        // is shown.
                        if (!PermissionUtils.isGranted(
                                "MICROPHONE"
                            )
                        ) {
                            //录音权限
                            DataManager.getInstance().permission.requester.requestAudioPermission()
                                .observeOn(Schedulers.main())
                                .subscribe { aBoolean ->
                                    if (aBoolean) {
                                        // isRecordDisabled is read before the 133 event is
                                        // posted, so the row text shows its inverse, the new state.
                                        item.setResult(
                                            if (DataManager.getInstance().config
                                                    .isRecordDisabled
                                            ) "开启" else "关闭"
                                        )
                                        adapter.notifyItemChanged(rightDataItems.indexOf(item))
                                        playerViewModel.moreOptEvent.postValue(
                                            KtvMoreOptEvent(
                                                133
                                            )
                                        )
                                    } else {
                                        ToastUtils.showShort("请到系统设置中打开录音权限！")
                                    }
                                }
                        } else {
                            // The row text is written first and the 133 event is posted after, so
                            // with isRecordDisabled true at click time the row reads 开启.
                            item.setResult(
                                if (DataManager.getInstance().config
                                        .isRecordDisabled
                                ) "开启" else "关闭"
                            )
                            adapter.notifyItemChanged(rightDataItems.indexOf(item))
                            playerViewModel.moreOptEvent.postValue(KtvMoreOptEvent(133)
                            )
                        }
                    }

                    135 -> {
                        // Rows 135, 140 and 141 share one pattern: they post a rightFocusEvent
                        // with position -1 and child focus false, then forward their own type as a
                        // moreOptEvent. Position -1 never matches the position 2 that this
                        // fragment's own rightFocusEvent observer reacts to.
                        playerViewModel.rightFocusEvent.postValue(
                            KtvRightFocusEvent(
                                -1,
                                false
                            ))
                        playerViewModel.moreOptEvent.postValue(
                            KtvMoreOptEvent(
                                135
                            ))
                    }

                    140 -> {
                        playerViewModel.rightFocusEvent.postValue(
                            KtvRightFocusEvent(
                                -1,
                                false
                            ))
                        playerViewModel.moreOptEvent.postValue(
                            KtvMoreOptEvent(
                                140
                            ))
                    }

                    141 -> {
                        playerViewModel.rightFocusEvent.postValue(
                            KtvRightFocusEvent(
                                -1,
                                false
                            ))
                        playerViewModel.moreOptEvent.postValue(
                            KtvMoreOptEvent(
                                141
                            ))
                    }

                    else -> {}
                }
            })
        // Row spacing is 16 converted through dimenToPx.
        mBinding.recyclerView.verticalSpacing = ResourceUtils2.dimenToPx(16)
        mBinding.recyclerView.adapter = adapter

        // Handles keys the list left unconsumed. A DPAD_UP key-down with repeatCount 0 or 1 while
        // row 0 is selected posts rightFocusEvent(true) and is consumed. DPAD_LEFT is consumed for
        // any action and repeat count. Every other key returns false.
        mBinding.recyclerView.setOnUnhandledKeyListener { event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.repeatCount <= 1) {
                if (mBinding.recyclerView.selectedPosition == 0) {
                    playerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                    return@setOnUnhandledKeyListener true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return@setOnUnhandledKeyListener true
            }
            false
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers use viewLifecycleOwner, and LiveData delivers only once that owner is
        // started, which happens after initAdapter at the end of this method, so the callbacks
        // never see an unset adapter.
        playerViewModel.rightFocusEvent.observe(
            viewLifecycleOwner) { event ->
            if (event.pos == 2 && event.isChildFocus) {
                if (event.isParentFocus) {
                    if (mBinding.recyclerView.selectedPosition <= 0) {
                        playerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                        return@observe
                    }
                    mBinding.recyclerView.setSelectedPosition(0)
                } else {
                    mBinding.recyclerView.setSelectedPosition(0)
                    mBinding.recyclerView.requestFocus()
                }
            }
        }
        // Writes the new volume into the first row of type 135 and refreshes only that position; a
        // null value is shown as the text "null", since Int?.toString() returns it, and nothing
        // changes when no such row exists.
        playerViewModel.accVolumeEvents.observe(
            viewLifecycleOwner) { integer: Int? ->
            var i = 0
            val size = rightDataItems.size
            while (i < size) {
                val item = rightDataItems[i]
                if (item is OperateRightDataItem) {
                    if (item.type == 135) {
                        item.setResult(integer.toString())
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
                i++
            }
        }
        // Runs after both observers are registered and before onResume fills the rows.
        initAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root to
        // container itself.
        mBinding = FragmentSettingBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
