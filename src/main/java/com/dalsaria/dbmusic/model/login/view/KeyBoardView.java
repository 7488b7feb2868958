/*
 * A numeric keypad inflated from view_key_boar, with clicks on keys key0 to key11 handled in one
 * onClick. Each key's tag decides the action: "-1" deletes, "-2" clears, and any other non-empty
 * tag is passed on as a digit. Results go to a single KeySelectListener set with setSelect. Extra
 * methods let the host disable two keys, watch key events on four keys, and move focus into the
 * keypad.
 */
package com.dalsaria.dbmusic.model.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.ViewKeyBoarBinding;

public class KeyBoardView extends LinearLayout implements View.OnClickListener {
    public ViewKeyBoarBinding mViewBinding;


    public KeyBoardView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    /**
     * The layout is inflated before binding because bind looks up child views that must already
     * exist under this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // this is passed as root, so the layout's views are attached directly to this
        // LinearLayout.
        inflate(getContext(), getLayoutId(), this);
        mViewBinding = ViewKeyBoarBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * Every key shares this view as click listener. Registering key0 a second time just replaces
     * the same listener.
     */
    private void setListener() {
        mViewBinding.key0.setOnClickListener(this);
        mViewBinding.key1.setOnClickListener(this);
        mViewBinding.key2.setOnClickListener(this);
        mViewBinding.key3.setOnClickListener(this);
        mViewBinding.key4.setOnClickListener(this);
        mViewBinding.key5.setOnClickListener(this);
        mViewBinding.key6.setOnClickListener(this);
        mViewBinding.key7.setOnClickListener(this);
        mViewBinding.key8.setOnClickListener(this);
        mViewBinding.key9.setOnClickListener(this);
        mViewBinding.key10.setOnClickListener(this);
        mViewBinding.key11.setOnClickListener(this);
        mViewBinding.key0.setOnClickListener(this);
    }

    /**
     * 加载数据，比如viewmodel
     */
    private void loadData() {
    }

    /**
     * 初始化view设置可数据绑定的恩view
     */
    private void initView() {
    }

    /**
     * 初始化view的状态,比如设置tag
     */
    private void initViewState() {
    }

    /**
     * 初始化属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
    }

    public int getLayoutId() {
        return R.layout.view_key_boar;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so a key with a non-String tag would throw ClassCastException
        // here.
        String key = (String) v.getTag();
        if (TextUtils.equals(key, "-1")) {
            // When no listener is set, all key presses are dropped silently.
            if (null != iSelect) {
                iSelect.delete();
            }
        } else if (TextUtils.equals(key, "-2")) {
            if (null != iSelect) {
                iSelect.onClear();
            }
        } else {
            // A null or empty tag is ignored, so such a key sends nothing.
            if (!TextUtils.isEmpty(key)) {
                if (null != iSelect) {
                    iSelect.onNum(key);
                }
            }
        }
    }

    /**
     * 禁用清空和删除的获取焦点功能
     */
    public void setDeleteAndClearByEnable() {
        // Disabled views get no clicks, and unfocusable views are skipped by D-pad navigation.
        mViewBinding.key10.setEnabled(false);
        mViewBinding.key11.setEnabled(false);
        mViewBinding.key10.setFocusable(false);
        mViewBinding.key11.setFocusable(false);
    }

    /**
     * 设置左边的key的左边的监听
     */
    public void setLeftEdgeKeyListener(OnKeyListener listener) {
        // Replaces any earlier OnKeyListener on keys 1, 4, 7 and 10. Passing null removes it.
        mViewBinding.key1.setOnKeyListener(listener);
        mViewBinding.key4.setOnKeyListener(listener);
        mViewBinding.key7.setOnKeyListener(listener);
        mViewBinding.key10.setOnKeyListener(listener);
    }

    /**
     * The single receiver for digit, delete and clear events. Only the latest setSelect value is
     * kept.
     */
    private KeySelectListener iSelect;

    public void setSelect(KeySelectListener iSelect) {
        this.iSelect = iSelect;
    }


    public interface KeySelectListener {
        void onNum(String key);

        void delete();

        void onClear();
    }

    /**
     * 从外层控制键盘获取焦点
     */
    public void requestFocusFromOut() {
        // Focus always enters the keypad at key1.
        ViewHelper.requestFocus(mViewBinding.key1);
    }

}
