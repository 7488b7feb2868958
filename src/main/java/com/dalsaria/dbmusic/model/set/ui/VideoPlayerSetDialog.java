/*
 * Dialog offering three video decoder options, each keyed by the strings "0", "1" and "2". On
 * create it shows a check mark on the option matching the stored decoder value. A click reads the
 * option's tag, moves the check mark, passes the tag as an int to the listener and closes the
 * dialog. The key map is rebuilt in onCreate and cleared in onStop.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.core2.AppCore;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

import callback2.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoPlayerSetDialog extends BaseDialog implements View.OnClickListener {

    public Consumer<Integer> selectListener;
    public MRectangleTypeView optionOne;
    public MRectangleTypeView optionTwo;
    public MRectangleTypeView optionThree;
    public HashMap<String, View> optionViews;

    public VideoPlayerSetDialog(@NonNull Context context, Consumer<Integer> listener) {
        super(context);
        this.selectListener = listener;
    }

    public static VideoPlayerSetDialog newInstance(Context context, Consumer<Integer> listener) {
        return new VideoPlayerSetDialog(context, listener);
    }

    /**
     * Shows the right icon on the entry whose key equals the given key and hides it on all the
     * others. An unknown or null key hides every icon.
     */
    public final void updateSelection(String key) {
        Set<Map.Entry<String, View>> entries = optionViews.entrySet();

        for (Map.Entry<String, View> entry : entries) {
            MRectangleTypeView view = (MRectangleTypeView) entry.getValue();
            if (TextUtils.equals(entry.getKey(), key)) {

                view.showRightIcon();
            } else {
                view.hideRightIcon();
            }
        }
    }

    public final void initView() {
        optionOne = (MRectangleTypeView) findViewById(R.id.rtv_dialog_player_set_one);
        optionTwo = (MRectangleTypeView) findViewById(R.id.rtv_dialog_player_set_two);
        optionThree = (MRectangleTypeView) findViewById(R.id.rtv_dialog_player_set_three);
    }

    @Override
    public void onClick(View v) {
        // Each option's tag must be a numeric string equal to its map key. A null or non-numeric
        // tag makes parseInt throw before the listener or dismiss runs.
        String tag = (String) v.getTag();
        updateSelection(tag);
        selectListener.call(Integer.parseInt(tag));
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_player_set);
        // The views are looked up after setContentView and before they are put into the map,
        // otherwise the map would hold nulls.
        initView();
        optionViews = new HashMap<>();
        optionViews.put(String.valueOf(0), optionOne);
        optionViews.put(String.valueOf(1), optionTwo);
        optionViews.put(String.valueOf(2), optionThree);
        // The stored decoder value picks the initial check mark. A value outside 0 to 2 leaves
        // every icon hidden.
        updateSelection(String.valueOf(AppCore.getInstance().getSettings().getVideoDecoder()));
        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Empties the map when the dialog stops, and onCreate fills it again.
        optionViews.clear();
    }

    public final void setListener() {
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
    }

}
