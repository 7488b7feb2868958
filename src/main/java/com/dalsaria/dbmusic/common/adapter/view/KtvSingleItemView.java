/*
 * Song tile that inflates layout_ktv_single_item into itself and offers setters for the title,
 * subtitle, MV and VIP icons and the cover image. As a PlayerCallback it keeps a play state (1
 * playing, 2 loading, 3 hidden) that setPlayButtonState turns into a lazily inflated play button
 * and the title's selected state. Focus changes restyle the title and icons and scale the tile.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutKtvSingleItemBinding;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.image.ImageLoader;

import app.player.callback.PlayerCallback;

import app.flow.ViewAnimator;

public class KtvSingleItemView extends DBFrameLayouts implements PlayerCallback {
    @DrawableRes
    private int mPlaceholderImage;
    private LayoutKtvSingleItemBinding mViewBinding;
    private int playState;
    private boolean hasFocus;
    private SimplePlayButton simplePlayButton;

    public KtvSingleItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KtvSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KtvSingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated into this view before binding, since bind looks up the child views
     * inside it; the remaining hooks have empty bodies.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_ktv_single_item, this);
        mViewBinding = LayoutKtvSingleItemBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void loadData() {

    }

    /**
     * 设置歌名
     */
    public void setTitle(String title) {
        // A null or empty title shows the unknown_song string instead.
        if (TextUtils.isEmpty(title)) {
            title = getContext().getString(R.string.unknown_song);
        }
        ViewHelper.setTextIfChanged(mViewBinding.title, title);
    }

    /**
     * 设置副标题
     */
    public void setSubTitle(String subtitle) {
        // An empty subtitle hides the view, while its text is still updated.
        ViewHelper.setVisible(mViewBinding.subtitle, !TextUtils.isEmpty(subtitle));
        ViewHelper.setTextIfChanged(mViewBinding.subtitle, subtitle);
    }

    /**
     * 是否是MV
     *
     * @param isMv true：是 false：不是
     */
    public void isMv(boolean isMv) {
        if (isMv) {
            ViewHelper.show(mViewBinding.mvIcon);
        } else {
            ViewHelper.hide(mViewBinding.mvIcon);
        }
    }

    /**
     * 是不是VIP歌曲
     *
     * @param isVipSong true：是 false：不是
     */
    public void isVipSong(boolean isVipSong) {
        if (isVipSong) {
            ViewHelper.show(mViewBinding.stateIcon);
        } else {
            ViewHelper.hide(mViewBinding.stateIcon);
        }
    }

    /**
     * 加载图片
     *
     * @param url 图片地址
     */
    public void loadImageUrl(String url) {
        // Requests the cover at the pixel size of a 120 dimen for both width and height.
        int pxSize = ResourceUtils2.dimenToPx(120);
        ImageLoader.loadImageOrDefault(mViewBinding.cover, url, pxSize, pxSize);
    }

    /**
     * 清除并设置默认值
     */
    public void clearAndDefault() {
        // With no placeholder id (0) the cover is left as it is.
        if (mPlaceholderImage != 0)
            mViewBinding.cover.setActualImageResource(mPlaceholderImage);
    }

    /**
     * State 1 shows the playing icon and state 2 the loading icon, each drawn for the view's
     * current focus, with the title selected only while unfocused. Any other state hides the
     * button, which ensurePlayButton still inflates first.
     */
    private void setPlayButtonState() {
        if (playState == 1) {
            ensurePlayButton().playing(hasFocus());
            ViewHelper.show(ensurePlayButton());
            mViewBinding.title.setSelected(!hasFocus());
        } else if (playState == 2) {
            ensurePlayButton().loading(hasFocus());
            ViewHelper.show(ensurePlayButton());
            mViewBinding.title.setSelected(!hasFocus());
        } else {
            ViewHelper.hide(ensurePlayButton());
            mViewBinding.title.setSelected(false);
        }
    }

    /**
     * A ViewStub inflates only once, so the inflated button is cached and reused on later calls.
     */
    private SimplePlayButton ensurePlayButton() {
        if (simplePlayButton == null) {
            simplePlayButton = (SimplePlayButton) mViewBinding.stubView.inflate();
        }
        return simplePlayButton;
    }

    /**
     * State 3 stays until playing or noPlaying sets a new one.
     */
    @Override
    public void isShowPlay(boolean isShowPlay) {
        // True hides the button; false redraws the current state.
        if (isShowPlay) {
            playState = 3;
        }
        setPlayButtonState();
    }

    @Override
    public void playing(boolean hasFocus) {
        this.hasFocus = hasFocus;
        playState = 1;
        setPlayButtonState();
    }

    @Override
    public void noPlaying(boolean hasFocus) {
        this.hasFocus = hasFocus;
        playState = 2;
        setPlayButtonState();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.title.setTypefaceByFocus(gainFocus);
        mViewBinding.background.setSelected(gainFocus);
        mViewBinding.mvIcon.setSelected(gainFocus);
        mViewBinding.subtitle.setSelected(gainFocus);
        ViewAnimator.scaleMedium(this, gainFocus);
    }
}
