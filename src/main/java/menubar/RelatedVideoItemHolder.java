/*
 * Supplies the related-video layout for RelatedVideoVm rows. Binding and recycling only call
 * BaseItemBinder, and no listeners are attached, so these rows handle no clicks or focus changes
 * here.
 */
package menubar;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;

/**
 * 相关视频
 */
public class RelatedVideoItemHolder extends BaseItemBinder<RelatedVideoVm> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_menu_bar_related_video;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull RelatedVideoVm arg) {
        super.onBindViewHolder(holder, arg);
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
