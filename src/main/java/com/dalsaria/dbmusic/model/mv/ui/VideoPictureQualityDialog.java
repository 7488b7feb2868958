/*
 * Shows a dialog with a horizontal list of video picture quality levels and reports the one the
 * user picks. The constructor stores the allowed levels and the current level. onCreate inflates
 * the layout, registers the item binder, then calls loadData, which sizes the list, fills it and
 * focuses the current entry. BitrateItemBinder reads the current level through a supplier each
 * time it binds an item, so the highlight follows the currentQuality field. A click on a
 * restricted level opens the payment flow, and the level is only selected after a successful
 * return; any other click reports the level and closes the dialog.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogMvBitrateBinding;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

import java.util.ArrayList;
import java.util.List;

import callback2.Supplier;
import callback2.Consumer;

import app.core2.AppConfigManager;
import app.core2.UserHelper;

public class VideoPictureQualityDialog extends BaseDialog {

    public DialogMvBitrateBinding binding;
    //质量list
    public List<Integer> qualities;
    //已允许的质量列表
    public List<Integer> allowedQualities;
    //当前质量
    public int currentQuality;
    //适配器
    public QualityAdapter adapter;
    /**
     * Receives the chosen level; may stay null, since every call site checks it first.
     */
    public Consumer<Integer> onQualitySelected;
    /**
     * Gets false just before the payment flow opens, then the payment result.
     */
    public Consumer<Boolean> onVipCheck;

    /**
     * allowedQualities becomes the displayed list itself, so it must not be null, or loadData
     * fails at size().
     */
    public VideoPictureQualityDialog(@NonNull Context context, int currentQuality, List<Integer> allowedQualities) {
        super(context, R.style.TransparentDialog);
        this.allowedQualities = allowedQualities;
        initQualities();
        this.currentQuality = currentQuality;
    }

    public final void loadData() {
        int padding = 30;
        int width = 220;
        int itemCount = qualities.size();
        // Item widths plus gaps between items. For example, 3 items give 3*220 + 2*30 = 720, which
        // is then converted by dimenToPx. An empty list gives 0, because the gap count is clamped
        // by max.
        int totalWidth = itemCount * width + (Math.max(itemCount - 1, 0)) * padding;
        ViewGroup.LayoutParams layoutParams = binding.bitrateRecyclerView.getLayoutParams();
        layoutParams.width = ResourceUtils2.dimenToPx(totalWidth);
        binding.bitrateRecyclerView.setLayoutParams(layoutParams);
        //适配器
        adapter.setItems(qualities);
        adapter.notifyDataSetChanged();
        // If currentQuality is not in the list, indexOf gives -1, and that value is passed on
        // unchanged.
        int indexOf = qualities.indexOf(currentQuality);
        binding.bitrateRecyclerView.setSelectedPosition(indexOf);
        ViewHelper.requestFocus(binding.bitrateRecyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogMvBitrateBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        initView();
        initAdapter();
        setListener();
        // Runs last because it needs both binding and adapter set up.
        loadData();
    }

    public final void initQualities() {
        qualities = new ArrayList<>(4);

        qualities.add(1);
        qualities.add(2);
        qualities.add(3);
        qualities.add(4);

        // From here the list shown is the caller's allowedQualities object, so the four values
        // added above are replaced.
        qualities = this.allowedQualities;
    }

    public final void initView() {

    }

    public final void initAdapter() {
        adapter = new QualityAdapter();
        // The supplier reads currentQuality when each item is bound, not when the binder is
        // created.
        adapter.register(Integer.class, new BitrateItemBinder(new Supplier<Integer>() {
            @Override
            public Integer call() {
                return currentQuality;
            }
        }) {
            @Override
            public void initViewHolder(CommonViewHolder holder) {
                ((ToneQualityButton) holder.itemView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the quality level set in BitrateItemBinder.onBindViewHolder.
                        Object obj = v.getTag();
                        if (obj instanceof Integer) {
                            Integer quality = (Integer) obj;
                            // A restricted level leaves the dialog open while payment runs,
                            // because of the return below. Only a true payment result dismisses
                            // the dialog and selects the level.
                            if (UserHelper.isRateRestricted(quality)) {
                                if (onVipCheck != null) {
                                    onVipCheck.call(false);
                                }
                                AppConfigManager.getInstance().getDjService().startPay(v.getContext(), PayInfoBuild.create().setFrom("page_change_clarity").setVipReturnListener(aBoolean -> {
                                    if (onVipCheck != null) {
                                        onVipCheck.call(aBoolean);
                                    }
                                    if (aBoolean) {
                                        dismiss();
                                        if (onQualitySelected != null) {
                                            onQualitySelected.call(quality);
                                        }
                                    }
                                }));
                                return;
                            }
                            if (onQualitySelected != null) {
                                onQualitySelected.call(quality);
                            }
                        }
                        // Reached for levels that are not restricted, and also when the tag is not
                        // an Integer, in which case nothing is reported.
                        dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull Integer integer) {
                super.onBindViewHolder(holder, integer);
                // Levels missing from allowedQualities are neither focusable nor enabled, so they
                // cannot take focus or be clicked.
                boolean contains = allowedQualities.contains(integer);

                FrameLayout view = (ToneQualityButton) holder.itemView;
                view.setFocusable(contains);
                view.setEnabled(contains);
            }
        });
        binding.bitrateRecyclerView.setAdapter(adapter);
    }

    public final void setListener() {

    }

    /**
     * The parameter order is the reverse of the field order: the VIP callback comes first and the
     * selection callback second.
     */
    public void setCallbacks(Consumer<Boolean> onVipCheck, Consumer<Integer> callback) {
        this.onQualitySelected = callback;
        this.onVipCheck = onVipCheck;
    }

    public static class QualityAdapter extends MultiTypeAdapter {

    }

    /**
     * Binds one quality level to a ToneQualityButton: label, tag, right icon and current-level
     * highlight.
     */
    public static class BitrateItemBinder extends BaseItemBinder<Integer> {

        //当前码率
        public Supplier<Integer> supplier;

        public BitrateItemBinder(Supplier<Integer> supplier) {
            this.supplier = supplier;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull Integer qualityLevel) {
            super.onBindViewHolder(holder, qualityLevel);
            ToneQualityButton view = (ToneQualityButton) holder.itemView;
            // The label comes from UserHelper.qualityNames, keyed by the level.
            view.setText(UserHelper.qualityNames.get(qualityLevel));
            view.setTag(qualityLevel);
            // The right icon shows only for levels above 1.
            view.showRightIcon(qualityLevel > 1);
            // equals compares the boxed values, so the current level matches even when the Integer
            // objects differ.
            boolean showIcon = qualityLevel.equals(supplier.call());
            if (showIcon) {
                view.setSelectBg(R.drawable.icon_set_play_unfocus, R.drawable.icon_set_play_focus);
            } else {
                // Items that are not current get -1 instead of the drawable ids used for the
                // current item.
                view.setSelectBg(-1, -1);
            }
            view.showAndHideImage(showIcon);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.layout_item_video_bitrate;
        }

        @Override
        public void initViewHolder(CommonViewHolder holder) {
            ToneQualityButton view = (ToneQualityButton) holder.itemView;
        }
    }
}
