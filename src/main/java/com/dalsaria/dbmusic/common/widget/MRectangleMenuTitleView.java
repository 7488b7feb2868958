package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

/**
 * Playlist card of the "my playlists" pages: the tag/title card that also remembers the playlist
 * it shows and that playlist's source type.
 */
public class MRectangleMenuTitleView extends MRectangleTagTitleView {

    private SongListBean currentSongListBean;
    private int songListType;

    public MRectangleMenuTitleView(Context context) {
        super(context);
    }

    public MRectangleMenuTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRectangleMenuTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentSongListBean(SongListBean songListBean) {
        this.currentSongListBean = songListBean;
    }

    public SongListBean getCurrentSongListBean() {
        return currentSongListBean;
    }

    /**
     * The playlist's source type (SongListBean.type).
     */
    public void setShowSongListType(int type) {
        this.songListType = type;
    }

    public int getSongListType() {
        return songListType;
    }

    /**
     * Receives the card's long-press (or menu key) menu requests.
     */
    public interface OnLongClickOperateListener {
        boolean isMenuShowing();

        /**
         * Opens the menu of data over view: catalog is the playlist's tag, title its name and sub
         * its intro; collect is true for cards of collected playlists.
         */
        void onShowMenu(SongListBean data, boolean collect, String catalog, String title, String sub, View view);

        void onDismissMenu();
    }

    private OnLongClickOperateListener onLongClickOperateListener;
    private boolean collectMode;

    /**
     * A long press or the menu key on the card opens its menu through the listener; the same
     * request while a menu is showing closes it.
     */
    public void setOnLongClickOperateListener(OnLongClickOperateListener listener) {
        this.onLongClickOperateListener = listener;
        setOnLongClickListener(v -> requestMenu());
    }

    /**
     * Marks the card as a collected playlist, whose menu offers un-collect instead of delete.
     */
    public void setMode() {
        collectMode = true;
    }

    public boolean requestMenu() {
        if (onLongClickOperateListener == null || currentSongListBean == null) {
            return false;
        }
        if (onLongClickOperateListener.isMenuShowing()) {
            onLongClickOperateListener.onDismissMenu();
            return true;
        }
        onLongClickOperateListener.onShowMenu(currentSongListBean, collectMode, currentSongListBean.getTag(),
                currentSongListBean.getPlaylist_name(), currentSongListBean.getIntro(), this);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isMenuKey(keyCode) && onLongClickOperateListener != null) {
            return requestMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the card as the one whose menu is open.
     */
    public void showMenuView() {
        setSelected(true);
    }

    public void hideMenuView() {
        setSelected(false);
    }

    /**
     * Sets the card title and the source type it belongs to. A null name shows an empty title.
     */
    public void setTitleWithType(int type, String name) {
        setShowSongListType(type);
        setTitle(name == null ? "" : name);
    }
}
