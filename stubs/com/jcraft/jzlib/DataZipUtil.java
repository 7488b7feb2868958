// Replacement for DataZipUtil, a zlib helper that the music SDK shipped in JZlib's package
// (com.jcraft.jzlib) and that isn't part of JZlib itself. It compresses and inflates whole byte
// arrays in the zlib format with JZlib's streams.
package com.jcraft.jzlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class DataZipUtil {

    private DataZipUtil() {
    }

    /** Compresses data at the given level (-1 for the default level). */
    public static byte[] zip(byte[] data, int level) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(level));
            deflater.write(data);
            deflater.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Inflates zlib data; corrupt data throws an UncheckedIOException. */
    public static byte[] unZip(byte[] data) {
        try {
            InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
