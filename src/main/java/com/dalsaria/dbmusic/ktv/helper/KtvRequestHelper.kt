/*
 * Builds the ErrorHandlingTransformer instances used by KTV requests and the recovery flows behind
 * them. Each create*Retry method supplies a check that turns an emitted value into either that
 * value or a typed exception. createRetryTransformer adds the shared network-error mapping, picks
 * a RetryConfig by exception type and logs errors. The chosen RetryConfig wraps a lazy Boolean
 * Single that either switches to a visitor and asks for login or shows an auth, record or init
 * dialog, and every dialog path ends by emitting true or false. A helper also refreshes the cached
 * KTV auth flag.
 */
package com.dalsaria.dbmusic.ktv.helper

import android.app.Activity
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.error.ActivationException
import com.dalsaria.dbmusic.model.error.CodeExpiredException
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.error.NoPermissionException
import com.dalsaria.dbmusic.model.error.ktv.InitializationErrors
import com.dalsaria.dbmusic.model.error.ktv.RecordException
import com.dalsaria.dbmusic.model.error.music.TakeOffException
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import com.dalsaria.utils.ActivityUtils
import com.zaltatro.ultimatetv.api.model.Response
import app.core2.AppCore
import app.core2.UserHelper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import observer.Observer2
import retry.RetryConfig
import scheduler.Schedulers
import app.rx.transform.ErrorHandlingTransformer

object KtvRequestHelper {
    /**
     * Clears the flag before the request and sets it back only on a biz success, so it reads false
     * while the request is pending and after any failure.
     */
    fun refreshAuthState() {
        AppCore.getInstance().settings.setKtvAuthState(false)
        AppCore.getInstance().musicService.authApi.requestAuthState().subscribe(
            object : Observer2<BaseHttpResponse>() {
                override fun onNextCompat(baseHttpResponse: BaseHttpResponse) {
                    if (baseHttpResponse.isBizSucceed(false)) {
                        AppCore.getInstance().settings.setKtvAuthState(true)
                    }
                }

                override fun onSubscribeCompat(d: Disposable) {

                }
            }
        )
    }

    /**
     * Wraps createRetryTransformer with checkBizResponse as the per-item check for any
     * BaseHttpResponse.
     */
    fun <T : BaseHttpResponse> createBizRetry(): ErrorHandlingTransformer<T> {
        return createRetryTransformer<T>(
            globalOnNextRetryInterceptor = { response -> checkBizResponse(response)}
        )
    }

    /**
     * Runs the request on the io scheduler and delivers its result on the main thread.
     */
    fun <T : Any> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
    }

    /**
     * Passes a biz-successful response through unchanged; otherwise turns the response code into a
     * typed error, so the retry selector can act on its type.
     */
    private fun <T : BaseHttpResponse> checkBizResponse(response: T): Observable<T> {
        if (response.isBizSucceed(false)) {
            return Observable.just(response)
        }

        // For example, code 1015 emits NotFoundUserException, and 1004 emits
        // TokenExpiredException, which the selector routes to the visitor-and-login flow. Any
        // unlisted code emits an RxCompatException carrying the response code and message.
        return when (response.code) {
            10061874 -> Observable.error(NetErrorException())
            1004 -> Observable.error(TokenExpiredException())
            1016, 1015, 1001 -> Observable.error(NotFoundUserException())
            1300 -> {
                Observable.error(TakeOffException(UserHelper.playableErrorMessages[2]))
            }
            200000 -> Observable.error(
                TakeOffException(
                    200000,
                    UserHelper.playableErrorMessages[11]
                )
            )
            200401 -> Observable.error(CodeExpiredException()) // code 无效
            1604 -> Observable.error(UserNoMoreException())
            200004 -> Observable.error(ActivationException())
            else -> Observable.error(RxCompatException(response.code, response.message))
        }
    }

    /**
     * Same pattern as createBizRetry, but for Response<S> values, using checkKugouResponse.
     */
    fun <S, T : Response<S>> createKugouRetry(): ErrorHandlingTransformer<T> {
        return createRetryTransformer<T>(
            globalOnNextRetryInterceptor = { response -> checkKugouResponse(response) }
        )
    }

    /**
     * Unlike checkBizResponse, this looks only at the code: 0 passes, 200003 becomes
     * TokenExpiredException and so the visitor-and-login flow, and anything else becomes an
     * RxCompatException with code and msg.
     */
    private fun <T : Response<*>> checkKugouResponse(response: T): Observable<T> {
        when (response.code) {
            0 -> return Observable.just(response)
            200003 -> return Observable.error(TokenExpiredException())
            else -> return Observable.error(
                RxCompatException(
                    response.code,
                    response.msg
                )
            )
        }
    }

    /**
     * A false flag becomes InitializationErrors, which the selector does not list, so it gets a
     * default RetryConfig.
     */
    fun createBoolRetry(): ErrorHandlingTransformer<Boolean> {
        return createRetryTransformer<Boolean>(
            globalOnNextRetryInterceptor = { isInitialized -> checkInitialized(isInitialized) }
        )
    }

    private fun checkInitialized(isInitialized: Boolean): Observable<Boolean> {
        if (isInitialized) {
            return Observable.just(isInitialized)
        }
        return Observable.error(InitializationErrors())
    }

    fun createRecordStateRetry(): ErrorHandlingTransformer<IntArray> {
        return createRetryTransformer<IntArray>(
            globalOnNextRetryInterceptor = { triple -> checkRecordState(triple) }
        )
    }

    private fun checkRecordState(triple: IntArray): Observable<IntArray> {
        // Destructuring reads the first two elements, so the array needs at least two. Only the
        // second is checked: -2 becomes UltimateTvInitException, which leads to the init dialog
        // flow.
        val (tempStatus, recordState) = triple
        if (recordState == -2) {
            return Observable.error<IntArray>(UltimateTvInitException(-2, "没有初始化或者初始化异常"))
        }
        return Observable.just<IntArray>(triple)
    }


    /**
     * 一级错误流程---通用错误
     */
    fun <T> createRetryTransformer(
        globalOnNextRetryInterceptor: Function<T, Observable<T>>
    ): ErrorHandlingTransformer<T> {
        // Of the functions passed in, the interceptor is the caller's check and the error mapper
        // turns socket timeouts and unknown hosts into NetErrorException while rethrowing all else
        // unchanged. The selector picks a recovery flow from the exception type, and the last
        // function logs.
        return ErrorHandlingTransformer<T>(
            globalOnNextRetryInterceptor,
            Function<Throwable, Observable<T>> { throwable ->
                if (throwable is SocketTimeoutException || throwable is UnknownHostException) {
                    return@Function Observable.error(NetErrorException())
                }
                Observable.error(throwable)
            },
            Function<Throwable, RetryConfig> { throwable ->
                when (throwable) {
                    is RecordException -> createRecordFlow(throwable.accId)
                    is NoPermissionException -> createAuthFlow()
                    is TokenExpiredException -> createSwitchVisitorFlow()
                    is UltimateTvInitException -> createInitFlow(throwable)
                    else -> RetryConfig()
                }
            },
            { e: Throwable -> logError(e) }
        )
    }

    /**
     * 二级流程 -- 切换游客
     */
    private fun createSwitchVisitorFlow(): RetryConfig {
        // switchVisitor runs as soon as the selector builds this config, while the login request
        // is made only when the RetryConfig invokes its lambda.
        AppCore.getInstance().getCacheManager().getMusicOperate()
            .switchVisitor()
        return RetryConfig { requestLogin() }
    }

    /**
     * 三级流程--请求登录
     */
    private fun requestLogin(): Single<Boolean> {
        return AppCore.getInstance().cacheManager.musicOperate
            .requestShowLogin()
    }

    /**
     * 二级流程--授权失败流程
     */
    private fun createAuthFlow(): RetryConfig {
        // Holds a lazy auth dialog; unlike the visitor flow, nothing runs when the config is
        // built.
        return RetryConfig { showAuthDialog() }
    }

    /**
     * 三级流程--展示授权弹框
     */
    private fun showAuthDialog(): Single<Boolean> {
        // Nothing is shown until the Single is subscribed; showAuthFailDialog then resolves it
        // from the button pressed, true for confirm and false for cancel.
        return Single.create<Boolean> { this.showAuthFailDialog(it) }
    }

    private fun showAuthFailDialog(emitter: SingleEmitter<Boolean>) {
        // getTopActivity may return null; the dialog needs an activity, so a null one throws here.
        val activity: Activity? = ActivityUtils.getTopActivity()
        BConfirmationBoxDialog(
            activity!!, "",
            "授权失败，请卸载应用后重新安装，授权时请务必点击允许！"
        ).setListener(object : BConfirmationBoxDialog.ConfirmationCallback {
            override fun onConfirm() {
                emitter.onSuccess(true)
            }

            override fun onCancel() {
                emitter.onSuccess(false)
            }
        }).show()
    }

    /**
     * 二级流程--处理录音流程
     */
    private fun createRecordFlow(accId: String): RetryConfig {
        // accId is captured so the confirm path can look up the same accompaniment later.
        return RetryConfig { showRecordDialog(accId) }
    }

    /**
     * 三级流程--展示录音错误弹框
     */
    private fun showRecordDialog(accId: String): Single<Boolean> {
        return Single.create<Boolean> {
            this.showRecordErrorDialog(
                accId,
                it
            )
        }
    }

    private fun showRecordErrorDialog(accId: String, emitter: SingleEmitter<Boolean>) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        val dialog: BConfirmationBoxDialog = BConfirmationBoxDialog(
            activity!!, "",
            "录音通道异常，请在设置中关闭K歌录音",
            "去听音乐", "好的"
        )
        dialog.setListener(object : BConfirmationBoxDialog.ConfirmationCallback {
            // Confirm fetches the accompaniment's song info with the biz checks and hands the
            // emitter to AccInfoObserver, which may start normal playback of the song but always
            // resolves false; cancel resolves false directly.
            override fun onConfirm() {
                AppCore.getInstance().getMusicService().getKtvApi().fetchKtvSongInfo(accId)
                    .compose(createBizRetry<KtvAccInfoResponse>())
                    .observeOn(Schedulers.observeScheduler())
                    .subscribe(AccInfoObserver(emitter))
            }

            override fun onCancel() {
                emitter.onSuccess(false)
            }
        })
        dialog.show()
    }

    /**
     * 二级流程--处理初始化错误
     */
    private fun createInitFlow(throwable: Throwable): RetryConfig {
        // Only called from the selector with an UltimateTvInitException, so the type check in the
        // dialog's confirm path holds.
        return RetryConfig { showInitDialog(throwable) }
    }

    /**
     * 三级流程--展示初始化错误弹框
     */
    private fun showInitDialog(throwable: Throwable): Single<Boolean> {
        return Single.create<Boolean> {
            this.showInitErrorDialog(
                throwable,
                it
            )
        }
    }

    private fun showInitErrorDialog(e: Throwable, emitter: SingleEmitter<Boolean>) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        BConfirmationBoxDialog(activity!!, "", "初始化异常")
            .setListener(object : BConfirmationBoxDialog.ConfirmationCallback {
                override fun onConfirm() {
                    if (e is UltimateTvInitException) {
                        // Confirm reloads global settings and then user info. The Single resolves
                        // true only when the settings come back with data and a user bean is
                        // returned, and false on any error, missing user or empty settings.
                        AppCore.getInstance().cacheManager.musicOperate.requestGlobalInfo(
                            { response: SettingInfoResponse ->
                                handleGlobalInfo(
                                    emitter,
                                    response
                                )
                            },
                            { handleGlobalInfoError(emitter) }
                        )
                    }
                }

                override fun onCancel() {
                    emitter.onSuccess(false)
                }
            }).show()
    }

    private fun handleGlobalInfo(
        emitter: SingleEmitter<Boolean>,
        response: SettingInfoResponse
    ) {
        // Empty settings data skips the user lookup and resolves false.
        if (response.data != null) {
            AppCore.getInstance().cacheManager.musicOperate.requestUserInfo(
                { bean -> handleUserInfo(emitter, bean) },
                { handleUserInfoError(emitter) },
                { handleUserInfoMissing(emitter) }
            )
        } else {
            emitter.onSuccess(false)
        }
    }

    /**
     * The bean itself is unused; receiving it is enough to report success.
     */
    private fun handleUserInfo(emitter: SingleEmitter<Boolean>, bean: UserBean) {
        emitter.onSuccess(true)
    }

    private fun handleUserInfoError(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(false)
    }

    private fun handleUserInfoMissing(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(false)
    }

    private fun handleGlobalInfoError(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(false)
    }

    private fun logError(throwable: Throwable) {
        // Passed as the transformer's last function; writes the throwable to XLog.
        XLog.e(throwable)
    }
}
