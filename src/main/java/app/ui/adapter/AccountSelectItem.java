/*
 * Binds one account into an MSelectAccountView row, setting the avatar, the name and two VIP
 * badges worked out from the account's VIP flag and its list of VIP types.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSelectAccountView;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import app.adapter.BaseItemBinder;

public class AccountSelectItem extends BaseItemBinder<PhoneHttpResponse.KuGouUserInfo> {
    /**
     * Holds only the view of the last row bound, because each bind overwrites it.
     */
    public View accountView;

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PhoneHttpResponse.KuGouUserInfo kuGouUserInfo) {
        accountView = holder.itemView;
        ((MSelectAccountView) accountView).setHeadImg(kuGouUserInfo.getAvatar());
        ((MSelectAccountView) holder.itemView).setAccountName(kuGouUserInfo.getName());
        // Both badges stay off unless getIsVip() is 1 and the type list is non-null. For example,
        // isVip 1 with types ["tv"] shows only the tv badge, while isVip 0 hides both whatever the
        // list holds.
        boolean showTvVip = false;
        boolean showKsingVip = false;
        if (kuGouUserInfo.getIsVip() == 1) {
            if (kuGouUserInfo.getVipTypes() != null) {
                showTvVip = kuGouUserInfo.getVipTypes().contains("tv");
                showKsingVip = kuGouUserInfo.getVipTypes().contains("ksing");
            }
        }
        ((MSelectAccountView) holder.itemView).setShowVip(showTvVip, showKsingVip);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_choose_account;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {

    }
}
