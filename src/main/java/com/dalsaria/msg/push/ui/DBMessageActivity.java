/*
 * Shows one message as a modal card with the app name, the message text and a single button.
 * onCreate calls ScreenUtil.setup before buildViews, which later calls ScreenUtil.scale. It calls
 * loadMessage before buildViews, because confirmOnly and text chosen there drive the button label
 * and the message line. With no download URL the button reads "确定" and only closes the screen.
 * Otherwise it reads "安装", and a click starts a download through MessageHandler before the screen
 * closes.
 */
package com.dalsaria.msg.push.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.msg.push.R;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

import push.sdk.message.core.helper.LayoutParamsUtil;
import push.sdk.message.core.helper.MessageHandler;
import push.sdk.message.core.helper.ScreenUtil;
import push.sdk.message.core.helper.TextSizeUtil;

/**
 * 收到指令后弹窗（是否安装）
 */
public class DBMessageActivity extends Activity {


    public RelativeLayout rootLayout;
    public RelativeLayout cardLayout;

    /**
     * Stays false when no bean arrives, so the button then shows the install label.
     */
    public boolean confirmOnly = false;
    public MessageBean messageBean;
    public String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setup(this);
        loadMessage();
        buildViews();
    }

    private void loadMessage() {
        messageBean = (MessageBean) getIntent().getSerializableExtra("bean");
        // confirmOnly and text are set only when the extra holds a bean.
        if (null != messageBean) {
            confirmOnly = TextUtils.isEmpty(messageBean.getDownloadUrl());
            text = messageBean.getText();
        }
    }

    private void buildViews() {
        rootLayout = new RelativeLayout(this);
        // The root is given a fixed 1920 by 1080 size rather than filling the window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1920, 1080);
        setContentView(rootLayout, layoutParams);

        cardLayout = new RelativeLayout(this);
        cardLayout.setBackgroundResource(R.drawable.bg_db_message);

        //  背景色面板
        rootLayout.setBackgroundColor(getResources().getColor(R.color.message_shade_bg));
        //  消息提示框
        new LayoutParamsUtil();
        rootLayout.addView(cardLayout, LayoutParamsUtil.create(539, 292, 842, 496, true));


        // app 名称文字
        TextView nameText = new TextView(this);
        new LayoutParamsUtil();
        // The app name sits at 110 in the card and the message at 190, so the two lines stack
        // above the button at 314.
        cardLayout.addView(nameText, LayoutParamsUtil.create(0, 110, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true));
        nameText.setText(messageBean.getAppname());
        nameText.setSingleLine();
        // 设置黑色
        nameText.setTextColor(getResources().getColor(R.color.font_black));
        TextSizeUtil.setTextSize(nameText, 40);
        //  设置间距
        int space = ScreenUtil.scale(157);
        nameText.setPadding(space, 0, space, 20);
        nameText.setGravity(Gravity.CENTER_HORIZONTAL);

        //  加粗
        nameText.setTypeface(Typeface.DEFAULT_BOLD);


        // 消息提示文字
        TextView messageText = new TextView(this);
        new LayoutParamsUtil();
        cardLayout.addView(messageText, LayoutParamsUtil.create(0, 190, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true));
        messageText.setText(text);
        messageText.setTextColor(getResources().getColor(R.color.font_gray));
        TextSizeUtil.setTextSize(messageText, 30);
        messageText.setPadding(space, 0, space, 20);
        // The message is capped at two lines, while the name is held to one.
        messageText.setMaxLines(2);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);

        // 按钮
        Button button = new Button(this);
        new LayoutParamsUtil();
        RelativeLayout.LayoutParams params = LayoutParamsUtil.create(0, 314, 298, 88, true);
        // The button's own params get a centring rule on top of those built by
        // LayoutParamsUtil.create.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardLayout.addView(button, params);
        button.setBackgroundResource(R.drawable.bg_message_confirm);

        if (confirmOnly) {
            button.setText("确定");
        } else {
            button.setText("安装");
        }
        button.setTextColor(getResources().getColor(R.color.font_white));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        TextSizeUtil.setTextSize(button, 36);
        button.setGravity(Gravity.CENTER);
        // The button starts focused, so a key press can confirm without moving focus first.
        button.requestFocus();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In confirm-only mode a click just closes; otherwise the download starts with
                // this activity as context and false as the last argument, and the screen finishes
                // either way.
                if (!confirmOnly) {
                    MessageHandler.getInstance().download(DBMessageActivity.this, messageBean.getId(),
                            messageBean.getDownLoadEntry(),false);
                }
                finish();
            }
        });

    }


}
