/*
 * A screensaver type picker keyed "1", "2" and "9", one key for each of three option views.
 * onCreate fills the map, marks the option that matches the stored screensaver type and attaches
 * the click listener. select, reached through onClick or called directly, marks the chosen tag,
 * passes it as an int to the listener and dismisses.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import callback2.Consumer;

import app.core2.AppCore;

public class ScreensaverTypeDialog extends BaseDialog implements View.OnClickListener {

    public MRectangleTypeView optionOne;
    public MRectangleTypeView optionTwo;
    public MRectangleTypeView optionThree;

    /**
     * Keys are the stored type in string form, so highlight and select can compare them directly
     * with tags.
     */
    public HashMap<String, View> viewsByKey;

    public Consumer<Integer> listener;

    public static ScreensaverTypeDialog create(Context context, Consumer<Integer> screensaverSelectListener) {
        return new ScreensaverTypeDialog(context, screensaverSelectListener);
    }

    public ScreensaverTypeDialog(@NonNull Context context, Consumer<Integer> screensaverSelectListener) {
        super(context);
        listener = screensaverSelectListener;
    }

    /**
     * The option whose key equals the argument shows its right icon, and every other option hides
     * it; a value with no key hides them all.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screensaver_type);
        initView();
        viewsByKey = new HashMap<>();
        this.viewsByKey.put(String.valueOf(1), optionOne);
        this.viewsByKey.put(String.valueOf(2), optionTwo);
        // Key "9" goes to the third option, so the third choice reports 9, not 3.
        this.viewsByKey.put(String.valueOf(9), optionThree);

        // Example: a stored type of 2 gives "2", which marks optionTwo.
        highlight(String.valueOf(AppCore.getInstance().getUserDataStore().getScreensaverType2()));
        setListener();
    }


    @Override
    public void onStop() {
        super.onStop();
        viewsByKey.clear();
    }

    public final void setListener() {
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        select((String) v.getTag());
    }

    /**
     * The tag must parse as an int. Example: "9" marks optionThree, the listener receives 9, and
     * the dialog closes.
     */
    public final void select(String tag) {
        highlight(tag);
        listener.call(Integer.parseInt(tag));
        dismiss();
    }
}
