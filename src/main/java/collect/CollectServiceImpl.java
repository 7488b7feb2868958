package collect;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;

import app.jump2.JumpLauncher;

import ktv.fragment.callback.FragmentPage;

public class CollectServiceImpl implements CollectService {

    @Override
    public FragmentPage createFragment() {
        return SquareHomeFragment.newInstance();
    }

    @Override
    public void startCustomCategory(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://songlistallcategory"));
    }
}
