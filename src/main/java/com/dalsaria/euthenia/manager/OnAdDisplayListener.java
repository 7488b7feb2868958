package com.dalsaria.euthenia.manager;

/** What happens to an ad while a container shows it. */
public interface OnAdDisplayListener {
    void onFetch();

    void onDisplaying();

    void onTriggered();

    void onSkipped();

    void onFinished();

    void onClosed();

    void onTerminated();

    void onFailed(Throwable throwable);
}
