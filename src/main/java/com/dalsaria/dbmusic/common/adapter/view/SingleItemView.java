/*
 * Displays one song row, with cover image, title, singer, album, MV and VIP state views, all
 * inflated from a layout and reached through a view binding. Text setters fill the fields with
 * fallbacks for empty input, and some also cap widths; those caps stay on the views for later
 * calls. PlayerCallback calls and isShowPlay set a state code, and setPlayButtonState turns that
 * code into a play button from a view stub plus the title's selected flag. Focus changes restyle
 * the texts and scale the row.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.StringFormatUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.databinding.LayoutSingleItemBinding;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.flow.ViewAnimator;
import app.image.ImageLoader;
import app.player.callback.PlayerCallback;

/**
 * 逻辑处理View
 */

public class SingleItemView extends DBRelativeLayout implements PlayerCallback {
    public int getLayout() {
        return R.layout.layout_single_item;
    }

    public SingleItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    private LayoutSingleItemBinding mViewBinding;

    /**
     * Inflating with this as parent attaches the layout's children to this view. bind must come
     * after the inflate because it looks those children up.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initattrs(context, attrs);

        RelativeLayout.inflate(getContext(), getLayout(), this);
        mViewBinding = LayoutSingleItemBinding.bind(this);

        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * Zero means there is no placeholder, and clearAndDefault then leaves the image alone.
     */
    @DrawableRes
    private int mPlaceholderImage;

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

    private SimplePlayButton simplePlayButton;

    /**
     * A ViewStub can be inflated only once, so the inflated button is kept and returned on every
     * later call.
     */
    private SimplePlayButton ensurePlayButton() {
        if (simplePlayButton == null) {
            simplePlayButton = (SimplePlayButton) mViewBinding.stub.inflate();
        }
        return simplePlayButton;
    }

    private int playState;
    private boolean hasFocus;

    /**
     * Here hasFocus() is the view's live focus, not the stored flag. The last branch still calls
     * ensurePlayButton, so hiding inflates the stub on first use. The title is selected only while
     * the row is playing or loading and unfocused.
     */
    private void setPlayButtonState() {
        if (playState == 1) {
            ensurePlayButton().playing(hasFocus());
            ViewHelper.show(ensurePlayButton());
            mViewBinding.titleText.setSelected(!hasFocus());
        } else if (playState == 2) {
            ensurePlayButton().loading(hasFocus());
            ViewHelper.show(ensurePlayButton());
            mViewBinding.titleText.setSelected(!hasFocus());
        } else {
            ViewHelper.hide(ensurePlayButton());
            mViewBinding.titleText.setSelected(false);
        }
    }

    public void clearAndDefault() {
        if (mPlaceholderImage != 0) {
            mViewBinding.frescoView.setActualImageResource(mPlaceholderImage);
        }
    }

    public void isMv(boolean isMv) {
        if (isMv) {
            ViewHelper.show(mViewBinding.mvView);
        } else {
            ViewHelper.hide(mViewBinding.mvView);
        }
    }

    @Override
    public void isShowPlay(boolean isShow) {
        if (isShow) {
            playState = 3;
        }
        setPlayButtonState();
    }

    public void isVipSong(boolean isShow) {
        if (isShow) {
            ViewHelper.show(mViewBinding.stateView);
        } else {
            ViewHelper.hide(mViewBinding.stateView);
        }
    }

    /**
     * The same 120-unit dimension in pixels is passed as both the target width and the target
     * height.
     */
    public void loadImageUrl(String url) {
        int dimen120 = ResourceUtils2.getDimensionPx(getContext(), 120);
        ImageLoader.loadImageOrDefault(mViewBinding.frescoView, url, dimen120, dimen120);
    }

    /**
     * 正在播放指定专辑歌曲
     */
    @Override
    public void playing(boolean hasFocus) {
        this.hasFocus = hasFocus;
        this.playState = 1;
        setPlayButtonState();
    }

    /**
     * 正在加载指定专辑歌曲
     */
    @Override
    public void noPlaying(boolean hasFocus) {
        this.hasFocus = hasFocus;
        this.playState = 2;
        setPlayButtonState();
    }

    /**
     * A null or empty name clears the text and hides the album view. The minimum width is set even
     * when the view is hidden, and later calls do not undo it.
     */
    public void setAlbum(String name) {
        boolean hasAlbum = !TextUtils.isEmpty(name);
        mViewBinding.albumText.setMinWidth(ResourceUtils2.dimenToPx(150));
        ViewHelper.setTextIfChanged(mViewBinding.albumText, hasAlbum ? StringFormatUtils.formatAlbumTitle(name) : "");
        ViewHelper.setVisible(mViewBinding.albumText, hasAlbum);
    }

    /**
     * Works like setAlbum, but caps the width at 120 units with an end ellipsis. The cap stays if
     * setAlbum is later called on the same view.
     */
    public void setAlbumMaxWidth120(String name) {
        boolean hasAlbum = !TextUtils.isEmpty(name);
        mViewBinding.albumText.setMaxWidth(ResourceUtils2.dimenToPx(120));
        mViewBinding.albumText.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.setTextIfChanged(mViewBinding.albumText, hasAlbum ? StringFormatUtils.formatAlbumTitle(name) : "");
        ViewHelper.setVisible(mViewBinding.albumText, hasAlbum);
    }

    /**
     * A null or empty name falls back to the unknown-singer string, so the singer text is never
     * blank.
     */
    public void setSinger(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getContext().getString(R.string.unknown_singer);
        }
        ViewHelper.setTextIfChanged(mViewBinding.singleText, name);
    }

    public void setSingerMaxWidth293(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getContext().getString(R.string.unknown_singer);
        }
        mViewBinding.singleText.setMaxWidth(ResourceUtils2.dimenToPx(293));
        ViewHelper.setTextIfChanged(mViewBinding.singleText, name);
    }

    /**
     * Puts the subtitle in the singer text and blanks the album text without changing its
     * visibility.
     */
    public void setSubtitle(String name) {
        ViewHelper.setTextIfChanged(mViewBinding.singleText, name);
        ViewHelper.setTextIfChanged(mViewBinding.albumText, "");
    }

    public void setSubtitleMaxWidth146(String name) {
        mViewBinding.singleText.setMaxWidth(ResourceUtils2.dimenToPx(146));
        ViewHelper.setTextIfChanged(mViewBinding.singleText, name);
        ViewHelper.setTextIfChanged(mViewBinding.albumText, "");
    }

    public void setTitle(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getContext().getString(R.string.unknown_song);
        }
        mViewBinding.titleText.setMaxWidth(ResourceUtils2.dimenToPx(350));
        mViewBinding.titleText.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.setTextIfChanged(mViewBinding.titleText, name);
    }

    /**
     * Caps the title at dimenToPx(180), with the same unknown-song fallback and end ellipsis as
     * setTitle.
     */
    public void setTitleMaxWidth220(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getContext().getString(R.string.unknown_song);
        }
        mViewBinding.titleText.setMaxWidth(ResourceUtils2.dimenToPx(180));
        mViewBinding.titleText.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.setTextIfChanged(mViewBinding.titleText, name);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.titleText.setTypefaceByFocus(gainFocus);
        mViewBinding.lineView.setSelected(gainFocus);
        mViewBinding.mvView.setSelected(gainFocus);
        mViewBinding.singleText.setSelected(gainFocus);
        mViewBinding.albumText.setSelected(gainFocus);
        ViewAnimator.scaleMedium(this, gainFocus);
    }
}
