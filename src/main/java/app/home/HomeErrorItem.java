/*
 * Shows a home-list error entry. The bound item's message goes into the error text view, and a
 * fixed fallback text is used when there is no message.
 */
package app.home;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;

import app.adapter.BaseItemBinder;

public class HomeErrorItem extends BaseItemBinder<HomeErrorStringItem> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_error;
    }

    /**
     * Holds no per-holder setup; all visible state is written in onBindViewHolder.
     */
    @CallSuper
    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeErrorStringItem item) {
        // TextUtils.isEmpty is true for both null and "", so either case shows the fallback text.
        if (TextUtils.isEmpty(item.getMsg())) {
            holder.setText(R.id.layout_item_error_tv, "错误了！！！！！！！");
        } else {
            holder.setText(R.id.layout_item_error_tv, item.getMsg());
        }
    }

}
