package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.Consumer;
import callback2.Function;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.model.upload.main.SelectPicItemView;
import com.dalsaria.dbmusic.model.upload.usb.view.UsbPicItemView;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ClickUtils;

/**
 * One picture cell of the picture lists. A click hands the item's position to clickCallback; a
 * long press or the menu key hands it to menuCallback, whose result says whether the key was
 * handled. Both may be null (the USB list registers the binder without them).
 */
public class SelectPicItemBinder extends BaseItemBinder<SelectPicItemVM> {

    public Consumer<Integer> clickCallback;
    public Function<Integer, Boolean> menuCallback;

    public SelectPicItemBinder() {
    }

    public SelectPicItemBinder(Consumer<Integer> clickCallback, Function<Integer, Boolean> menuCallback) {
        this.clickCallback = clickCallback;
        this.menuCallback = menuCallback;
    }

    @Override
    public View inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Without callbacks (the USB list) the cell is the copying UsbPicItemView.
        if (isUsbCell()) {
            return inflater.inflate(R.layout.layout_item_usb, parent, false);
        }
        // The cell view inflates its own item_select_pic content.
        return new SelectPicItemView(parent.getContext());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_custom_main;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        if (isUsbCell()) {
            return; // UsbPicItemView copies on its own click
        }
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> {
            if (clickCallback != null && !ClickUtils.isFastClick()) {
                clickCallback.call(getPosition(holder));
            }
        });
        holder.itemView.setOnLongClickListener(v -> showMenu(holder));
        holder.itemView.setOnKeyListener((v, keyCode, event) ->
                KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isMenuKey(keyCode) && showMenu(holder));
    }

    private boolean isUsbCell() {
        return clickCallback == null && menuCallback == null;
    }

    private boolean showMenu(CommonViewHolder holder) {
        if (menuCallback == null) {
            return false;
        }
        Boolean handled = menuCallback.call(getPosition(holder));
        return handled != null && handled;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SelectPicItemVM model) {
        if (holder.itemView instanceof UsbPicItemView) {
            UsbPicItemView cell = (UsbPicItemView) holder.itemView;
            String path = model.getModel().getPath();
            cell.setTag(path);
            cell.setItemVm(model);
            cell.renderImage(path);
            return;
        }
        ((SelectPicItemView) holder.itemView).renderImage(model.getModel().getPath());
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof UsbPicItemView) {
            ((UsbPicItemView) holder.itemView).releaseClearIcon();
            return;
        }
        ((SelectPicItemView) holder.itemView).releaseClearIcon();
    }
}
