/*
 * A header row for a song list, built from one of two layouts. Which layout is used depends on
 * whether AppConfigManager reports the singer as visible. The choice is made once, while the view
 * is built.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;

import app.core2.AppConfigManager;

public class SongListTitleView extends FrameLayout {
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.initAttrs(context, attrs);
        // If isSingerVisible is true, layout_song_list_title_show_singer is inflated; otherwise
        // layout_song_list_title is. Changing the flag later does not rebuild an existing view.
        inflate(this.getContext(), AppConfigManager.getInstance().isSingerVisible() ? R.layout.layout_song_list_title_show_singer : R.layout.layout_song_list_title, this);
        this.initView();
        this.initViewState();
        this.setListener();
        this.loadData();
    }

    private void initAttrs(Context context, AttributeSet attrs) {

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
     * Each constructor calls the FrameLayout super constructor and then the same init, so views
     * built from code and from XML go through one path.
     */
    public SongListTitleView(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public SongListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public SongListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }
}
