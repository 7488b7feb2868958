/*
 * Wraps an OkHttp response body so every read of its source reports, tagged with the request URL,
 * the running byte count, the declared length and whether the end was reached, to a
 * ProgressListener.
 */
package com.zaltatro.ultimatetv.download;

import okio.Okio;
import okio.Buffer;
import okio.Source;
import okio.BufferedSource;
import okio.ForwardingSource;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class ProgressResponseBody extends ResponseBody {
    private String url;
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so repeated source() calls share one wrapper and its running total
        // is not reset.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(wrapWithProgress(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapWithProgress(Source source) {

        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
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

    public interface ProgressListener {

        void onProgress(String url, long totalBytesRead, long contentLength, boolean done);

    }
}
