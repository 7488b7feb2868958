/*
 * A focusable item view that shows one picture and, when clicked, copies that picture's file into
 * the app's local USB folder while a download animation plays over it. The owner binds the data
 * through setItemVm and renderImage. onClick hands the bound SelectPicItemVM to
 * startPicDownloadAnim, which sets its select flag, and then passes the model's path to a
 * FileCopier. This view is that copier's listener: on finish, each copied path is posted as an
 * RxUsbEvent on RxBus, and on low storage the animation stops and a toast is shown. Once select is
 * true, later clicks do nothing, and detaching from the window pauses and cancels the copier held
 * in copyFileEngine.
 */
package com.dalsaria.dbmusic.model.upload.usb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;

import app.image.GlideUtils;
import app.image.ImageLoader;
import animation2.ScaleAnimator;
import app.rx.RxBus;
import app.core2.AppCore;
import copy.FileCopier;
import copy.CopyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class UsbPicItemView extends DBFrameLayouts implements View.OnFocusChangeListener, View.OnClickListener, CopyListener {
    private DBFrescoView picBack;
    private MLottieAnimationView lottieView;
    private View picCover;
    /**
     * Holds only the copier from the most recent click, because each click creates a new one;
     * onDetachedFromWindow stops whichever copier is held here.
     */
    private FileCopier copyFileEngine;
    /**
     * Absolute path of the USB_FILE structure directory, resolved once in initView and used as the
     * copy destination for every click.
     */
    private String targetPath;
    private SelectPicItemVM itemVM;

    public UsbPicItemView(Context context) {
        super(context);
        initView();
    }

    public UsbPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UsbPicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_usb_pic, this);
        picBack = findViewById(R.id.item_pic_back);
        lottieView = findViewById(R.id.item_pic_download);
        picCover = findViewById(R.id.item_pic_cover);
        lottieView.setPath("assets://usb_download.pag");
        lottieView.setRepeatCount(0);
        setFocusable(true);
        // Lets child views draw past this view's bounds and padding instead of being clipped.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        File file = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.USB_FILE);
        targetPath = file.getAbsolutePath();
    }

    public String getLottieFolder() {
        return "lottiefiles/";
    }

    public String loadLottieFile(String fileName) {
        return "lottiefiles/" + fileName;
    }


    private void loadData() {
        try {
            File file = new File(targetPath);
            // Skips the copy when no view model is bound, when targetPath is empty, or when the
            // destination directory is missing, so a copy needs an existing folder.
            if (itemVM == null || TextUtils.isEmpty(targetPath) || !file.exists()) {
                return;
            }
            copyFileEngine = new FileCopier();
            copyFileEngine.setListener(this);
            // Copies exactly one file, the bound model's path, into targetPath; progress and
            // results arrive through the CopyListener methods below.
            copyFileEngine.startCopy(java.util.Collections.singletonList(itemVM.getModel().getPath()), targetPath);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (itemVM == null) {
            return;
        }
        // An item whose select flag is already set ignores further clicks, so the same picture is
        // not copied twice.
        if (itemVM.isSelect()) {
            return;
        }
        if (!itemVM.isSelect()) {
            // The animation step runs first and may set select; loadData runs afterwards in either
            // case.
            startPicDownloadAnim();
            loadData();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses and then cancels the latest copier so that no copy outlives this view.
        if (null != copyFileEngine) {
            copyFileEngine.pause();
            copyFileEngine.cancel();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        picBack.setSelected(hasFocus);
        ScaleAnimator scaleAnimator = new ScaleAnimator();
        // On each focus change the whole item scales by 1.1 over 150 ms, and hasFocus goes to the
        // animator; picBack's selected state follows focus.
        scaleAnimator.setPivotMode(1).setScale(1.1f).setDuration(150);
        scaleAnimator.reverse(this, hasFocus);
    }

    @Override
    public void onCancelCopy(String path, long progress, LinkedHashMap<String, String> targetMap) {
        XLog.d("selectItem", "onCancelCopy:" + path);
    }

    @Override
    public void onFinishCopy(long progress, final LinkedHashMap<String, String> targetMap) {
        // post queues the work on this view's UI thread before the event bus is touched.
        post(new Runnable() {
            @Override
            public void run() {
                // The map's values are the destination paths, and each one becomes a separate
                // RxUsbEvent.
                Collection<String> pathArr = targetMap.values();
                ArrayList<String> pathList = new ArrayList<>(pathArr);
                for (String path : pathList) {
                    XLog.d("selectItem", "success path:" + path);
                    RxBus.get().post(new RxUsbEvent(path));
                }
            }
        });
    }

    @Override
    public void onMemoryNotEnough() {
        // Stops the animation on the UI thread and shows a short toast; the select flag is left
        // unchanged.
        post(new Runnable() {
            @Override
            public void run() {
                stopPicDownloadAnim();
                ToastUtils.showShort("本地内存不足，图片上传失败");
            }
        });
    }

    @Override
    public void onPauseCopy() {
    }

    @Override
    public void onResumeCopy() {
    }

    @Override
    public void onStartCopy() {
    }

    @Override
    public void onSuccess(String path) {
    }

    @Override
    public void postUpdateCopy(String path, long progress, long total, int percentage) {
    }

    /**
     * 渲染图片
     */
    public void renderImage(Object model) {
        if (model == null) {
            return;
        }
        // The model must be a String path or URL: null returns early, and any other type fails on
        // this cast.
        ImageLoader.loadImageWithCallbackChecked(picBack, ((String) model), 0, 0, null);
    }


    public void setItemVm(SelectPicItemVM vm) {
        this.itemVM = vm;
    }

    /**
     * true shows both the animation and the cover and starts playback; false pauses a running
     * animation and hides both.
     */
    public void showLottieView(boolean showCover) {
        if (showCover) {
            ViewHelper.show(lottieView);
            ViewHelper.show(picCover);
            lottieView.play();
        } else {
            if (lottieView.isPlaying()) {
                lottieView.pause();
            }
            ViewHelper.hide(lottieView);
            ViewHelper.hide(picCover);
        }
    }

    public void startPicDownloadAnim() {
        // the tag holds the path this view currently shows
        if (itemVM == null || !(getTag() == null ? itemVM.getModel().getPath() == null : getTag().equals(itemVM.getModel().getPath()))) {
            ViewHelper.hide(lottieView);
            ViewHelper.show(picCover);
            if (itemVM != null) {
                itemVM.setSelect(false);
            }
            return;
        }
        ViewHelper.show(lottieView);
        ViewHelper.show(picCover);
        itemVM.setSelect(true);
        // An animation that is already running is not restarted.
        if (lottieView.isPlaying()) {
            return;
        }
        lottieView.play();
    }

    /**
     * Only the animation is hidden here; picCover stays visible.
     */
    public void stopPicDownloadAnim() {
        if (lottieView.isPlaying()) {
            lottieView.pause();
        }
        ViewHelper.hide(lottieView);
    }

    public void releaseClearIcon() {
        // Clears GlideUtils' memory and then drops picBack's drawable.
        GlideUtils.clearGlideMemory();
        picBack.setImageDrawable(null);
    }
}
