package app.operate2;

import com.dalsaria.dbmusic.model.interfaces.ktv.KtvOperateInterface;
import com.dalsaria.dbmusic.model.interfaces.music.MusicOperateInterface;

import app.discovery.Discoveries;

/**
 * Gives the modules the other modules' operations: the music module's (navigation, user, VIP and
 * player requests) and the KTV module's, each the implementation registered in Discoveries.
 */
public class OperateInterfaceProvider {

    public MusicOperateInterface getMusicOperate() {
        return Discoveries.getDiscoveries().getInstance(MusicOperateInterface.class);
    }

    public KtvOperateInterface getKtvModel() {
        return Discoveries.getDiscoveries().getInstance(KtvOperateInterface.class);
    }
}
