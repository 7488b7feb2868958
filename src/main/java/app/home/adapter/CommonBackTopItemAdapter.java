package app.home.adapter;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonBackTopItem;

import app.adapter.BaseItemBinder;
import keyevent.DirectionalEdgeKeyListener;

/**
 * Back-to-top row of the common home pages (HomeCommonBackTopItem): the same layout and keys as
 * BackTopItemAdapter, which it uses for both. The owner sets the click action on the button.
 */
public class CommonBackTopItemAdapter extends BaseItemBinder<HomeCommonBackTopItem> {
    private final BackTopItemAdapter backTop;

    public CommonBackTopItemAdapter(DirectionalEdgeKeyListener edgeListener) {
        backTop = new BackTopItemAdapter(edgeListener);
    }

    @Override
    public int getLayoutRes() {
        return backTop.getLayoutRes();
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        backTop.initViewHolder(holder);
    }
}
