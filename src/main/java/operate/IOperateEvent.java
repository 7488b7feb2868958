package operate;

import androidx.lifecycle.LifecycleOwner;

import callback2.Consumer;

/**
 * Operations a player controller answers: progress ticks, login before an action, floating
 * mode and key-state changes. The lifecycle is the hosting screen's.
 */
public interface IOperateEvent extends LifecycleOwner {
    void onPlayProgress(int currentPosition, int duration, int percent);

    void requestLoginAndRun(boolean isSaveRecord, Consumer<Boolean> consumer);

    boolean isFloatingMode();

    void onKeyStateChanged();
}
