/*
 * Binds ColorVm rows of the menu bar: a title, a background colour parsed from a colour string, a
 * foreground colour from a colour resource, and a selection tag image. Listeners are attached once
 * per holder in initViewHolder. At event time they look the item up again by adapter position, so
 * they act on whatever item the holder currently shows. Binding and focus changes both go through
 * bindColorContent, where the focus flag picks focused or unfocused colours and images. Clicks are
 * forwarded to the ItemSelectListener given at construction.
 */
package menubar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.CicleView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;

import java.util.List;

import util.collection.CollectionUtils;

public class ColorItemHolder extends BaseItemBinder<ColorVm> {

    /**
     * May be null, in which case clicks are dropped.
     */
    public ItemSelectListener<ColorVm> itemClickListener;

    public ColorItemHolder(ItemSelectListener<ColorVm> callback) {
        this.itemClickListener = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_menu_bar_content_color;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiTypeAdapter adapter = getAdapter();
                int position = getPosition(holder);
                // The item is looked up by position when the click happens, not captured at bind
                // time. A position with no item gives null, which fails the instanceof check
                // below, so nothing is dispatched.
                Object object = CollectionUtils.getOrDefault(adapter.getItems(), position, null);

                // 不可见时忽略点击
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (object instanceof ColorVm && itemClickListener != null) {
                    // The adapter's list is cast unchecked to List<ColorVm>; nothing here checks
                    // that every element is a ColorVm.
                    itemClickListener.onItemSelected((List<ColorVm>) getAdapter().getItems(), position, (ColorVm) object);
                }
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.scaleOnFocus(v, hasFocus, 1.1f, null);
                int position = getPosition(holder);
                Object object = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (object instanceof ColorVm) {
                    // Rebinding on each focus change swaps typeface, colours and tag between their
                    // focused and unfocused variants without waiting for the adapter to rebind.
                    bindColorContent(holder, hasFocus, (ColorVm) object, position);
                }
            }
        });
    }

    /**
     * Called from onBindViewHolder and on focus change. Each view is set in every branch, so a recycled
     * holder keeps no earlier state.
     */
    public void bindColorContent(CommonViewHolder holder, boolean hasFocus, ColorVm contentVm, int position) {
        MTypefaceTextView mTypefaceTextView = holder.getView(R.id.tv_layout_menu_bar_content);
        mTypefaceTextView.setTypefaceByFocus(hasFocus);
        mTypefaceTextView.setSelected(hasFocus);
        mTypefaceTextView.setText(contentVm.getTitle());

        CicleView colorBackground = holder.getView(R.id.v_layout_menu_bar_content_color_background);
        // Both stroke colours must be non-empty, otherwise the background drawable is removed.
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it cannot parse.
        if (TextUtils.isEmpty(contentVm.getStrokeFocusColor()) || TextUtils.isEmpty(contentVm.getStrokeUnFocusColor())) {
            colorBackground.setBackground(null);
        } else if (hasFocus) {
            colorBackground.setColor(Color.parseColor(contentVm.getStrokeFocusColor()));
        } else {
            colorBackground.setColor(Color.parseColor(contentVm.getStrokeUnFocusColor()));
        }
        CicleView colorProspect = holder.getView(R.id.v_layout_menu_bar_content_color_prospect);
        // The centre colours are resource ids resolved through ResourceUtils2.getColorSafe; if
        // either is 0 there is no colour and the background is removed.
        if (contentVm.getCenterFocusColor() == 0 || contentVm.getCenterUnFocusColor() == 0) {
            colorProspect.setBackground(null);
        } else if (hasFocus) {
            colorProspect.setColor(ResourceUtils2.getColorSafe(contentVm.getCenterFocusColor()));
        } else {
            colorProspect.setColor(ResourceUtils2.getColorSafe(contentVm.getCenterUnFocusColor()));
        }

        ImageView tagImage = holder.getView(R.id.iv_layout_menu_bar_tag);
        // The tag shows only for a selected item with both images set. For example, selected and
        // focused gives the select image, selected and unfocused gives the unselect image, and an
        // unselected item gives none.
        if (contentVm.isSelect()) {
            if (contentVm.getUnSelectImage() != 0 && contentVm.getSelectImage() != 0) {
                tagImage.setImageDrawable(ResourceUtils2.getDrawableSafe(hasFocus ? contentVm.getSelectImage() : contentVm.getUnSelectImage()));
            } else {
                tagImage.setImageDrawable(null);
            }
        } else {
            tagImage.setImageDrawable(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ColorVm arg) {
        super.onBindViewHolder(holder, arg);
        // Uses the view's current focus, so rebinding the row that holds focus keeps its focused
        // look.
        bindColorContent(holder, holder.itemView.hasFocus(), arg, getPosition(holder));
    }
}
