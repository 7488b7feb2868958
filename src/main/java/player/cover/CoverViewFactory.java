/*
 * Lazily created singleton that builds the cover receiver group for the player. createCoverView
 * wraps the given ReceiverGroup in a CoverReceiverGroup and registers an MV error cover and a
 * screensaver cover under their CoverKeys. createDefaultCoverView does the same with no group to
 * wrap.
 */
package player.cover;

import android.content.Context;

import com.dalsaria.dbmusic.playerbase.receiver.CoverReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import app.player.cover.MvErrorCover;
import ui.screensaver.ScreensaverCoverReceiver;

/**
 * 创建播放器辅助的view
 */

public class CoverViewFactory {
    public static CoverViewFactory instance;

    public static CoverViewFactory getInstance() {
        if (instance == null) {
            synchronized (CoverViewFactory.class) {
                if (instance == null) {
                    instance = new CoverViewFactory();
                }
            }
        }
        return instance;
    }


    public CoverReceiverGroup createCoverView(Context context, ReceiverGroup receiverGroup) {
        CoverReceiverGroup coverReceiverGroup = new CoverReceiverGroup(receiverGroup);
        coverReceiverGroup.addReceiver(PlayerConstants.CoverKeys.MV_ERROR_COVER, new MvErrorCover(context));

        // CoverController.showCover removes this entry for mode 2 and adds one again for modes 3
        // and 4.
        coverReceiverGroup.addReceiver(PlayerConstants.CoverKeys.SCREENSAVER_COVER, new ScreensaverCoverReceiver(context));
        return coverReceiverGroup;
    }


    public CoverReceiverGroup createDefaultCoverView(Context context) {
        return createCoverView(context, null);
    }


}
