/*
 * Sets up the inherited lyric view once at construction for KTV display, and lets the lyric-view
 * callbacks change its highlight color and visibility. The starting highlight color comes from the
 * stored KTV text color setting, mapped to a color resource by
 * MenuPlayViewPresenter.getLyricColorRes. resetLyricColor maps a new state the same way and
 * invalidates the view to redraw it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.core2.AppCore;
import app.singer.LyricViewListener;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;

public class KtvLyricView extends MvLyricView implements LyricViewListener {
    public KtvLyricView(Context context) {
        super(context);
        initView();
    }

    public KtvLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KtvLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //歌词文字大小
        setTextSize(ResourceUtils2.dimenToPx(90));
        //默认歌词显示
        setDefaultMsg(" ");
        //初始化歌词颜色
        initLyricColor();
        //设置阴影
        setShadowLayer(true);
        setShadowColor(Color.BLACK);
        //配置描边
        setTextBorder(true);
        setBorderColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
    }

    private void initLyricColor() {
        //赋值歌词颜色
        setFrontColor(ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(AppCore.getInstance().getSettings().getKtvTextColor())));
    }

    @Override
    public void resetLyricColor(int state) {
        //重置歌词颜色
        setFrontColor(ResourceUtils2.getColorSafe(MenuPlayViewPresenter.getLyricColorRes(state)));
        invalidate();
    }

    @Override
    public void setLyricVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden lyric view also gives up its layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
