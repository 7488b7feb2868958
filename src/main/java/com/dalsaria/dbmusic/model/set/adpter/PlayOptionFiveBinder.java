/*
 * Draws a settings row with a title, a subtitle and five selectable option tiles, filling each
 * tile from the matching entry of the row's data and marking the chosen one with its right icon.
 * Once per view holder, it attaches click handlers that report the row position and the tile index
 * 0 to 4 to the adapter's listener. It also puts an up-key handler on the first tile, which hands
 * focus back through onKeyUp when the row is the first in the list.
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

public class PlayOptionFiveBinder extends BaseItemBinder<SetPlayOptionOneVm> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_option_five;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm oneVM) {
        holder.setText(R.id.tv_layout_item_play_option, oneVM.getTitle());
        holder.setText(R.id.tv_layout_item_play_option_sub_title, oneVM.getSubTitle());
        // Entries 0 to 4 are read in order, so the data needs at least five slots. A null slot is
        // skipped without clearing its tile, so a recycled tile keeps whatever an earlier row put
        // there.
        SetPlayOptionVm onePlayOptionBean0 = oneVM.getData().get(0);
        if (onePlayOptionBean0!=null){
            bindOption(oneVM, onePlayOptionBean0, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_zero));
        }

        SetPlayOptionVm onePlayOptionBean1 = oneVM.getData().get(1);
        if (onePlayOptionBean1!=null){
            bindOption(oneVM, onePlayOptionBean1, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one));
        }

        SetPlayOptionVm onePlayOptionBean2 = oneVM.getData().get(2);
        if (onePlayOptionBean2!=null){
            bindOption(oneVM, onePlayOptionBean2, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two));
        }

        SetPlayOptionVm onePlayOptionBean3 = oneVM.getData().get(3);
        if (onePlayOptionBean3!=null){
            bindOption(oneVM, onePlayOptionBean3, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_three));
        }

        SetPlayOptionVm onePlayOptionBean4 = oneVM.getData().get(4);
        if (onePlayOptionBean4!=null){
            bindOption(oneVM, onePlayOptionBean4, (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_four));
        }
    }


    /**
     * Fills one tile from one option. oneVM supplies only the row's current selection type, which
     * decides whether the right icon shows.
     */
    public final void bindOption(@NonNull SetPlayOptionOneVm oneVM,SetPlayOptionVm setPlayOptionVm, MRectangleTypeView optionView) {
        optionView.setLeftText(setPlayOptionVm.getTitle());
        optionView.setRightIcon(setPlayOptionVm.getRightIconId(), setPlayOptionVm.getRightFocusIconId());
        optionView.setRightText(setPlayOptionVm.getRightSubTitle());
        optionView.setLeftSubTitle(setPlayOptionVm.getSubTitle());
        optionView.showImageByVip(setPlayOptionVm.isShowLeftIcon());
        // The right icon shows when the option forces it, or otherwise when the option is the
        // row's current choice. With getCurrentPositionType() "b" and options typed "a", "b" and
        // "c", only the "b" tile shows the icon, unless another option sets isShowRightView.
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
        // Runs once per created holder, not once per bind, so the handlers must look up the
        // position and item when the event fires. If no listener is set at this point, the tiles
        // get no handlers for the holder's whole lifetime.
        final PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getListener() != null) {
            holder.getView(R.id.rtv_layout_item_play_option_zero).setOnClickListener(new View.OnClickListener() {//0
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may have been rebound
                    // to another row. The item lookup falls back to null, and in that case the
                    // click is dropped.
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 0, oneVM);
                    }
                }
            });
            // Only the first tile handles keys. The up key on key-down, in the row at adapter
            // position 0, is consumed and passed to onKeyUp. Every other key, or the same key on a
            // lower row, returns false so the default focus search runs.
            holder.getView(R.id.rtv_layout_item_play_option_zero).setOnKeyListener(new View.OnKeyListener() {//0
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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

            // The remaining tiles repeat the same click handler and differ only in the option
            // index they report.
            holder.getView(R.id.rtv_layout_item_play_option_one).setOnClickListener(new View.OnClickListener() {//1
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 1, oneVM);
                    }
                }
            });

            holder.getView(R.id.rtv_layout_item_play_option_two).setOnClickListener(new View.OnClickListener() {//2
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 2, oneVM);
                    }
                }
            });


            holder.getView(R.id.rtv_layout_item_play_option_three).setOnClickListener(new View.OnClickListener() { //3
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 3, oneVM);
                    }
                }
            });


            holder.getView(R.id.rtv_layout_item_play_option_four).setOnClickListener(new View.OnClickListener() { //4
                @Override
                public void onClick(View v) {
                    int pos = getPosition(holder);
                    SetPlayOptionOneVm oneVM = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), pos, null);
                    if (oneVM != null) {
                        adapter.getListener().onOptionSelected(pos, 4, oneVM);
                    }
                }
            });

        }
    }
}
