/*
 * Draws a settings row with a title and three option tiles filled from entries 0 to 2 of the row's
 * data. A tile shows its right icon when the option forces it or when it matches the row's current
 * selection type. View holder setup wires each tile to report clicks to the adapter's listener
 * with option indices 0 to 2. It also lets the first tile pass the up key out through onKeyUp when
 * the row is first in the list.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.text.TextUtils;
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

public class PlayOptionThreeBinder extends BaseItemBinder<SetPlayOptionOneVm> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_option_three;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm oneVM) {
        holder.setText(R.id.tv_layout_item_play_option, oneVM.getTitle());

        // The data indices are offset from the view names: entry 0 fills the tile whose id ends in
        // one, entry 1 the tile ending in two, and entry 2 the tile ending in three. The data
        // needs three slots, and a null slot leaves its tile as it was previously drawn.
        SetPlayOptionVm onePlayOptionBean1 = oneVM.getData().get(0);
        if (onePlayOptionBean1!=null){
            bindOption(oneVM, onePlayOptionBean1, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one));
        }

        SetPlayOptionVm onePlayOptionBean2 = oneVM.getData().get(1);
        if (onePlayOptionBean2!=null){
            bindOption(oneVM, onePlayOptionBean2, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two));
        }

        SetPlayOptionVm onePlayOptionBean3 = oneVM.getData().get(2);
        if (onePlayOptionBean3!=null){
            bindOption(oneVM, onePlayOptionBean3, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_three));
        }
    }

    /**
     * Follows the same rules as the five-option binder. An option's right icon shows when
     * isShowRightView is true or when its type equals the row's getCurrentPositionType(), and is
     * hidden otherwise.
     */
    public final void bindOption(@NonNull SetPlayOptionOneVm oneVM,SetPlayOptionVm setPlayOptionVm, MRectangleTypeView optionView) {
        optionView.setLeftText(setPlayOptionVm.getTitle());
        optionView.setRightIcon(setPlayOptionVm.getRightIconId(), setPlayOptionVm.getRightFocusIconId());
        optionView.setRightText(setPlayOptionVm.getRightSubTitle());
        optionView.setLeftSubTitle(setPlayOptionVm.getSubTitle());
        optionView.showImageByVip(setPlayOptionVm.isShowLeftIcon());
        if (setPlayOptionVm.isShowRightView()) {
            optionView.showRightIcon();
        } else {
            if (TextUtils.equals(oneVM.getCurrentPositionType(), setPlayOptionVm.getType())) {
                optionView.showRightIcon();
            } else {
                optionView.hideRightIcon();
            }
        }
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // Handlers are attached once per created holder, and only if a listener exists by then.
        // Each handler looks up the row position and item again when it fires.
        final PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getListener() != null) {
            // The reported option index is the data index, 0 here, not the number in the view id.
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnClickListener(new View.OnClickListener() {//0
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 0, oneVM);
                    }
                }
            });
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnKeyListener(new View.OnKeyListener() {//0
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Up on key-down in the row at position 0 is consumed and routed to onKeyUp.
                    // Any other case returns false, and normal focus movement applies.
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

            holder.getView(R.id.rtv_layout_item_play_option_two).setOnClickListener(new View.OnClickListener() {//1
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 1, oneVM);
                    }
                }
            });

            // The third tile reports index 2, matching data entry 2, which was bound to it.
            holder.getView(R.id.rtv_layout_item_play_option_three).setOnClickListener(new View.OnClickListener() { //2
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 2, oneVM);
                    }
                }
            });


        }
    }
}
