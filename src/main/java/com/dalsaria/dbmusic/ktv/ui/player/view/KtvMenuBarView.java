/*
 * Menu bar for the KTV player that stays in sync with an activity-scoped KtvPlayerViewModel
 * through a KtvPlayPresenter, and hides itself after a short idle period. register creates the
 * presenter and subscribes to player state, current song and volume, and forwards each change to
 * the presenter. The presenter calls back through the KtvViewer methods onRequestData and
 * onRequestUpdateData, which load or replace menu items. Every setVisibility call reports the new
 * shown state to an optional callback and then starts or stops a five-second hide timer. The
 * lifecycle comes from the hosting activity, found by unwrapping the context chain.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayPresenter;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvViewer;
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback2.Consumer;

import org.jetbrains.annotations.NotNull;

import observer.Observer2;

import io.reactivex.Observable;

public class KtvMenuBarView extends MenuBarView implements LifecycleObserver, LifecycleOwner, KtvViewer {
    public KtvMenuBarView(@NonNull Context context) {
        super(context);
    }

    public KtvMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private KtvPlayPresenter mPresenter;
    private Disposable startCountdownDisposable;
    private Consumer<Boolean> mShowStateCallBack;

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null when the chain reaches a context that is not a wrapper before any Activity appears.
     */
    @Nullable
    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The view has no lifecycle of its own. It borrows the hosting activity's lifecycle, cast to
     * FragmentActivity, so anything observing this view follows that activity.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return ((FragmentActivity) getActivityFromContext(getContext())).getLifecycle();
    }

    private KtvPlayerViewModel ktvPlayerViewModel;

    /**
     * Must run before updateType, updateLyricSwitch and the other update methods, because they all
     * read mPresenter, which is assigned only here.
     */
    public void register(FragmentActivity activity) {
        mPresenter = new KtvPlayPresenter(this);
        // ViewModelProviders.of(activity) scopes the view model to the activity, so this view
        // shares player state with anything else in that activity that asks for the same class.
        ktvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel.class);
        ktvPlayerViewModel.observePlayerState(activity, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != "LOAD") {
                    mPresenter.onSongMenuItemClick(3, ktvPlayerViewModel.getCurrentSong().getValue());
                }
            }
        });
        ktvPlayerViewModel.observeCurrentSong(activity, ktvSongBean -> mPresenter.onSongMenuItemClick(1, ktvSongBean));
        ktvPlayerViewModel.observeVolume(activity, value -> {

            mPresenter.setKtvSongType(value);
            updateType();
        });
        // Pushes the song already current at registration straight to the presenter instead of
        // waiting for an observer callback.
        mPresenter.onSongPlay(ktvPlayerViewModel.getCurrentSong().getValue());
    }

    @Override
    public boolean handleHideKey(KeyEvent event) {
        return super.handleHideKey(event);
    }

    @Override
    public void onRequestData(@NotNull List<? extends MenBarVm> items) {
        // Copies the wildcard-typed list into a new ArrayList before handing it to loadData.
        loadData(new ArrayList<>(items));
    }

    @Override
    public void onRequestUpdateData(@NotNull MenBarVm item) {
        updateData(item, false);
    }

    @Override
    public void setVisibility(int visibility) {
        // The super call comes first because startCountdown checks getVisibility(). If it ran
        // after the countdown step, a show would still read the old state and take the stop path.
        super.setVisibility(visibility);
        // Only VISIBLE counts as shown. INVISIBLE and GONE both report false to the callback and
        // cancel the hide timer.
        final boolean show = visibility == View.VISIBLE;
        if (mShowStateCallBack != null) {
            mShowStateCallBack.call(show);
        }
        if (show) {
            startCountdown();
        } else {
            stopCountdown();
        }
    }

    public void setShowStateCallBack(Consumer<Boolean> showStateCallBack) {
        mShowStateCallBack = showStateCallBack;
    }

    // Hides the menu bar automatically after 5 seconds while it is visible
    public void startCountdown() {
        if (getVisibility() == View.VISIBLE) {
            // Cancels any pending timer first, so repeated calls restart the delay rather than
            // stacking hides. For example, showing at 0 s and calling again at 3 s hides the bar
            // at 8 s.
            stopCountdown();
            // The timer runs on the work scheduler, and observeOn moves the hide onto the main
            // scheduler. The resulting setVisibility(GONE) re-enters this class's override, which
            // notifies the callback with false and calls stopCountdown.
            Observable.timer(5000, TimeUnit.MILLISECONDS, Schedulers.work())
                    .observeOn(Schedulers.main())
                    .subscribe(new Observer2<Long>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            // Keeps the subscription so that stopCountdown can cancel a hide that
                            // has not fired yet.
                            startCountdownDisposable = d;
                        }

                        @Override
                        public void onNextCompat(Long aLong) {
                            setVisibility(View.GONE);
                        }
                    });
        } else {
            stopCountdown();
        }

    }

    public void stopCountdown() {
        // The null check covers the case where no countdown has ever started, and isDisposed
        // avoids disposing again.
        if (null != startCountdownDisposable && !startCountdownDisposable.isDisposed()) {
            startCountdownDisposable.dispose();
        }
    }

    public void updateType() {
        // Called from the volume observer after the presenter's song type changes, so the menu
        // item refreshes with the presenter's new leading-extra view model.
        updateData(3, 134, mPresenter.getLeadingExtraVm());
    }

    /**
     * 更新歌词开关状态
     */
    public void updateLyricSwitch() {
        updateData(3, 132, mPresenter.getLyricToggleVm());
    }

    /**
     * 更新评分开关状态
     */
    public void updateScoreSwitch() {
        updateData(mPresenter.getKtvControlMenu(), false);
    }

    public void updateScoreType(int type) {
        // Any type other than 0 enables play. For example, 0 passes false and 2 passes true.
        mPresenter.setPlayEnabled(type != 0);
    }

    /**
     * 更新歌词颜色
     */
    public void updateLyricColor() {
        updateData(mPresenter.getLyricColorMenu(), false);
    }

    /**
     * 更新连接状态
     */
    public void updateLinK(int state) {
        updateData(mPresenter.createMikeMenuBar(state), false);
    }

    public boolean isShowView() {
        // True only for VISIBLE, matching the test setVisibility uses to start the countdown.
        return getVisibility() == VISIBLE;
    }

    public void hideView() {
        ViewHelper.hide(this);
    }

    public void showView() {
        ViewHelper.show(this);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void requestCustomizeFocusByCenter() {
        requestCustomizeFocus(3, 36);
    }
}
