/*
 * Panel that shows a singer's cover image, name and song and album counts, with collect and
 * play-all buttons. It inflates layout_singer_cover into itself, binds it, and wires both buttons
 * to a SingerCoverOperate callback for clicks. Both buttons also go to onKey, which moves focus up
 * to FloatingView. Callers push data through the setters. The collect button state can come from
 * setCollectState directly or through setTag with CoverView2.KEY_COLLECT. requestFocus redirects
 * focus to the first visible button.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.databinding.LayoutSingerCoverBinding;
import com.dalsaria.dbmusic.model.play.view.CoverView2;
import com.dalsaria.floatwindow.FloatingView;

import app.image.ImageLoader;

/**
 * 歌手信息面板
 */
public class SingerCoverView extends DBConstraintLayout implements View.OnKeyListener {
    /**
     * Bound once in init; every setter depends on it being non-null.
     */
    private LayoutSingerCoverBinding mViewBinding;
    /**
     * Receives both button clicks. Clicks are ignored while it is null.
     */
    private SingerCoverOperate iSingerCoverOperate;
    private String intro;

    public interface SingerCoverOperate {
        void onCollectClick();
        void playAllSong();
    }

    public SingerCoverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SingerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingerCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        // The layout is inflated with this view as parent, which attaches the children that
        // bind(this) then looks up.
        View.inflate(getContext(), R.layout.layout_singer_cover, this);
        mViewBinding = LayoutSingerCoverBinding.bind(this);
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
        // The same cover drawable serves as both placeholder and error image, so a missing or
        // failed image still shows the default cover.
        mViewBinding.icon.setDefaultImage(R.drawable.icon_singer_cover);
        mViewBinding.icon.setErrorImage(R.drawable.icon_singer_cover);
    }

    private void setListener() {
        mViewBinding.collectionButton.setOnClickListener(v -> {
            if (iSingerCoverOperate != null) {
                iSingerCoverOperate.onCollectClick();
            }
        });

        mViewBinding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingerCoverOperate != null) {
                    iSingerCoverOperate.playAllSong();
                }
            }
        });

        // Both buttons share one key listener, so up behaves the same from either of them.
        mViewBinding.collectionButton.setOnKeyListener(this);
        mViewBinding.playButton.setOnKeyListener(this);
    }

    private void loadData() {

    }

    /**
     * 设置 操作按钮的ui
     *
     * @param bt          操作按钮
     * @param desc        当前收藏状态文案
     * @param resSelected 选中背景
     * @param resNormal   非选中背景
     * @param width       按钮宽度
     */
    private void setOperationButton(MBSimpleImageButton bt, String desc, int resSelected, int resNormal, int width) {
        // Makes the button visible, then sets text, both backgrounds and a width converted by
        // ResourceUtils2.getDimensionPx before reapplying the layout params.
        ViewHelper.show(bt);
        bt.setTextMsg(desc);//设置文案
        bt.setSelectBg(resSelected, resNormal);//设置背景
        ViewGroup.LayoutParams layoutParams = bt.getLayoutParams();
        layoutParams.width = ResourceUtils2.getDimensionPx(getContext(), width);
        bt.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down of up is handled. It moves focus to FloatingView and is consumed, while
        // every other key returns false for normal handling.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isUpKey(keyCode)) {
                FloatingView.get().requestFocus();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The collect button has priority. If neither button is visible the method returns false
        // and focus stays where it was.
        if (mViewBinding.collectionButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocus(mViewBinding.collectionButton);
            return true;
        } else if (mViewBinding.playButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocus(mViewBinding.playButton);
            return true;
        }
        return false;
    }

    /**
     * 设置收藏按钮状态
     *
     * @param collectState 收藏状态
     */
    public void setCollectState(int collectState) {
        // Both states use the same drawables and a width of 220 and differ only in text. Any value
        // other than 0 or 1 leaves the button unchanged.
        if (collectState == 1) {//已收藏
            setOperationButton(mViewBinding.collectionButton, "取消收藏", R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
        } else if (collectState == 0) {//未收藏
            setOperationButton(mViewBinding.collectionButton, "收藏歌手", R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
        }
    }

    public void setAlbumNum(String text) {
        mViewBinding.albumNum.setText(text);
    }

    public void setSingerName(String text) {
        mViewBinding.title.setText(text);
        // An empty or null name hides text2 and stops the marquee, so no scrolling runs on a blank
        // title.
        if (TextUtils.isEmpty(text)) {
            ViewHelper.hide(mViewBinding.text2);
            mViewBinding.title.stopTextMarquee();
        } else {
            ViewHelper.show(mViewBinding.text2);
            mViewBinding.title.startTextMarquee();
        }
    }

    public void setSingerIntro(String s) {
    }

    public void setSongNum(String text) {
        // text1 is shown only when there is a song count to show beside it.
        if (TextUtils.isEmpty(text)) {
            ViewHelper.hide(mViewBinding.text1);
        } else {
            ViewHelper.show(mViewBinding.text1);
        }
        mViewBinding.songNum.setText(text);
    }

    public void setImageUrl(String url) {
        // Image loading is delegated to ImageLoader.loadImageIfPresent; the default and error
        // drawables set in initViewState cover a blank or failed image.
        ImageLoader.loadImageIfPresent(mViewBinding.icon, url);
    }

    @Override
    public void setTag(int key, Object tag) {
        // The tag is stored first, then the collect key is also turned into a button state.
        super.setTag(key, tag);
        if (key == CoverView2.KEY_COLLECT) {
            // The tag under this key is unboxed to int, so it must be an Integer.
            setCollectState((int) tag);// 设置去收藏
        }
    }

    public void setSingerCoverOperate(SingerCoverOperate iSingerCoverOperate) {
        this.iSingerCoverOperate = iSingerCoverOperate;
    }

    public void showAndHidePlayAllSongBt(boolean visible) {
        // Both buttons are shown or hidden together. When hidden, requestFocus has no target and
        // returns false.
        if (visible) {
            ViewHelper.show(mViewBinding.playButton);
            ViewHelper.show(mViewBinding.collectionButton);
        } else {
            ViewHelper.hide(mViewBinding.playButton);
            ViewHelper.hide(mViewBinding.collectionButton);
        }
    }
}
