/*
 * Keeps one process-wide object that lazily builds the KTV navigators, jumpers and song-list
 * manager, and registers a listener with WxAppletManager when it is first built. Each listener
 * callback reacts in one of three ways. It posts an ordered-list or history-list change event
 * through KtvRxBusHelper so screens reload, or it forwards a playback command string as a
 * web-socket client event, or it shows a not-supported toast. Playback commands are forwarded only
 * while KtvPlayActivity is the top activity; otherwise the user gets a tip instead. All access
 * goes through the companion's instance, which creates the object on first read.
 */
package app.ktv.convert

import app.core2.AppCore
import app.jump.ContextAction
import app.jump.KtvSingerJump
import app.jump3.CalneNorNavigator
import app.jump3.CalneNorNavigatorImpl
import app.jump4.JumpNavigator
import app.jump4.KtvSearchNavigator
import app.ktv.jump.KtvJumper
import app.ktv.jump.KtvJumperImpl
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.ktv.KtvSongListManager
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dblog.XLog
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.ToastUtils
import com.zaltatro.ultimatetv.entity.Accompaniment
import com.zaltatro.ultimatetv.wxa.IWxAppletControl
import com.zaltatro.ultimatetv.wxa.WxAppletManager
import io.reactivex.disposables.Disposable
import jump.KtvPlayJumper
import jump.PlayerJumper
import jump2.JumpAction
import jump2.KtvTypeJumper
import observer.Observer2

/**
 * The private constructor leaves the companion's instance as the only way to create this object,
 * so the listener registration in init runs once.
 */
class DownloadManagerHolder private constructor() {

    private val tag = "KtvModelManager"

    /**
     * Created on first access and then reused; Kotlin's default lazy is synchronized, so
     * concurrent first readers get the same object, and the helper properties below follow the
     * same pattern.
     */
    val ktvPlayJumper: PlayerJumper by lazy {
        KtvPlayJumper()
    }

    val searchNavigator: JumpNavigator by lazy {
        KtvSearchNavigator()
    }

    /**
     * Built from the recent DAO of AppCore; onClearToSingAccList calls refreshAll on it when the
     * applet clears the to-sing list.
     */
    val ktvPlayModel by lazy {
        KtvSongListManager(AppCore.getInstance().getRecentDao())
    }

    val ktvJumper: KtvJumper by lazy {
        KtvJumperImpl()
    }

    val singerJump: ContextAction by lazy {
        KtvSingerJump()
    }

    val typeJumper: JumpAction by lazy {
        KtvTypeJumper()
    }

    val rankNavigator: CalneNorNavigator by lazy {
        CalneNorNavigatorImpl()
    }


    /**
     * Registration happens in the constructor, so the first read of instance is what connects this
     * object to WxAppletManager; the two connect callbacks only log.
     */
    init {
        XLog.d(tag, "addWXAppletControlImpl")
        WxAppletManager.getInstance().addWXAppletControlImpl(object : IWxAppletControl {

            override fun onConnectFailed(errCode: Int, reason: String?) {
                XLog.d(tag, "onConnectFailed code:$errCode,reason:$reason")
            }

            override fun onConnectSucess() {
                XLog.d(tag, "onConnectSucess")
            }

            // The added accompaniment is only logged, and an allChange event asks subscribers to
            // reload the whole ordered list rather than insert one item.
            override fun onAddToSingAcc(accompaniment: Accompaniment?) {
                XLog.d(tag, "onTopToSingAcc accompaniment" + accompaniment)
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange())
            }

            // Shows the not-supported tip but still posts allChange, so the ordered list is
            // reloaded either way.
            override fun onAddToSingAccAndSetTop() {
                XLog.d(tag, "onAddToSingAccAndSetTop")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange())
            }

            override fun onChangeEffect() {
                XLog.d(tag, "onChangeEffect")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
            }

            override fun onClearSungAccList() {
                XLog.d(tag, "onClearSungAccList")
                // Fetches the KTV status with the business retry policy and posts a history
                // allChange event for each response, so the sung list reloads only after the
                // request returns.
                AppCore.getInstance().musicService.playbackController
                    .fetchKtvStatus()
                    .compose(KtvRequestHelper.createBizRetry())
                    .subscribe(object : Observer2<BaseHttpResponse>() {
                        // The Disposable is not kept, so this request cannot be cancelled from
                        // here.
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(baseHttpResponse: BaseHttpResponse) {
                            KtvRxBusHelper.postKtvHistoryListEvent(KtvHistoryListEvent.allChange())
                        }
                    })
            }

            override fun onClearToSingAccList() {
                XLog.d(tag, "onClearToSingAccList")
                instance.ktvPlayModel.refreshAll()
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange())

                // If KtvPlayActivity is on top, that activity is finished and the exit tip is
                // shown; on any other page only the deletion tip appears.
                if (isKtvPlayPage) {
                    ActivityUtils.getTopActivity().finish()
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.delete_all_order_and_exit))
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.delete_all_order))
                }
            }

            override fun onDeleteToSingAcc(index: Int) {
                XLog.d(tag, "onDeleteToSingAcc")
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange())
            }

            override fun onDownMicVolume() {
                XLog.d(tag, "onDownMicVolume")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
            }

            override fun onDownVolume() {
                XLog.d(tag, "onDownVolume")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
            }

            override fun onPlayNextToSingAcc() {
                XLog.d(tag, "onPlayNextToSingAcc")
                // This handler and the three below share one rule: the action string goes through
                // postCommand only when KtvPlayActivity is on top, and otherwise a tip is toasted
                // and nothing is sent.
                if (isKtvPlayPage) {
                    postCommand("acc_next")
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_not_ktv_play_page))
                }
            }

            override fun onPlayOrPause() {
                XLog.d(tag, "onPlayOrPause")

                if (isKtvPlayPage) {
                    postCommand("play_state")
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_not_ktv_play_page))
                }
            }

            override fun onResetPlay() {
                XLog.d(tag, "onResetPlay")

                if (isKtvPlayPage) {
                    postCommand("acc_restart")
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_not_ktv_play_page))
                }
            }

            override fun onSwitchAccState() {
                XLog.d(tag, "onSwitchAccState")
                if (isKtvPlayPage) {
                    postCommand("acc_state")
                } else {
                    ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_not_ktv_play_page))
                }
            }

            // The index is not used; only a full ordered-list reload is requested.
            override fun onTopToSingAcc(index: Int) {

                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange());
            }

            override fun onUpMicVolume() {
                XLog.d(tag, "onUpMicVolume")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
            }

            override fun onUpVolume() {
                XLog.d(tag, "onUpVolume")
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.h5_tip_no_support))
            }

        })
    }


    /**
     * 当前顶层页面是否为KTV播放页
     */
    private val isKtvPlayPage: Boolean
        get() = ActivityUtils.getTopActivity() is KtvPlayActivity


    /**
     * Publishes the action through KtvRxBusHelper as a web-socket client event, passing the string
     * as given without checking it.
     */
    private fun postCommand(kugouAction: String) {
        KtvRxBusHelper.postKtvWebSocketClientEvent(kugouAction)
    }


    companion object {

        /**
         * SYNCHRONIZED mode makes concurrent first callers wait for a single construction, so only
         * one instance and one applet listener are created.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManagerHolder()
        }

        val instance: DownloadManagerHolder
            get() = instanceLazy.value

        @JvmStatic
        @Deprecated("1970废弃")
        fun legacy() {

        }
    }


}
