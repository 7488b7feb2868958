/*
 * Builds a focusable home-screen item that shows an icon image, a title, a subtitle, a date, an
 * optional text tag and an optional looping animation loaded from a URL. It inflates the layout
 * returned by getLayout, so subclasses can swap the layout while keeping the same view ids. The
 * tag and the animation views sit in ViewStubs and are inflated only when first needed. Attaching
 * to and detaching from the window plays and pauses the animation. Once register is called, the
 * owner's ON_RESUME reloads the last animation URL, ON_PAUSE pauses it and ON_DESTROY unregisters
 * the view. Focus changes scale the item, slide two child views sideways and set the selected
 * state of the text and background views.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.utils.NetworkUtils2;

import app.image.ImageLoader;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import org.libpag.PAGFile;

import observer.Observer2;

import io.reactivex.Observable;

import app.flow.ViewAnimator;

/**
 * 专区item
 */
public class PrefectureView extends DBFrameLayouts implements LifecycleObserver {
    private MRectangleView mRectangleViewIconV;
    /**
     * Stub for the animation view; loadAnim inflates it at most once and keeps the result in
     * lottieAnimationView.
     */
    private ViewStub layoutViewRectangleAnim;
    /**
     * Stays null until loadAnim first runs with a non-empty URL while connected, so startAnim,
     * stopAnim and onPause all check for null first.
     */
    private MLottieAnimationView lottieAnimationView;
    private MTypefaceTextView viewItemPrefectureTitle;
    private MTypefaceTextView viewItemPrefectureSubtitle;
    private DBTextView viewItemPrefectureDate;
    private View viewItemPrefectureCd;
    private View viewItemPrefectureBg;
    private ViewStub layoutViewRectangleTagVb;
    /**
     * Null until getTextTagView inflates the tag stub; layoutViewRectangleTagTv is assigned at the
     * same moment, so both are null or both are set.
     */
    public DBLinearLayout layoutViewRectangleTagContent;
    public TextView layoutViewRectangleTagTv;
    /**
     * Owner passed to register, kept so that onDestroy can remove this observer and drop the
     * reference.
     */
    private LifecycleOwner lifecycleOwner;
    private LinearLayoutCompat viewItemPrefectureTitleContent;
    /**
     * Last URL given to loadAnim, kept even when it was empty or skipped offline, so that onResume
     * can retry it.
     */
    private String mAnimUrl;

    public PrefectureView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PrefectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PrefectureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * init calls this from the constructor, before a subclass's own fields are set, so an override
     * must return a constant layout without reading instance state.
     */
    public int getLayout() {
        return R.layout.view_item_prefecture;
    }

    /**
     * The order matters: the layout must be inflated before initView looks up children, and
     * initView must run before initViewState, which uses the icon view.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), getLayout(), this);
        initView();
        initViewState();
        setListener();
        loadData();

    }

    private void initView() {
        mRectangleViewIconV = findViewById(R.id.view_item_prefecture_icon_v);
        viewItemPrefectureSubtitle = findViewById(R.id.view_item_prefecture_subtitle);
        viewItemPrefectureTitle = findViewById(R.id.view_item_prefecture_title);
        viewItemPrefectureDate = findViewById(R.id.view_item_prefecture_date);
        layoutViewRectangleAnim = findViewById(R.id.layout_view_rectangle_anim);
        viewItemPrefectureCd = findViewById(R.id.view_item_prefecture_cd);
        viewItemPrefectureTitleContent = findViewById(R.id.view_item_prefecture_title_content);
        viewItemPrefectureBg = findViewById(R.id.view_item_prefecture_bg);
        layoutViewRectangleTagVb = findViewById(R.id.layout_view_rectangle_tag_vb);
    }

    public DBLinearLayout getTextTagView() {
        if (layoutViewRectangleTagContent == null) {
            // A ViewStub removes itself on inflate and throws IllegalStateException if inflated
            // again, so the null check ensures a single inflation and later calls get the same
            // view.
            layoutViewRectangleTagContent = (DBLinearLayout) layoutViewRectangleTagVb.inflate();
            layoutViewRectangleTagTv = layoutViewRectangleTagContent.findViewById(R.id.layout_view_rectangle_tag_tv);
        }
        return layoutViewRectangleTagContent;
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
        mRectangleViewIconV.setMovingSize(200, 200);
    }

    private void setListener() {
    }

    private void loadData() {
    }

    public void loadAnim(String animUrl) {
        mAnimUrl = animUrl;
        // An empty URL pauses any animation already shown but keeps the inflated view for later
        // use.
        if (TextUtils.isEmpty(animUrl)) {
            stopAnim();
            return;
        }
        // When offline the method returns without inflating or loading; the URL is already saved,
        // so the next ON_RESUME tries again.
        if (!NetworkUtils2.isConnected()) {
            return;
        }

        if (lottieAnimationView == null) {
            lottieAnimationView = (MLottieAnimationView) layoutViewRectangleAnim.inflate();
        }
        lottieAnimationView.setRepeatCount(-1);
        try {
            // The async path callback is forwarded to the emitter's onNext, and observeOn(main)
            // makes play() run on the main thread once the file arrives.
            Observable.<PAGFile>create(e -> lottieAnimationView.setPathAsync(animUrl, e::onNext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.main())
                    .subscribe(new Observer2<PAGFile>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PAGFile pagFile) {
                            lottieAnimationView.play();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setText(String text) {
        viewItemPrefectureTitle.setText(text);
    }

    public void setSubText(String text) {
        // Null or empty hides the subtitle; the text it last showed is left in place while hidden.
        if (TextUtils.isEmpty(text)) {
            ViewHelper.hide(viewItemPrefectureSubtitle);
        } else {
            viewItemPrefectureSubtitle.setText(text);
            ViewHelper.show(viewItemPrefectureSubtitle);
        }
    }

    public void setDate(String text) {
        // The text is set before the visibility check, so an empty date also clears the old value
        // as well as hiding the view.
        viewItemPrefectureDate.setText(text);
        if (TextUtils.isEmpty(text)) {
            ViewHelper.hide(viewItemPrefectureDate);
        } else {
            ViewHelper.show(viewItemPrefectureDate);
        }
    }

    /**
     * For an empty title the stub is never inflated just to be hidden; only an already-inflated
     * tag is cleared and hidden. A non-empty title inflates the tag on demand and shows it, since a
     * reused item may have hidden it for an earlier empty title.
     */
    public void setTagTitle(String tagTitle) {
        if (TextUtils.isEmpty(tagTitle)) {
            if (layoutViewRectangleTagContent != null) {
                layoutViewRectangleTagTv.setText("");
                ViewHelper.hide(layoutViewRectangleTagContent);
            }
        } else {
            ViewHelper.show(getTextTagView());
            if (layoutViewRectangleTagTv != null) {
                layoutViewRectangleTagTv.setText(tagTitle);
            }
        }
    }

    public View getSharedView() {
        return mRectangleViewIconV;
    }

    public void loadImageUrl(String imageUrl) {
        // The match is case-insensitive: for example "cover.gif!0" becomes "cover.gif" and is
        // loaded through ImageLoader, while null, empty and other URLs go to the icon view's own
        // loader.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.toLowerCase().endsWith(".gif!0")) {
            imageUrl = imageUrl.replace(".gif!0", ".gif");
            ImageLoader.loadImageIfPresent(mRectangleViewIconV, imageUrl);
        } else {
            mRectangleViewIconV.loadImageUrl(imageUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays an already-loaded animation again whenever the item returns to the window; this
        // does nothing if the animation stub was never inflated.
        startAnim();
    }


    public void startAnim() {
        if (lottieAnimationView != null) {
            try {
                // An IllegalStateException thrown by play() is swallowed, so a call made in an
                // unready state is simply a no-op.
                lottieAnimationView.play();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Reloads from the saved URL instead of just playing, so a load skipped while offline is
        // retried, and an empty URL pauses the animation.
        loadAnim(mAnimUrl);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    public void stopAnim() {
        if (lottieAnimationView != null) {
            // Pauses rather than releasing, so startAnim can resume the same file later.
            lottieAnimationView.pause();
        }
    }

    public void clearAndDefault() {
        // Only the icon is reset to the shared default image; texts, tag and animation keep their
        // current state.
        mRectangleViewIconV.setActualImageResource(ViewHelper.defaultImageRes);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Scales the whole item to 1.1 with overshoot when focused and back again when focus is
        // lost.
        ViewAnimator.scaleWithOvershoot(this, gainFocus, 1.1f, null);
        setSelected(gainFocus);
        viewItemPrefectureTitle.setTypefaceByFocus(gainFocus);
        viewItemPrefectureSubtitle.setSelected(gainFocus);
        viewItemPrefectureTitle.setSelected(gainFocus);
        if (gainFocus) {
            // Both views slide 10 px to the right over 150 ms on focus; the else branch animates
            // them back to 0 in the same time.
            viewItemPrefectureCd.animate().setDuration(150).translationX(10).start();
            viewItemPrefectureTitleContent.animate().setDuration(150).translationX(10).start();
        } else {
            viewItemPrefectureCd.animate().setDuration(150).translationX(0).start();
            viewItemPrefectureTitleContent.animate().setDuration(150).translationX(0).start();
        }
        viewItemPrefectureBg.setSelected(gainFocus);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The pause is skipped when nothing is inflated or the animation is not playing.
        if (lottieAnimationView != null && lottieAnimationView.isPlaying()) {
            stopAnim();
        }
    }

    public void register(LifecycleOwner activity) {
        this.lifecycleOwner = activity;
        // A null owner is stored but not observed, so no lifecycle events reach this view.
        if (activity != null)
            this.lifecycleOwner.getLifecycle().addObserver(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removes the observer and clears the field so the view stops receiving events and no
        // longer references the owner.
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().removeObserver(this);
        lifecycleOwner = null;
    }
}
