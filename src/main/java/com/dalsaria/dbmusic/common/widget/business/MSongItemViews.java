/*
 * A song row built on MBSongItemViews that opens a popup menu, held as a Guide, from the row's
 * current data. showMenu gathers the collection state, the delete-button flag, VIP visibility, the
 * order tag and the song name into a MenuComponentBuild and passes it to createMenuView, which
 * returns null here, so subclasses provide the menu. A second menu is not opened while this row's
 * menu is still shown, menus can be switched off with setIsShowMenu, and an open menu is dismissed
 * when the row is detached.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.guide.Guide;

import guide.GuideView;
import player.PlayerManager;

public class MSongItemViews extends MBSongItemViews {
    private GuideView onClickMenuListener;
    private Guide mGuide;
    /**
     * Defaults to true; while it is false, showMenu does nothing.
     */
    private boolean mIsShowMenu = true;

    public MSongItemViews(Context context) {
        super(context);
        init(context, null, 0);
    }


    public MSongItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
    }


    private void initattrs(Context context, AttributeSet attrs) {
    }


    /**
     * Builds the same MenuComponentBuild as showMenu without opening anything; viewItemSongOrderTv
     * must carry a tag, since getTag().toString() is called on it.
     */
    public MenuComponentBuild getMenuComponentBuild() {
        MenuComponentBuild menuComponentBuild = new MenuComponentBuild();
        menuComponentBuild.isCollection = isCollect;
        menuComponentBuild.isShowDeleteButton = isShowDeleteButton;
        menuComponentBuild.isVip = viewItemSongVip.getVisibility() == VISIBLE;
        menuComponentBuild.order = viewItemSongOrderTv.getTag().toString();
        menuComponentBuild.song = layoutItemSongListSong.getText().toString();
        menuComponentBuild.onClickMenuListener = onClickMenuListener;
        return menuComponentBuild;
    }

    /**
     * Returns null in this class, so showMenu stores null and no menu appears; subclasses return
     * the Guide they build.
     */
    public Guide createMenuView(MenuComponentBuild build) {
        return null;
    }

    @Override
    public void setIsShowMenu(boolean isShowMenu) {
        mIsShowMenu = isShowMenu;
    }


    @Override
    public boolean getPlaying() {
        // Playback state comes from the shared PlayerManager instance rather than from this row.
        return PlayerManager.getInstance().isPlaying();
    }

    public void closeGuide() {
        if (mGuide != null && mGuide.isShow()) {
            mGuide.dismiss();
        }
    }

    @Override
    public void showMenu() {
        if (!mIsShowMenu) {
            return;
        }
        // Returns early while the previous menu is still shown.
        if (mGuide != null && mGuide.isShow()) {
            return;
        }
        MenuComponentBuild menuComponentBuild = new MenuComponentBuild();
        menuComponentBuild.isCollection = isCollect;
        menuComponentBuild.isShowDeleteButton = isShowDeleteButton;
        menuComponentBuild.isVip = viewItemSongVip.getVisibility() == VISIBLE;
        menuComponentBuild.order = viewItemSongOrderTv.getTag().toString();
        menuComponentBuild.song = layoutItemSongListSong.getText().toString();
        menuComponentBuild.onClickMenuListener = onClickMenuListener;
        mGuide = createMenuView(menuComponentBuild);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses any open menu so that it does not stay on screen after its row is detached.
        closeGuide();
    }

    public void setOnClickMenuListener(GuideView onClickMenuListener) {
        this.onClickMenuListener = onClickMenuListener;
    }
}
