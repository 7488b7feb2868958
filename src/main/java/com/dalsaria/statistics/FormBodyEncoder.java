package com.dalsaria.statistics;

import bn.m_2;
import bn.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nm.c0_2;
import nm.x_2;

import om.c_2;

public class FormBodyEncoder extends c0_2 {
    public static final x_2 CONTENT_TYPE =
            x_2.d("application/x-www-form-urlencoded");

    public final List<String> names;
    public final List<String> values;

    public FormBodyEncoder(List<String> names, List<String> values) {
        this.names = c_2.u(names);
        this.values = c_2.u(values);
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
    public x_2 contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return writeOrCountBytes(null, true);
    }

    @Override
    public void writeTo(n_2 sink) throws IOException {
        writeOrCountBytes(sink, false);
    }

    public final long writeOrCountBytes(n_2 sink, boolean countBytes) {
        m_2 buffer;
        if (countBytes) {
            buffer = new m_2();
        } else {
            buffer = sink.h();
        }

        for (int i = 0, size = names.size(); i < size; i++) {
            if (i > 0) buffer.t0('&');
            buffer.L(names.get(i));
            buffer.t0('=');
            buffer.L(values.get(i));
        }

        if (countBytes) {
            long byteCount = buffer.c1();
            buffer.e();
            return byteCount;
        } else {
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
