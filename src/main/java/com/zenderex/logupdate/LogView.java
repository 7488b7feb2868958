/*
 * Builds the log-feedback screen: it inflates view_log into itself, shows device-info rows and log
 * rows in two RecyclerViews, and shows a title, a description and a QR image. It also has one
 * button that drives log collection through the LogLoader singleton. loadData takes a
 * LogViewBuilder and fills every part of the screen. Button clicks move LogLoader from closed, to
 * collecting, to uploading. As an IProgressCallBack, the view gets success and error back from
 * LogLoader and relabels the button, hopping to the main thread when needed. D-pad key and focus
 * listeners move focus between the button and the feedback panel and recolour the log rows to
 * match.
 */
package com.zenderex.logupdate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenderex.logupdate.logload.ErrorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.dalsaria.utils.PixelUtils;

public class LogView extends ConstraintLayout implements IProgressCallBack {

    /**
     * Frame around the QR image; loadData gives it a white drawable background for a generated
     * code and a null background otherwise.
     */
    private FrameLayout ffLogQrContext;

    /**
     * All three constructors funnel into initView(Context), so inflation, lookups and listener
     * wiring happen the same way whichever constructor the inflater picks.
     */
    public LogView(Context context) {
        super(context);
        initView(context);
    }

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Button tvGroupLoad;
    private ImageView ivQr;
    private TextView title;
    private TextView groupTitle;
    private TextView tvDescription;
    private RecyclerView recycler;

    /**
     * Feedback list, the view that highlights behind it, and its scroll container; focus on either
     * container marks the highlight selected and switches LogAdapter colours.
     */
    private RecyclerView rvFeedback;
    private View feedbackBackground;
    private NestedScrollView nsFeedbackContent;

    /**
     * Inflates view_log with this view as the parent and then finds the children; initView() and
     * setListener() must run after these lookups because they dereference the fields.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_log, this);

        tvGroupLoad = findViewById(R.id.tv_group_load);

        feedbackBackground = findViewById(R.id.feedback_background);
        nsFeedbackContent = findViewById(R.id.ns_feedback_content);/// 左侧日志整体布局
        ivQr = findViewById(R.id.iv_qr);/// 日志二维码
        rvFeedback = findViewById(R.id.rv_feedback);/// 意见反馈的相关信息描述
        title = findViewById(R.id.title);
        groupTitle = findViewById(R.id.group_title);
        tvDescription = findViewById(R.id.tv_description);
        recycler = findViewById(R.id.recycler);
        ffLogQrContext = (FrameLayout) this.findViewById(R.id.ff_log_qr_context);
        initView();
        setListener();
    }

    /**
     * requestFocusFromTouch leaves touch mode when needed, so the following requestFocus can
     * succeed on touch input too.
     */
    private static void requestFocus(View view) {
        view.requestFocusFromTouch();
        view.requestFocus();
    }

    /**
     * Registers with LogLoader for progress callbacks and wires the button click and the D-pad
     * focus rules between the button and the feedback panel.
     */
    private void setListener() {
        LogLoader.getInstance().addProgressCallBack(this);
        tvGroupLoad.setOnClickListener(v -> {
            // The label contains this text only after updateError set the retry label; a click
            // then forces an immediate retry instead of toggling collection.
            if (tvGroupLoad.getText().toString().contains("失败")) {///重试
                LogLoader.getInstance().tryAgainNow();
                return;
            }
            // Collection already open, so this click ends it and uploads; isUpLoadLog stays true
            // until success, so repeated clicks only show a toast and never push twice.
            if (LogLoader.getInstance().hasOpenLogLoadCache()) {
                LogLoader.getInstance().notifyLogState(false);
                if (!isUpLoadLog) {
                    isUpLoadLog = true;
                    LogLoader.write("结束收集日志，进行日志提交");
                    LogLoader.getInstance().push();
                } else {
                    Toast.makeText(getContext(), "正在上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Collection closed: opens the cache, writes a start marker, and updateButton
                // switches the label to the submit text before state true is announced.
                LogLoader.getInstance().openLoadLoadCache();
                LogLoader.write("开始收集日志");
                updateButton();
                LogLoader.getInstance().notifyLogState(true);
            }
        });

        tvGroupLoad.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The button and the feedback panel are alternatives, so gaining focus clears the
                // panel highlight; every row is rebound so the colour change reaches them all.
                if (hasFocus) {///获取焦点
                    feedbackBackground.setSelected(false);
                    logAdapter.setHasFocus(false);
                    logAdapter.notifyDataSetChanged();
                    if (LogLoader.getInstance().boldFaceType != null) {
                        tvGroupLoad.setTypeface(LogLoader.getInstance().boldFaceType);
                    }
                } else {///失去焦点
                    if (LogLoader.getInstance().lightFaceType != null) {
                        tvGroupLoad.setTypeface(LogLoader.getInstance().lightFaceType);
                    } else {
                        tvGroupLoad.setTypeface(null);
                    }
                }
            }
        });

        tvGroupLoad.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up, right and down are consumed so focus cannot leave the button that way;
                    // left jumps to the feedback scroll view. Other keys, such as centre, return
                    // false so the click still fires.
                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        return true;
                    }
                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                        requestFocus(nsFeedbackContent);
                        return true;
                    }
                }
                return false;
            }
        });

        // The scroll view and the list share this handler, so either one holding focus highlights
        // the panel.
        nsFeedbackContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                feedbackBackground.setSelected(hasFocus);
                logAdapter.setHasFocus(hasFocus);
                logAdapter.notifyDataSetChanged();
            }
        });

        rvFeedback.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                feedbackBackground.setSelected(hasFocus);
                logAdapter.setHasFocus(hasFocus);
                logAdapter.notifyDataSetChanged();
            }
        });

        rvFeedback.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left is consumed so focus stays in the list; other directions keep the
                    // default behaviour.
                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Static so the static adapters can use it. Null or empty becomes "", and the call returns
     * early when the text is unchanged, avoiding needless updates on each rebind.
     */
    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) text = "";
        if (text.equals(view.getText().toString())) {
            return;
        }
        view.setText(text);
    }

    /**
     * Can be called from any thread; off the main thread it reposts itself on the button, so the
     * label is read and written on the main thread. The label reflects hasOpenLogLoadCache when it
     * runs, not when it was called.
     */
    private void updateButton() {
        ALog.d(":updateButton");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            boolean hasOpenLogLoadCache = LogLoader.getInstance().hasOpenLogLoadCache();
            tvGroupLoad.setText(hasOpenLogLoadCache ? "提交日志" : "开启日志");
        } else {
            tvGroupLoad.post(this::updateButton);
        }
    }

    /**
     * Same thread hop as updateButton; the text it sets contains the word the click handler checks
     * to trigger tryAgainNow.
     */
    private void updateError() {
        if (Looper.myLooper() == Looper.getMainLooper()) {///主线程
            tvGroupLoad.setText("上报失败，正在重试");
        } else {
            tvGroupLoad.post(this::updateError);
        }
    }

    /**
     * Serializable label/value pair for one device-info row; the setters return this so calls can
     * chain.
     */
    public static class Data implements Serializable {
        private String key;
        private String value;

        public Data(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public Data setKey(String key) {
            this.key = key;
            return this;
        }

        public Data setValue(String value) {
            this.value = value;
            return this;
        }

    }

    private DeviceInfoAdapter mDeviceInfoAdapter;

    private LogAdapter logAdapter;

    /**
     * Attaches both adapters with vertical LinearLayoutManagers and turns nested scrolling off so
     * the lists move with their scrolling parent. Typefaces from LogLoader are applied only when
     * non-null; otherwise the layout's own fonts stay.
     */
    private void initView() {
        mDeviceInfoAdapter = new DeviceInfoAdapter();
        recycler.setAdapter(mDeviceInfoAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // No extra space above the first row and px2dp(10) between rows; for example, at a density
        // of 2.0 that is 20 px.
        recycler.addItemDecoration(new SpacesItemDecoration(0, SpacesItemDecoration.px2dp(10)));
        recycler.setNestedScrollingEnabled(false);


        logAdapter = new LogAdapter();
        rvFeedback.setAdapter(logAdapter);
        rvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFeedback.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(20) , SpacesItemDecoration.px2dp(10)));
        rvFeedback.setNestedScrollingEnabled(false);
        if (LogLoader.getInstance().boldFaceType != null) {
            groupTitle.setTypeface(LogLoader.getInstance().boldFaceType);
            title.setTypeface(LogLoader.getInstance().boldFaceType);
        }

        if (LogLoader.getInstance().lightFaceType != null) {
            tvGroupLoad.setTypeface(LogLoader.getInstance().lightFaceType);
            tvDescription.setTypeface(LogLoader.getInstance().lightFaceType);
        }
    }

    /**
     * Main-thread entry point: it hands the builder to LogLoader, then fills both lists, the three
     * texts, the button label and the QR image, and finally sets focus.
     */
    public void loadData(LogViewBuilder logViewBuilder) {
        LogLoader.getInstance().setLogViewBuilder(logViewBuilder);
        List<Data> datas = new ArrayList<>();
        Map<Integer, String> map = logViewBuilder.getDeviceInfoMap();
        // Each map key is used to look up its row label in Configuration.mInfo. Entries with empty
        // values are skipped, so only fields that were set get rows, in the map's iteration order
        // rather than the order the setters were called.
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            String s = Configuration.mInfo.get(key);
            if (!TextUtils.isEmpty(value)) {
                datas.add(new Data(s, value));
            }
        }
        // Replaces the whole list and rebinds every row.
        mDeviceInfoAdapter.setData(datas);
        mDeviceInfoAdapter.notifyDataSetChanged();

        ArrayList<LogInfoVm> logInfoVms = logViewBuilder.logInfoVms;
        // A null list keeps whatever log rows were shown before.
        if (logInfoVms != null) {
            logAdapter.setData(logInfoVms);
            logAdapter.notifyDataSetChanged();
        }

        setText(title, logViewBuilder.title);
        setText(groupTitle, logViewBuilder.qrTitle);
        setText(tvDescription, logViewBuilder.describeInfo);

        updateButton();

        // Both QR branches need a non-empty qrInfo, even the drawable branch; without it, the
        // image and the frame background are cleared.
        if (!TextUtils.isEmpty(logViewBuilder.qrInfo)) {
            // The bitmap is generated on a new thread; all view changes are posted back through
            // ivQr.post. The code is square, 420 converted by PixelUtils.toPx on each side.
            new Thread(() -> {
                int screenWidth = PixelUtils.toPx(420f);
                if (logViewBuilder.hasQr) {///有二维码，可以识别，但是背景要求是纯白
                    // createQRCodeBitmap can return null, which leaves the image empty while the
                    // white background is still set.
                    Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(logViewBuilder.qrInfo, screenWidth, screenWidth);
                    ivQr.post(() -> {
                        ivQr.setImageBitmap(bitmap);
                        ffLogQrContext.setBackground(ContextCompat.getDrawable(ivQr.getContext(), R.drawable.shape_log_qr_white_background));
                    });
                } else {/// 无二维码，直接使用图片，不设置背景
                    ivQr.post(new Runnable() {
                        @Override
                        public void run() {
                            ivQr.setImageDrawable(logViewBuilder.qrDrawable);
                            ffLogQrContext.setBackground(null);
                        }
                    });
                }
            }).start();
        } else {/// 不显示二维码，不显示背景
            ivQr.setImageDrawable(null);
            ffLogQrContext.setBackground(null);
        }

        // Focus is requested once now and once more after the work already queued on the main
        // thread has run.
        requestFocus(tvGroupLoad);
        post(() -> requestFocus(tvGroupLoad));
    }

    /**
     * Re-registers on each attach; the remove call comes first and targets the registration that
     * setListener made during construction.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogLoader.getInstance().removeProgressCallBack(this);
        LogLoader.getInstance().addProgressCallBack(this);
    }

    /**
     * Stops callbacks while detached; the next attach registers again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogLoader.getInstance().removeProgressCallBack(this);
    }

    ///是否正在上传日志
    private volatile boolean isUpLoadLog = false;

    /**
     * start and onProgress are no-ops; the view reacts only to success and error.
     */
    @Override
    public void start(String tag) {

    }

    @Override
    public void onProgress(long current, long total) {
    }

    /**
     * May arrive off the main thread. It clears isUpLoadLog, closes collection, and updateButton
     * hops to the main thread to show the start label.
     */
    @Override
    public void success(String id, String url) {
        isUpLoadLog = false;
        LogLoader.getInstance().closeLogLoadCache();
        updateButton();
    }

    /**
     * Leaves isUpLoadLog set and the cache open; the retry label it shows makes the next click
     * call tryAgainNow.
     */
    @Override
    public void error(ErrorInfo errorInfo) {
        updateError();
    }

    /**
     * The typeface is chosen once when the holder is created, so later changes to LogLoader's
     * typefaces reach only new holders.
     */
    public static class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView msg;

        public DeviceInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            msg = itemView.findViewById(R.id.msg);

            if (LogLoader.getInstance().lightFaceType != null) {
                title.setTypeface(LogLoader.getInstance().lightFaceType);
                msg.setTypeface(LogLoader.getInstance().lightFaceType);
            } else {
                title.setTypeface(null);
                msg.setTypeface(null);
            }
        }
    }

    public static class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoViewHolder> {
        private List<Data> mData = new ArrayList<>();

        /**
         * Appends ":" to the label. The value gets the primary colour only when the label equals
         * "UUID" exactly; the else branch resets the colour because holders are recycled.
         */
        @Override
        public void onBindViewHolder(@NonNull DeviceInfoViewHolder holder, int position) {
            Data data = mData.get(position);
            String key = data.getKey();
            String value = data.getValue();
            setText(holder.title, key + ":");
            setText(holder.msg, value);
            if (TextUtils.equals(key, "UUID")) {
                holder.msg.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_log_primary));
            } else {
                holder.msg.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.device_text_item_subtitle));
            }
        }

        @NonNull
        @Override
        public DeviceInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_info, parent, false));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Stores the caller's list itself; the caller must notify afterwards, as loadData does.
         */
        public DeviceInfoAdapter setData(List<Data> data) {
            mData = data;
            return this;
        }
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subTitle;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);

            if (LogLoader.getInstance().boldFaceType != null) {
                title.setTypeface(LogLoader.getInstance().boldFaceType);
            } else {
                title.setTypeface(null);
            }

            if (LogLoader.getInstance().lightFaceType != null) {
                subTitle.setTypeface(LogLoader.getInstance().lightFaceType);
            } else {
                subTitle.setTypeface(null);
            }
        }
    }

    /**
     * hasFocus is one flag for all rows, which is why every focus listener calls
     * notifyDataSetChanged after setting it.
     */
    public static class LogAdapter extends RecyclerView.Adapter<LogViewHolder> {
        public List<LogInfoVm> data = new ArrayList<>();
        private boolean hasFocus = false;

        @Override
        public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
            LogInfoVm logInfoVm = data.get(position);
            setText(holder.title, logInfoVm.getTitle());
            setText(holder.subTitle, logInfoVm.getSubTitle());

            // The first row's title is larger: 40 versus 30, converted by PixelUtils.toPx and
            // applied as raw pixels. The else branch is needed because holders are recycled.
            if (position == 0) {
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(40f));
            } else {
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PixelUtils.toPx(30f));
            }

            // While the panel has focus, titles are black and subtitles are black with 0x99 alpha
            // (about 60% opaque); otherwise the same pair is in white.
            if (hasFocus) {
                holder.title.setTextColor(Color.parseColor("#000000"));
                holder.subTitle.setTextColor(Color.parseColor("#99000000"));
            } else {
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.subTitle.setTextColor(Color.parseColor("#99FFFFFF"));
            }

        }

        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public LogAdapter setData(List<LogInfoVm> data) {
            this.data = data;
            return this;
        }

        public LogAdapter setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
            return this;
        }
    }

}
