/*
 * Custom ConstraintLayout card that, once inflated from XML, inflates its own child layout, binds
 * it, and wires a play-all button and a delete button to a CoverActionListener supplied by the
 * host. The host pushes content in through setters for the loaded cover image, the resource-based
 * image, the title, the subtitle and each button's visibility. Key events from both buttons pass
 * through one shared handler. That handler may swallow an Up press from the delete button and
 * otherwise defers to the listener. The listener must be set before the buttons receive any click
 * or key.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutMyLoveCoverBinding;

import app.image.ImageLoader;

public class MyLoveCover extends ConstraintLayout {

    /**
     * Null until onFinishInflate runs, so every setter here expects the view to have been inflated
     * from layout XML first.
     */
    private LayoutMyLoveCoverBinding mViewBinding;
    private CoverActionListener onClickListener;

    public MyLoveCover(@NonNull Context context) {
        super(context);
    }

    public MyLoveCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoveCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning true consumes the event, so focus stays on the delete button instead of moving up.
     * Any other key, or an Up press while play-all is hidden, returns whatever the listener's
     * onCoverKeyEvent returns.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        // 删除按钮向上时，若播放全部按钮可见则拦截
        if (KeyCodeUtils.isKeyDown(event)
                && KeyCodeUtils.isUpKey(keyCode)
                && view == mViewBinding.deleteButton
                && ViewHelper.isVisible(mViewBinding.playAllButton)) {
            return true;
        }
        return onClickListener.onCoverKeyEvent(event, keyCode);
    }

    private void initView() {
        // Inflates the child layout with this view as parent and attaches it, so bind(this) can
        // then find the child views by id.
        ViewGroup.inflate(getContext(), R.layout.layout_my_love_cover, this);
        mViewBinding = LayoutMyLoveCoverBinding.bind(this);
    }

    private void setListener() {
        mViewBinding.playAllButton.setOnClickListener(v -> onClickListener.playAllSong());
        // Both buttons share handleKey, which is why it checks which view sent the key.
        mViewBinding.playAllButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));

        mViewBinding.deleteButton.setOnClickListener(v -> onClickListener.deleteHistory());
        mViewBinding.deleteButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
    }

    private void loadData() {
    }

    /**
     * A null or empty URL shows a transparent color instead, which also clears any image shown
     * before; otherwise ImageLoader loads the URL into the image view.
     */
    public void loadImageUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            setEmptyImageView();
        } else {
            ImageLoader.loadImageIfPresent(mViewBinding.image, picUrl);
        }
    }

    private void setEmptyImageView() {
        mViewBinding.image.setImageResource(android.R.color.transparent);
    }

    @Override
    public void onFinishInflate() {
        // Only inflation from layout XML triggers this callback, so a view created with new and
        // never inflated keeps a null binding. initView must come before setListener because the
        // listeners are attached to views taken from the binding.
        super.onFinishInflate();
        initView();
        setListener();
        loadData();
    }

    public void setCove(int imgId, @DrawableRes int url0) {
        // Sets the separate myLoveImage from the drawable resource url0 and makes it visible; the
        // URL-loaded image is not touched.
        mViewBinding.myLoveImage.setImageDrawable(ResourceUtils2.getDrawableSafe(url0));
        ViewHelper.show(mViewBinding.myLoveImage);
    }

    public void setSubTitle(String subTitle) {
        // The text is set before the visibility check, so a null or empty subtitle first clears
        // the old text and then hides the view.
        mViewBinding.description.setText(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            ViewHelper.hide(mViewBinding.description);
        } else {
            ViewHelper.show(mViewBinding.description);
        }
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, leaving the previous text in place.
        if (!TextUtils.isEmpty(title)) {
            mViewBinding.title.setText(title);
        }
    }

    public void showAndHidePlayAllSongBt(boolean isShow) {
        // Hiding play-all also changes key handling, because handleKey only blocks the delete
        // button's Up press while play-all is visible.
        if (isShow) {
            ViewHelper.show(mViewBinding.playAllButton);
        } else {
            ViewHelper.hide(mViewBinding.playAllButton);
        }
    }


    public void showAndHideDeleteHistoryBt(boolean isShow) {
        if (isShow) {
            ViewHelper.show(mViewBinding.deleteButton);
        } else {
            ViewHelper.hide(mViewBinding.deleteButton);
        }
    }

    public void setFunctionClickListener(CoverActionListener coverActionListener) {
        this.onClickListener = coverActionListener;
    }


    /**
     * Callbacks for the two buttons; onCoverKeyEvent returns true to consume a key event on either
     * button.
     */
    public interface CoverActionListener {
        void playAllSong();

        void deleteHistory();

        boolean onCoverKeyEvent(KeyEvent event, int keyCode);
    }
}
