/*
 * Dialog that inflates its layout in onCreate, then binds its views and shows the title passed to
 * the constructor; setQrBitmap places a QR image in qrView.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;

/**
 * 绑定微信Dialog
 */
public class BindWxDialog extends BaseDialog {

    // 内容布局
    public View contentView;
    // 背景布局
    public View bgView;
    // 二维码
    public ImageView qrView;
    // title
    public TextView titleView;

    public String title;

    public BindWxDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated dialog_bind_wx
     * layout.
     */
    public final void initView() {
        contentView = findViewById(R.id.view_item_song_list_menu_component_content);
        bgView = findViewById(R.id.dialog_bind_wx_bg);
        qrView = findViewById(R.id.dialog_bind_wx_qr);
        titleView = findViewById(R.id.dialog_bind_wx_title);
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_wx);
        initView();
    }

    public void setQrBitmap(Bitmap bitmap) {
        // Needs qrView, which initView sets during onCreate, so call this only after the dialog
        // has been created.
        qrView.setImageBitmap(bitmap);
    }
}
