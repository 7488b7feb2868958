package presenter;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Presenter side of the live player's menu bar: loads the default bars and rebuilds the
 * definition (quality) bar when the available qualities change.
 */
public interface LivePlayIPresenter {

    void loadData();

    void updateQuality(int currentQualityBtnId, @Nullable List<Integer> quality);
}
