/*
 * Gives default top-bar behaviour to any presenter whose view implements the bar's view interface:
 * song changes are ignored, no placeholder item is offered, and feedback is handed to the
 * application core's music operation object. Each item getter builds a new ContentVm and sets its
 * numeric type, title and focused and unfocused icons through chained setters.
 */
package com.dalsaria.dbmusic.business.menu.top;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;

public class BaseTopMenuBarViewPresenter<T extends BaseTopMenuBarViewContract.IBaseTopMenuBarView> extends BasePresenter<T> implements BaseTopMenuBarViewContract.TopMenuBarActions {

    public BaseTopMenuBarViewPresenter(T viewer) {
        super(viewer);
    }

    @Override
    public void onSongChanged(List<BaseContentVm> list, SongBean songBean) {

    }

    @Override
    public ContentVm getPlaceholderItem() {
        // Returns null, so callers must treat the placeholder as optional unless a subclass
        // overrides this.
        return null;
    }

    @Override
    public void showFeedback(Context context) {
        AppCore.getInstance().getCacheManager().getMusicOperate().showFeedbookDialog(context);
    }

    @Override
    public ContentVm getKaraokeItem() {
        // Type 12 is the value TopMenuBarView looks for first when its grid gains focus.
        return new ContentVm(12).setTitle("K歌").setFocusImage(R.drawable.icon_top_menu_karaoke_foc).setUnFocusImage(R.drawable.icon_top_menu_karaoke_unfoc);
    }

    @Override
    public ContentVm getListenItem() {
        // Type 123 is what TopMenuBarView selects on focus when no type 12 item is present.
        return new ContentVm(123).setTitle("听歌").setFocusImage(R.drawable.icon_top_menu_listen_foc).setUnFocusImage(R.drawable.icon_top_menu_listen_unfoc);
    }

    @Override
    public ContentVm getMvItem() {
        return new ContentVm(31).setTitle("MV").setFocusImage(R.drawable.icon_top_menu_mv_foc).setUnFocusImage(R.drawable.icon_top_menu_mv_unfoc);
    }
}
