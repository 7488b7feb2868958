package com.dalsaria.euthenia.ui;

import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/** Fetches the ad of one position and shows it. */
public interface IAdContainer {
    void open();

    /** isUseTimeout: give up when the ad is not ready within the timeout. */
    void open(boolean isUseTimeout);

    /** Opens without removing what the container shows already. */
    void openedNoRemove();

    void close();

    boolean isBeforeDisplaying();

    boolean isDisplaying();

    void setTimeOut(int timeOutMillis);

    void setAdContainerAlign(AdContainerAlign align);

    void setParentView(ViewGroup parentView);

    void setOnAdDisplayListener(OnAdDisplayListener listener);
}
