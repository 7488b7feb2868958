/*
 * Binds LoveVm rows like any content row, then, for a loved item, replaces the icon with the love
 * image that matches focus.
 */
package menubar;

import android.widget.ImageView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;

public class LoveItemHolder extends ContentItemHolder<LoveVm> {
    public LoveItemHolder(ItemSelectListener<ContentVm> callback) {
        super(callback);
    }

    @Override
    public void bindContent(CommonViewHolder holder, boolean hasFocus, ContentVm contentVm, int position) {
        // Super binds first, so this override only replaces the icon. For an item that is not
        // loved, the normal icon set by super stays, which also resets a recycled holder.
        super.bindContent(holder, hasFocus, contentVm, position);
        if (contentVm instanceof LoveVm) {
            LoveVm model = (LoveVm) contentVm;
            if (model.isLove()) {
                ImageView imageView = holder.getView(R.id.iv_layout_menu_bar_content);
                imageView.setImageDrawable(
                        ResourceUtils2.getDrawableSafe(hasFocus ?
                                model.getFocusLoveImage() :
                                model.getUnFocusLoveImage()));
            }
        }
    }

}
