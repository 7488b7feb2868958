package binder;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import app.util2.FileUtils;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;
import com.dalsaria.dbmusic.model.upload.areanet.LocalAreaNetActivity;
import com.dalsaria.dbmusic.model.upload.usb.UsbPicActivity;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.model.upload.wechat.WxActivity;
import com.dalsaria.utils.ClickUtils;

import java.util.HashSet;

import util.collection.CollectionUtils;

/**
 * One of the fixed entries at the head of the upload list (LAN 21, WeChat 4, USB 22): its icon
 * pair and title, a cover over the USB entry while no drive is mounted, and a click that opens
 * that entry's screen.
 */
public class AddPicItemBinder extends BaseItemBinder<SelectPicItemVM> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_custom_main_fix;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The item is looked up again by its position at click time.
            Object item = CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
            if (item instanceof SelectPicItemVM) {
                open(v.getContext(), (SelectPicItemVM) item);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SelectPicItemVM model) {
        MSimpleInfoViewUpload view = (MSimpleInfoViewUpload) holder.itemView;
        if (model.getModel() instanceof SelectDefaultPicFeedItem) {
            SelectDefaultPicFeedItem item = (SelectDefaultPicFeedItem) model.getModel();
            view.setBg(item.getResourceId(), item.getResourceFocusId());
            view.setTextMsg(item.getTitle());
        }
        ViewHelper.showOrHide(view.findViewById(R.id.item_select_cover),
                model.getModel().getType() == 22 && !model.isUsbMount());
    }

    private static void open(Context context, SelectPicItemVM vm) {
        switch (vm.getModel().getType()) {
            case 21:
                context.startActivity(new Intent(context, LocalAreaNetActivity.class));
                break;
            case 4:
                WxActivity.start(context);
                break;
            case 22:
                // The drives are looked up again at click time; none found means only a toast.
                HashSet<String> usbs = FileUtils.getMountedStoragePaths();
                if (usbs == null || usbs.isEmpty()) {
                    ToastHelper.showToastOnMainThread("没有检查到u盘");
                } else {
                    UsbPicActivity.startUsbPicActivity(context, usbs);
                }
                break;
            default:
                break;
        }
    }
}
