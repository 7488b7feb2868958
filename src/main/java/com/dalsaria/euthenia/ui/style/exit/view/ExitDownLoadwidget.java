package com.dalsaria.euthenia.ui.style.exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The round button of the full-screen exit ad that opens or downloads the promoted app; its text
 * view shows what a click does and the download progress.
 */
public class ExitDownLoadwidget extends RelativeLayout {
    private TextView clickTv;

    public ExitDownLoadwidget(Context context) {
        this(context, null);
    }

    public ExitDownLoadwidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickTv = new TextView(context);
        clickTv.setGravity(Gravity.CENTER);
        clickTv.setTag("ad_click");
        addView(clickTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getClickTv() {
        return clickTv;
    }

    public void setProgressText(String text) {
        if (clickTv != null) {
            clickTv.setText(text);
        }
    }

    public void clear() {
        if (clickTv != null) {
            clickTv.setText(null);
        }
    }
}
