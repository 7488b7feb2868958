/*
 * Abstract base for media items that are Parcelable and each carry their own Initiator, created
 * with 1024 and returned by getInitiator.
 */
package com.zaltatro.common.player.manager;

import sdk.base.core.tv.source.InitiatorSource;

import android.os.Parcelable;

/**
 * 所有媒体的基类，主要包含来源信息
 */
public abstract class Media implements InitiatorSource, Parcelable {


    public final Initiator initiator = Initiator.create(1024);

    @Override
    public Initiator getInitiator() {
        return initiator;
    }

}
