// Part of the stand-in for the player engine's native PlayController (not in the tree): the data
// types callers exchange with the player, and the byte packing of player parameters (ints in native
// byte order).
package com.zaltatro.common.player.kugouplayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PlayController {

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender();
    }

    /** Volume of one stream (track) of the source, 0 to 100. */
    public static class StreamVolume {
        public int index;
        public int volume;
    }

    /** Left and right volume of one stream, 0 to 100 each. */
    public static class StreamVolumeBalance {
        public int index;
        public int volumeLeft;
        public int volumeRight;
    }

    /** A metadata entry; index and mediaType are -1 for entries of no stream. */
    public static class StreamMetaData {
        public int index;
        public int mediaType;
        public byte[] key;
        public byte[] metaData;
    }

    /** A parameter value as the player returns it: v holds the raw bytes, null when there are none. */
    public static class Param {
        public byte[] v;

        public static Param fromBytes(byte[] data) {
            Param param = new Param();
            param.v = data;
            return param;
        }
    }

    public static byte[] intArrayToByteArray(int[] values) {
        if (values == null) {
            return new byte[0];
        }
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.nativeOrder());
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }
}
