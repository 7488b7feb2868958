package com.dalsaria.dbmusic.common.widget.menu.bottom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.common.widget.menu.bottom.contract.LiveBottomMenuBarContract;

/**
 * Bottom bar of the live room. It is the MV bar (the live contract only extends the MV one), with
 * the room title and host in the name lines and a progress that has no total length.
 */
public class LiveBottomMenuBarView extends MvBottomMenuBarView implements LiveBottomMenuBarContract.ILiveBottomMenuBarView {

    public LiveBottomMenuBarView(@NonNull Context context) {
        super(context);
    }

    public LiveBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The room title goes where the MV name is shown and the host where the singer is.
     */
    public void setLiveNameAndSinger(String name, String singer) {
        setMvNameAndSinger(name, singer);
    }

    /**
     * A live stream has no duration, so only the bar's current position is moved.
     */
    public void setPlayProgress(long position) {
        setCurrentProgress(position);
    }
}
