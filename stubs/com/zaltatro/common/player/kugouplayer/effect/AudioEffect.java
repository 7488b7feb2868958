// Stand-in for the player engine's AudioEffect (the engine's native effect code is not in the
// tree). An effect here is state only: it remembers whether it is enabled and the parameters set
// on it, and changes no sound.
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.HashMap;
import java.util.Map;

public class AudioEffect {
    private final int effectType;
    private boolean enabled;
    private boolean released;
    private final Map<Integer, byte[]> parameters = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public AudioEffect(int effectType) {
        this.effectType = effectType;
    }

    public int getEffectType() {
        return effectType;
    }

    public int setEnabled(boolean enabled) {
        this.enabled = enabled;
        return 0;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void release() {
        released = true;
        parameters.clear();
        values.clear();
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Keeps the payload under its id; 0 means accepted, -1 that the effect was released.
     */
    public int setParameter(int paramId, byte[] value) {
        if (released) {
            return -1;
        }
        parameters.put(paramId, value == null ? null : value.clone());
        return 0;
    }

    public byte[] getParameter(int paramId) {
        byte[] value = parameters.get(paramId);
        return value == null ? null : value.clone();
    }

    /**
     * Named state of the subclasses' setters.
     */
    protected int put(String name, Object value) {
        if (released) {
            return -1;
        }
        values.put(name, value);
        return 0;
    }

    protected Object get(String name) {
        return values.get(name);
    }

    protected int getInt(String name, int defaultValue) {
        Object value = values.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    protected void clearValues() {
        values.clear();
        parameters.clear();
    }
}
