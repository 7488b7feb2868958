/*
 * MV variant of the trial popup: it keeps the same countdown and pause-on-focus behavior, with MV
 * wording for the title and the exit button. It passes no song, and because isPaidOnly returns
 * true, the auto-close report uses the MV event name.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import callback2.Consumer;

public class AuditionMvDialog extends AuditionDialog {

    public AuditionMvDialog(@NonNull Context context, Consumer<Boolean> onDestroyCallback) {
        super(context, null, onDestroyCallback);
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T item) {
        super.bindData(item);
        titleView.setText("正在播放MV试看片段，开通会员即可看完整MV");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(36));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate has already started the countdown; this sets only the initial
        // label, which the first delivered tick replaces with the counted text.
        super.onCreate(savedInstanceState);
        exitButton.setTextMsg("开通会员看完整MV");
    }
    @Override
    public void updateCountdownText(int second) {
        exitButton.setTextMsg("开通会员看完整MV" + "(" + second + ")");
    }

    public static AuditionMvDialog newInstance(Context context, Consumer<Boolean> onDestroyCallback) {
        return new AuditionMvDialog(context, onDestroyCallback);
    }

    @Override
    public boolean isPaidOnly() {
        return true;
    }
}
