/*
 * Bottom control bar for the karaoke player screen: it shows song name, singer, elapsed and total
 * time, a progress bar and a row of action buttons, and fades itself in and out. Button clicks
 * become ContentVm values handed to a MenuBarClickListener, and each click restarts an auto-hide
 * timer. register must run before the bar is used, because it creates the KtvPlayerViewModel and
 * wires the player-state, current-song, volume and song-list observers that refresh the labels.
 * Two RxJava streams are kept, each in its own Disposable field: a 500 ms poll of play position
 * and duration, and a one-shot auto-hide timer.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.player.SimpleAnimatorListener
import callback2.Consumer
import callback2.VoidAction
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvBottomPlayerOptBinding
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayStateTopView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAccEvent
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.MainThreadHelper
import app.ktv.convert.fromKugouAccompaniment
import app.ktv.convert.accId
import io.reactivex.disposables.Disposable
import app.ktv2.KtvHelper
import app.mapper.KugouResponseMapper
import observer.Observer2
import io.reactivex.Observable
import app.rx.SubscriptionManager
import scheduler.Schedulers
import app.core2.UserHelper
import java.util.concurrent.TimeUnit

/**
 * Acts as click listener for all seven buttons and as key listener for the karaoke button only;
 * focus leaves the bar toward rightView on up or down keys, or on the right key from the karaoke
 * button.
 */
class KtvBottomPlayerOptView : DBConstraintLayout, View.OnClickListener, View.OnKeyListener {


    private lateinit var mPlayerMenuBarBinding: LayoutKtvBottomPlayerOptBinding
    /**
     * Set only in register. Because it is lateinit, any path that touches it earlier throws, such
     * as the progress poll or requestNextSong.
     */
    private lateinit var mKtvPlayerViewModel: KtvPlayerViewModel
    /**
     * Flipped on each playView click. Player state events and updatePlayOrPause change the button
     * icon directly and never update this flag.
     */
    var mIsPlay: Boolean = false
    private var mMenuBarClickListener: MenuBarClickListener? = null
    /**
     * False until the first auto-hide timer is armed, so that first timer runs 3000 ms and every
     * later one runs 8000 ms.
     */
    private var mIsFirstShow = false
    /**
     * Handle for the 500 ms progress poll; each startProcessCountdown replaces it, and it is
     * disposed on detach.
     */
    var mCountDownDisposable: Disposable? = null
    /**
     * Handle for the auto-hide timer armed by either startCountdown; stopCountdown disposes it.
     */
    private var startCountdownDisposable: Disposable? = null
    /**
     * Receives true whenever setVisibility is called with VISIBLE, and false for any other value.
     */
    private var mShowStateCallBack: Consumer<Boolean>? = null
    /**
     * Neighbouring panel that takes focus on up, down or right keys and is hidden together with
     * this bar when the auto-hide timer fires.
     */
    private var rightView: KtvPlayerRightView? = null
    private var mCollectEventSubscription: SubscriptionManager<CollectAccEvent>? = null
    private var mCollectEventDisposable: Disposable? = null

    /**
     * 动画是否结束
     */
    private var animateEnd = true
    /**
     * True from the start of a fade-out until a show call clears it. This lets showMenuBarView
     * interrupt a fade-out even though the view is still VISIBLE during it.
     */
    private var isHiding = false

    /**
     * Refers to the bar itself inside anonymous listener objects, where this would mean the
     * listener.
     */
    private val view: View
        get() = this

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs once, in the three-argument constructor, after the super call that the shorter
     * constructors delegate to.
     */
    init {
        initView(context)
    }

    override fun onClick(v: View?) {
        // Maps the clicked child to a ContentVm code; any other view yields null and nothing is
        // dispatched.
        val contentVm = when (v) {
            mPlayerMenuBarBinding.playView -> {//播放
                // Flips mIsPlay and the button state together; the same ContentVm code is sent for
                // both directions.
                if (mIsPlay) {
                    mIsPlay = false
                    mPlayerMenuBarBinding.playView.start()
                } else {
                    mIsPlay = true
                    mPlayerMenuBarBinding.playView.stop()
                }
                ContentVm(36)
            }

            mPlayerMenuBarBinding.mvView -> {//视频
                ContentVm(31)
            }

            mPlayerMenuBarBinding.switchSongView -> {//切歌
                ContentVm(123)
            }

            mPlayerMenuBarBinding.singAgainView -> {//重唱
                ToastHelper.show("重唱")
                ContentVm(131)
            }

            mPlayerMenuBarBinding.originalSingView -> {//原唱
                ContentVm(130)
            }

            mPlayerMenuBarBinding.karaokeView -> {//K歌
                ContentVm(134)
            }

            mPlayerMenuBarBinding.collectView -> {//收藏
                ContentVm(301)
            }
            else -> null

        }
        contentVm?.let { dispatchClickListener(it) }
    }

    /**
     * Restarts the auto-hide timer before notifying, so while VISIBLE any click keeps the bar up
     * for another 8000 ms (3000 ms if no timer had been armed yet). Only ContentVm instances reach
     * the listener; other BaseContentVm types only restart the timer.
     */
    private fun dispatchClickListener(contentVm: BaseContentVm) {
        startCountdown()
        if (contentVm is ContentVm) {
            mMenuBarClickListener?.onPlayerMenuBarClickListener(contentVm)
        }
    }


    private fun initProgressBar() {
        //初始化进度条比例尺
        mPlayerMenuBarBinding.progressBar.setCurrent(0);
        mPlayerMenuBarBinding.progressBar.setBeginBreakPoint(0);
        mPlayerMenuBarBinding.progressBar.setEndBreakPoint(0);
        mPlayerMenuBarBinding.progressBar.setMax(100);
        // Not focusable or clickable, so D-pad focus skips the bar and it cannot be used to seek.
        mPlayerMenuBarBinding.progressBar.setFocusable(false);

        //禁止拖到
        mPlayerMenuBarBinding.progressBar.setClickable(false);//设置是否能点击
    }

    private fun initView(context: Context) {
        // Inflates with this layout as parent, so the children become direct content of the bar.
        mPlayerMenuBarBinding = LayoutKtvBottomPlayerOptBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_ktv_bottom_player_opt, this))
        mPlayerMenuBarBinding.let {
            it.playView.visibility = View.VISIBLE
            it.singAgainView.visibility = View.VISIBLE
            it.originalSingView.visibility = View.VISIBLE
            it.karaokeView.visibility = View.VISIBLE
            it.collectView.visibility = View.VISIBLE

            // Listeners and initial states are set before focus is requested, so playView starts
            // focused in the stop state and the karaoke button shows status 0.
            setListener()
            initProgressBar()
            updateKaraokeScoreStatus(0) //初始化K歌积分
            it.playView.requestFocus()
            it.playView.stop()
        }
    }


    /**
     * Picks the filled or outline heart pair from UserHelper.isAccountFollowed for the given id;
     * called for each new song and for each CollectAccEvent.
     */
    private fun setIsCollect(id: String) {
        val isCollect = UserHelper.isAccountFollowed(id)
        if (isCollect) {
            mPlayerMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heartfill_unfoc, R.drawable.icon_bottom_menu_heartfill_foc)
        } else {
            mPlayerMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heart_unfoc, R.drawable.icon_bottom_menu_heart_foc)
        }
    }

    private fun setListener() {
        mPlayerMenuBarBinding.let {
            it.playView.setOnClickListener(this)
            it.mvView.setOnClickListener(this)
            it.switchSongView.setOnClickListener(this)
            it.singAgainView.setOnClickListener(this)
            it.originalSingView.setOnClickListener(this)
            it.collectView.setOnClickListener(this)
            it.karaokeView.setOnClickListener(this)
            it.karaokeView.setOnKeyListener(this)
        }

    }

    /**
     * Disposes any running poll first, so at most one poll updates the views. interval(0, 500)
     * emits at once and then every 500 ms; position and duration are read on the io scheduler and
     * applied on the main thread.
     */
    private fun startProcessCountdown() {
        if (mCountDownDisposable?.isDisposed == false) {
            mCountDownDisposable?.dispose()
        }
        mCountDownDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, Schedulers.io())
                .map {
                    KtvHelper.getPlayPositionMs2() to KtvHelper.getPlayDurationMs2()
                }
                .observeOn(Schedulers.mainThread())
                .subscribe {
                    mPlayerMenuBarBinding.let { playerMenuBarBinding ->
                        // 当前播放时间
                        val formatDuration = TimeUtils.formatDuration(it.first)
                        // Falls back to KtvPlayStateTopView.defaultTime when formatting yields
                        // null or empty text.
                        playerMenuBarBinding.currentTimeView.text = if (TextUtils.isEmpty(formatDuration)) KtvPlayStateTopView.defaultTime else formatDuration
                        //总时间
                        val formatDuration2 = TimeUtils.formatDuration(it.second)
                        playerMenuBarBinding.totalTimeView.text = if (TextUtils.isEmpty(formatDuration2)) KtvPlayStateTopView.defaultTime else formatDuration2
                        // Publishes the position to the shared view model as well as to the
                        // progress bar.
                        mKtvPlayerViewModel.seekPosition.value = it.first
                        playerMenuBarBinding.progressBar.setCurrent(it.first)
                        // Max is set on each tick from the live duration, so a position of 30000
                        // with a duration of 240000 fills one eighth of the bar.
                        playerMenuBarBinding.progressBar.setMax(it.second)
                    }
                }

    }

    /**
     * 更新播放、暂停状态
     */
    private fun updatePlayOrPause() {
        // When isPlaying4 is true, playView shows the stop state, and otherwise the start state,
        // matching what START and PAUSE events set.
        val kugou = KtvHelper.isPlaying4()
        if (kugou) {
            mPlayerMenuBarBinding.playView.stop()
        } else {
            mPlayerMenuBarBinding.playView.start()
        }
    }


    /**
     * 更新状态
     * @param status 状态
     */
    private fun updateKaraokeScoreStatus(status: Int) {
        // Status values other than 0, 1 and 2 leave the karaoke icon as it was.
        MainThreadHelper.runOnUiThread {
            when (status) {
                0 -> {//k伴
                    mPlayerMenuBarBinding.karaokeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_kban_unfoc, R.drawable.icon_bottom_menu_kban_foc)
                }
                1 -> {//k原
                    mPlayerMenuBarBinding.karaokeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_kyuan_unfoc, R.drawable.icon_bottom_menu_kyuan_foc)
                }
                2 -> {//k质
                    mPlayerMenuBarBinding.karaokeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_kzhi_unfoc, R.drawable.icon_bottom_menu_kzhi_foc)
                }
            }

        }
    }

    /**
     * Fills song name, singer and total time from the accompaniment and refreshes the collect
     * icon; current time and progress are left to the poll.
     */
    private fun updateNameAndProgress(accompaniment: Accompaniment) {
        //歌名、歌手
        mPlayerMenuBarBinding.singerNameView.text = accompaniment.singerName
        mPlayerMenuBarBinding.songNameView.text = accompaniment.songName
        //时间
        mPlayerMenuBarBinding.totalTimeView.text = TimeUtils.formatDuration(accompaniment.duration.toLong())
        //角标
        mPlayerMenuBarBinding.cornerMarkView.visibility = if (TextUtils.isEmpty(accompaniment.freeToken)) View.VISIBLE else View.GONE
        //是否收藏
        setIsCollect(accompaniment.accId)

    }

    //请求下一首
    private fun requestNextSong() {
        // Fetches the queue, maps it to KtvSongBean items and shows the next song's name. That
        // name is shown only when the first queued entry has the same accId as the current song
        // and a second entry exists. An empty queue, a single entry, or a first entry that differs
        // from the current song all show the fallback text.
        KtvHelper.getAccToSingQueue2(AppContext.getContext())
                .observeOn(Schedulers.mainThread())
                .map { accompaniments ->
                    KugouResponseMapper.toKtvSongBeans(accompaniments)
                }
                .subscribe { accompaniments ->
                    // 如果当前歌曲就是已点列表第一首，则取第二首的名字
                    val nextSong: KtvSongBean?
                    if (accompaniments != null && accompaniments.size > 0) {
                        if (accompaniments[0].accompaniment.accId == mKtvPlayerViewModel.currentSong?.value?.accId && accompaniments.size > 1) {
                            nextSong = accompaniments[1]
                        } else {
                            nextSong = null
                        }
                    } else {
                        nextSong = null
                    }
                    mPlayerMenuBarBinding.nextSongNameView.text = if (nextSong != null && nextSong.accompaniment != null) nextSong.accompaniment.songName
                            else "已点列表演唱完毕，快去点歌吧！"

                }

    }

    /**
     * super runs first, so visibility and isShowingMenuView already reflect the new value when the
     * callback fires. Any value but GONE refreshes the play icon, INVISIBLE included, while the
     * marquees run only for VISIBLE.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.GONE) {
            updatePlayOrPause()
        }
        mShowStateCallBack?.call(visibility == View.VISIBLE)
        if (visibility == View.VISIBLE) {
            mPlayerMenuBarBinding.songNameView.startTextMarquee();
            mPlayerMenuBarBinding.nextSongNameView.startTextMarquee();
        } else {
            mPlayerMenuBarBinding.nextSongNameView.stopTextMarquee();
            mPlayerMenuBarBinding.songNameView.stopTextMarquee();

        }
    }


    /**
     * While hidden, key events are refused outright so they reach other views. An up or down
     * key-down hands focus to rightView and is consumed; key-ups and other keys take the normal
     * route.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (visibility != View.VISIBLE) {
            return false
        }
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isUpKey(event!!.keyCode) || KeyCodeUtils.isDownKey(event.keyCode)) {
                rightView?.requestFocusView()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Returning false while the bar is not VISIBLE lets touches fall through to the views beneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (visibility != View.VISIBLE) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The progress poll and the collect event subscription are stopped here. The auto-hide
        // timer is disposed separately by stopCountdown.
        if (mCountDownDisposable?.isDisposed == false) {
            mCountDownDisposable?.dispose()
        }
        mCollectEventDisposable?.dispose()
    }

    /**
     * Attached only to karaokeView. A right key-down there moves focus to rightView and is
     * consumed; everything else returns false for default handling.
     */
    override fun onKey(v: View?, keId: Int, event: KeyEvent?): Boolean {
        if (visibility != View.VISIBLE) {
            return false
        }
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isRightKey(keId)) {
                rightView?.requestFocusView()
                return true
            }
        }

        return false
    }


    /**
     * 显示菜单动画
     * @param xFunc0 动画结束后回调
     */
    fun showMenuBarView(xFunc0: VoidAction) {
        // Already VISIBLE and not fading out means nothing to fade. An in-flight animation is
        // cancelled first so two fades do not fight over alpha.
        if (isShowingMenuView() && !isHiding) {
            return
        }
        isHiding = false
        ViewHelper.cancelAnimation(view)
        animate()
                .alpha(1.0f)
                .setListener(object : SimpleAnimatorListener() {
                    // The view is shown and its alpha reset to 0 when the animation begins;
                    // animateEnd stays false until the 600 ms fade ends.
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        ViewHelper.show(view)
                        view.alpha = 0.0f
                        animateEnd = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animateEnd = true
                        // This variant hands control to the caller at the end and does not arm the
                        // auto-hide timer.
                        xFunc0.call()
                    }
                }).setDuration(600).start()
    }

    /**
     * Same fade-in as the variant above, but at the end it arms the auto-hide timer instead of
     * calling back.
     */
    fun showMenuBarView() {
        if (isShowingMenuView() && !isHiding) {
            return
        }
        isHiding = false
        ViewHelper.cancelAnimation(view)
        animate()
                .alpha(1.0f)
                .setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        ViewHelper.show(view)
                        view.alpha = 0.0f
                        animateEnd = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        startCountdown()
                        animateEnd = true
                    }
                }).setDuration(600).start()
    }


    /**
     * Fades to transparent over 600 ms, and only then hides the view and calls xFunc0. When the
     * view is already GONE neither happens, so xFunc0 is not called. Unlike the no-argument
     * variant, this one leaves the auto-hide timer running.
     */
    fun hideMenuBarView(xFunc0: VoidAction) {
        if (visibility != View.GONE) {
            isHiding = true
            animate()
                    .alpha(0.0f)
                    .setDuration(600)
                    .setListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animator: Animator) {
                            super.onAnimationStart(animator)
                            animateEnd = false
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            ViewHelper.hide(view)
                            animateEnd = true
                            xFunc0.call()
                        }
                    })
                    .start()
        }
    }


    /**
     * Same fade-out without a callback. The auto-hide timer is stopped in every case, even when
     * the view is already GONE.
     */
    fun hideMenuBarView() {
        if (visibility != View.GONE) {
            isHiding = true
            animate()
                    .alpha(0.0f)
                    .setDuration(600)
                    .setListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animator: Animator) {
                            super.onAnimationStart(animator)
                            animateEnd = false
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            ViewHelper.hide(view)
                            animateEnd = true
                        }
                    })
                    .start()
        }
        stopCountdown()
    }


    /**
     * 开始倒计时
     */
    fun startCountdown(xFunc0: VoidAction) {
        // Only a VISIBLE bar is timed; otherwise any pending timer is just cancelled. The previous
        // timer is stopped first in both cases, so repeated calls restart the timer rather than
        // stack timers.
        if (isShowingMenuView()) {
            stopCountdown()
            // For example, the first call on a new bar waits 3000 ms and every later call waits
            // 8000 ms.
            var time = 8000
            if (!mIsFirstShow) {
                time = 3000
                mIsFirstShow = true
            }
            Observable.timer(time.toLong(), TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(Schedulers.mainThread())
                    .subscribe(object : Observer2<Long>() {
                        override fun onNextCompat(aLong: Long?) {
                            // When the timer fires, the right panel and this bar are hidden at
                            // once, without the fade, and xFunc0 runs afterwards.
                            rightView?.hideRightView()
                            ViewHelper.hide(view)
                            xFunc0.call()
                        }

                        // The handle is stored on subscribe so stopCountdown can cancel the timer
                        // before it fires.
                        override fun onSubscribeCompat(disposable: Disposable) {
                            startCountdownDisposable = disposable
                        }
                    })
        } else {
            stopCountdown()
        }
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // Same timer as the variant above, without a callback; this is the one used by clicks, the
        // end of the fade-in and console events.
        if (isShowingMenuView()) {
            stopCountdown()
            var time = 8000
            if (!mIsFirstShow) {
                time = 3000
                mIsFirstShow = true
            }
            Observable.timer(time.toLong(), TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(Schedulers.mainThread())
                    .subscribe(object : Observer2<Long>() {
                        override fun onNextCompat(aLong: Long?) {
                            rightView?.hideRightView()
                            ViewHelper.hide(view)
                        }

                        override fun onSubscribeCompat(disposable: Disposable) {
                            startCountdownDisposable = disposable
                        }
                    })
        } else {
            stopCountdown()
        }
    }

    /**
     * 停止计时
     */
    fun stopCountdown() {
        // Disposes only a live handle; a null or already-disposed handle makes this a no-op, so it
        // can be called at any time.
        if (startCountdownDisposable?.isDisposed == false) {
            startCountdownDisposable?.dispose()
        }
    }

    /**
     * 是否正在显示菜单
     */
    fun isShowingMenuView(): Boolean {
        // Only VISIBLE counts, so a bar in the middle of a fade-out is still VISIBLE and counts as
        // showing.
        return visibility == View.VISIBLE
    }

    /**
     * False from the start of any show or hide fade until that fade ends.
     */
    fun isAnimEnd(): Boolean {
        return animateEnd
    }

    /**
     * Hides at once, without a fade and without changing the auto-hide timer.
     */
    fun hideView() {
        ViewHelper.hide(this)
    }

    fun showView() {
        ViewHelper.show(this)
    }

    /**
     * Puts focus back on playView, the same button focused at construction and on a
     * rightFocusEvent with isBottomFocus set.
     */
    fun requestFocusByCenter() {
        mPlayerMenuBarBinding.playView.requestFocus()
    }

    fun setMenuBarClickListener(mMenuBarClickListener: MenuBarClickListener?) {
        this.mMenuBarClickListener = mMenuBarClickListener
    }

    fun setRightView(rightView: KtvPlayerRightView) {
        this.rightView = rightView
    }

    fun setShowStateCallBack(mShowStateCallBack: Consumer<Boolean>?) {
        this.mShowStateCallBack = mShowStateCallBack
    }

    /**
     * Must be called once the activity exists and before the bar is used; a null activity throws
     * here. The observers are bound to the activity lifecycle.
     */
    fun register(activity: FragmentActivity?) {
        mKtvPlayerViewModel = ViewModelProviders.of(activity!!).get(KtvPlayerViewModel::class.java)
        mKtvPlayerViewModel.rightFocusEvent.observe(activity) {
            if (it.isBottomFocus) {
                mPlayerMenuBarBinding.playView.requestFocus()
            }
        }
        // Console events drive the auto-hide timer: isTimer arms it, and anything else stops it.
        mKtvPlayerViewModel.consoleEvent.observe(activity) {
            if (it.isTimer) {
                startCountdown()
            } else {
                stopCountdown()
            }
        }
        // LOAD, COMPLETE and ERROR reset the times and progress. START loads the playing song's
        // details and shows the stop state, and PAUSE shows the start state.
        mKtvPlayerViewModel.observePlayerState(activity) {
            when (it) {
                "LOAD" -> {
                    ViewHelper.setTextIfChanged(mPlayerMenuBarBinding.currentTimeView, KtvPlayStateTopView.defaultTime)
                    ViewHelper.setTextIfChanged(mPlayerMenuBarBinding.totalTimeView, KtvPlayStateTopView.defaultTime)
                    mPlayerMenuBarBinding.progressBar.setCurrent(0)
                }

                "START" -> {
                    // The labels stay unchanged if no accompaniment is playing or it cannot be
                    // converted.
                    KtvHelper.getPlayingAccompaniment()?.let { com ->
                        com.fromKugouAccompaniment()?.let { accompaniment ->
                            updateNameAndProgress(accompaniment)
                        }
                    }

                    mPlayerMenuBarBinding.let { playerMenuBarBinding ->
                        playerMenuBarBinding.playView.stop()
                    }
                }
                "PAUSE" -> {
                    mPlayerMenuBarBinding.let { playerMenuBarBinding ->
                        playerMenuBarBinding.playView.start()
                    }
                }
                "COMPLETE" -> {
                    ViewHelper.setTextIfChanged(mPlayerMenuBarBinding.currentTimeView, KtvPlayStateTopView.defaultTime)
                    ViewHelper.setTextIfChanged(mPlayerMenuBarBinding.totalTimeView, KtvPlayStateTopView.defaultTime)
                    mPlayerMenuBarBinding.progressBar.setCurrent(0)
                    mPlayerMenuBarBinding.songNameView.setText("")
                }
                "ERROR" -> {
                    mPlayerMenuBarBinding.progressBar.setCurrent(0)
                    mPlayerMenuBarBinding.currentTimeView.setText(KtvPlayStateTopView.defaultTime)
                    mPlayerMenuBarBinding.totalTimeView.setText(KtvPlayStateTopView.defaultTime)
                }
            }
            XLog.d("registerKtvPlayStateChangeListener:" + it)
            // Both branches restart the progress poll, so every player state, including PAUSE,
            // COMPLETE and ERROR, restarts it.
            when (it) {
                "START" -> {
                    startProcessCountdown()
                }
                else -> {
                    startProcessCountdown()
                }
            }
        }

        // Each non-null current song refreshes the labels, shows mvView only when hasMv equals 1,
        // and re-resolves the next-song name; a null song changes nothing.
        mKtvPlayerViewModel.observeCurrentSong(activity) { kugouKtvSongModel ->
            kugouKtvSongModel?.let {
                updateNameAndProgress(it.accompaniment)
                if (kugouKtvSongModel.accompaniment.hasMv == 1) {
                    mPlayerMenuBarBinding.mvView.visibility = View.VISIBLE
                } else {
                    mPlayerMenuBarBinding.mvView.visibility = View.GONE
                }
                requestNextSong()
            }

        }
        // The observed volume value is passed straight on as the karaoke status.
        mKtvPlayerViewModel.observeVolume(activity) {
            updateKaraokeScoreStatus(it)

        }

        // Any change to the queue re-resolves the next-song name.
        mKtvPlayerViewModel.observeSongList(activity) {
            requestNextSong()
        }



        mCollectEventSubscription = RxBusHelper.observeCollectAccEvent()
        // The previous subscription is disposed before subscribing again, so a repeated register
        // leaves only one listener; onDetachedFromWindow also disposes it.
        mCollectEventDisposable?.dispose()
        mCollectEventDisposable = mCollectEventSubscription?.observable?.subscribe {
            setIsCollect(it.id)
        }

    }


    /**
     * Implemented by the host to act on button clicks; it receives the ContentVm built in onClick.
     */
    interface MenuBarClickListener {
        fun onPlayerMenuBarClickListener(contentVm: ContentVm)
    }


}
