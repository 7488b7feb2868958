package song;

import android.content.Context;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;

import callback2.BiConsumer;
import callback2.Consumer;

/**
 * Song list dialogs: add a song to a list, create a list, rename a list.
 */
public interface SongService {

    /**
     * Shows the add-to-list dialog; the consumer receives the dialog once it is shown.
     */
    void showAddSongListDialog(Context context, String songListId, SongBean songBean, Consumer<BaseDialog> consumer);

    /**
     * The callback receives the name typed on confirm and the dialog, which it must close.
     */
    void showCreateDialog(Context context, BiConsumer<String, CreateDialog> callback);

    void showRenameDialog(Context context, BiConsumer<String, CreateDialog> callback);
}
