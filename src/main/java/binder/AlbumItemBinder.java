package binder;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import app.core2.AppConfigManager;
import callback2.Consumer;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.common.widget.AlbumRectangleTitleView;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.utils.ClickUtils;

import util.collection.CollectionUtils;

/**
 * Album card. A click opens the album page; a long press or the menu key hands the item's
 * position to menuCallback (which may be null).
 */
public class AlbumItemBinder extends BaseItemBinder<AlbumBean> {

    public Consumer<Integer> menuCallback;

    public AlbumItemBinder(Consumer<Integer> menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The card view inflates its own layout_view_rectangle_title_album content. Built in code, it
        // gets no onFinishInflate from an inflater, which is where it finds its title and tag views.
        AlbumRectangleTitleView view = new AlbumRectangleTitleView(parent.getContext());
        view.onFinishInflate();
        return view;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> {
            // Consumed only when a menu callback is set.
            if (menuCallback != null) {
                menuCallback.call(getPosition(holder));
                return true;
            }
            return false;
        });
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {
            // A menu key press is consumed even with no callback; other keys pass through.
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isMenuKey(keyCode)) {
                if (menuCallback != null) {
                    menuCallback.call(getPosition(holder));
                }
                return true;
            }
            return false;
        });
        ((AlbumRectangleTitleView) holder.itemView).setDoubleLayerTitle();
        ((AlbumRectangleTitleView) holder.itemView).isShowBgCd(true);
    }

    /**
     * Rapid repeat clicks are dropped. The album is looked up again by the position at click time,
     * so a stale or out-of-range position does nothing.
     */
    private void onItemClick(CommonViewHolder holder, View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Object item = CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
        if (item instanceof AlbumBean) {
            AppConfigManager.getInstance().getPlayService().gotoAlbum(view.getContext(), (AlbumBean) item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull AlbumBean data) {
        AlbumRectangleTitleView view = (AlbumRectangleTitleView) holder.itemView;
        view.setTitle(data.getAlbum_name());
        view.setSubTitle(data.getSinger_name());
        // Prefers the large cover and falls back to album_img when it is empty.
        view.loadImageUrl(TextUtils.isEmpty(data.getAlbum_img_large()) ? data.getAlbum_img() : data.getAlbum_img_large());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_view_rectangle_title_album;
    }
}
