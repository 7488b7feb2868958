package com.dalsaria.dbmusic.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A receiver with a view laid over the video. Covers are stacked by getCoverLevel(): low, medium
 * and high bands, each with priorities 0 to 31 (a higher one lies on top). The request methods
 * send the player's host the request codes below as receiver events.
 */
public abstract class BaseCover implements Receiver, View.OnAttachStateChangeListener {

    public static final int REQUEST_PAUSE = -66001;
    public static final int REQUEST_RESUME = -66002;
    /** "int_data": the position. */
    public static final int REQUEST_SEEK = -66003;
    public static final int REQUEST_STOP = -66004;
    /** "int_data": the position to play from again. */
    public static final int REQUEST_RETRY = -66006;
    /** "serializable_data": the DataSource to play. */
    public static final int REQUEST_PLAY_DATA_SOURCE = -66008;

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1 << 5;
    public static final int LEVEL_HIGH = 1 << 6;
    private static final int PRIORITY_MASK = LEVEL_MEDIUM - 1;

    private final Context mContext;
    private final View mCoverView;
    private String mKey;
    private GroupValue mGroupValue;
    private ReceiverStateGetter mStateGetter;
    private ReceiverEventListener mReceiverEventListener;

    public BaseCover(Context context) {
        mContext = context;
        mCoverView = createCoverView(context);
        mCoverView.addOnAttachStateChangeListener(this);
    }

    public abstract View createCoverView(Context context);

    public final View getView() {
        return mCoverView;
    }

    public final Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) mCoverView.findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    public int getCoverLevel() {
        return levelLow(0);
    }

    public final int levelLow(int priority) {
        return LEVEL_LOW + (priority & PRIORITY_MASK);
    }

    public final int levelMedium(int priority) {
        return LEVEL_MEDIUM + (priority & PRIORITY_MASK);
    }

    public final int levelHigh(int priority) {
        return LEVEL_HIGH + (priority & PRIORITY_MASK);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    public void onCoverAttachedToWindow() {
    }

    public void onCoverDetachedToWindow() {
    }

    @Override
    public final String getKey() {
        return mKey;
    }

    @Override
    public final void bindGroup(String key, GroupValue groupValue) {
        mKey = key;
        mGroupValue = groupValue;
    }

    @Override
    public final void bindStateGetter(ReceiverStateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    @Override
    public final void bindReceiverEventListener(ReceiverEventListener receiverEventListener) {
        mReceiverEventListener = receiverEventListener;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnbind() {
    }

    /**
     * The values of the group this cover is in; null while it is in none.
     */
    public final GroupValue getGroupValue() {
        return mGroupValue;
    }

    public final PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter == null ? null : mStateGetter.getPlayerStateGetter();
    }

    public final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mReceiverEventListener != null) {
            mReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public final void requestPause(Bundle bundle) {
        notifyReceiverEvent(REQUEST_PAUSE, bundle);
    }

    public final void requestResume(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RESUME, bundle);
    }

    public final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(REQUEST_SEEK, bundle);
    }

    public final void requestStop(Bundle bundle) {
        notifyReceiverEvent(REQUEST_STOP, bundle);
    }

    public final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(REQUEST_RETRY, bundle);
    }

    public final void requestPlayDataSource(Bundle bundle) {
        notifyReceiverEvent(REQUEST_PLAY_DATA_SOURCE, bundle);
    }
}
