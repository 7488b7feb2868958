/*
 * Dialog that shows a title and a body text passed to its constructor. The constructor only stores
 * the strings; onCreate inflates the dialog_singer_info layout, then initViews finds the two text
 * views and writes the strings into them through ViewHelper.setTextIfChanged.
 */
package com.dalsaria.dbmusic.common.helper.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

/**
 * @desc 信息展示
 */

public final class InformationDisplayDialog extends BaseDialog {

    public MTypefaceTextView titleView;
    public MTypefaceTextView contentView;

    public String title;
    public String content;

    public InformationDisplayDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, because findViewById finds nothing until the layout is
        // set.
        setContentView(R.layout.dialog_singer_info);

        initViews();
    }

    /**
     * Runs once per onCreate, so changing title or content afterwards does not update the views
     * unless this runs again.
     */
    private void initViews() {
        titleView = findViewById(R.id.dialog_singer_info_title);
        contentView = findViewById(R.id.dialog_singer_info_content);

        ViewHelper.setTextIfChanged(titleView, title);
        ViewHelper.setTextIfChanged(contentView, content);

    }

}
