/*
 * Binds singer entries in a list to an oval tag view that shows the singer's name and image. A tap
 * looks up the bound singer and passes it, with its position, to the click listener. A menu key
 * press passes only the position to the key listener.
 */
package singer;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import callback2.BiConsumer;
import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import util.collection.CollectionUtils;

public class SingerItem extends BaseItemBinder<SingerBean> {

    public BiConsumer<SingerBean, Integer> clickListener;
    public Consumer<Integer> keyListener;

    public SingerItem(BiConsumer<SingerBean, Integer> clickListener, Consumer<Integer> keyListener) {
        this.keyListener = keyListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_singer;
    }

    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The singer is looked up by its current adapter position at click time, not
                // captured at bind time, so it follows later list changes. A position outside the
                // items gives null, and the click is then ignored.
                final SingerBean singerBean = (SingerBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
                if (singerBean == null) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.accept(singerBean, getPosition(holder));
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Menu key-down events are consumed even when no key listener is set. Every other
                // key returns false and is left to default handling.
                if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isMenuKey(keyCode)) {
                    if (keyListener != null) {
                        keyListener.call(getPosition(holder));
                    }
                    return true;
                }
                return false;
            }
        });
        ((MBOvalTagView) holder.itemView).setMovingSize(264, 264);
        ((MBOvalTagView) holder.itemView).setFilterMenu(false);
    }

    /**
     * Only the title, the show flag and the image URL change per bind; the listeners set up in
     * initViewHolder stay attached.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SingerBean singerBean) {
        ((MBOvalTagView) holder.itemView).setTitle(singerBean.getSinger_name());
        ((MBOvalTagView) holder.itemView).isShow(true);
        ((MBOvalTagView) holder.itemView).loadImageUrl(singerBean.getImgurl());
    }
}
