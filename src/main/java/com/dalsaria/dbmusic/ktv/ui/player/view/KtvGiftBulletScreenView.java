/*
 * Displays a stack of gift messages that arrive as RxGiftEvent posts on RxBus, and removes them
 * one by one on a timer. The constructors build a Handler, a fade-in/fade-out LayoutTransition and
 * the bus subscription. Each event with non-empty text adds a row through loadData and starts the
 * 2-second removal timer, whose removals go through the Handler. Detaching unregisters from the
 * bus and stops the timer, while destory drops the handler.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.rx.RxBus;
import app.rx.SafeSubscriber;
import app.rx.SubscriptionManager;

import io.reactivex.Observable;


import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import observer.Observer2;
import scheduler.Schedulers;

/**
 * ktv播放界面 礼物TV
 */

public class KtvGiftBulletScreenView extends LinearLayout {

    /**
     * Cap on rows: loadData removes index 0 first once the count has reached it, so a seventh gift
     * pushes out the oldest of six.
     */
    private int mMaxItem = 6;
    private Handler handler;
    private Disposable mTimeDisposable;
    private LayoutTransition transition;
    private SubscriptionManager<RxGiftEvent> mSubscription;

    public KtvGiftBulletScreenView(Context context) {
        super(context);
        init();
    }

    public KtvGiftBulletScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KtvGiftBulletScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        // Message 2 removes the oldest row, at index 0, and does nothing when the view is empty.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        getChildCount();
                        break;
                    case 2:
                        if (getChildCount() > 0)
                            removeViewAt(0);
                        break;
                }
            }
        };
        transition = new LayoutTransition();

        // The target is null because LayoutTransition applies the animator to each appearing
        // child; it fades a new row from transparent to opaque.
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (handler != null)
                    handler.sendEmptyMessage(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        transition.setAnimator(LayoutTransition.APPEARING, animator);
        // Fades a removed row out. Its duration is read from the transition's default before the
        // setDuration call below runs.
        Animator animator2 = ObjectAnimator.ofPropertyValuesHolder(null, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)).setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animator2);
        // Sets 200 ms for the transition's animations, after both animators are installed.
        transition.setDuration(200L);

        setLayoutTransition(transition);
        initRegister();
    }

    private void initRegister() {
        mSubscription = RxBus.getDefault().register(RxGiftEvent.class);
        mSubscription
                .observe()
                .observeOn(Schedulers.mainThread())
                .subscribe(new SafeSubscriber<RxGiftEvent>() {
                    @Override
                    public void doOnNext(RxGiftEvent rxGiftEvent) {
                        //如果没有弹聊
                        if (TextUtils.isEmpty(rxGiftEvent.giftMessage)) {
                            return;
                        }
                        loadData(rxGiftEvent.giftMessage, rxGiftEvent.getGiftIcon(), rxGiftEvent.getUserIcon());
                        // startTimer does nothing while a timer is already running, so a burst of
                        // gifts shares one timer.
                        startTimer();
                    }
                });
    }

    private void startTimer() {
        // A null mTimeDisposable means no timer is running. Each stop path sets it back to null,
        // so the next gift can start a new one.
        if (null == mTimeDisposable) {
            Observable.interval(2000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<Long>() {
                        @Override
                        public void onSubscribed(Disposable d) {
                            mTimeDisposable = d;
                        }

                        @Override
                        public void onNextValue(Long aLong) {
                            // Each tick posts one removal, but the removal happens only when the
                            // handler runs, so the count read here still includes the row being
                            // removed. With three rows, the ticks at 2, 4 and 6 s post removals,
                            // and the third tick sees one row and stops the timer.
                            if (getChildCount() > 0) {
                                if (handler != null)
                                    handler.sendEmptyMessage(2);
                                if (getChildCount() == 1) {
                                    mTimeDisposable.dispose();
                                    mTimeDisposable = null;
                                }
                            } else {
                                // With no rows left, the timer stops without posting a removal.
                                mTimeDisposable.dispose();
                                mTimeDisposable = null;
                            }
                        }
                    });
        }
    }

    /**
     * After this, timer ticks and appear animations post no messages, so rows are no longer
     * removed, and pending messages are dropped. The transition field is cleared only when no
     * transition is running.
     */
    public void destory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (transition != null && !transition.isRunning()) {
            transition = null;
        }

    }

    public void loadData(String giftMessage, String giftIcon, String userIcon) {
        try {
            if (getChildCount() >= mMaxItem)
                removeViewAt(0);
        } catch (Exception e) {
        }
        // Inflated without a parent, so the row gets LinearLayout's default layout params when
        // addView adds it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_item_ktv_gift_bullet_screen, null);
        MTypefaceTextView tv = v.findViewById(R.id.tv_ktv_gift_bullet_screen_message);
        tv.setText(giftMessage);
        DBFrescoView iv = v.findViewById(R.id.iv_ktv_gift_bullet_screen_gift);
        // An empty gift icon hides the image view instead of loading it. The avatar is always
        // requested, sized by ResourceUtils2.dimenToPx(80) in both directions.
        if (TextUtils.isEmpty(giftIcon)) {
            iv.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImageIfPresent(iv, giftIcon);
        }
        MOvalView miv = v.findViewById(R.id.iv_ktv_gift_bullet_screen_user);
        miv.loadImageUrl(userIcon,
                ResourceUtils2.dimenToPx(80),
                ResourceUtils2.dimenToPx(80));
        addView(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != mSubscription) {
            RxBus.getDefault().unregister(RxGiftEvent.class, mSubscription);
        }
        if (null != mTimeDisposable && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
            mTimeDisposable = null;
        }
    }


}
