/*
 * Keeps at most one prefetched login QR code for each of two kinds, Kg and Wxoa, fetched through
 * KgUserApi. The preload methods skip logged-in users, cancel any earlier preload of the same
 * kind, fetch on the io scheduler and store the data of a successful response. The get methods
 * hand out a cached code once if it has more than two minutes left; otherwise they cancel the
 * pending preload and return a fresh API observable for the caller to subscribe. Cache reads and
 * writes are synchronized on the instance because preload results arrive on io threads.
 */
package com.zaltatro.ultimatetv.widgets.qrcode

import androidx.annotation.Keep
import scheduler.Schedulers
import com.zaltatro.ultimatetv.SingletonHolder
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.api.KgUserApi
import com.zaltatro.ultimatetv.api.SignUtil
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl
import com.zaltatro.ultimatetv.util.KGLog
import com.zaltatro.ultimatetv.util.RxUtil
import io.reactivex.disposables.Disposable
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import io.reactivex.Observable

/**
 * @Description: 登录二维码预加载管理类
 */
@Keep
class QRCodeCacheManager private constructor() {

    @Keep
    companion object : SingletonHolder<QRCodeCacheManager>(::QRCodeCacheManager) {
        private const val TAG = "QRCodeCacheManager"

        @JvmStatic
        val instance: QRCodeCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QRCodeCacheManager()
        }

    }

    /**
     * Subscriptions of the running preloads. Each is disposed before a new preload or a fresh
     * fetch of the same kind, so at most one such preload is active.
     */
    private var mGetKgQRCodeDispose: Disposable? = null
    private var mGetWxoaQRCodeDispose: Disposable? = null

    /**
     * Cached codes; null when none is stored or the last one was already handed out.
     */
    private var kgLoginQRCodeUrl: KgQRCodeUrl? = null
    private var wxoaLoginQRCodeUrl: KgQRCodeUrl? = null

    /**
     * Hands out the cached code once, only while it stays valid for more than two minutes.
     */
    @Synchronized
    private fun getCachedKgLoginQRCode(): KgQRCodeUrl? {
        kgLoginQRCodeUrl?.let {
            // Example: expire 1000 at timestamp 800 leaves 200 > 120, so the code is returned and
            // cleared. At 900 only 100 remains, so null is returned.
            if (it.expire - SignUtil.getCorrectTimestamp() > 2 * 60) {
                val tmp = kgLoginQRCodeUrl
                this.kgLoginQRCodeUrl = null
                return tmp
            }
        }
        return null
    }

    @Synchronized
    private fun getCachedWxoaLoginQRCode(): KgQRCodeUrl? {
        wxoaLoginQRCodeUrl?.let {
            val correctTimestamp = SignUtil.getCorrectTimestamp()
            if (it.expire - correctTimestamp > 2 * 60) {
                val tmp = wxoaLoginQRCodeUrl
                this.wxoaLoginQRCodeUrl = null
                return tmp
            }
        }
        return null
    }

    fun getKgLoginQRCode(): Observable<Response<KgQRCodeUrl>> {
        if (KGLog.DEBUG) KGLog.d(TAG, "getKgLoginQRCode")
        val cachedKgLoginQRCode = getCachedKgLoginQRCode()
        if (cachedKgLoginQRCode != null) {
            // A hit becomes a one-item observable, so callers handle cached and network results
            // the same way.
            return Observable.just(
                Response<KgQRCodeUrl>(0).apply {
                    data = cachedKgLoginQRCode
                    msg = "Get from cache."
                }
            )
        }
        // On a miss, the running preload is cancelled so it cannot cache a code after this fresh
        // fetch.
        RxUtil.dispose(mGetKgQRCodeDispose)
        return KgUserApi.getKgQRCodeUrl()
    }

    fun getWxoaLoginQRCode(): Observable<Response<KgQRCodeUrl>> {
        if (KGLog.DEBUG) KGLog.d(TAG, "getWxoaLoginQRCode")
        val cachedWxoaLoginQRCode = getCachedWxoaLoginQRCode()
        if (cachedWxoaLoginQRCode != null) {
            return Observable.just(
                Response<KgQRCodeUrl>(0).apply {
                    data = cachedWxoaLoginQRCode
                    msg = "Get from cache."
                },
            )
        }
        RxUtil.dispose(mGetWxoaQRCodeDispose)
        return KgUserApi.getWxoaQRCode()
    }

    fun preloadKgLoginQRCode() {
        if (KGLog.DEBUG) KGLog.d(TAG, "preloadKgLoginQRCode")
        if (UltimateTv.getInstance().isLogin) {
            if (KGLog.DEBUG) KGLog.d(TAG, "用户已登录。")
            return
        }

        // Only the newest preload stays active; its errors go to KgQRCodeErrorLogger, which only
        // logs them.
        RxUtil.dispose(mGetKgQRCodeDispose)

        mGetKgQRCodeDispose = KgUserApi.getKgQRCodeUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // A failed response or null data leaves the cache as it was; a success
                    // replaces any older code.
                    response.data?.run {
                        cacheKgLoginQRCode(this)
                        if (KGLog.DEBUG) KGLog.d(
                            TAG,
                            "preloadKgLoginQRCode, cache kgLoginQRCodeUrl: ${response.data}"
                        )
                    }
                }
            }, KgQRCodeErrorLogger)
    }

    fun preloadWxoaLoginQRCode() {
        if (KGLog.DEBUG) KGLog.d(TAG, "preloadWxoaLoginQRCode")
        if (UltimateTv.getInstance().isLogin) {
            if (KGLog.DEBUG) KGLog.d(TAG, "用户已登录。")
            return
        }
        RxUtil.dispose(mGetWxoaQRCodeDispose)

        mGetWxoaQRCodeDispose = KgUserApi.getWxoaQRCode()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccess) {
                    response.data?.run {
                        cacheWxoaLoginQRCode(this)
                        if (KGLog.DEBUG) KGLog.d(
                            TAG,
                            "preloadWxoaLoginQRCode, cache wxoaLoginQRCodeUrl: ${response.data}"
                        )
                    }
                }
            }, WxoaQRCodeErrorLogger)
    }

    @Synchronized
    private fun cacheKgLoginQRCode(kgLoginQRCodeUrl: KgQRCodeUrl) {
        this.kgLoginQRCodeUrl = kgLoginQRCodeUrl
    }

    @Synchronized
    private fun cacheWxoaLoginQRCode(wxoaLoginQRCodeUrl: KgQRCodeUrl) {
        this.wxoaLoginQRCodeUrl = wxoaLoginQRCodeUrl
    }
}
