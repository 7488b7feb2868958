/*
 * Item binder for a singer menu row that shows the singer's name. The name comes from
 * MenuSingerDataBeanVM and is written straight into the row's root view.
 */
package menu.singer;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;

public class MenuSingerItem extends BaseItemBinder<MenuSingerDataBeanVM> {
    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {

    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull MenuSingerDataBeanVM menuSingerDataBeanVM) {
        // The base binding runs first, then the name is written into the root view. The root view
        // is cast to TextView without a check, so the layout's root must be a TextView.
        super.onBindViewHolder(commonViewHolder, menuSingerDataBeanVM);
        ((TextView)commonViewHolder.itemView).setText(menuSingerDataBeanVM.getSingerName());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_menu_singer;
    }
}
