/*
 * Declares the routing contract for opening pages and song panels, together with the string keys
 * for the parameters these routes use. Page methods take a plain Context. Panel methods take a
 * FragmentActivity and a song, and report back through an ActResultDispatcher.ResultCallback.
 */
package com.dalsaria.dbmusic.model.play;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.zenderex.activiyback.ActResultDispatcher;

import io.reactivex.annotations.Nullable;

import callback2.VoidAction;

import router.FocusHandler;

public interface PlayRouter {

    // ------------------ 参数key ------------------

    String finishKey = "finish";
    /**
     * Interface fields are implicitly public static final, so each key is a compile-time constant
     * shared by implementations and callers. Changing a value changes the name that both sides
     * read and write.
     */
    String typeKey = "type";
    String idKey = "id";
    String tabIdKey = "tab_id";
    String adKey = "ad";
    String loginKey = "login";
    String forciblySongMusicKey = "isForciblySongMusic";
    String forciblyMvKey = "isForciblyMv";
    String phoneKey = "phone";
    String userIdKey = "userId";
    String loginSwitchKey = "login_switch";
    String sourceKey = "source";
    String groupIdKey = "group_id";
    String listenToKey = "listen_to";
    String isAnimKey = "isanim";
    String urlKey = "url";
    String titleKey = "title";
    String subTitleKey = "subTitle";
    String fromKey = "from";
    String needPlayKey = "need_play";
    String copyrightKey = "copyright";
    String songListTypeKey = "song_list_type";
    String enterFromKey = "enter_from";

    // ------------------ 页面跳转方法 ------------------

    void gotoAlbum(Context context, AlbumBean albumBean);

    /**
     * Overloaded by a version that also takes a type string.
     */
    void gotoCurrentPlaySong(Context context);

    void gotoCurrentPlaySong(Context context, String type);

    void gotoHistory(Context context, boolean needPlay);

    void gotoLoginPage(Context context, boolean needPlay, FocusHandler focusCallback, String enterFrom);

    /**
     * The action is marked Nullable, so implementations must accept null here and in
     * gotoSongDetail.
     */
    void gotoMvList(Context context, @Nullable VoidAction disposable);

    void gotoPlaylistPage(Context context, String songListId);

    void gotoSearchResult(Context context, String from, int requestFocus, String keyword, String space1, String space2);

    void gotoSettings(Context context, boolean isFromPlayer);

    void gotoSinger(Context context, String singerId);

    void gotoSongDetail(Context context, SongBean bean, @Nullable VoidAction dissmiss);

    void gotoSongList(Context context, String id);

    void gotoSongEditor(Context context, SongBean bean);

    void gotoUserProfile(Context context, String memberId);

    void gotoVipPage(Context context, boolean isFromPlayer, FocusHandler focusCallback);

    void gotoWebPage(Context context, String title, String url);

    // ------------------ 面板弹窗方法 ------------------

    void openSongAddToList(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    /**
     * Like the other panel methods, this takes a FragmentActivity rather than a Context and
     * delivers its outcome through the given ResultCallback.
     */
    void openSongCollect(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    void openSongComment(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    void openSongDownload(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    void openSongMenu(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    void openSongRemove(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback result);

    /**
     * Same shape as the other panel methods; only the callback parameter's name differs, and its
     * type is the same.
     */
    void openSongShare(FragmentActivity context, SongBean songBean, ActResultDispatcher.ResultCallback callback);
}
