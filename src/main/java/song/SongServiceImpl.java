package song;

import android.content.Context;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.song.ui.AddSongListDialog;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;

import callback2.BiConsumer;
import callback2.Consumer;

public class SongServiceImpl implements SongService {

    @Override
    public void showAddSongListDialog(Context context, String songListId, SongBean songBean, Consumer<BaseDialog> consumer) {
        AddSongListDialog dialog = AddSongListDialog.showDialog(context, songListId, songBean);
        if (consumer != null) {
            consumer.call(dialog);
        }
    }

    @Override
    public void showCreateDialog(Context context, BiConsumer<String, CreateDialog> callback) {
        showNameDialog(context, callback);
    }

    @Override
    public void showRenameDialog(Context context, BiConsumer<String, CreateDialog> callback) {
        showNameDialog(context, callback);
    }

    private static void showNameDialog(Context context, BiConsumer<String, CreateDialog> callback) {
        CreateDialog dialog = CreateDialog.create(context);
        dialog.setConfirmListener(name -> {
            if (callback != null) {
                callback.accept(name, dialog);
            }
        });
    }
}
