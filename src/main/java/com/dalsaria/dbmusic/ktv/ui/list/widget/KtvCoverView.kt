/*
 * Shows a cover image, a scrolling title and a count line above three action buttons, with setType
 * deciding which buttons are visible and which text setTotalNum writes. Two of the buttons open
 * another KTV screen through the shared jumper and then finish the hosting activity after a short
 * delay. The delete button requests the KTV status, resets the count when a response arrives and
 * notifies the owner through clearKtvList. Cover images are loaded either straight into the image
 * view or as a bitmap delivered on the main thread, depending on the channel. setType should be
 * called before setTotalNum, because the count text depends on the stored type.
 */
package com.dalsaria.dbmusic.ktv.ui.list.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.dalsaria.dbmusic.business.widget.MNiceImageView
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvCoverViewBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.utils.MainThreadHelper
import channel.ChannelUtils
import config.ConfigManager
import app.core2.AppCore
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import app.image.ImageLoader
import app.image2.ImageCallbacks
import observer.Observer2
import app.ktv.convert.DownloadManagerHolder
import io.reactivex.Observable

class KtvCoverView : DBConstraintLayout {
    private lateinit var binding: LayoutKtvCoverViewBinding

    /**
     * Invoked right after the delete button starts its status request, not when the response
     * arrives.
     */
    var clearKtvList: (() -> Unit)? = null

    /**
     * Invoked only by the ordered button, after the playlist has been opened.
     */
    var statisticsClickFunctionListener: (() -> Unit)? = null

    /**
     * Stored by setType and read by setTotalNum. It stays 0 until setType is called, which gives
     * the default button layout and an empty count line.
     */
    private var type = 0

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = LayoutKtvCoverViewBinding.bind(inflate(getContext(), R.layout.layout_ktv_cover_view, this))
        initView()
        setListener()
    }

    private fun initView() {

    }

    /**
     * A null or empty URL returns early and leaves the current image in place. Otherwise a 420 by
     * 420 bitmap is requested and handed to ImageLoadCallback, which applies it on the main
     * thread.
     */
    private fun loadImageBg(imgUrl: String?, niceImageView: MNiceImageView) {
        if (imgUrl.isNullOrEmpty()) {
            return
        }
        ImageLoader.loadBitmapNullable(
            niceImageView.context,
            imgUrl,
            420,
            420,
            ImageLoadCallback(niceImageView)
        )
    }

    class ImageLoadCallback internal constructor(val view: MNiceImageView) :
        ImageCallbacks.BitmapListener {
        /**
         * An empty result leaves the view unchanged.
         */
        override fun onEmpty() {}
        override fun onSuccess(bitmap: Bitmap) {
            // The bitmap is re-emitted through observeOn(Schedulers.main()) before setImageBitmap is called.
            val bm: Observable<Bitmap> = Observable.just(bitmap)
            bm.observeOn(Schedulers.main()).subscribe(BitmapObserver(view))
        }

        internal class BitmapObserver(val view: MNiceImageView) : Observer2<Bitmap?>() {
            override fun handleSubscribe(d: Disposable) {}
            override fun handleNext(bitmap: Bitmap?) {
                view.setImageBitmap(bitmap)
            }
        }
    }

    private fun setListener() {
        // After opening the playlist, a BaseActivity host is finished after 300 ms when animations
        // are enabled, or with a 0 ms delay otherwise. A context of any other type is not
        // finished.
        binding?.orderedButton?.setOnClickListener { v ->
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(
                v.context
            )
            if (v.context is BaseActivity) {
                MainThreadHelper.postDelayed(
                    {
                        (v.context as BaseActivity).runOnUiThread {
                            (v.context as Activity).finish()
                        }
                    },
                    if (ConfigManager.getConfig().isAnimationEnabled()) 300L else 0L
                )
            }
            statisticsClickFunctionListener?.invoke()
        }

        // Uses the same delayed finish as the ordered button, but does not call the statistics
        // callback.
        binding?.historyButton?.setOnClickListener { v ->
            DownloadManagerHolder.instance
                .ktvJumper
                .openKtvList(v.context)
            if (v.context is BaseActivity) {
                MainThreadHelper.postDelayed(
                    {
                        (v.context as BaseActivity).runOnUiThread {
                            (v.context as Activity).finish()
                        }
                    },
                    if (ConfigManager.getConfig().isAnimationEnabled()) 300L else 0L
                )
            }
        }

        // The status request is wrapped with KtvRequestHelper.createBizRetry. When a response
        // arrives the count is reset to 0, while clearKtvList runs immediately after subscribing.
        binding?.deleteButton?.setOnClickListener{ v->
            AppCore.getInstance().getMusicService().playbackController.fetchKtvStatus()
                .compose(KtvRequestHelper.createBizRetry())
                .subscribe(object : Observer2<BaseHttpResponse>() {
                    override fun handleSubscribe(d: Disposable) {}
                    override fun handleNext(baseHttpResponse: BaseHttpResponse) {
                        setTotalNum(0)
                    }
                })

            clearKtvList?.invoke()
        }
    }

    fun loadImageUrl(url: String) {
        // KTV channels load the URL directly into the cover view. Other channels go through
        // loadImageBg, with its empty-URL check and fixed bitmap size.
        if (ChannelUtils.isKtvChannel()) {
            ImageLoader.loadImageIfPresent(binding.layoutKtvCoverViewCover, url)
        } else {
            loadImageBg(url, binding.layoutKtvCoverViewCover)
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the marquee that setTitle started, once the view is detached.
        binding?.title?.stopTextMarquee()
    }

    fun setTitle(title: String) {
        binding.title.text = title
        // An empty title does not start the marquee.
        if (title.isNotEmpty()) {
            binding.title.startTextMarquee()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTotalNum(totalNum: Int) {
        // Example: setType(102) followed by setTotalNum(5) writes the 102 template with 5
        // inserted. With type 0 the text is cleared whatever the count is.
        when (type) {
            102 -> binding.description.text = "已点" + totalNum + "首"
            103 -> binding.description.text = "已唱" + totalNum + "首"
            else -> binding.description.text = ""
        }
    }

    fun setType(type: Int) {
        this.type = type
        // Types 102 and 103 each have their own set of visible buttons; any other value shows only
        // the ordered button.
        when (type) {
            102 -> {
                ViewHelper.show(binding.historyButton)
                ViewHelper.hide(binding.orderedButton)
                ViewHelper.hide(binding.deleteButton)
            }
            103 -> {
                ViewHelper.hide(binding.historyButton)
                ViewHelper.show(binding.orderedButton)
                ViewHelper.show(binding.deleteButton)
            }
            else -> {
                ViewHelper.hide(binding.historyButton)
                ViewHelper.show(binding.orderedButton)
                ViewHelper.hide(binding.deleteButton)
            }
        }
    }

}
