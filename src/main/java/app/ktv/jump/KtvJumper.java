/*
 * Opens KTV screens for a singer, a category, the list and the playlist, and receives start, stop,
 * resume and destroy lifecycle calls.
 */
package app.ktv.jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

public interface KtvJumper {
    void openSingerKtv(@NotNull Context context, @NotNull SingerBean singerBean);

    void openCategoryKtv(Context context, KtvCatrgoryBean bean);

    void onStart();

    void onStop();

    void onResume();

    void onDestroy();

    void openKtvList(Context context);

    void openKtvPlaylist(Context context);
}
