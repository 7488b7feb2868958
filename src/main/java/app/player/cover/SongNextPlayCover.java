/*
 * Next-play cover for song playback. The next song comes from the MusicManager queue and its name
 * from the playback controller. MV availability is a flag set when a source is bound and
 * recomputed on picture-quality changes.
 */
package app.player.cover;

import android.content.Context;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.prefs.GsonProvider;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.music.MusicManager;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import java.lang.ref.WeakReference;

import ixdetro.MvTryChecker;

public class SongNextPlayCover extends NextPlayCover {

    public WeakReference<Consumer<String>> nameCallback;
    public SongPlayInfo content3;
    public boolean mvSource;

    public SongNextPlayCover(Context context) {
        super(context);
    }

    @Override
    public void findNextData(Consumer<String> consumer, VoidAction voidAction) {
        // The pending request keeps the consumer alive until it answers. Each call replaces
        // the previous reference.
        nameCallback = new WeakReference<>(consumer);
        final Consumer<String> target = consumer;
        MusicManager.getInstance().requestNextSongs(1, true, new BiConsumer<String, Integer>() {
            @Override
            public void accept(String songId, Integer seek) {
                // An unknown id yields an empty name, which hides the cover.
                SongBean songBean = AppCore.getInstance().getPlaybackController().getSongById(songId);
                WeakReference<Consumer<String>> reference = nameCallback;
                // If findNextData ran again in the meantime, the reference points at the newer
                // consumer and this reply is dropped.
                if (reference != null && reference.get() == target) {
                    target.call(songBean == null ? "" : songBean.getSongName());
                }
            }
        }, voidAction);
    }

    @Override
    public PlayInfo createPlayInfo(DataSource dataSource) {
        mvSource = MvTryChecker.hasTriedMv(dataSource);
        // The tag holds SongBean JSON; no MvBean is set here, so this item's getDefinition returns
        // 0 unless setMvBean is called.
        content3 = new SongPlayInfo(GsonProvider.getPlainGson().fromJson(dataSource.getTag(), SongBean.class));
        content3.setSourceTag(dataSource.getTag());
        return content3;
    }

    @Override
    public boolean isMvAvailable(PlayInfo playInfo) {
        return mvSource;
    }

    @Override
    public void updateDefinition(int dynamicPictureQuality) {
        // Needs a bound source, since content3 is created in createPlayInfo.
        mvSource = UserHelper.isDefinitionRestricted(dynamicPictureQuality, content3.getDefinition());
    }
}
