/*
 * Renders search tips as MBSimpleButton items. Type 2 tips insert the model text into the
 * still_searching format string, cut to 10 characters plus "..." when longer; other types show the
 * text unchanged. Each bind then resets the button's inner text view to wrap content, centred
 * vertically with a 110 dp left margin.
 */
package app.search;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

public class SearchTipAdapter extends BaseItemBinder<RecommendTagVm> {

    @Override public int getLayoutRes() {
        return R.layout.view_search_tip;
    }

    @Override public void initViewHolder(CommonViewHolder holder) {
    }

    @Override public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull RecommendTagVm recommendTagVm) {
        if (recommendTagVm.getType() == 2) {
            // Example: a 12-character model keeps its first 10 characters followed by "...", while
            // exactly 10 characters stays whole.
            if (recommendTagVm.getModel().length() > 10) {
                String strModel = recommendTagVm.getModel().substring(0, 10) + "...";
                String format = String.format(ResourceUtils2.getStringSafe(R.string.still_searching), strModel);
                ((MBSimpleButton) holder.itemView).setTextMsg(format);
            }else {
                String format = String.format(ResourceUtils2.getStringSafe(R.string.still_searching), recommendTagVm.getModel());
                ((MBSimpleButton) holder.itemView).setTextMsg(format);
            }
        } else {
            ((MBSimpleButton) holder.itemView).setTextMsg(recommendTagVm.getModel());
        }

        ((MBSimpleButton) holder.itemView).setMultiple(1.F);
        MTypefaceTextView simpleButtonTv = holder.itemView.findViewById(R.id.view_simple_button_tv);
        // The cast requires the text view's parent to use FrameLayout params, and the edited
        // params take effect only through setLayoutParams below.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) simpleButtonTv.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The margin is converted from dp so the offset scales with screen density.
        layoutParams.leftMargin = ResourceUtils2.dpToPx(holder.itemView.getContext(), 110);
        simpleButtonTv.setGravity(Gravity.CENTER_VERTICAL);
        simpleButtonTv.setLayoutParams(layoutParams);
    }
}
