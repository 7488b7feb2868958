package collect;

import android.content.Context;

import com.dalsaria.dbmusic.model.square.ui.activity.CustomPlaylistCategoryActivity;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareHomeFragment;

import ktv.fragment.callback.FragmentPage;

public class CollectServiceImpl implements CollectService {

    @Override
    public FragmentPage createFragment() {
        return SquareHomeFragment.newInstance();
    }

    @Override
    public void startCustomCategory(Context context) {
        CustomPlaylistCategoryActivity.start(context);
    }
}
