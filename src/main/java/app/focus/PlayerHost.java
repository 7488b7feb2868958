/*
 * Host contract that hands a player a BaseFragment and a current PlayInfo.
 */
package app.focus;

import app.player.cover.PlayInfo;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface PlayerHost {
    BaseFragment requestFragment();
    PlayInfo getCurrentMv();
}
