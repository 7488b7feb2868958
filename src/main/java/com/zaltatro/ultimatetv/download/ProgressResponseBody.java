package com.zaltatro.ultimatetv.download;

import bn.b0_2;
import bn.m_2;
import bn.o0_2;
import bn.o_2;
import bn.t_2;

import java.io.IOException;

import nm.e0_2;
import nm.x_2;

/**
 * Delegates type and length to the wrapped body. It wraps the source so every read reports a
 * running byte total.
 */
public class ProgressResponseBody extends e0_2 {
    private String url;
    private e0_2 responseBody;
    private ProgressListener listener;
    private o_2 bufferedSource;

    public ProgressResponseBody(String url, e0_2 responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public x_2 contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public o_2 source() {
        // Built once, so all reads share one wrapper and one running total.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = b0_2.d(wrapWithProgress(responseBody.source()));
        }
        return bufferedSource;
    }

    private o0_2 wrapWithProgress(o0_2 source) {

        return new t_2(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(m_2 sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                //当前读取字节数 read ，如果读完了返回 -1 反之返回本次读取的字节数
                totalBytesRead += read != -1 ? read : 0;
                if (listener != null) {
                    //回调进度接口
                    listener.onProgress(url, totalBytesRead, responseBody.contentLength(), read == -1);
                }

                return read;

            }
        };

    }

    /**
     * Called on the reading thread after every read, including the last.
     */
    public interface ProgressListener {

        void onProgress(String url, long totalBytesRead, long contentLength, boolean done);

    }
}
