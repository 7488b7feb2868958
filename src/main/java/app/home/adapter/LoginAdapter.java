/*
 * Shows a login tile whose only behaviour is a click handler set once per holder. Binding does
 * nothing, so no HomeLogin field is read. A click takes the current top activity and, if there is
 * one, starts login through the equalizer service from AppConfigManager.
 */
package app.home.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.utils.ActivityUtils;
import app.core2.AppConfigManager;

import keyevent.DirectionalEdgeKeyListener;

public class LoginAdapter extends BaseItemBinder<HomeLogin> {
    public DirectionalEdgeKeyListener edgeListener;

    public LoginAdapter(DirectionalEdgeKeyListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_login;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        View loginView=viewHolder.getView(R.id.sb_layout_item_login);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity on top the click is ignored; login is always called with null
                // as its second argument.
                Activity activity=ActivityUtils.getTopActivity();
                if (activity != null)
                    AppConfigManager.getInstance().getEqualizerService().login(activity, null);
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HomeLogin homeLogin) {

    }
}
