/*
 * Supplies the "My" page as a MyFragment and opens user info by handing a JumpConfig for the
 * user-info route to JumpLauncher.
 */
package ui.entry;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;

import app.jump2.JumpLauncher;

import ktv.fragment.callback.FragmentPage;

public class MyPageEntryImpl implements MyPageEntry {

    @Override
    public FragmentPage getFragment() {
        // Returns a new fragment instance on each call instead of caching one.
        return MyFragment.newInstance();
    }

    @Override
    public void openUserInfo(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://userinfo"));
    }
}
