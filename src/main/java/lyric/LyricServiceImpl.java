package lyric;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;

import ktv.fragment.callback.FragmentPage;

public class LyricServiceImpl implements LyricService {

    @Override
    public FragmentPage createFragment() {
        return TransceiverHomeFragment.newInstance();
    }
}
