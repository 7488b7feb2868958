/*
 * Shows a list of picture paths or URLs one at a time, taken from the launching intent. onCreate
 * binds the views, subscribes two bus listeners, and then reads the list and start index. It shows
 * that picture and starts a timer that advances every five seconds. Manual left and right steps
 * cancel and restart the timer around each step. The listeners append new pictures to the same
 * list, and onDestroy stops the timer and unregisters both listeners.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.RxAffairEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;
import com.efs.sdk.launch.LaunchManager;
import com.umeng.pagesdk.PageManger;

import app.image.ImageLoader;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import skin.view.SkinLayoutFactory;

import observer.Observer2;

import io.reactivex.Observable;

public class UploadPreViewActivity extends BusinessBaseActivity implements View.OnClickListener {
    public DBFrescoView previewImage;
    public List<String> pictures;
    /**
     * Index into pictures of the picture on screen; each step wraps it back into 0 to size - 1.
     */
    public int position = 0;
    public SubscriptionManager<RxDownPicSuccessEvent> downPicSubscriber;
    public SubscriptionManager<RxAffairEvent> affairSubscriber;
    public Disposable disposable;
    public TextView positionText;
    public ImageView leftArrow;
    public ImageView rightArrow;

    /**
     * Starts the preview for a result with request code 3, writing the list under "data" and the
     * index under "position", the keys loadData reads back. The list must be an ArrayList so it
     * can travel as a Serializable extra.
     */
    public static void start(Activity activity,ArrayList<String> pictures,int position){
        Intent intent = new Intent(activity,UploadPreViewActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("data",pictures);
        activity.startActivityForResult(intent,3);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Steps back with wrap-around, e.g. position 0 in a list of 4 becomes 3, and does nothing for
     * a single picture. It cancels the timer first and restarts it afterwards, so the next
     * automatic advance comes a full five seconds after this step.
     */
    public final void prevPicture() {
        if (pictures != null && pictures.size() == 1) {
            return;
        }
        cancelAutoPlay();
        position -= 1;
        if (position < 0) {
            position = pictures.size()-1;
        }
        loadImage(pictures.get(position));
        updatePositionText(position,pictures.size());
        startAutoPlay();
    }

    /**
     * Shows the picture at the current position, sets the counter and arrows, and starts the
     * timer. With a null or empty list there is nothing to show, so the activity finishes.
     */
    public final void showPictures(List<String> pictures) {
        if (pictures == null || pictures.size() == 0) {
            finish();
        } else {
            loadImage(pictures.get(position));
            updatePositionText(position,pictures.size());
            setArrowsVisible(pictures.size());
            startAutoPlay();
        }
    }

    public final void nextPicture() {
        if (pictures != null && pictures.size() == 1) {
            return;
        }
        showNextPicture();
    }

    public void showResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        ImageLoader.loadResourceImageWithSize(previewImage, resId, 120, 120);
    }

    /**
     * Skips null or empty sources and, from API 17 on, any load requested after the activity is
     * destroyed.
     */
    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }

        ImageLoader.loadImageWithCallbackChecked(previewImage, url, 0, 0, null);
    }

    /**
     * For currentPosition 2 and total 10 the text is "3 / 10". Splitting on "/" gives "3 " first,
     * so len is 2 and the 24sp span covers the one-based number and its trailing space, leaving "
     * / 10" at the view's own size.
     */
    public final void updatePositionText(int currentPosition,int total){
        if(positionText == null){
            return;
        }
        String position = (currentPosition +1)+" / "+total;
        String[] split = position.split("/");
        int len = split[0].length();
        SpannableString spannableString = new SpannableString(position);
        spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtils2.sp2px(this, 24.0F)),0,len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        positionText.setText(spannableString);
    }

    /**
     * Steps forward with wrap-around, e.g. position 3 in a list of 4 becomes 0, resetting the
     * timer around the step as prevPicture does. It expects a non-null list and has no
     * single-picture guard.
     */
    public final void showNextPicture() {
        cancelAutoPlay();
        position += 1;
        if (position >= pictures.size()) {
            position = 0;
        }
        loadImage(pictures.get(position));
        updatePositionText(position,pictures.size());
        startAutoPlay();
    }

    /**
     * Arrows are hidden only for exactly one picture; any other count, zero included, shows them.
     */
    public final void setArrowsVisible(int size){
        if(size == 1){
            ViewHelper.hide(leftArrow);
            ViewHelper.hide(rightArrow);
        }else {
            ViewHelper.show(leftArrow);
            ViewHelper.show(rightArrow);
        }
    }

    /**
     * The first tick comes after five seconds and later ticks follow every five seconds, each
     * advancing with showNextPicture's wrap-around but without resetting the timer. Each call
     * overwrites the stored handle, so a running timer has to be cancelled first, as the manual
     * steps do.
     */
    public final void startAutoPlay() {
        if(pictures.size() == 1){
            return;
        }
        Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        position++;
                        if (position >= pictures.size()) {
                            position = 0;
                        }
                        loadImage(pictures.get(position));
                        updatePositionText(position,pictures.size());
                    }
                });
    }

    public final void cancelAutoPlay() {
        // Does nothing when no timer has been started or the stored one is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    public final void initView() {
        previewImage = findViewById(R.id.previous_iv);
        positionText = findViewById(R.id.preview_position_tv);
        leftArrow = findViewById(R.id.preview_left);
        rightArrow = findViewById(R.id.preview_right);
    }

    /**
     * Reads back what start wrote; a missing list reaches showPictures as null and finishes the
     * activity. Any exception is printed and swallowed, leaving the activity open.
     */
    public final void loadData() {
        Intent intent = getIntent();
        try {
            pictures = (List<String>) intent.getSerializableExtra("data");
            position = intent.getIntExtra("position",0);
            showPictures(pictures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this,"page_onCreate",true);
        PageManger.onTracePageBegin(this,"onCreate",true);
        // The skin factory is installed before super.onCreate and setContentView, so it is in
        // place when the layout is inflated. initView comes first because later steps show
        // pictures through its views.
        SkinLayoutFactory.installSkinFactory(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_preview);
        initView();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this,"onCreate",true);
    }

    @Override
    public void onDestroy() {
        // Stops the timer and unregisters both bus listeners so neither keeps calling into this
        // activity after it is gone.
        cancelAutoPlay();
        if (downPicSubscriber != null) {
            RxBus.getInstance().unregister(RxDownPicSuccessEvent.class, downPicSubscriber);
        }
        if (affairSubscriber != null) {
            RxBus.getInstance().unregister(RxAffairEvent.class, affairSubscriber);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                nextPicture();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                prevPicture();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public final void setListener() {
        //下载图片结束刷新
        downPicSubscriber = RxBus.getInstance().register(RxDownPicSuccessEvent.class);
        // Each subscription hops to the event thread and then to the main thread, so handlers
        // change pictures and views only there. The managers are kept in fields because onDestroy
        // needs them to unregister.
        downPicSubscriber
                .observeOn(Schedulers.eventThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new DownPicSuccessObserver(this, Objects.requireNonNull(downPicSubscriber)));
        //接收文件结束刷新
        affairSubscriber = RxBus.getInstance().register(RxAffairEvent.class);
        affairSubscriber
                .observeOn(Schedulers.eventThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new AffairEventObserver(this, Objects.requireNonNull(affairSubscriber)));
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this,"onPause",true);
        super.onPause();
        PageManger.onTracePageEnd(this,"onPause",true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this,"page_onReStart",true);
        super.onRestart();
    }
    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this,"onResume",true);
        super.onResume();
        PageManger.onTracePageEnd(this,"onResume",true);
        LaunchManager.onTracePage(this,"page_onResume",false);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this,"page_onStart",true);
        PageManger.onTracePageBegin(this,"onStart",true);
        super.onStart();
        PageManger.onTracePageEnd(this,"onStart",true);
    }
    @Override
    public void onStop() {
        LaunchManager.onTracePage(this,"page_onStop",true);
        super.onStop();
    }

    /**
     * Appends a downloaded picture URL unless it is empty or already listed, then advances and
     * checks the arrows again. Growing from one picture to two also starts the timer, because
     * startAutoPlay inside showNextPicture no longer returns early.
     */
    static class DownPicSuccessObserver extends SubscriptionManager<RxDownPicSuccessEvent>.ManagedSubscriber<RxDownPicSuccessEvent> {

        private final UploadPreViewActivity activity;

        DownPicSuccessObserver(UploadPreViewActivity activity, SubscriptionManager<RxDownPicSuccessEvent> subscription) {
            subscription.super();
            this.activity = activity;
        }

        @Override
        public void doOnNext(RxDownPicSuccessEvent rxEvent) {
            String url = rxEvent.getUrl();
            if (activity.pictures.contains(url) || TextUtils.isEmpty(url)) {
                return;
            }
            activity.pictures.add(url);
            activity.showNextPicture();
            activity.setArrowsVisible(activity.pictures.size());
        }
    }
}
