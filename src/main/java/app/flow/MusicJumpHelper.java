package app.flow;

import android.content.Context;

import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.jump2.JumpLauncher;

public final class MusicJumpHelper extends JumpLauncher {

    /**
     * Sends type 57 with the bean's own type as song_list_type, list_type 2 and the 我的 source tag.
     */
    public static void openNorsaNo(Context context, SongListBean songListBean) {
        startActivity(context, new JumpConfig("music://playsecondlist")
                .addParameter("type", "57")
                .addParameter("song_list_type", String.valueOf(songListBean.getType()))
                .addParameter("id", songListBean.getPlaylist_id())
                .addParameter("list_type", "2")
                .addParameter("from", "我的"));
    }

    /**
     * The id and title are passed as given; unlike the bean-based jumps, no list_type or from
     * parameter is added.
     */
    public static void openSongListWithTitle(Context context, String sysSongId, String title) {
        startActivity(context, new JumpConfig("music://playsecondlist")
                .addParameter("type", "69")
                .addParameter("id", sysSongId)
                .addParameter("title", title));
    }

    /**
     * Only bean types 1 and 2 are accepted: type 1 maps to route type 65 and type 2 to 56. For
     * example, a bean of type 2 opens with type=56 and list_type=1. Any other type shows an
     * unsupported-jump toast instead of navigating.
     */
    public static void openPlaylistByType(Context context, SongListBean songListBean) {
        if (songListBean.getType() >= 1 && songListBean.getType() <= 2) {
            startActivity(context, new JumpConfig("music://playsecondlist")
                    .addParameter("type",
                            String.valueOf(songListBean.getType() == 1 ? 65 : 56))
                    .addParameter("id", songListBean.getPlaylist_id())
                    .addParameter("title", songListBean.getPlaylist_name())
                    .addParameter("url", songListBean.getPic())
                    .addParameter("list_type", "1")
                    .addParameter("from", "我的"));
        } else {
            ToastHelper.showToastOnMainThread("不支持该类型的跳转");
        }
    }

    public static void openNewSongRelease(Context context) {
        startActivity(context, new JumpConfig("music://newsongrelease"));
    }
}
