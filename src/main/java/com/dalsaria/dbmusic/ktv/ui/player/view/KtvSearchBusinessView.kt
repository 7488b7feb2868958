/*
 * A FrameLayout for a remote-driven search panel that switches between a collapsed tip row and an
 * open state with an on-screen keyboard, input field, close button and QR code area. Keyboard
 * input reaches onInputChanged, which copies it into inputText; that field's TextWatcher waits 300
 * ms and then runs `run`. `run` shows the recommend or result fragment through FragmentNavigator,
 * with this view as the FragmentProvider, and passes the keyword to the activity-scoped
 * KtvSearchKeywordPresenter. register must be called before any text change reaches `run`, because
 * it sets the activity reference and the lateinit presenter. Each fragment created here gets a
 * SingerListener that hands focus back to this view's controls or opens a singer detail fragment,
 * and loadQr renders a fetched path as a QR bitmap.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProviders

import app.core2.AppCore
import app.report3.SessionState
import app.singer.SingerCallback
import app.singer.SingerListener

import io.reactivex.Observable

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccRecommendFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchAccResultFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultSingerFragment
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse
import com.dalsaria.rxweaver.exception.RxCompatException

import scheduler.Schedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import observer.Observer2

/**
 * 已废弃
 */
@Deprecated("已废弃")
class KtvSearchBusinessView : FrameLayout, LifecycleObserver, FragmentNavigator.FragmentProvider,
    SearchKeyboardView.OnInputChangedListener {

    /**
     * Inflated and bound in initView, which every constructor calls, so all later members can use
     * it.
     */
    lateinit var bind: LayoutKtvSearchBinding


    /**
     * Container id where FragmentNavigator places the recommend and result fragments this view
     * provides.
     */
    override fun context(): Int {
        return R.id.layout_ktv_search_content
    }


    /**
     * Singer detail fragment, created in bindSinger's provider; selectFragment there dereferences
     * it with !!, so it relies on createFragment having run first.
     */
    var mKtvRecommendSingerFragment: KtvSearchResultSingerFragment? = null

    /**
     * Held weakly, so each fragment operation below is skipped once the activity has been
     * collected.
     */
    var mActivityWeakReference: WeakReference<FragmentActivity>? = null

    /**
     * Callback of the fragment currently shown, set by createFragment and selectFragment and
     * nulled on detach; tag checks elsewhere read its base fragment.
     */
    var mKtvSearchControl: SingerCallback? = null

    /**
     * Collects QR request subscriptions so onDetachedFromWindow can dispose all of them at once.
     */
    private val mQrDisposables = CompositeDisposable()

    lateinit var mKtvSearchViewModel: KtvSearchKeywordPresenter

    /**
     * Called from setVisibility with true only for VISIBLE; a no-op until setVisibilityListener
     * replaces it.
     */
    var listener: (Boolean) -> Unit = {}

    /**
     * Back-key action when no singer view is open and the input is empty; by default it hides this
     * view.
     */
    var mNeedlistener: () -> Unit = { ViewHelper.hide(this) }
    /**
     * Debounced search step: stores the text in SessionState, then shows the recommend fragment
     * for empty text or the result fragment otherwise.
     */
    val run = Runnable {
        val inputText = bind.inputText.text.toString()
        SessionState.sessionValue = inputText
        if (TextUtils.isEmpty(inputText)) {
            //显示推荐界面

            mActivityWeakReference?.get()?.let {
                FragmentNavigator.showFragment(
                    it.supportFragmentManager,
                    KEY_TAG_RECOMMEND, this
                )
            }

        } else {
            mActivityWeakReference?.get()?.let {
                FragmentNavigator.showFragment(
                    it.supportFragmentManager,
                    KEY_TAG_RESULT, this
                )
            }

        }
        // The presenter is lateinit and set only in register, so this line fails if text changes
        // before register.
        mKtvSearchViewModel.keyword.value = inputText
    }


    /**
     * Clears the keyboard view's own input; inputText is updated only if the keyboard reports the
     * change back through onInputChanged.
     */
    private fun clear() {
        bind.keyboardView.clear()
    }


    /**
     * Replaces the default hide action used by the back key.
     */
    fun setNeedHideViewListener(listener: () -> Unit) {
        this.mNeedlistener = listener
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * inflate attaches the layout to this view and the binding wraps it, so listeners can only be
     * set afterwards.
     */
    private fun initView(context: Context) {
        bind = LayoutKtvSearchBinding.bind(inflate(context, R.layout.layout_ktv_search, this))
        initViewState()
        setListener()
    }

    /**
     * Collapses to the tip row, moves focus onto it and shows the search content under it.
     */
    private fun close() {
        ViewHelper.show(bind.tipLayout)
        ViewHelper.gone(bind.keyboardView)
        ViewHelper.gone(bind.divider)
        ViewHelper.gone(bind.inputText)
        ViewHelper.gone(bind.closeButton)
        ViewHelper.gone(bind.codeContainer)
        ViewHelper.requestFocus(bind.tipLayout)
        operateContent(true)
    }

    /**
     * Expands the keyboard panel; search content stays hidden until onInputChanged receives
     * non-empty text.
     */
    private fun open() {
        ViewHelper.gone(bind.tipLayout)
        ViewHelper.show(bind.keyboardView)
        ViewHelper.show(bind.divider)
        ViewHelper.show(bind.inputText)
        ViewHelper.show(bind.closeButton)
        ViewHelper.show(bind.codeContainer)
        requestDefaultFocus()
        operateContent(false)
    }

    private fun operateContent(show: Boolean) {
        if (show) {
            ViewHelper.show(bind.searchContent)
        } else {
            ViewHelper.gone(bind.searchContent)
        }
    }

    private fun initViewState() {

    }

    /**
     * Maps a tag to a fragment: the result tag gives the result fragment, any other tag the
     * recommend fragment, and the returned BaseFragment comes from the new callback.
     */
    override fun createFragment(tag: String): BaseFragment {
        if (KEY_TAG_RESULT == tag) {
            mKtvSearchControl = KtvSearchAccResultFragment.createFragment()
        } else if (KEY_TAG_RECOMMEND == tag) {
            mKtvSearchControl = KtvSearchAccRecommendFragment.newInstance()
        } else {
            mKtvSearchControl = KtvSearchAccRecommendFragment.newInstance()
        }
        mKtvSearchControl!!.requestSaveControl(object : SingerListener {
            // Focus goes to the QR container when the keyboard and QR area are both visible, to
            // the close button when only the keyboard is, else to the tip row.
            override fun reset() {
                if (bind.keyboardView.visibility == View.VISIBLE) {
                    if (bind.codeContainer.visibility == View.VISIBLE) {
                        ViewHelper.requestFocus(bind.codeContainer)
                    } else {
                        bind.closeButton.requestFocus()
                    }
                } else {
                    ViewHelper.requestFocus(
                        bind.tipLayout
                    )
                }
            }

            // Swaps recommendContent for singerContent and places a singer fragment in its own
            // container; if one already exists under the singer tag, selectFragment only requests
            // info for the new singer.
            override fun bindSinger(singerBean: SingerBean) {
                mActivityWeakReference?.get()?.apply {
                    ViewHelper.gone(bind.recommendContent)
                    ViewHelper.show(bind.singerContent)
                    FragmentNavigator.replaceFragment(supportFragmentManager,
                        KEY_TAG_SINGER,
                        object : FragmentNavigator.FragmentProvider {
                            override fun context(): Int {
                                return R.id.layout_ktv_search_singer_content
                            }

                            override fun createFragment(tag: String?): BaseFragment {
                                mKtvRecommendSingerFragment =
                                    KtvSearchResultSingerFragment.newInstance(singerBean)
                                return mKtvRecommendSingerFragment!!
                            }

                            override fun selectFragment(baseFragment: Fragment?) {
                                mKtvRecommendSingerFragment!!.requestSingerInfo(singerBean)
                            }
                        })
                }
            }

        })
        return mKtvSearchControl!!.requestBaseFragment()
    }

    /**
     * Empty text restores the hint and dimmed color and, only while the panel is open, brings back
     * the QR area and hides results; non-empty text hides the QR area, shows results and mirrors
     * the text into tipText.
     */
    override fun onInputChanged(text: String?) {
        if (TextUtils.isEmpty(text)) {
            //清空
            bind.inputText.setText("")
            bind.inputText.hint = resources.getString(R.string.search_tips)
            bind.inputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50))
            bind.tipText.text = ""
            if (bind.inputText.visibility == View.VISIBLE) {
                ViewHelper.show(bind.codeContainer)
                operateContent(false)
            }
        } else {
            ViewHelper.gone(bind.codeContainer)
            operateContent(true)
            // Writing to inputText fires its TextWatcher, which schedules `run` for this text.
            bind.inputText.setText(text)
            bind.tipText.text = text
            bind.inputText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
        }
    }

    /**
     * Called when an existing fragment is shown again, so the tracked callback follows whichever
     * fragment is on screen.
     */
    override fun selectFragment(baseFragment: Fragment) {
        if (baseFragment is SingerCallback) {
            mKtvSearchControl = baseFragment as SingerCallback
        }
    }

    /**
     * Removes a pending `run` so no search is started after detach, and disposes QR subscriptions.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(run)
        mQrDisposables.clear()
        mKtvSearchControl = null
    }

    fun requestDefaultFocus() {
        if (bind.keyboardView.visibility == View.VISIBLE) {
            bind.keyboardView.requestDefaultFocus()
        }
    }

    fun down() {
        if (!TextUtils.isEmpty(bind.tipText.text.toString())) {
            if (TextUtils.equals(
                    KEY_TAG_RECOMMEND,
                    mKtvSearchControl?.requestBaseFragment()?.tag
                )
            ) {
            }
        }
    }

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * Every visibility change, including GONE and INVISIBLE, is forwarded to the listener as a
     * boolean.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        listener.invoke(visibility == View.VISIBLE)
    }

    /**
     * Back is consumed only while visible, in this order: close the singer view, else clear
     * non-empty input, else call the hide action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyCodeUtils.isBackKey(keyCode)) {
            if (visibility == View.VISIBLE) {

                if (bind.singerContent.visibility == View.VISIBLE) {
                    ViewHelper.show(
                        bind.recommendContent
                    )
                    ViewHelper.gone(
                        bind.singerContent
                    )
                    mActivityWeakReference?.get()?.let {
                        // Returns to the fragment behind the singer view; a null or empty tag
                        // falls back to the recommend tag.
                        FragmentNavigator.showFragment(
                            it.supportFragmentManager,
                            (mKtvSearchControl?.requestBaseFragment()?.tag ?: KEY_TAG_RECOMMEND)
                                .ifEmpty { KEY_TAG_RECOMMEND },
                            this
                        )
                    }
                    // Lets the restored fragment take focus back after the singer view is removed.
                    mKtvSearchControl?.requestFocus()
                } else {
                    if (!TextUtils.isEmpty(bind.inputText.text.toString())) {
                        clear()
                    } else {
                        mNeedlistener.invoke()
                    }

                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setListener() {
        bind.keyboardView.setInputChangedListener(this)
        bind.keyboardView.setKeyRightListener {
        }

        bind.keyboardView.setKeyDownListener { ViewHelper.requestFocus(bind.closeButton) }
        bind.tipLayout.setOnFocusChangeListener { _, hasFocus ->
            bind.tipLayout.isSelected = hasFocus
            bind.tipText.setTypefaceByFocus(hasFocus)
            bind.tipText.isSelected = hasFocus
            bind.tipIcon.isSelected = hasFocus
        }
        bind.tipLayout.setOnClickListener { open() }
        bind.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit cancels the pending run and posts a new one, e.g. typing "a" then "b"
            // within 300 ms runs the search once with "ab".
            override fun afterTextChanged(s: Editable) {
                removeCallbacks(run)
                postDelayed(run, 300)
            }
        })
        // Up, left and right are consumed so focus cannot leave the tip row; enter returns false
        // so the click listener can open the panel.
        bind.tipLayout.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isEnterKey(keyCode)) {
                    return@setOnKeyListener false
                }
                if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        bind.codeLayout.setOnClickListener {
            RxBusHelper.sendKtvQrCode()

        }
        // Focus styling for the QR entry is delegated to ViewFocusHelper.
        bind.codeLayout.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            ViewFocusHelper.onFocusChange(v, hasFocus)
        }
        bind.closeButton.setOnClickListener { close() }
        // Focused close button uses the block text color and bold face; unfocused it uses white
        // and the default face.
        bind.closeButton.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                bind.closeButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_block
                    )
                )
                bind.closeButton.typeface = Typeface.DEFAULT_BOLD
            } else {
                bind.closeButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_white
                    )
                )
                bind.closeButton.typeface = Typeface.DEFAULT
            }
        }

        // Enter closes the panel only while the result fragment is shown and the QR area is gone;
        // false is returned so the key still reaches normal handling.
        bind.closeButton.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isEnterKey(keyCode)) {
                    if (TextUtils.equals(
                            KEY_TAG_RESULT,
                            mKtvSearchControl?.requestBaseFragment()?.tag
                        ) && bind.codeContainer.visibility == GONE
                    ) {
                        close()
                    }

                }
            }
            false
        }
    }


    /**
     * Stores the activity weakly, gets the presenter scoped to that activity, observes its
     * lifecycle and shows the recommend fragment first.
     */
    fun register(activity: FragmentActivity) {
        mActivityWeakReference = WeakReference(activity)
        mKtvSearchViewModel =
            ViewModelProviders.of(activity).get(KtvSearchKeywordPresenter::class.java)
        activity.lifecycle.addObserver(this)
        FragmentNavigator.showFragment(
            activity.supportFragmentManager,
            KEY_TAG_RECOMMEND, this
        )
    }

    /**
     * Fetches the order QR path with the business retry; a null body or empty path becomes an
     * error, and a valid path is drawn as a bitmap 136 units wide and high, converted by
     * ResourceUtils2.toPx.
     */
    fun loadQr(wsId: String) {
        AppCore.getInstance().musicService.playbackController.fetchH5OrderQrCode(wsId)
            .compose<KtvH5OrderQRCodeResponse>(KtvRequestHelper.createBizRetry<KtvH5OrderQRCodeResponse>())
            .flatMap { response ->
                return@flatMap if (response.data != null && !response.data.path.isNullOrEmpty()) {
                    Observable.just(response.data.path)
                } else Observable.error<String>(RxCompatException("路径为空"))
            }
            .map { s: String ->
                XLog.i("requestKtvH5WanOrderQRCode 请求到二维码：$s")
                // Bitmap creation runs before observeOn, so only setImageBitmap is moved to the
                // main thread.
                QrCodeUtils.createQrCodeBitmap(
                    s,
                    ResourceUtils2.toPx(136),
                    ResourceUtils2.toPx(136)
                )
            }
            .observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<Bitmap>() {
                override fun onSubscribe(d: Disposable) {
                    mQrDisposables.add(d)
                }
                override fun onNext(bitmap: Bitmap) {
                    bind.codeIcon.setImageBitmap(bitmap)
                }
            })
    }

    /**
     * These tags name the fragments in FragmentNavigator and are compared with the shown
     * fragment's tag to tell which screen is active.
     */
    companion object {
        private const val KEY_TAG_RESULT = "TAG_RESULT"
        private const val KEY_TAG_RECOMMEND = "Recommend"
        private const val KEY_TAG_SINGER = "tag_singer"
    }
}
