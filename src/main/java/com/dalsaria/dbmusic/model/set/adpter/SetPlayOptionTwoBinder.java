/*
 * Renders a settings row that offers two play options side by side: a title, a subtitle and two
 * rectangle buttons filled from the first two entries of the row's view model data. Click and key
 * listeners are attached once per holder in initViewHolder, and only when the owning
 * PlayOptionAdapter has a listener at that moment. Clicks report the row position plus option
 * index 0 or 1, and an up-key press on the first button of row 0 is handed to the listener's
 * onKeyUp. onBindViewHolder fills each button through bindOption, which also decides whether that
 * button's right icon is visible.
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

public class SetPlayOptionTwoBinder extends BaseItemBinder<SetPlayOptionOneVm> {
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The cast requires this binder to be registered on a PlayOptionAdapter; whether a
        // listener exists is checked only here, when the holder is set up, not each time an event
        // fires.
        PlayOptionAdapter adapter = (PlayOptionAdapter) getAdapter();
        if (adapter.getListener() != null) {
            View rtvLayoutItemPlayOptionOne = holder.getView(R.id.rtv_layout_item_play_option_one);
            rtvLayoutItemPlayOptionOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at setup,
                    // so a recycled holder reports the row it currently shows.
                    int position = getPosition(holder);
                    // The item is looked up in the adapter's current list; a null result ends the
                    // click without notifying the listener.
                    SetPlayOptionOneVm vm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (vm != null) {
                        // Index 0 identifies the first button; the second button's click handler
                        // reports 1 for the same row.
                        adapter.getListener().onOptionSelected(position, 0, vm);
                    }
                }
            });
            rtvLayoutItemPlayOptionOne.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down phase of an up key is handled, so the matching key-up does
                    // not trigger onKeyUp a second time.
                    if (KeyCodeUtils.isUpKey(keyCode) && KeyCodeUtils.isKeyDown(event)) {
                        int position = getPosition(holder);
                        // Only row 0 passes focus out through onKeyUp and consumes the event; on
                        // other rows, or for other keys, false is returned so the default focus
                        // movement applies.
                        if (position == 0) {
                            adapter.getListener().onKeyUp();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // The second button gets click handling only; up-key escape is wired on the first
            // button alone.
            View rtvLayoutItemPlayOptionTwo = holder.getView(R.id.rtv_layout_item_play_option_two);
            rtvLayoutItemPlayOptionTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getPosition(holder);
                    SetPlayOptionOneVm vm = (SetPlayOptionOneVm) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                    if (vm != null) {
                        adapter.getListener().onOptionSelected(position, 1, vm);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_play_option_two;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SetPlayOptionOneVm vm) {
        holder.setText(R.id.tv_layout_item_play_option, vm.getTitle());
        holder.setText(R.id.tv_layout_item_play_option_sub_title, vm.getSubTitle());
        // Entry 0 of the data list feeds the first button and entry 1 the second; a null entry
        // skips that button, leaving whatever a recycled view last showed.
        SetPlayOptionVm setPlayOptionVm1 = vm.getData().get(0);
        if (setPlayOptionVm1 != null) {
            MRectangleTypeView rtvLayoutItemPlayOptionOne = (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_one);
            bindOption(vm, setPlayOptionVm1, rtvLayoutItemPlayOptionOne);
        }
        SetPlayOptionVm setPlayOptionVm2 = vm.getData().get(1);
        if (setPlayOptionVm2 != null) {
            MRectangleTypeView rtvLayoutItemPlayOptionTwo = (MRectangleTypeView) holder.getView(R.id.rtv_layout_item_play_option_two);
            bindOption(vm, setPlayOptionVm2, rtvLayoutItemPlayOptionTwo);
        }
    }

    /**
     * Copies the option's texts, icons and left-icon flag onto the view. The right icon is forced
     * visible when isShowRightView is true; otherwise it shows only when the row's current
     * position type equals this option's type. Example: with current type "A" and options typed
     * "A" and "B", the first button shows its icon and the second hides it. TextUtils.equals
     * treats two nulls as equal, so a null current type also matches an option whose type is null.
     */
    public final void bindOption(@NonNull SetPlayOptionOneVm vm, SetPlayOptionVm setPlayOptionVm, MRectangleTypeView rectangleTypeView) {
        rectangleTypeView.setLeftText(setPlayOptionVm.getTitle());
        rectangleTypeView.setRightIcon(setPlayOptionVm.getRightIconId(), setPlayOptionVm.getRightFocusIconId());
        rectangleTypeView.setRightText(setPlayOptionVm.getRightSubTitle());
        rectangleTypeView.setLeftSubTitle(setPlayOptionVm.getSubTitle());
        rectangleTypeView.showImageByVip(setPlayOptionVm.isShowLeftIcon());
        if (setPlayOptionVm.isShowRightView()) {
            rectangleTypeView.showRightIcon();
        } else {
            if (TextUtils.equals(vm.getCurrentPositionType(), setPlayOptionVm.getType())) {
                rectangleTypeView.showRightIcon();
            } else {
                rectangleTypeView.hideRightIcon();
            }
        }
    }

}
