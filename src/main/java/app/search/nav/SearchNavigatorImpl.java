/*
 * Opens search by launching a jump through JumpLauncher, and supplies HotFragment as the search
 * fragment.
 */
package app.search.nav;

import android.content.Context;

import app.jump2.JumpLauncher;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.search.ui.fragment.HotFragment;

import ktv.fragment.callback.FragmentBackHandler;

public class SearchNavigatorImpl implements SearchNavigator{

  @Override
  public void openSearchWithKeyword( Context context ,String keyword  ) {
    // The keyword is sent as the value of the KEY_FROM parameter, on the same search jump that
    // openSearch launches without parameters.
    JumpLauncher.startActivity(context, new JumpConfig("music://search").addParameter(KEY_FROM, keyword));
  }

  @Override
  public void openSearch( Context context  ) {
    JumpLauncher.startActivity( context , new JumpConfig("music://search"));
  }

  @Override
  public FragmentBackHandler createFragment(String from) {
    // The from value is handed to HotFragment.newInstance unchanged.
    return HotFragment.newInstance(from);
  }
}
