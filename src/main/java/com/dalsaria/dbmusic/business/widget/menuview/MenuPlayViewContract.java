package com.dalsaria.dbmusic.business.widget.menuview;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

import java.util.List;

/**
 * Contract of the player menu bars: the presenter builds the menu bars and their items.
 */
public interface MenuPlayViewContract {

    interface IView extends Viewer {
    }

    interface Presenter {
        ContentVm getExtraVm();

        ContentVm getPlayPauseVm(boolean isPlaying);

        ContentVm getRepeatModeVm(int repeatMode);

        ContentVm getScoringVm(boolean isOpen);

        ContentVm getViperEffectVm(int viperEffect);

        ContentVm getCurrentViperVm();

        ContentVm getLyricToggleVm();

        ContentVm getCollectVm(boolean isCollect);

        MenBarVm getKtvControlMenu();

        MenBarVm getDefinitionMenu(boolean isAudition, int definitionCode, List<Integer> qualityList);
    }
}
