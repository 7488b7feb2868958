package com.dalsaria.dbmusic.ktv.ui.player.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import observers.Observer2
import rxhelper.SchedulerProvider

class KtvPlayActivity {

    /**
     * 收藏、取消收藏伴奏的结果
     */
    inner class CollectCallback
        (private val collect: Boolean) : SingleObserver<BaseHttpResponse> {
        // collect is the state before the request: true means it was collected, so success clears
        // the flag and sends an uncollect event.
        override fun onSuccess(baseHttpResponse: BaseHttpResponse) {
            if (collect) {
                // getCurrentSong() is read again for each use; with no current song the flag write
                // is skipped and a null accId is sent.
                ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.isCollect = 0
                RxBusHelper.sendCollectAcc(
                    false,
                    ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.accId
                )
                ToastHelper.showToastOnMainThread(
                    ResourceUtils2.getStringSafe(R.string.uncollected_acc_successfully)
                )
            } else {
                ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.isCollect = 1
                RxBusHelper.sendCollectAcc(
                    true,
                    ktvPlayActivityViewModel.getCurrentSong()?.accompaniment?.accId
                )
                ToastHelper.showToastOnMainThread(
                    ResourceUtils2.getStringSafe(R.string.collection_of_acc_successfully)
                )
            }
        }

        // Failures are ignored, so the collect flag stays as it was and no toast is shown.
        override fun onError(e: Throwable) {}
        override fun onSubscribe(d: Disposable) {}
    }


    /**
     * 插拔处理
     */
    inner class MicInsertAction
    /**
     * 插拔处理
     */
        (private val plugged: Boolean) : () -> Unit {
        override fun invoke() {
            XLog.e("麦克风插拔 ===")
            // The value moves to a background thread and back to main, so applyInitType always
            // runs on the main thread.
            Observable.just(plugged)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(SchedulerProvider.main())
                .subscribe(MicInsertObserver())
        }

        /**
         * 插拔处理处理
         */
        inner class MicInsertObserver : Observer2() {
            override fun onSubscribe(d: Disposable) {
                ktvPlayActivityViewModel.addDisposable(d)
            }

            override fun onNext(o: Any?) {
                applyInitType(o as Boolean)
            }

            /**
             * Plugged maps to init type 0, unplugged to 1.
             */
            fun applyInitType(pluggedInit: Boolean) {
                if (pluggedInit) {
                    mKtvPlayerViewModel.setKtvInitType(0)
                } else {
                    mKtvPlayerViewModel.setKtvInitType(1)
                }
            }
        }
    }

    /**
     * 无下一首的处理
     */
    object NoNextSongAction : (Boolean, KtvSongBean?) -> Unit {
        override fun invoke(showTip: Boolean, currentBean: KtvSongBean?) {
            showNoNextSong(showTip, currentBean)
        }

        /**
         * 无下一首的处理
         */
        fun showNoNextSong(showTip: Boolean, currentBean: KtvSongBean?) {
            // With showTip false nothing happens.
            if (showTip) {
                //无下一曲
                ToastHelper.showToastOnMainThread(
                    ResourceUtils2.getStringSafe(
                        R.string.ktv_no_next_song
                    )
                )
            }
        }

    }

    /**
     * 接口命令 对话框 确定 取消 的消费
     */
    class DialogActionAdapter(private val mAction:   () -> Unit) : BConfirmationTipDialog.TipCallback {
        /**
         * Confirm and cancel run the same action, so the user's choice does not change the result.
         */
        override fun onConfirm() {
            mAction.invoke()
        }

        override fun onCancel() {
            mAction.invoke()
        }
    }

    class InitTypeSetter(private val viewModel: KtvPlayerViewModel) : (Int) -> Unit {
        fun setInitType(type:Int){
            viewModel.setKtvInitType(type)
        }

        override fun invoke(type: Int) {
            setInitType(type)
        }
    }

    /**
     * The factory is read from the activity only when invoked, not when this object is created.
     */
    class DefaultFactoryProvider1(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * The store is read from the activity only when invoked.
     */
    class StoreProvider2(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    class DefaultFactoryProvider3(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
        override operator fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    class StoreProvider4(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
        override operator fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }
}
