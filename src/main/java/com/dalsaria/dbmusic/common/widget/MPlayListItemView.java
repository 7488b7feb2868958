/*
 * A fixed-size play list row that shows a title plus either an icon or a number, and highlights
 * itself when focused. The constructor sets its own layout params, inflates the row layout, looks
 * up the child views, starts in icon mode and registers itself as its own focus listener. On focus
 * it puts a rounded background behind the row, scrolls the title as a marquee and switches both
 * texts to a medium weight. Losing focus reverses each of these steps. Callers fill the row
 * through setTitleInfo and setNumInfo, and pick icon or number with setMode.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public class MPlayListItemView extends DBFrameLayouts implements View.OnFocusChangeListener {

    private MTypefaceTextView layoutItemAddSongListTitleTv;
    private ImageView layoutItemAddSongListIconIv;
    private MTypefaceTextView layoutItemAddSongListNumTv;
    private View layoutItemAddSongListBg;

    public MPlayListItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MPlayListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MPlayListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Sets the row's size before inflation. Attributes are ignored.
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.layout_item_play_list, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // The width and height are 660 and 100 turned into pixels by ResourceUtils2, with the row
        // centred vertically in a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ResourceUtils2.getDimensionPx(getContext(), 660),
                ResourceUtils2.getDimensionPx(getContext(), 100),
                Gravity.CENTER_VERTICAL);
        setLayoutParams(params);
    }

    private void initView() {
        layoutItemAddSongListTitleTv = findViewById(R.id.layout_item_add_song_list_title_tv);
        layoutItemAddSongListIconIv = findViewById(R.id.layout_item_add_song_list_icon_iv);
        layoutItemAddSongListNumTv = findViewById(R.id.layout_item_add_song_list_num_tv);
        layoutItemAddSongListBg = findViewById(R.id.layout_item_add_song_list_bg);
    }

    private void initViewState() {
        // Every row starts in icon mode until setMode is called.
        setMode(1);
    }

    private void setListener() {
        // The view is its own focus listener, so onFocusChange runs for this row's focus changes.
        setOnFocusChangeListener(this);
    }

    private void loadData() {
    }

    private void setBackBg(boolean hasFocus) {
        if (hasFocus) {
            // The focused row gets the rounded primary-colour background, and losing focus removes
            // it entirely rather than restoring another drawable.
            layoutItemAddSongListBg.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.base_shape_rectangle_primary_radius));
        } else {
            layoutItemAddSongListBg.setBackground(null);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setBackBg(hasFocus);
        if (hasFocus) {
            // The title scrolls only while focused and both texts go medium. On blur the marquee
            // stops and both texts go light, so the two branches must stay symmetric.
            layoutItemAddSongListTitleTv.startTextMarquee();
            layoutItemAddSongListTitleTv.setMedium();
            layoutItemAddSongListNumTv.setMedium();
        } else {
            layoutItemAddSongListTitleTv.stopTextMarquee();
            layoutItemAddSongListTitleTv.setLight();
            layoutItemAddSongListNumTv.setLight();
        }
    }

    /**
     * * @param mode 模式
     * 1：图标模式 2：数字模式
     */
    public void setMode(@IntRange(from = 1, to = 2) int mode) {
        // Only 1 selects icon mode. Any other value, including ones outside the annotated range,
        // shows the number instead, because IntRange is only a lint check.
        if (mode == 1) {
            ViewHelper.show(layoutItemAddSongListIconIv);
            ViewHelper.hide(layoutItemAddSongListNumTv);
        } else {
            ViewHelper.hide(layoutItemAddSongListIconIv);
            ViewHelper.show(layoutItemAddSongListNumTv);
        }
    }

    /**
     * 设置标题信息
     */
    public void setTitleInfo(String title) {
        // Sets the title text without changing the current mode.
        layoutItemAddSongListTitleTv.setText(title);
    }

    /**
     * 设置变化数字
     */
    public void setNumInfo(String num) {
        // Sets the number text. It is visible only in number mode.
        layoutItemAddSongListNumTv.setText(num);
    }
}
