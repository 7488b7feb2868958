package binder;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.vip.view.VipKtvItemView;

import app.adapter.BaseItemBinder;

/**
 * Binds one VIP good into a VipKtvItemView row of the goods list. The list that registers it
 * adds its click handling in initViewHolder.
 */
public class ClickableItemBinder extends BaseItemBinder<VipGoodBean> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_vip_2;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VipGoodBean model) {
        ((VipKtvItemView) holder.itemView).loadData(model);
    }
}
