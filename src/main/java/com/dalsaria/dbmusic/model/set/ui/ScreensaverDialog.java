/*
 * A screensaver delay picker with five options, keyed "0", "15", "30", "60" and "300" in
 * viewsByKey. onCreate looks up the option views, fills the map and marks the option matching the
 * stored screensaver start time. A click reads the view's tag, marks that option, passes the tag
 * as an int to the listener and dismisses. Each option view's tag must be a numeric string; it
 * should equal one of the map keys for the mark to move.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback2.Consumer;

import app.core2.AppCore;

@Deprecated
public class ScreensaverDialog extends BaseDialog implements View.OnClickListener {
    public MRectangleTypeView optionClose;
    public MRectangleTypeView optionOne;
    public MRectangleTypeView optionTwo;
    public MRectangleTypeView optionThree;
    public MRectangleTypeView optionFour;

    public View contentView;
    public TextView cacheText;

    /**
     * Keys are the stored start time in string form, so highlight can compare them directly with a
     * tag or a stored value.
     */
    public HashMap<String, View> viewsByKey;

    /**
     * Called in every onClick, so it must be non-null.
     */
    public Consumer<Integer> listener;

    public static ScreensaverDialog create(Context context, Consumer<Integer> screensaverSelectListener) {
        return new ScreensaverDialog(context, screensaverSelectListener);
    }

    public ScreensaverDialog(@NonNull Context context, Consumer<Integer> screensaverSelectListener) {
        super(context);
        listener = screensaverSelectListener;
    }

    /**
     * Only an exact string match shows the right icon. Example: "45" matches no key, so every icon
     * is hidden. An empty map, as after onStop, changes nothing.
     */
    public final void highlight(String screensaverTime) {
        Iterator<Map.Entry<String, View>> iterator = viewsByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, View> entry = iterator.next();
            MRectangleTypeView view = (MRectangleTypeView) entry.getValue();
            if (TextUtils.equals(entry.getKey(), screensaverTime)) {
                view.showRightIcon();
            } else {
                view.hideRightIcon();
            }
        }
    }

    public final void initView() {
        this.contentView = findViewById(R.id.view_item_song_list_menu_component_content);
        this.cacheText = findViewById(R.id.tv_activity_set_play_option_cache);
        this.optionOne = findViewById(R.id.rtv_dialog_screensaver_one);
        this.optionTwo = findViewById(R.id.rtv_dialog_screensaver_two);
        this.optionThree = findViewById(R.id.rtv_dialog_screensaver_three);
        this.optionFour = findViewById(R.id.rtv_dialog_screensaver_four);
        this.optionClose = findViewById(R.id.rtv_dialog_screensaver_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screensaver);
        initView();
        viewsByKey = new HashMap<>();
        // "0" is bound to the close option.
        this.viewsByKey.put("0", this.optionClose);
        this.viewsByKey.put("15", this.optionOne);
        this.viewsByKey.put("30", this.optionTwo);
        this.viewsByKey.put("60", this.optionThree);
        this.viewsByKey.put("300", this.optionFour);

        // The stored int is turned into a string to match the keys. Example: 30 gives "30", which
        // marks optionTwo.
        highlight(String.valueOf(AppCore.getInstance().getUserDataStore().getScreensaverStartTime2()));
        setListener();
    }


    @Override
    public void onStop() {
        super.onStop();
        viewsByKey.clear();
    }

    public final void setListener() {
        optionClose.setOnClickListener(this);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String and parsed; a missing or non-numeric tag throws before the
        // listener runs.
        String tag = (String) v.getTag();
        highlight(tag);
        listener.call(Integer.parseInt(tag));
        dismiss();
    }
}
