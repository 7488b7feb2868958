/*
 * Hidden cover that keeps the song of the current data source and reports player state codes as
 * song play states on the RxBus, while also receiving the key callbacks of CoverHost. The tag of a
 * -99001 event's DataSource is parsed into a SongBean. The int code of a -99031 event is mapped by
 * dispatchCoverEvent to a play state sent with that song, which is null until a source has been
 * parsed. Each key callback returns false and does nothing else.
 */
package app.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.prefs.GsonProvider;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;

import host.CoverHost;

public class MvKeyEventCover extends BaseCover implements CoverHost {

    public SongBean song;

    public MvKeyEventCover(Context context) {
        super(context);
    }

    @Override
    public View createCoverView(Context context) {
        // Hidden at creation; no code here ever shows the view.
        View view = View.inflate(context, R.layout.layout_cover_mv_event, null);
        ViewHelper.hideView(view);
        return view;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                DataSource source = (DataSource) bundle.getSerializable("serializable_data");
                parseSong(source);
                break;
            case -99031:
                dispatchCoverEvent(bundle.getInt("int_data"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    public final void parseSong(DataSource source) {
        // A null source keeps the previous song; otherwise the tag JSON replaces it.
        if (source == null) {
            return;
        }
        song = GsonProvider.getGson().fromJson(source.getTag(), SongBean.class);
    }

    public final void dispatchCoverEvent(int eventCode) {
        // Codes -1, 3, 4 and 5 map to states 23, 30, 31 and 34; any other code sends nothing.
        switch (eventCode) {
            case -1:
                RxBusHelper.sendMvPlayState(23, song);
                break;
            case 3:
                RxBusHelper.sendMvPlayState(30, song);
                break;
            case 4:
                RxBusHelper.sendMvPlayState(31, song);
                break;
            case 5:
                RxBusHelper.sendMvPlayState(34, song);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
