package playlist;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerHomeFragment;

import app.jump2.JumpLauncher;

import ktv.fragment.callback.FragmentPage;

public class PlaylistServiceImpl implements PlaylistService {

    @Override
    public FragmentPage createFragment() {
        return SingerHomeFragment.newInstance();
    }

    @Override
    public void openSinger(Context context, SingerBean singerBean) {
        JumpLauncher.startActivity(context, new JumpConfig("music://singer")
                .addParameter("id", singerBean.getSinger_id()));
    }

    @Override
    public void openSinger(Context context, String singerId, String from) {
        JumpLauncher.startActivity(context, new JumpConfig("music://singer")
                .addParameter("id", singerId)
                .addParameter("from", from));
    }
}
