/*
 * Shows a non-cancelable list of permission explanations chosen by a permission type, with one
 * confirm button that dismisses the dialog and then fires the caller's callback. show builds and
 * shows the dialog on the main thread, and reposts itself there when called from another thread.
 * onCreate fills a vertical grid from buildPermissionItems and wires D-pad focus between the grid
 * and the button. The nested adapter, holder and item classes render each entry's title and
 * description.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.utils.ThreadUtil2;

import java.util.ArrayList;
import java.util.List;

import callback2.VoidAction;
import com.dalsaria.utils.MainThreadHelper;

public class PermissionsTipDialog extends BaseDialog {
    /**
     * Read in onCreate, so it must be set before the dialog is shown.
     */
    public int permissionType;

    public PermissionsTipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * setCancelable(false) stops back from dismissing, so the callback runs on the dismiss from
     * the confirm button or any other dismiss call.
     */
    public static void show(Context context, int permissionType, VoidAction callback) {
        if (MainThreadHelper.isMainThread()) {
            PermissionsTipDialog permissionsTipDialog = new PermissionsTipDialog(context);
            permissionsTipDialog.setOnDismissListener(dialog -> onDismissCallback(callback, dialog));
            permissionsTipDialog.setPermissionType(permissionType);
            permissionsTipDialog.setCancelable(false);
            permissionsTipDialog.show();
        } else {
            // Off the main thread, the same arguments are posted to the UI thread, where show runs
            // again and takes the first branch.
            MainThreadHelper.runOnUiThread(() -> showAfterPermission(context, permissionType, callback));
        }
    }

    public static void showAfterPermission(Context context, int permissionType, VoidAction callback) {
        show(context, permissionType, callback);
    }

    /**
     * Type 0 matches no explicit branch in buildPermissionItems, so all three entries are shown.
     */
    public static void showDefault(Context context, VoidAction callback) {
        show(context, 0, callback);
    }

    /**
     * Runs the callback when the dialog is dismissed. A null callback does nothing.
     */
    public static void onDismissCallback(VoidAction callback, DialogInterface dialog) {
        if (callback != null) {
            callback.call();
        }
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_all);

        View button = findViewById(R.id.p_button);
        final VerticalGridView grid = findViewById(R.id.p_rv_1);
        grid.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // On a down-key press while the last row is selected, focus moves to the button
                // and the event is consumed. Example: with three rows, position 2 >= 3 - 1
                // triggers the jump. Other keys go on to the grid.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        if (grid.getSelectedPosition() >= grid.getAdapter().getItemCount() - 1) {
                            ViewHelper.requestFocus(button);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        button.setOnClickListener(PermissionsTipDialog.this::onConfirmClick);
        button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    // Down, left and right are swallowed so focus stays on the button. Up returns
                    // focus to the grid.
                    if (KeyCodeUtils.isDownKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                        return true;
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        ViewHelper.requestFocus(grid);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        List<PermissionItem> permissionItemList = buildPermissionItems(permissionType);
        grid.setAdapter(new PermissionAdapter(permissionItemList));
        // A spacing of 30 is converted by PixelUtils.toPx before it is applied.
        grid.setVerticalSpacing(PixelUtils.toPx(30.0F));
        // The focus request is queued on the UI thread, so it runs after onCreate returns and the
        // grid already has its adapter.
        grid.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.requestFocus(grid);
            }
        });
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * Maps the type to entries: -1 gives storage, 1 gives storage and device state, and 2 gives
     * microphone. Any other value, such as 0, gives all three in that order.
     */
    public final List<PermissionItem> buildPermissionItems(int permissionType) {
        List<PermissionItem> items = new ArrayList<>();
        if (permissionType == -1) {
            items.add(buildStoragePermission());
        } else if (permissionType == 1) {
            items.add(buildStoragePermission());
            items.add(buildDeviceStatePermission());
        } else if (permissionType == 2) {
            items.add(buildMicPermission());
        } else {
            items.add(buildStoragePermission());
            items.add(buildDeviceStatePermission());
            items.add(buildMicPermission());
        }
        return items;
    }

    @NonNull
    public final PermissionItem buildStoragePermission() {
        return new PermissionItem("存储空间")
                .withDescription("读写权限主要用于：应用更新功能，酷狗登录功能， 电子相册功能，图片和音视频缓存");
    }

    @NonNull
    public final PermissionItem buildMicPermission() {
        return new PermissionItem("麦克风")
                .withDescription("读取麦克风状态和数据，用于接收麦克风插拔状态， 以及实时获取录音信息");
    }

    @NonNull
    public final PermissionItem buildDeviceStatePermission() {
        return new PermissionItem("设备状态")
                .withDescription("获取设备状态、设备信息，用于应用统计分析");
    }

    /**
     * Binds the two text views of an inflated row and mirrors the row's focus into their selected
     * state.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.p_tip_2_3);
            descriptionView = itemView.findViewById(R.id.p_tip_2_4);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    titleView.setSelected(hasFocus);
                    descriptionView.setSelected(hasFocus);
                }
            });
        }
    }

    public static class PermissionAdapter extends RecyclerView.Adapter<PermissionViewHolder> {
        public List<PermissionItem> items;

        /**
         * Copies the given list into the adapter's own list, so later changes to the caller's list
         * do not reach the adapter.
         */
        public PermissionAdapter(@NonNull List<PermissionItem> items) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        }

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_permissions, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
            PermissionItem item = items.get(position);
            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.description);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends to the adapter's own copied list, not to the list passed to the constructor.
         */
        public void addItems(List<PermissionItem> items) {
            this.items.addAll(items);
        }
    }

    /**
     * 权限信息
     */
    public static class PermissionItem {
        public String title;
        public String description;

        public PermissionItem(String title) {
            this.title = title;
        }

        /**
         * Sets the description and returns the same item, so it can be chained after the
         * constructor.
         */
        public PermissionItem withDescription(String description) {
            this.description = description;
            return this;
        }

        public String getTitleText() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
