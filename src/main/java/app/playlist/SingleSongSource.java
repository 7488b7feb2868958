/*
 * Represents one song by its id on top of the cached loader. The id comes from the arguments,
 * where it must be non-empty, or from a saved type name, which is the bare id.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class SingleSongSource extends CachedSongSource<SongBean> {

    public String songId;

    @Override
    public void initArguments(Bundle arguments) {
        songId = arguments.getString("id");
        if (TextUtils.isEmpty(songId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String getTypeName() {
        return songId;
    }

    @Override
    public String getDefaultName() {
        return "单曲";
    }

    @Override
    public void parseTypeName(String typeName) {
        // Unlike initArguments, this accepts any value, including null or empty.
        songId = typeName;
    }

    @Override
    public String id() {
        return songId;
    }

    @Override
    public int type() {
        return 4;
    }
}
