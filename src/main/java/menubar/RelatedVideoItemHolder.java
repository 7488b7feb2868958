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
    public int getLayoutId() {
        return R.layout.layout_menu_bar_related_video;
    }

    @Override
    public void initListeners(CommonViewHolder holder) {

    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull RelatedVideoVm arg) {
        super.bindData(holder, arg);
    }

    @Override
    public void recycle(@NonNull CommonViewHolder holder) {
        super.recycle(holder);
    }
}
