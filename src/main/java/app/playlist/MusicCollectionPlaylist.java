/*
 * Describes a music collection source keyed by a group id and a source string, and loads through
 * CachedSongSource unchanged. The two strings come either from a delimited category via
 * setCategory or from a saved Bundle via restoreState, and getTypeName joins them back together.
 */
package app.playlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import data.paging.ObjectResultListener;
import data.paging.PageCallback;

public class MusicCollectionPlaylist extends CachedSongSource<SongBean> {
    public static final String GROUP_ID_KEY = "groupId";
    public static final String SOURCE_KEY = "source";
    public String groupId;
    public String source;
    @Override
    public void setCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // Serialized form: groupId and source joined by the delimiter
        String[] split = category.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            // Any exception here is swallowed, so a missing part leaves the field as it was.
            groupId = split[0];
        } catch (Exception e) {

        }
        try {
            source = split[1];
        } catch (Exception e) {

        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Bundle.getString returns null for an absent key, so a Bundle without these keys sets
        // both fields to null.
        groupId = bundle.getString(GROUP_ID_KEY);
        source = bundle.getString(SOURCE_KEY);
    }

    @Override
    public String getTypeName() {
        // String concatenation turns a null field into the text "null", so an unset source
        // produces "null", the delimiter, then "null".
        return groupId + "&&&&&&&&&&&&&&&&&&&&&" + source;
    }

    @Override
    public String getDefaultName() {
        return "音乐合辑";
    }

    @Override
    public void loadData(PageCallback<SongBean> callback, ObjectResultListener listener) {
        super.loadData(callback, listener);
    }

    @Override
    public int type() {
        return 67;
    }

    @Override
    public String id() {
        return groupId;
    }
}
