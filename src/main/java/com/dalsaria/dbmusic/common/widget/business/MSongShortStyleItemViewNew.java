/*
 * A compact song row with a cover image, name, singer, MV and VIP tags, a play-state button and a
 * delete action that slides in. renderView fills the content and reloads the cover only when the
 * URL changes, while play and loading drive the play button. Focus changes restyle the whole row.
 * Key handling before the input method opens the delete action on right and closes it on other
 * non-enter keys. Clicks on the row or the delete view reach the ItemActionListener only when one
 * is set.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.RightSimplePlayButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import app.flow.ViewAnimator;
import app.image.ImageLoader;

public class MSongShortStyleItemViewNew extends DBConstraintLayout implements View.OnClickListener {
    private DBFrescoView imgView;
    private RightSimplePlayButton simplePlayButton;
    private MTypefaceTextView nameTv;
    private MTypefaceTextView singerTv;
    private DBView arrowRightView;
    private DBView mvTagView;
    private DBView vipTagView;

    private DBConstraintLayout actionRootView;
    private DBFrameLayouts deleteView;

    /**
     * Last cover URL loaded, or an empty string after the default image was shown; renderView
     * compares against it so that the same URL is not loaded twice.
     */
    private String picUrl;

    private ItemActionListener listener;

    public MSongShortStyleItemViewNew(Context context) {
        super(context);
        // -1 is passed as defStyleAttr, but init does not use it.
        init(context, null, -1);
    }

    public MSongShortStyleItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public MSongShortStyleItemViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.layout_song_short_style_item_view, this);
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
        imgView = findViewById(R.id.song_short_style_img);
        simplePlayButton = findViewById(R.id.song_short_style_play_iv);
        nameTv = findViewById(R.id.song_short_style_name_tv);
        singerTv = findViewById(R.id.song_short_style_singer_tv);
        arrowRightView = findViewById(R.id.song_short_style_arrow_right_view);
        mvTagView = findViewById(R.id.song_short_style_mv_tag);
        vipTagView = findViewById(R.id.song_short_style_vip_tag);

        actionRootView = findViewById(R.id.song_short_style_action_root);
        deleteView = findViewById(R.id.song_short_style_delete_view);

        // The row itself takes focus, and the next line applies the unfocused look before any
        // focus event arrives.
        setFocusable(true);

        onFocusChange(false);
    }

    private void initViewState() {

    }

    public void renderView(String picUrl, String name, String singerName, boolean isShowMvTag, boolean isShowVipTag) {
        // A null or empty URL shows the default cover and resets the stored URL, so a later call
        // with a real URL always loads it.
        if (TextUtils.isEmpty(picUrl)) {
            this.picUrl = "";
            imgView.setActualImageResource(R.drawable.icon_music_play_default_new_bg);
        } else {
            // Repeating the last URL skips ImageLoader; for example, two renders with the same URL
            // load the image once.
            if (!TextUtils.equals(this.picUrl, picUrl)) {
                ImageLoader.loadImageIfPresent(imgView, picUrl);
                this.picUrl = picUrl;
            }
        }
        nameTv.setText(name);
        singerTv.setText(singerName);
        mvTagView.setVisibility(isShowMvTag ? VISIBLE : GONE);
        vipTagView.setVisibility(isShowVipTag ? VISIBLE : GONE);
    }

    public void play(boolean isPlay) {
        if (isPlay) {
            simplePlayButton.playing();
        } else {
            simplePlayButton.noPlaying();
        }

        // The button is visible only while playing; when not playing, it is reset and hidden.
        ViewHelper.setVisible(simplePlayButton, isPlay);
    }

    /**
     * Only switches the button's state; its visibility stays as the last play call left it.
     */
    public void loading() {
        simplePlayButton.loading();
    }

    private void setListener() {
        setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The styling lives in the private onFocusChange so that initView can apply it as well.
        onFocusChange(gainFocus);
    }

    private void onFocusChange(boolean hasFocus) {
        mvTagView.setSelected(hasFocus);
        vipTagView.setSelected(hasFocus);

        ViewAnimator.scaleHover(this, hasFocus);

        nameTv.setTypefaceByFocus(hasFocus);
        singerTv.setTypefaceByFocus(hasFocus);

        if (hasFocus) {
            ViewHelper.hide(arrowRightView);
            // Focused: an opaque rounded background with a radius of dimenToPx(12), dark name
            // text, marquee on both lines, and the arrow hidden.
            setBackground(DrawableUtils.createRoundDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(12)));
            nameTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            singerTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc));

            nameTv.startTextMarquee();
            singerTv.startTextMarquee();
        } else {
            ViewHelper.show(arrowRightView);
            setBackground(DrawableUtils.createRoundDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            nameTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            singerTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_nor));

            nameTv.stopTextMarquee();
            singerTv.stopTextMarquee();
        }

        // The play button gets the same focus state so that its look matches the row.
        simplePlayButton.setFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // A delete click hides the action area before calling onDeleteClick; without a listener
        // nothing happens and the area stays open. The boolean results of both listener calls are
        // ignored.
        if (v == deleteView) {
            if (null != listener) {
                ViewHelper.hide(actionRootView);
                listener.onDeleteClick();
            }
        } else {
            if (null != listener) {
                listener.onItemClick();
            }

        }
    }

    private void showDelete() {
        // Does nothing if the action area is already visible; otherwise the area starts offset by
        // dimenToPx(150) and fully transparent, then slides in and fades up over 400 ms.
        if (null == actionRootView || actionRootView.getVisibility() == VISIBLE) {
            return;
        }

        actionRootView.setTranslationX(ResourceUtils2.dimenToPx(150));
        actionRootView.setAlpha(0f);
        ViewCompat.animate(actionRootView)
                .translationX(0)
                .alpha(1)
                .setDuration(400)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Focus moves onto the delete view, marked as selected, as soon as the
                        // slide starts.
                        deleteView.setSelected(true);
                        deleteView.requestFocus();
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).start();
        // The area becomes visible at once; the animation only changes its offset and alpha.
        ViewHelper.show(actionRootView);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only key-down is handled: right is always consumed after opening the delete action,
        // while any key other than right or enter is consumed only if it closes an open action
        // area. Enter, and other keys while the area is hidden, go on to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                showDelete();
                return true;
            } else if (!KeyCodeUtils.isEnterKey(event.getKeyCode())) {
                if (null == actionRootView || actionRootView.getVisibility() == VISIBLE) {
                    ViewHelper.hide(actionRootView);

                    return true;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnMSongShortStyleItemViewListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods return boolean, but onClick ignores the result.
     */
    public interface ItemActionListener {
        boolean onItemClick();

        boolean onDeleteClick();
    }
}
