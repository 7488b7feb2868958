/*
 * Builds an OkHttp request body in application/x-www-form-urlencoded format from two parallel
 * lists of names and values. Each pair is percent-encoded with Android's Uri.encode and pairs are
 * joined by '&'. contentLength and writeTo share one routine: counting writes into a scratch
 * buffer and measures it, while writing goes straight into the sink's buffer. Builder collects
 * pairs in insertion order.
 */
package com.dalsaria.statistics;

import android.net.Uri;

import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okhttp3.internal.Util;

public class FormBodyEncoder extends RequestBody {
    public static final MediaType CONTENT_TYPE =
            MediaType.parse("application/x-www-form-urlencoded");

    public final List<String> names;
    public final List<String> values;

    public FormBodyEncoder(List<String> names, List<String> values) {
        this.names = Util.immutableList(names);
        // Index i of values belongs to name i. size() and the write loop go by names only, so
        // values must be at least as long as names.
        this.values = Util.immutableList(values);
    }

    public String nameAt(int index) {
        return names.get(index);
    }

    public String valueAt(int index) {
        return values.get(index);
    }

    public int size() {
        return names.size();
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return writeOrCountBytes(null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writeOrCountBytes(sink, false);
    }

    /**
     * Example: names [a, b c] and values [1, x&y] give "a=1&b%20c=x%26y", which is 15 bytes,
     * because Uri.encode writes a space as %20 and '&' as %26.
     */
    public final long writeOrCountBytes(BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            // A sink is required when not counting; null throws NullPointerException.
            buffer = sink.buffer();
        }

        for (int i = 0, size = names.size(); i < size; i++) {
            // The separator is written before every pair except the first, so the body has no
            // leading or trailing '&'.
            if (i > 0) buffer.writeByte('&');
            buffer.writeUtf8(Uri.encode(names.get(i)));
            buffer.writeByte('=');
            buffer.writeUtf8(Uri.encode(values.get(i)));
        }

        if (countBytes) {
            long byteCount = buffer.size();
            // Clearing releases the scratch buffer's segments once its size has been read.
            buffer.clear();
            return byteCount;
        } else {
            // The write path reports 0 rather than the length; only the counting path returns a
            // size.
            return 0L;
        }
    }


    public static class Builder {
        public final List<String> names = new ArrayList<String>();
        public final List<String> values = new ArrayList<String>();

        public FormBodyEncoder.Builder add(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        /**
         * Behaves exactly like add.
         */
        public FormBodyEncoder.Builder addPair(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBodyEncoder build() {
            return new FormBodyEncoder(names, values);
        }

    }
}
