/*
 * Item binder for a placeholder row in the singer menu list. It inflates the empty-row layout and
 * adds nothing to the base binding, so the MenuSingerDataBeanVM it receives is never read here.
 */
package menu.singer;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;

public class MenuSingerEmptyItem extends BaseItemBinder<MenuSingerDataBeanVM> {
    /**
     * No listeners are attached, so the placeholder row has no click handling of its own.
     */
    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull MenuSingerDataBeanVM menuSingerDataBeanVM) {
        super.onBindViewHolder(commonViewHolder, menuSingerDataBeanVM);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_menu_singer_empty;
    }


}
