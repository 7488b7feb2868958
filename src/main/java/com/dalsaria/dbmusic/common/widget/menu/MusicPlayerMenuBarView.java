/*
 * A music player menu bar that wraps an inner bottom menu bar. It can also show a tips overlay
 * with a ten-second countdown button. init shows the overlay only while the stored music AI tips
 * flag is false. A key down on the button, or the countdown reaching zero, sets that flag, posts a
 * MusicAiTipsEvent, hides the overlay and moves focus to the inner bar's music-set entry. While
 * the overlay shows, focus goes to the button; otherwise it goes to the inner bar. Clicks and
 * related-video status are relayed to the listeners the owner sets.
 */
package com.dalsaria.dbmusic.common.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core2.AppCore;
import app.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.databinding.LayoutViewMusicPlayerMenuBarBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.MusicAiTipsEvent;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import player.PlayerManager;

public class MusicPlayerMenuBarView extends BasePlayerMenuBarView implements
        BaseBottomMenuBarView.OnBottomMenuBarListener, BaseBottomMenuBarView.OnRelateVideoStatusListener {

    private LayoutViewMusicPlayerMenuBarBinding mMusicPlayerMenuBarBinding;
    private PlayerMenuBarListener mMenuBarClickListener;
    private RelateVideoStatusListener mMenuBarRelateVideoListener;
    /**
     * This is the running countdown subscription. It is null before the first start and is
     * disposed when the tips are dismissed or the view detaches.
     */
    private Disposable disposable;

    public MusicPlayerMenuBarView(@NonNull Context context) {
        super(context);
    }

    public MusicPlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicPlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mMusicPlayerMenuBarBinding = LayoutViewMusicPlayerMenuBarBinding.bind(
                View.inflate(context, R.layout.layout_view_music_player_menu_bar, this));
        // The flag becomes true once the tips are dismissed, so the overlay appears only before
        // that.
        if (!AppCore.getInstance().getSettings().isMusicAiTips()) {
            mMusicPlayerMenuBarBinding.tipsLayout.setVisibility(VISIBLE);
            startTipsCountdown();
        } else {
            mMusicPlayerMenuBarBinding.tipsLayout.setVisibility(GONE);
        }
        initListener();
    }

    private void initListener() {
        mMusicPlayerMenuBarBinding.menuBar.setMenuBarClickListener(this);
        mMusicPlayerMenuBarBinding.menuBar.setMenuBarRelateVideoListener(this);
        // Returning false lets the key event carry on to the button's normal handling; only
        // key-down events dismiss the tips.
        mMusicPlayerMenuBarBinding.button.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                updateTipsAndFocusSet();
            }
            return false;
        });
    }

    public void setMenuBarClickListener(PlayerMenuBarListener menuBarClickListener) {
        mMenuBarClickListener = menuBarClickListener;
    }


    public void setMenuBarRelateVideoListener(RelateVideoStatusListener menuBarRelateVideoListener) {
        mMenuBarRelateVideoListener = menuBarRelateVideoListener;
    }

    public void initProgress() {
        mMusicPlayerMenuBarBinding.menuBar.setBreakPoint(0, 0);
    }

    @Override
    public void onBottomMenuBarClickListener(ContentVm dudiContentBean) {
        dispatchClickListener(dudiContentBean);
    }

    @Override
    public void onBottomMenuBarProgressChange(long time) {

    }

    @Override
    public void onRelateVideoStatus(boolean relate) {
        if (mMenuBarRelateVideoListener != null) {
            mMenuBarRelateVideoListener.onRelateVideoStatus(relate);
        }
    }

    public void updateMusicAiDj() {
        mMusicPlayerMenuBarBinding.menuBar.updateMusicAiDj();
    }

    public void requestPlayLastByClick() {
        mMusicPlayerMenuBarBinding.menuBar.requestPlayLastByClick();
    }

    public void requestPlayNextByClick() {
        mMusicPlayerMenuBarBinding.menuBar.requestPlayNextByClick();
    }

    public void requestPlayList() {
        mMusicPlayerMenuBarBinding.menuBar.requestPlayList();
    }

    public void requestPlayOrPause() {
        mMusicPlayerMenuBarBinding.menuBar.requestPlayOrPause();
    }

    public void updateMusicAiDjHead(String headUrl) {
        mMusicPlayerMenuBarBinding.menuBar.setMusicAiDjHead(headUrl);
    }

    private void dispatchClickListener(BaseContentVm menuBean) {
        if (null != menuBean && menuBean instanceof ContentVm) {
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onPlayerMenuBarClickListener((ContentVm) menuBean);
            }
        }
    }

    public long getPlayBarMax() {
        return mMusicPlayerMenuBarBinding.menuBar.getPlayBarMax();
    }

    public long getPlayBarCurrent() {
        return mMusicPlayerMenuBarBinding.menuBar.getPlayBarCurrent();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility other than GONE triggers this, INVISIBLE included. It reloads the current
        // song from PlayerManager, refreshes the play/pause state and resets focus.
        if (visibility != GONE) {
            mMusicPlayerMenuBarBinding.menuBar.loadData(PlayerManager.getInstance().getCurrentSong());
            mMusicPlayerMenuBarBinding.menuBar.updatePlayOrPause();
            requestFocusByCenter();
        }
    }

    public void requestFocusByCenter() {
        // While the overlay shows, the dismiss button takes focus so that key presses reach its
        // key listener and dismiss the tips.
        if (mMusicPlayerMenuBarBinding.tipsLayout.getVisibility() == VISIBLE) {
            mMusicPlayerMenuBarBinding.button.requestFocus();
        } else {
            mMusicPlayerMenuBarBinding.menuBar.requestFocusByCenter();
        }
    }

    public void startTipsCountdown() {
        // interval emits 0, 1, 2 and so on each second, starting at once; take(11) stops after 0
        // to 10. map turns these into 10 down to 0, so the label reads 10s, 9s and down to 0s over
        // about ten seconds. The values are observed on the main thread because they update views.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(aLong -> 10 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mMusicPlayerMenuBarBinding.button.setTextMsg("我知道了（" + aLong + "s）");
                        // aLong is a boxed Long, and == 0 unboxes it to compare by value, so this
                        // matches the final tick.
                        if (aLong == 0) {
                            updateTipsAndFocusSet();
                        }
                    }
                });
    }

    private void updateTipsAndFocusSet() {
        // The flag is persisted so that the next init keeps the overlay hidden; the RxBus event
        // lets other subscribers react to the dismissal.
        AppCore.getInstance().getSettings().setMusicAiTips(true);
        RxBus.getDefault().post(new MusicAiTipsEvent(true));
        // A dismissal by key stops the remaining ticks; when this is reached from the final tick,
        // no more ticks would arrive anyway.
        cancelTipsCountdown();
        mMusicPlayerMenuBarBinding.tipsLayout.setVisibility(GONE);
        mMusicPlayerMenuBarBinding.menuBar.requestFocusByMusicSet();
    }

    private void cancelTipsCountdown() {
        // This does nothing if no countdown was ever started or if it is already disposed.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by a detach starts again while the tips are still showing.
        if (mMusicPlayerMenuBarBinding.tipsLayout.getVisibility() == VISIBLE
                && (disposable == null || disposable.isDisposed())) {
            startTipsCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here stops ticks from touching views after the bar detaches;
        // onAttachedToWindow later restarts the countdown from 10 if needed.
        cancelTipsCountdown();
        super.onDetachedFromWindow();
    }
}
