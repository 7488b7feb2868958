// Stand-in for the TV SDK base library's InitiatorSource (sdk.base.core.tv.source); that library
// is not in this tree or on Maven Central. Something whose playback start can be traced to an
// Initiator (the player's Media).
package sdk.base.core.tv.source;

import com.zaltatro.common.player.manager.Initiator;

public interface InitiatorSource {

    Initiator getInitiator();
}
