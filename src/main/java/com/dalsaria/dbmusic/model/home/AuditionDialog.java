/*
 * Trial-listen popup built on VipDialog that counts down on its exit button and closes itself when
 * time runs out. onCreate sets the button label and width, starts the once-a-second countdown, and
 * ties the button's focus to handleFocusChange, which pauses the count when focus leaves and
 * resumes it when focus returns. Each tick shows the remaining seconds through
 * updateCountdownText, which subclasses override for their own wording. dismiss disposes the
 * countdown so no tick runs after the dialog closes.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import io.reactivex.Observable;

import callback2.Consumer;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.report3.AnalyticsReporter;

import java.util.concurrent.TimeUnit;

import observer.Observer2;

public class AuditionDialog extends VipDialog {

    /**
     * Decremented after each shown tick, so between ticks it is one below the number on screen.
     */
    public int remainingSeconds = 10; //默认10秒倒计时
    /**
     * Holds the count saved at the last focus loss and is used to resume from it.
     */
    public int totalSeconds = 10;
    public Disposable countdownSubscription;

    public AuditionDialog(@NonNull Context context, SongBean song, Consumer<Boolean> onDestroyCallback) {
        super(context, song, onDestroyCallback);
    }

    public void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    public final void startCountdown() {
        // Disposes any earlier timer so that two subscriptions never decrement the same counter.
        cancelCountdown();
        // The first tick fires at once and then one fires every second, delivered on the main
        // thread because the handler touches views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownSubscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Trace from 10: the ticks show 10 down to 1, each followed by a
                        // decrement. The eleventh tick, about ten seconds in, finds 0, reports the
                        // auto close and dismisses.
                        if (remainingSeconds >= 1) {
                            updateCountdownText(remainingSeconds);
                        }
                        if (remainingSeconds <= 0) {
                            // 倒计时结束，上报自动关闭事件
                            AnalyticsReporter.getInstance().reportLegacyEvent(isPaidOnly() ? "ad_mv" : "ad_music", "", "auto");
                            // 关闭弹窗并停止倒计时
                            dismiss();
                        } else {
                            remainingSeconds--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    public void updateCountdownText(int second) {
        exitButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.open_member_to_listen_to_full_song) + "(" + second + ")");
    }

    @Override
    public void bindClickListener() {
        super.bindClickListener();
        // This runs during onCreate, so image clicks report under the pop type instead of the
        // default event name.
        setAdExitType(getPopType());
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T item) {
        super.bindData(item);
        titleView.setText("正在播放歌曲试听片段，开通会员即可畅享VIP歌曲");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(36));
    }

    @Override
    public String getPopType() {
        return "try_pop";
    }

    @Override
    public void startPayment() {
        setPaidResult(true);
        dismiss();
    }

    /**
     * Losing focus disposes the timer and saves the count. Example: 7 is shown and the count drops
     * to 6, so a focus loss sets totalSeconds to 6. When focus returns, the count becomes 7 and
     * the immediate first tick shows 7 again.
     */
    public void handleFocusChange(boolean hasFocus) {
        if (hasFocus) {
            if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
                // Already counting down without a pause; keep the current count.
                return;
            }
            // The +1 makes up for the decrement that followed the last number shown.
            remainingSeconds = totalSeconds + 1;
            startCountdown();
        } else {
            cancelCountdown();
            totalSeconds = remainingSeconds;
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dismiss() {
        // Stopping the timer first keeps a pending tick from calling dismiss again.
        cancelCountdown();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitButton.setTextMsg(ResourceUtils2.getStringSafe(R.string.open_member_to_listen_to_full_song));
        ViewGroup.LayoutParams layoutParams = exitButton.getLayoutParams();
        // Set before the first layout pass, so the button is measured at this width.
        layoutParams.width = ResourceUtils2.dimenToPx(563);
        // The count starts before the focus listener is attached, so it runs even if the button
        // never gains focus.
        startCountdown();
        exitButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleFocusChange(hasFocus);
            }
        });
    }

    public static AuditionDialog newInstance(Context context, SongBean song, Consumer<Boolean> onDestroyCallback) {
        return new AuditionDialog(context, song, onDestroyCallback);
    }
}
