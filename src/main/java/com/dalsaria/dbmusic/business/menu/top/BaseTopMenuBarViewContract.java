/*
 * Pairs a view interface that only receives the menu items to display with an actions interface
 * whose implementer builds each item, opens feedback and reacts to song changes.
 */
package com.dalsaria.dbmusic.business.menu.top;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public class BaseTopMenuBarViewContract {
    public interface IBaseTopMenuBarView extends Viewer {
        void updateView(List<BaseContentVm> list);
    }

    public interface TopMenuBarActions {

        /**
         * Gets the items currently shown together with the new song, so an implementer can adjust
         * those items for it.
         */
        void onSongChanged(List<BaseContentVm> list, SongBean songBean);

        //显示反馈
        void showFeedback(Context context);

        //K歌
        ContentVm getKaraokeItem();

        //听歌
        ContentVm getListenItem();

        //MV
        ContentVm getMvItem();

        ContentVm getPlaceholderItem();
    }
}
