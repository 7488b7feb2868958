package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.playerbase.event.PlayerEvents;
import com.dalsaria.dbmusic.playerbase.extension.NetworkEventProducer;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.dalsaria.dbmusic.playerbase.receiver.IReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.OnTimerUpdateListener;
import com.dalsaria.dbmusic.playerbase.receiver.Receiver;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverEventListener;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverStateGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import host.CoverHost;

/**
 * The layer of MvVideoPlayerView that holds the render view and, above it, the views of the
 * covers of its ReceiverGroup, stacked by cover level. It passes player and error events to every
 * receiver, an event a receiver sends to the other receivers and to the listener, and keys to
 * the covers that take keys (CoverHost), topmost first.
 */
public class MvSuperContainer extends FrameLayout implements CoverHost {

    private final FrameLayout mRenderContainer;
    private final FrameLayout mCoverContainer;
    private final List<NetworkEventProducer> mEventProducers = new ArrayList<>();
    private final Map<View, Integer> mCoverLevels = new IdentityHashMap<>();
    private ReceiverGroup mReceiverGroup;
    private ReceiverStateGetter mStateGetter;
    private ReceiverEventListener mOnReceiverEventListener;

    public MvSuperContainer(Context context) {
        super(context);
        mRenderContainer = new FrameLayout(context);
        addView(mRenderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStateGetter(ReceiverStateGetter stateGetter) {
        mStateGetter = stateGetter;
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> receiver.bindStateGetter(stateGetter));
        }
    }

    public void setOnReceiverEventListener(ReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void addEventProducer(NetworkEventProducer eventProducer) {
        if (eventProducer == null || mEventProducers.contains(eventProducer)) {
            return;
        }
        mEventProducers.add(eventProducer);
        if (mReceiverGroup != null) {
            eventProducer.attach(mReceiverGroup.getGroupValue());
        }
    }

    /**
     * Puts the view in place of the current render view; false when it is null or already there.
     */
    public boolean setRenderView(View renderView) {
        if (renderView == null || renderView.getParent() == mRenderContainer) {
            return false;
        }
        removeRender();
        if (renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        mRenderContainer.addView(renderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        return true;
    }

    public void removeRender() {
        mRenderContainer.removeAllViews();
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        if (receiverGroup == mReceiverGroup) {
            return;
        }
        detachReceiverGroup();
        mReceiverGroup = receiverGroup;
        if (receiverGroup == null) {
            return;
        }
        receiverGroup.forEach(this::attachReceiver);
        receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
        for (NetworkEventProducer producer : mEventProducers) {
            producer.attach(receiverGroup.getGroupValue());
        }
    }

    private void detachReceiverGroup() {
        if (mReceiverGroup == null) {
            return;
        }
        mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
        mReceiverGroup.forEach(this::detachReceiver);
        for (NetworkEventProducer producer : mEventProducers) {
            producer.attach(null);
        }
        mReceiverGroup = null;
    }

    private void attachReceiver(Receiver receiver) {
        receiver.bindStateGetter(mStateGetter);
        receiver.bindReceiverEventListener(new ReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                dispatchReceiverEvent(receiver, eventCode, bundle);
            }
        });
        if (receiver instanceof BaseCover) {
            addCoverView((BaseCover) receiver);
        }
    }

    private void detachReceiver(Receiver receiver) {
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
        if (receiver instanceof BaseCover) {
            View view = ((BaseCover) receiver).getView();
            mCoverLevels.remove(view);
            mCoverContainer.removeView(view);
        }
    }

    /** Keeps the cover views ordered by level: a view goes below the first one of a higher level. */
    private void addCoverView(BaseCover cover) {
        View view = cover.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int level = cover.getCoverLevel();
        int index = mCoverContainer.getChildCount();
        for (int i = 0; i < mCoverContainer.getChildCount(); i++) {
            Integer childLevel = mCoverLevels.get(mCoverContainer.getChildAt(i));
            if (childLevel != null && childLevel > level) {
                index = i;
                break;
            }
        }
        mCoverLevels.put(view, level);
        mCoverContainer.addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dispatchReceiverEvent(final Receiver sender, final int eventCode, final Bundle bundle) {
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> {
                if (receiver != sender) {
                    receiver.onReceiverEvent(eventCode, bundle);
                }
            });
        }
    }

    public void dispatchPlayEvent(final int eventCode, final Bundle bundle) {
        if (mReceiverGroup == null) {
            return;
        }
        mReceiverGroup.forEach(receiver -> {
            if (eventCode == PlayerEvents.ON_TIMER_UPDATE && bundle != null
                    && receiver instanceof OnTimerUpdateListener) {
                ((OnTimerUpdateListener) receiver).onTimerUpdate(bundle.getInt(PlayerEvents.INT_ARG1),
                        bundle.getInt(PlayerEvents.INT_ARG2), bundle.getInt(PlayerEvents.INT_ARG3));
            }
            receiver.onPlayerEvent(eventCode, bundle);
        });
    }

    public void dispatchErrorEvent(final int eventCode, final Bundle bundle) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> receiver.onErrorEvent(eventCode, bundle));
        }
    }

    public void destroy() {
        for (NetworkEventProducer producer : mEventProducers) {
            producer.destroy();
        }
        mEventProducers.clear();
        detachReceiverGroup();
        removeRender();
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        for (CoverHost host : keyHostsTopFirst()) {
            if (host.onViewKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        for (CoverHost host : keyHostsTopFirst()) {
            if (host.onViewKeyUp(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        for (CoverHost host : keyHostsTopFirst()) {
            if (host.onViewKeyLongPress(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    private List<CoverHost> keyHostsTopFirst() {
        final List<CoverHost> hosts = new ArrayList<>();
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> {
                if (receiver instanceof CoverHost) {
                    hosts.add((CoverHost) receiver);
                }
            });
        }
        Collections.sort(hosts, (a, b) -> Integer.compare(level(b), level(a)));
        return hosts;
    }

    private static int level(CoverHost host) {
        return host instanceof BaseCover ? ((BaseCover) host).getCoverLevel() : 0;
    }

    private final IReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener = new IReceiverGroup.OnReceiverGroupChangeListener() {
        @Override
        public void onReceiverAdd(String key, Receiver receiver) {
            attachReceiver(receiver);
        }

        @Override
        public void onReceiverRemove(String key, Receiver receiver) {
            detachReceiver(receiver);
        }
    };
}
