/*
 * Binds sound-quality choices into RightQualityItemView rows and turns clicks into quality
 * switches. Each bind copies type, title, description, tag and selected flag into the row and
 * attaches a click listener for that item. initViewHolder forwards each row's focus changes to
 * focusCallback. A click first checks the network and, when offline, shows a toast and stops.
 * Clicking an unselected row passes its quality to selectCallback, while clicking the selected one
 * plays a scale-down followed by a scale-up.
 */
package rightmenu;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import app.flow.ViewAnimator;

import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem;
import com.dalsaria.dbmusic.model.home.dialog.view.RightQualityItemView;
import com.dalsaria.utils.NetworkUtils2;

public class QualityAdapter extends BaseItemBinder<QualityRightDataItem> {

    /**
     * Receives the quality of a clicked, not yet selected row.
     */
    public Consumer<Integer> selectCallback;
    /**
     * Receives each row's focus state; may be null.
     */
    public Consumer<Boolean> focusCallback;

    public QualityAdapter(Consumer<Integer> selectCallback, Consumer<Boolean> focusCallback) {
        this.selectCallback = selectCallback;
        this.focusCallback = focusCallback;
    }

    private void onItemClick(QualityRightDataItem item, View itemView) {
        // When offline a toast is shown and neither the callback nor the animation runs, whichever
        // row was clicked.
        if (!NetworkUtils2.isConnected(itemView.getContext())) {
            ToastHelper.showToastOnMainThread("切换失败，请检查网络");
            return;
        }

        if (itemView instanceof RightQualityItemView) {
            // 未选中
            if (!item.isSelected()) {
                // The quality is read from the view, which onBindViewHolder set from this same
                // item's type.
                selectCallback.call(((RightQualityItemView) itemView).getDbQuality());
            } else {
                // Already selected: no callback fires; the row scales down now and highlightView
                // scales it back up 100 ms later.
                ViewAnimator.scaleHover(itemView, false);
                itemView.postDelayed(() -> highlightView(itemView), 100);
            }
        }
    }

    private void onFocusChanged(Boolean hasFocus) {
        // A null focusCallback is allowed and the focus change is then simply dropped.
        if (focusCallback != null) {
            focusCallback.call(hasFocus);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull QualityRightDataItem qualityRightDataItem) {
        ((RightQualityItemView) commonViewHolder.itemView).setDbQuality(qualityRightDataItem.getType());
        ((RightQualityItemView) commonViewHolder.itemView).renderTitle(qualityRightDataItem.getTitle());
        ((RightQualityItemView) commonViewHolder.itemView).renderDesc(qualityRightDataItem.getDesc());
        ((RightQualityItemView) commonViewHolder.itemView).renderTag(qualityRightDataItem.getTag());
        ((RightQualityItemView) commonViewHolder.itemView).setSelectFlag(qualityRightDataItem.isSelected());
        // Set in onBindViewHolder rather than initViewHolder because the lambda captures this item, which
        // changes on each rebind.
        commonViewHolder.itemView.setOnClickListener(v -> onItemClick(qualityRightDataItem, v));
    }

    /**
     * Needs only the view, so the delayed runnable in onItemClick can call it; passes true to
     * scaleHover, the reverse of the false used just before.
     */
    public static void highlightView(View itemView) {
        ViewAnimator.scaleHover(itemView, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_quality_right;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        ((RightQualityItemView) commonViewHolder.itemView).setFocusCallback(hasFocus -> onFocusChanged(hasFocus));
    }
}
