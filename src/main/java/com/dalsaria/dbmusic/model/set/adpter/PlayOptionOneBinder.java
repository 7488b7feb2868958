/*
 * Draws a settings row holding a title and one option tile taken from the first entry of the row's
 * data. It wires that tile to report clicks as option 0, and to pass the up key on the list's
 * first row to the adapter's listener.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionVm;
import util.collection.CollectionUtils;

public class PlayOptionOneBinder extends BaseItemBinder<SetPlayOptionOneVm> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_option_one;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm oneVM) {
        holder.setText(R.id.tv_layout_item_play_option_one, oneVM.getTitle());
        SetPlayOptionVm onePlayOptionBean = oneVM.getData().get(0);
        // A null first entry stops after the title and leaves the tile as a recycled holder last
        // drew it. Unlike the multi-option binders, no subtitle is set, and the right icon depends
        // only on isShowRightView, never on the row's current selection type.
        if (onePlayOptionBean==null) return;
        MRectangleTypeView optionView = (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option);
        optionView.setLeftText(onePlayOptionBean.getTitle());
        optionView.setRightText(onePlayOptionBean.getRightSubTitle());
        optionView.setRightIcon(onePlayOptionBean.getRightIconId(),onePlayOptionBean.getRightFocusIconId());
        optionView.showImageByVip(onePlayOptionBean.isShowLeftIcon());
        if (onePlayOptionBean.isShowRightView()) {
            optionView.showRightIcon();
        }else {
            optionView.hideRightIcon();
        }
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        // This check runs once per holder at creation, so a listener set later never reaches this
        // holder. The listener that is present is read again at each event.
        if (adapter.getListener() != null) {
            holder.getView(R.id.rtv_layout_item_play_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 0, oneVM);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option).setOnKeyListener(new View.OnKeyListener() {//0
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes the up key only for the row at position 0, so focus can leave the
                    // list through onKeyUp. In every other case it returns false.
                    if (KeyCodeUtils.isUpKey(keyCode) && KeyCodeUtils.isKeyDown(event)) {
                        int pos = getPosition(holder);
                        if (pos == 0) {
                            adapter.getListener().onKeyUp();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
