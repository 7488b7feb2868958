/*
 * Binds recommended search tags as focusable text rows. It tracks a selected position set from
 * outside and the last focused position. Clicks report the holder's layout position to
 * clickCallback, and some focus gains report the new position to focusCallback. Text color is
 * recomputed on every bind and focus change, so the selected row shows the primary color while it
 * is unfocused.
 */
package search;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

public class RecommendTagItem extends BaseItemBinder<RecommendTagVm> {

    /**
     * 当前选择
     */
    public int selectedPosition = -1;

    public Consumer<Integer> clickCallback;

    public Consumer<Integer> focusCallback;

    /**
     * Written only inside the focus listener. It is compared with selectedPosition before it is
     * overwritten.
     */
    public int focusedPosition = 0;

    public RecommendTagItem(Consumer<Integer> clickCallback, Consumer<Integer> focusCallback) {
        this.clickCallback = clickCallback;
        this.focusCallback = focusCallback;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.call(commonViewHolder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull RecommendTagVm data) {
        super.onBindViewHolder(holder, data);
        MTypefaceTextView titleView = (MTypefaceTextView) holder.getView(R.id.item_search_result_recommend_title_tv);
        // Type 2 entries are shown through the still_searching format string. A model longer than
        // 10 characters is cut to its first 8 plus "...", so a 12-character model appears as 11
        // characters. A model of 10 or fewer characters is shown whole.
        if (data.getType() == 2) {
            if (data.getModel().length() > 10) {
                String tip = data.getModel().substring(0, 8) + "...";
                titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.still_searching), tip));
            } else {
                titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.still_searching), data.getModel()));
            }
        } else {
            titleView.setText(data.getModel());
        }

        // Compares the adapter position with the stored selection to pick primary or secondary
        // text color for this row.
        if (selectedPosition == getPosition(holder)) {
            titleView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary));
        } else {
            titleView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_secondary));
        }

        // The listener is replaced on every bind, so it captures this bind's holder and titleView.
        // The focus callback fires only on a focus gain while selectedPosition differs from the
        // stored focusedPosition, checked before the update. For example, with both at 3, focusing
        // row 5 fires nothing and focusedPosition stays 3.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && selectedPosition != focusedPosition) {
                    focusedPosition = holder.getLayoutPosition();
                    if (focusCallback != null) {
                        focusCallback.call(focusedPosition);
                    }
                }
                if (hasFocus) {
                    titleView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block));
                } else {
                    titleView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_secondary));
                }
                // On the selected row, a focus gain marks the title selected, and a focus loss
                // puts back the primary color over the secondary one set just above. Other rows
                // simply mirror focus into the selected state.
                if (selectedPosition == getPosition(holder)) {
                    if (hasFocus) {
                        titleView.setSelected(true);
                    } else {
                        titleView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary));
                    }
                } else {
                    titleView.setSelected(hasFocus);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_result_recommend_content;
    }


    /**
     * Only stores the value and triggers no rebind. Visible rows pick up the new selection when
     * they are rebound or change focus.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
