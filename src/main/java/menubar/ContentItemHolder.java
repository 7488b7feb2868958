/*
 * Binds ContentVm rows of the menu bar: a title, an icon and a tag image, each switching between
 * focused and unfocused variants. Listeners set once per holder in initViewHolder fetch the item
 * by adapter position at event time. Clicks go to the ItemSelectListener, and focus changes re-run
 * bindContent. Subclasses change how a row looks by overriding bindContent, which both binding and
 * focus paths call.
 */
package menubar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

import java.util.List;

import util.collection.CollectionUtils;

public class ContentItemHolder<T extends ContentVm> extends BaseItemBinder<T> {

    /**
     * Typed on ContentVm rather than T, so one listener type serves every subclass. May be null,
     * in which case clicks are dropped.
     */
    public ItemSelectListener<ContentVm> itemClickListener;

    public ContentItemHolder(ItemSelectListener<ContentVm> callback) {
        this.itemClickListener = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_menu_bar_content;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiTypeAdapter adapter = getAdapter();
                int position = getPosition(holder);
                Object object = CollectionUtils.getOrDefault(adapter.getItems(), position, null);

                // 不可见时忽略点击
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (object instanceof ContentVm && itemClickListener != null) {
                    // Unchecked cast of the adapter's list; nothing here checks each element's
                    // type.
                    itemClickListener.onItemSelected((List<ContentVm>) getAdapter().getItems(), position, (ContentVm) object);
                }
            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.scaleOnFocus(v, hasFocus, 1.1f, null);
                int position = getPosition(holder);
                Object object = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (object instanceof ContentVm) {
                    // Goes through the overridable bindContent, so a subclass's icons also follow
                    // focus.
                    bindContent(holder, hasFocus, (ContentVm) object, position);
                }
            }
        });
    }

    /**
     * Called from onBindViewHolder and on focus change, and overridden by LoveItemHolder.
     */
    public void bindContent(CommonViewHolder holder, boolean hasFocus, ContentVm contentVm, int position) {
        MTypefaceTextView mTypefaceTextView = holder.getView(R.id.tv_layout_menu_bar_content);
        mTypefaceTextView.setTypefaceByFocus(hasFocus);
        mTypefaceTextView.setSelected(hasFocus);
        mTypefaceTextView.setText(contentVm.getTitle());

        ImageView image = holder.getView(R.id.iv_layout_menu_bar_content);
        // Focused rows use the focus image and other rows the unfocus image, with ids resolved
        // through getDrawableSafe.
        image.setImageDrawable(
                ResourceUtils2.getDrawableSafe(hasFocus ? contentVm.getFocusImage() : contentVm.getUnFocusImage()));

        ImageView tagImage = holder.getView(R.id.iv_layout_menu_bar_tag);
        // The selection tag takes priority. When the item is selected and both select images are
        // set, that tag is shown and the method returns, so a selected item that also has VIP
        // images still shows the select tag.
        if (contentVm.getUnSelectImage() != 0 && contentVm.getSelectImage() != 0 && contentVm.isSelect()) {
            tagImage.setImageDrawable(ResourceUtils2.getDrawableSafe(hasFocus ? contentVm.getSelectImage() : contentVm.getUnSelectImage()));
            return;
        }
        // Otherwise the VIP pair is shown if both images are set, whatever the selection state.
        // When neither pair applies, the tag is cleared so a recycled holder drops its old tag.
        if (contentVm.getUnVipSelectImage() != 0 && contentVm.getVipSelectImage() != 0) {
            tagImage.setImageDrawable(ResourceUtils2.getDrawableSafe(hasFocus ? contentVm.getVipSelectImage() : contentVm.getUnVipSelectImage()));
        } else {
            tagImage.setImageDrawable(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull T arg) {
        super.onBindViewHolder(holder, arg);
        // Passes the view's current focus so the focused row keeps its focused look after a
        // rebind.
        bindContent(holder, holder.itemView.hasFocus(), arg, getPosition(holder));
    }
}
