/*
 * Header cover with a main image, a sticker image, a title, a description and play-all and delete
 * buttons. Its children are inflated in onFinishInflate, so the public setters work only after the
 * view has been inflated from XML; constructing it in code leaves mViewBinding null. Button clicks
 * and key-down events are forwarded to a CoverActionListener that the host supplies through
 * setFunctionClickListener.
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
import com.dalsaria.dbmusic.databinding.LayoutMyHistoryCoverBinding;

import app.image.ImageLoader;

public class MyHistoryCover extends ConstraintLayout {

    public MyHistoryCover(@NonNull Context context) {
        super(context);
    }

    public MyHistoryCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHistoryCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LayoutMyHistoryCoverBinding mViewBinding;

    private void initView() {
        ViewGroup.inflate(getContext(), R.layout.layout_my_history_cover, this);
        mViewBinding = LayoutMyHistoryCoverBinding.bind(this);
    }

    /**
     * The lambdas read onClickListener at click time, so the host may set the listener after
     * inflation as long as it does so before the first click.
     */
    private void setListener() {
        mViewBinding.playAllButton.setOnClickListener(v -> onClickListener.playAllSong());
        mViewBinding.playAllButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
        mViewBinding.deleteButton.setOnClickListener(v -> onClickListener.deleteHistory());
        mViewBinding.deleteButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
    }

    /**
     * The listener sees only key-down events, and only when set; its result decides whether the
     * key is consumed, so key-up events always pass on.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        return KeyCodeUtils.isKeyDown(event) && onClickListener != null && onClickListener.onCoverKeyEvent(event, keyCode);
    }

    private void loadData() {

    }

    /**
     * An empty or null URL shows the bundled history background instead of starting an image load.
     */
    public void loadImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setEmptyImageView();
            return;
        }
        ImageLoader.loadImageIfPresent(mViewBinding.image, url);
    }

    private void setEmptyImageView() {
        mViewBinding.image.setImageDrawable(
                ResourceUtils2.getDrawableSafe(R.drawable.bg_my_history));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        setListener();
        loadData();
    }

    /**
     * Places coverRes in the sticker image and makes that image visible.
     */
    public void setCove(int sticker, @DrawableRes int coverRes) {
        mViewBinding.myLoveImage.setImageDrawable(ResourceUtils2.getDrawableSafe(coverRes));
        ViewHelper.show(mViewBinding.myLoveImage);
    }

    /**
     * An empty title keeps whatever text is already shown.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mViewBinding.title.setText(title);
        }
    }

    /**
     * The text is set even when empty, and an empty value hides the description; nothing here
     * shows it again on a later non-empty value.
     */
    public void setSubTitle(String subTitle) {
        mViewBinding.description.setText(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            ViewHelper.hide(mViewBinding.description);
        }
    }

    public void showAndHidePlayAllSongBt(boolean isShow) {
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

    public boolean requestButtonFocus() {
        // Delete is tried first; play-all only gets focus when that request returns false.
        return ViewHelper.requestFocus(mViewBinding.deleteButton) || ViewHelper.requestFocus(mViewBinding.playAllButton);
    }

    private CoverActionListener onClickListener;

    public void setFunctionClickListener(CoverActionListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the host to receive button clicks and key-down events from both buttons.
     */
    public interface CoverActionListener {
        void playAllSong();

        void deleteHistory();

        boolean onCoverKeyEvent(KeyEvent event, int keyCode);
    }
}
