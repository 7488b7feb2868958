/*
 * Fetches a room's order QR path from the KTV server and draws it as a bitmap. The view is wrapped
 * by LoadSir so the base class can switch between loading, error and success layouts, and reload
 * re-runs the same request. loadData resolves the server address, fetches the path with business
 * retries, rejects an empty path, renders a square code and updates the view on the main thread.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.ktv.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.databinding.FragmentQrBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.rxweaver.exception.RxCompatException
import com.kingja.loadsir.callback.Callback
import app.core2.AppCore
import app.ktv3.KtvServerHelper
import common.Tracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import observer.Observer2
import scheduler.Schedulers

/**
 * Shows a QR code built from a server-provided path. Reload comes through the Callback
 * listener.
 */
class QRFragment : BaseLifeCycleFragment(), Callback.OnReloadListener {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var getViewBinding: FragmentQrBinding
    /**
     * Wraps the binding root; loadService() hands it to the base class.
     */
    lateinit var mLoadService: LoadService<*>
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getViewBinding = FragmentQrBinding.inflate(inflater, container, false)
        mLoadService = LoadSir.getDefault().register(getViewBinding.root, this@QRFragment)
        // The load layout is returned rather than the binding root, because LoadSir wraps the
        // content with its state layouts.
        return mLoadService.getLoadLayout()
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        loadData()
    }

    fun setListener() {

    }

    fun loadData() {
        KtvServerHelper.checkoutServerAddress()
            .flatMap {
                AppCore.getInstance().musicService.ktvApi.fetchH5OrderQrCodeByRoom(it)
            }
            .compose(KtvRequestHelper.createBizRetry())
            .flatMap {
                // A missing data object or an empty path becomes an error, so onError shows the
                // page error state instead of a blank image.
                if (it.data != null && !TextUtils.isEmpty(it.data.path)) {
                    Observable.just(it.data.path)
                } else {
                    Observable.error<String>(RxCompatException("路径为空"))
                }
            }
            .map {
                XLog.i("requestKtvH5OrderQRCode 请求到二维码：$it")
                // Both sizes come from dimenToPx(300), so the code is square.
                QrCodeUtils.createQrCode(it,
                    ResourceUtils2.dimenToPx(300),
                    ResourceUtils2.dimenToPx(300)
                )
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Bitmap>() {
                override fun onError(e: RxCompatException?) {
                    super.onError(e)
                    // Network failures get their own page state; every other error shows its
                    // message with code 0.
                    if (e is NetErrorException) {
                        onRequestPageNetError()
                    } else {
                        onRequestPageError(0, e?.message)
                    }
                }

                override fun onNext(bitmap: Bitmap) {
                    // Switches to the success layout before the bitmap is shown.
                    onRequestPageSuccess()
                    getViewBinding.ivQrCode.setImageBitmap(bitmap)
                    Tracker.report()
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can cancel an unfinished request.
                    disposable = d
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onReload(v: View) {
        // Shows the loading state first; the new subscription replaces the stored disposable.
        onRequestLoading()
        loadData()
    }

    companion object {
        fun create(): QRFragment {
            return QRFragment()
        }
    }
}
