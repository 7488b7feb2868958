package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import app.guide.menu.SingerMenuComponent2;

/**
 * Full-width song row. Its menu is the sliding singer menu, which can also offer the song's
 * singers, its album and the collect button; the adapters decide per row which of them show.
 */
public class MSongLongStyleItemView extends MSongItemViews {
    private boolean showSinger = true;
    private boolean showAlbum = true;
    private boolean showCollect = true;
    private String singerId;
    private String singerName;
    private String currentSingerId;

    public MSongLongStyleItemView(Context context) {
        super(context);
    }

    public MSongLongStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSongLongStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Guide createMenuView(MenuComponentBuild menuComponentBuild) {
        menuComponentBuild.targetView = MSongLongStyleItemView.this;
        menuComponentBuild.isShowSinger = showSinger;
        menuComponentBuild.isShowAlbum = showAlbum;
        menuComponentBuild.isShowCollect = showCollect;
        menuComponentBuild.singerId = singerId;
        menuComponentBuild.singerName = singerName;
        menuComponentBuild.currentSingerId = currentSingerId;
        return SingerMenuComponent2.createGuide(menuComponentBuild, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The row fades out while its menu is shown and comes back with focus on dismiss.
                animate().alpha(0).setDuration(200).start();
            }

            @Override
            public void onDismiss() {
                animate().alpha(1).setDuration(200).start();
                ViewHelper.requestFocus(MSongLongStyleItemView.this);
            }
        });
    }

    public void setShowSinger(boolean showSinger) {
        this.showSinger = showSinger;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowCollect(boolean showCollect) {
        this.showCollect = showCollect;
    }

    /**
     * The singer whose page is open; the menu leaves that singer out of its singer list.
     */
    public void setCurrentSingerId(String currentSingerId) {
        this.currentSingerId = currentSingerId;
    }

    /**
     * Comma-separated ids, in the same order as the names given to setSingerName.
     */
    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
