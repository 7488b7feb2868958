// Part of the stand-in for the player engine's effect interface: packs effect parameters into the
// byte payload that AudioEffect.setParameter takes (little endian, as the engine's native side
// reads it).
package com.zaltatro.common.player.kugouplayer.effect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ParamBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static ParamBuilder newBuilder() {
        return new ParamBuilder();
    }

    public ParamBuilder writeInt(int value) {
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
        return this;
    }

    public ParamBuilder writeFloat(float value) {
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array(), 0, 4);
        return this;
    }

    public ParamBuilder writeFloatArray(float[] values) {
        if (values != null) {
            for (float value : values) {
                writeFloat(value);
            }
        }
        return this;
    }

    public byte[] finish() {
        return out.toByteArray();
    }
}
