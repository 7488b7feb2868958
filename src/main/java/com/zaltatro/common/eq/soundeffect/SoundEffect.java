package com.zaltatro.common.eq.soundeffect;

import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * A sound effect the user can choose, known by its EQ id and type. Effects of the same id and type
 * are the same kind (equals), even with different EQ data. open/close mark the effect as chosen or
 * not; enable/disable switch it on the player set with setPlayerManager.
 */
public class SoundEffect {
    private final String eqId;
    private final int eqType;
    private final JSONObject eqData = new JSONObject();
    private volatile boolean enable;
    protected NewSongPlayerManager playerManager;

    public SoundEffect(String eqId, int eqType) {
        this.eqId = eqId == null ? "" : eqId;
        this.eqType = eqType;
    }

    public String getEqId() {
        return eqId;
    }

    public int getEqType() {
        return eqType;
    }

    /** The effect itself; a wrapper gives the effect it wraps. */
    public SoundEffect getSoundEffect() {
        return this;
    }

    public synchronized void putEQData(String key, String value) {
        try {
            eqData.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** The EQ data as JSON text, null when there is none. */
    public synchronized String getEqData() {
        return eqData.length() == 0 ? null : eqData.toString();
    }

    /** Takes over EQ data (JSON text) of another instance of the same kind. */
    public synchronized void enableEQData(boolean immediate, String data) {
        JSONObject json;
        try {
            json = data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            return;
        }
        java.util.Iterator<String> keys = eqData.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
        java.util.Iterator<String> newKeys = json.keys();
        while (newKeys.hasNext()) {
            String key = newKeys.next();
            try {
                eqData.put(key, json.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public void setPlayerManager(NewSongPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void enable(boolean immediate) {
        enable = true;
        onEnable(immediate);
    }

    public void disable(boolean immediate) {
        enable = false;
        onDisable(immediate);
    }

    protected void onEnable(boolean immediate) {
    }

    protected void onDisable(boolean immediate) {
    }

    /** Runs each time the effect is applied to a song. */
    public void doWhenApply(boolean immediate) {
    }

    public void open() {
    }

    public void close() {
    }

    /** Whether the user may use it now: effects are a VIP privilege, so only while the user is a VIP. */
    public boolean canUse() {
        return UserManager.getInstance().isVip();
    }

    /**
     * 0 when the effect may be applied to this song, else a reason code: 1 when the user may not
     * use the effect now (see canUse).
     */
    public int canEnable(KGMusicWrapper music) {
        return canUse() ? 0 : 1;
    }

    /** Whether it may still be used for a while after the user lost the right to it. */
    public boolean isSupportLimitUse() {
        return false;
    }

    public void onHeadsetStatusChange(boolean connected) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SoundEffect)) {
            return false;
        }
        SoundEffect that = effectOf((SoundEffect) o);
        SoundEffect self = effectOf(this);
        return self.eqType == that.eqType && self.eqId.equals(that.eqId);
    }

    @Override
    public int hashCode() {
        SoundEffect self = effectOf(this);
        return Objects.hash(self.eqId, self.eqType);
    }

    private static SoundEffect effectOf(SoundEffect effect) {
        SoundEffect inner = effect.getSoundEffect();
        return inner == null ? effect : inner;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eqId='" + eqId + "', eqType=" + eqType + ", enable=" + enable + '}';
    }
}
