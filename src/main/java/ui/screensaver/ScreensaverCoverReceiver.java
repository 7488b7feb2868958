/*
 * Cover for the player base that shows the layout_cover_screensaver view inflated in
 * createCoverView. It ignores every player, error and receiver event, so it only displays that
 * view.
 */
package ui.screensaver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.zenderex.dbmusic.ultimatetv.R;

public class ScreensaverCoverReceiver extends BaseCover {

    public ScreensaverCoverReceiver(Context context) {
        super(context);
    }

    @Override
    public View createCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_screensaver, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
}
