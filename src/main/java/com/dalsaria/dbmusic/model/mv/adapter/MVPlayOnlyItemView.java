/*
 * An MV list item view that shows a cover, a song name, a singer name and a play indicator. Focus
 * changes drive a hover scale, marquee scrolling, typeface and selected states across the child
 * views. setMVInfo binds an MvBean and remembers the last cover URL, so rebinding the same bean
 * does not reload the image.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.RightSimplePlayButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.image.ImageLoader;
import app.flow.ViewAnimator;

public class MVPlayOnlyItemView extends DBConstraintLayout {

    private DBFrescoView ivCover;
    private MTypefaceTextView tvSong;
    private MTypefaceTextView tvSinger;
    private DBView ivBg;
    private RightSimplePlayButton simplePlayButton;
    /**
     * Holds the last loaded cover URL, and is reset to "" when the default image is shown.
     */
    private String mvImg;

    public MVPlayOnlyItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MVPlayOnlyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVPlayOnlyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this; the layout is inflated into this view, so the child
     * lookups search its own children.
     */
    private void init() {
        View inflate = ViewGroup.inflate(getContext(), R.layout.item_play_mv_list_view, this);
        ivCover = inflate.findViewById(R.id.item_play_mv_list_cover_iv);
        tvSong = inflate.findViewById(R.id.item_play_mv_list_song);
        tvSinger = inflate.findViewById(R.id.item_play_mv_list_singer);
        ivBg = inflate.findViewById(R.id.item_play_mv_list_bg_iv);
        simplePlayButton = inflate.findViewById(R.id.item_play_mv_list_play_iv);
    }


    /**
     * Carries focus into the selected state of the cover and background, and forwards it to the
     * play button.
     */
    private void setViewState(boolean hasFocus) {
        ivCover.setSelected(hasFocus);
        ivBg.setSelected(hasFocus);
        simplePlayButton.setFocusChanged(hasFocus);

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // super is called first so the standard focus handling runs before the visual updates.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scaleHover(this, gainFocus);

        // Song and singer text scroll only while the item has focus.
        if (gainFocus) {
            tvSong.startTextMarquee();
            tvSinger.startTextMarquee();
        } else {
            tvSong.stopTextMarquee();
            tvSinger.stopTextMarquee();
        }
        tvSong.setSelected(gainFocus);
        tvSong.setTypefaceByFocus(gainFocus);

        tvSinger.setSelected(gainFocus);
        tvSinger.setTypefaceByFocus(gainFocus);
        setViewState(gainFocus);
    }


    public void setIsPlay(boolean is) {
        // The button state is set before visibility, so a button that becomes visible already
        // shows the right state.
        if (is) {
            simplePlayButton.playing();
        } else {
            simplePlayButton.noPlaying();
        }
        // When not playing, the button is hidden entirely, not just switched to its idle state.
        ViewHelper.setVisible(simplePlayButton, is);

    }

    public void setMVInfo(MvBean mvBean) {
        String mv_img = mvBean.getMv_img();
        // A null or empty URL shows the default image and resets the cache. So the sequence "a",
        // empty, "a" loads "a" again on the third call.
        if (TextUtils.isEmpty(mv_img)) {
            ivCover.setDefaultImage(ViewHelper.defaultImageRes);
            mvImg = "";
        } else if (!TextUtils.equals(mvImg, mv_img)) {
            ImageLoader.loadImageIfPresent(ivCover, mv_img);
            mvImg = mv_img;
        }
        // Text is written only when it differs, which avoids needless redraws on rebind.
        ViewHelper.setTextIfChanged(tvSong, mvBean.getMv_name());
        ViewHelper.setTextIfChanged(tvSinger, mvBean.getSinger_name());

    }
}
