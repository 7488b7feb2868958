/*
 * Shows a two-choice dialog for the audio player setting, with the choices identified by the
 * string tags "5" and "2". On creation it looks up the views in the layout, tags them, maps each
 * tag to its view, and shows the right icon only on the view whose tag matches the stored setting.
 * A click shows that icon on the clicked choice, passes its tag as an integer to the consumer, and
 * closes the dialog. Saving the choice is left to the consumer.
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

public class PlayerSetDialog extends BaseDialog implements View.OnClickListener {

    public MRectangleTypeView typeViewOne;
    public MRectangleTypeView typeViewTwo;

    public Consumer<Integer> selectListener;
    /**
     * Maps each choice's tag string to its view; highlightSelected iterates it to show or hide
     * icons.
     */
    public HashMap<String, View> tagViews;

    public PlayerSetDialog(@NonNull Context context, Consumer<Integer> selectListener) {
        super(context);
        this.selectListener = selectListener;
    }

    public static PlayerSetDialog newInstance(Context context, Consumer<Integer> selectListener) {
        return new PlayerSetDialog(context, selectListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_player_set);
        initView();
        tagViews = new HashMap<>();
        // These keys must match the tags set in initView, because onClick highlights by reading
        // the clicked view's tag.
        tagViews.put(String.valueOf(5), typeViewOne);
        tagViews.put(String.valueOf(2), typeViewTwo);
        // If the stored setting is neither 5 nor 2, no key matches, so every right icon is hidden.
        String tag = String.valueOf(AppCore.getInstance().getSettings().getPlayerSet());
        highlightSelected(tag);
        setListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        tagViews.clear();
    }

    public final void initView() {
        typeViewOne = findViewById(R.id.rtv_dialog_player_set_one);
        typeViewOne.setTag(String.valueOf(5));

        typeViewTwo = findViewById(R.id.rtv_dialog_player_set_two);
        typeViewTwo.setTag(String.valueOf(2));
    }

    public final void highlightSelected(String tag) {
        Iterator<Map.Entry<String, View>> iterator = tagViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, View> entry = iterator.next();
            MRectangleTypeView view = (MRectangleTypeView) entry.getValue();
            if (TextUtils.equals(entry.getKey(), tag)) {
                view.showRightIcon();
            } else {
                view.hideRightIcon();
            }
        }
    }

    public final void setListener() {
        typeViewOne.setOnClickListener(this);
        typeViewTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is always "5" or "2" as set in initView, so parseInt yields 5 or 2.
        String tag = (String) v.getTag();
        highlightSelected(tag);
        // The consumer is called before dismiss, and the dialog itself never writes the setting.
        selectListener.call(Integer.parseInt(tag));
        dismiss();
    }
}
