package app.home.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;

import app.adapter.BaseItemBinder;
import app.flow.ViewAnimator;
import keyevent.DirectionalEdgeKeyListener;

/**
 * Back-to-top row. The owner sets the click action on the button; this binder only hands the
 * left and down edge keys to the edge listener and scales the button on focus.
 */
public class BackTopItemAdapter extends BaseItemBinder<HomeBackTopItem> {
    public DirectionalEdgeKeyListener edgeListener;

    public BackTopItemAdapter(DirectionalEdgeKeyListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_back_top;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        View backView = holder.getView(R.id.layout_item_back_top_btn_back);
        backView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event) && edgeListener != null) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        return edgeListener.onEdgeKeyEventByLeft();
                    }
                    if (KeyCodeUtils.isDownKey(keyCode)) {
                        return edgeListener.onEdgeKeyEventByDown();
                    }
                }
                return false;
            }
        });
        backView.setOnFocusChangeListener((v, hasFocus) -> ViewAnimator.scaleMedium(v, hasFocus));
    }

    /**
     * The row has no per-item data to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeBackTopItem item) {

    }
}
