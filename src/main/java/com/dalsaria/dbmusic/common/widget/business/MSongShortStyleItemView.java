/*
 * A narrower variant of the song row that hides the album column, moves the name and singer
 * columns, and builds its popup menu through ShortMenuComponent. While the menu is shown, the row
 * fades out; when the menu is dismissed, the row fades back in and takes focus again. The menu's
 * overlay container comes from a supplier set with setCallBackOverlay, and an overlay is passed
 * only if that supplier is set before the menu opens.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import app.guide.menu.ShortMenuComponent;

import callback2.Supplier;

public class MSongShortStyleItemView extends MSongItemViews {
    public MSongShortStyleItemView(Context context) {
        super(context);
    }

    public MSongShortStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSongShortStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Guide createMenuView(MenuComponentBuild menuComponentBuild) {
        // Without a supplier the overlay is null; the supplier is called each time a menu is
        // built, so it can return a different container each time.
        menuComponentBuild.overlay = mCallBackOverlay != null ? mCallBackOverlay.call() : null;
        menuComponentBuild.targetView = MSongShortStyleItemView.this;
        return ShortMenuComponent.createGuide(menuComponentBuild, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Fades the row to alpha 0 over 200 ms while the menu is shown.
                animate().alpha(0).setDuration(200).start();
            }

            @Override
            public void onDismiss() {
                animate().alpha(1).setDuration(200).start();
                // Puts focus back on the row after the menu closes, so key navigation carries on
                // from it.
                ViewHelper.requestFocus(MSongShortStyleItemView.this);
            }
        });
    }

    @Override
    public void initViewState() {
        // Calls super first, then overwrites sizes with dimension-converted values: the name
        // background is 364 wide with a left margin of 119, the song text is capped at 230, and
        // the singer column is 190 wide with a left margin of 560.
        super.initViewState();
        viewItemSongNameBg.getLayoutParams().width = ResourceUtils2.getDimensionPx(getContext(), 364);
        layoutItemSongListSong.setMaxWidth(ResourceUtils2.getDimensionPx(getContext(), 230));
        ((ViewGroup.MarginLayoutParams) viewItemSongNameBg.getLayoutParams()).leftMargin = ResourceUtils2.getDimensionPx(getContext(), 119);
        layoutItemSongListSinger.getLayoutParams().width = ResourceUtils2.getDimensionPx(getContext(), 190);
        ((ViewGroup.MarginLayoutParams) layoutItemSongListSinger.getLayoutParams()).leftMargin = ResourceUtils2.getDimensionPx(getContext(), 560);
        layoutItemSongListAlbum.setVisibility(View.GONE);
    }

    public void setCallBackOverlay(Supplier<ViewGroup> callBackOverlay) {
        mCallBackOverlay = callBackOverlay;
    }

    private Supplier<ViewGroup> mCallBackOverlay;
}
