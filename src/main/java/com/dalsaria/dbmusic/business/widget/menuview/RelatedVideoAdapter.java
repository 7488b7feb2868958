/*
 * Content holder for related-video items: a click steps the menu bar's title selection one row
 * toward the clicked item's position and reports the title index to the listener.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;

import menubar.RelatedVideoItemHolder;

public class RelatedVideoAdapter extends RelatedVideoItemHolder {

    private final MenuBarView menuBarView;

    public RelatedVideoAdapter(MenuBarView menuBarView) {
        this.menuBarView = menuBarView;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        super.initViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's position is compared with the title grid's selection; onSelectRelated
                // receives the title index read before the step.
                int position = getPosition(holder);
                int selectedPos = Math.max(menuBarView.bind.titleGrid.getSelectedPosition(),0);
                if (selectedPos > position) {
                    menuBarView.onClickUp();
                } else if (selectedPos < position) {
                    menuBarView.onClickDown();
                }
                if (menuBarView.menuBarListener != null) {
                    XLog.i("MenuBarView 相关视频展示");
                    menuBarView.menuBarListener.onSelectRelated(selectedPos);
                }
            }
        });
    }

}
