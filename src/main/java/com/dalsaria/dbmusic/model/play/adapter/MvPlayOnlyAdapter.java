/*
 * Binds MvBean items into MVPlayOnlyItemView rows and marks one row as playing. A row is marked
 * when its adapter position equals the presenter's play position. A click asks the previously
 * selected row and the clicked row to rebind, then moves the presenter's position to the clicked
 * row.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.adapter.MVPlayOnlyItemView;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.mv.ui.fragment.PlayMVListDialogFragment;

public class MvPlayOnlyAdapter extends BaseItemBinder<MvBean> {
    /**
     * Holds the play position that both binding and click handling use.
     */
    public MVPlayOnlyPresenter presenter;

    public MvPlayOnlyAdapter(MVPlayOnlyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder pHolder, @NonNull MvBean pItem) {
        super.onBindViewHolder(pHolder, pItem);
        MVPlayOnlyItemView mvPlayOnlyItemView = ((MVPlayOnlyItemView) pHolder.itemView);
        mvPlayOnlyItemView.setMVInfo(pItem);
        // The check runs on every bind, so a recycled row gains or loses the playing mark from its
        // new position alone.
        mvPlayOnlyItemView.setIsPlay(presenter.getPlayPosition() == getPosition(pHolder));
    }

    @Override
    public void initViewHolder(CommonViewHolder pHolder) {
        pHolder.itemView.setOnClickListener((iView) -> onMvItemClick(pHolder, iView));
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_play_mv_list;
    }


    private void onMvItemClick(CommonViewHolder pHolder, View iView) {
        int index = getPosition(pHolder);
        // Clicks do nothing unless the binder sits in the dialog's MvAdapter, because the old
        // selection is read from that adapter.
        if (getAdapter() instanceof PlayMVListDialogFragment.MvAdapter) {
            int curPlayPosition = ((PlayMVListDialogFragment.MvAdapter) getAdapter()).getSelectedPosition2();
            // The old row and the new row are both refreshed, so the old row drops its mark and
            // the new one gains it. For example, moving from row 2 to row 5 rebinds rows 2 and 5.
            getAdapter().notifyItemChanged(curPlayPosition);
            getAdapter().notifyItemChanged(index);
            presenter.setCurPlayPosition(index);

        }
    }

}
