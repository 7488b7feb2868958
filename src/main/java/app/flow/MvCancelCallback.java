/*
 * Cancel handler for the MV dialog. It sets the shared flag array to 1, so MvRetryCallback, which
 * holds the same array, reports a playlist MV state error.
 */
package app.flow;

import callback2.VoidAction;

public class MvCancelCallback implements VoidAction {
    public final int[] playlistFlag;
    public final MvDialogSubscriber subscriber;

    public MvCancelCallback(MvDialogSubscriber mvDialogSubscriber, int[] playlistFlag) {
        subscriber = mvDialogSubscriber;
        this.playlistFlag = playlistFlag;
    }

    @Override
    public void call() {
        playlistFlag[0] = 1;
    }
}
