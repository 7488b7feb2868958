/*
 * Streams media over HTTP with OkHttp and serves every read from a ring buffer that a background
 * thread fills. open builds a request, with a Range header that can start a preload before the
 * requested position when the previous response was FLAC, and executes it. On failure it retries
 * over rotated backup URIs, then starts CacheThread and moves the ring buffer's read index past
 * the preload prefix. CacheThread pulls 32 KiB chunks through readBufferNet, skipInternal,
 * readInternal and readBuffer into the ring buffer, while read waits in readBufferCached until
 * enough bytes are buffered, the stream ends or it fails. Both threads share one lock with two
 * conditions to wake each other; seek repositions inside already downloaded bytes without a new
 * request, and close stops the thread and releases the response.
 */
package com.zaltatro.common.player.upstream;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.zaltatro.common.cache.buffer.RingBuffer;
import com.zaltatro.ultimatetv.api.ProxyConfig;
import com.zaltatro.ultimatetv.api.network.EventListenerFactory;
import com.zaltatro.ultimatetv.util.Assertions;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds per-open state: network-side counters (bytesRead, bytesToRead, bytesSkipped, bytesToSkip),
 * cache-side counters (bytesToReadFromCache, bytesReadFromCache) and rangeBytes, the stream offset
 * used for offset and length math. One stream is served at a time; open must come before read and
 * seek, and close ends it.
 */
@Keep
public class KGOkHttpDataSource extends BaseDataSource implements HttpDataSource {
    /**
     * 默认缓存长度
     * 前向预加载
     */
    private static final int DEFAULT_SEEK_PRELOAD_LENGTH = 2 * 1024 * 1024;


    /**
     * Chunk size CacheThread reads from the network; it reads only when the ring buffer has at
     * least this much free space.
     */
    private static final int MIN_READ_LENGTH = 32 * 1024;

    /**
     * Used as both the connect and the read timeout of the OkHttp client, in milliseconds.
     */
    public static final long TIMEOUT_SETTING = 5000L;
    /**
     * Marks an unknown length in bytesToRead and bytesToReadFromCache, the same -1 that
     * dataSpec.length and OkHttp's contentLength use.
     */
    private static final int LENGTH_UNSET = -1;

    /**
     * The instance hash in the tag lets log lines from several instances be told apart.
     */
    private final String TAG = KGOkHttpDataSource.class.getSimpleName() + Integer.toHexString(hashCode());

    /**
     * Used to turn fallback on after a full pass over the URIs in retryHttpOpen and to reset it in
     * close; callers check get() for null before use.
     */
    private final WeakReference<ConnectionInterceptor> interceptorRef;
    private final Call.Factory callFactory;
    /**
     * Headers set through setRequestProperty; in makeRequest they override
     * defaultRequestProperties and are overridden by dataSpec.httpRequestHeaders.
     */
    private final RequestProperties requestProperties;

    @Nullable
    private RequestProperties defaultRequestProperties;

    @Nullable
    private String userAgent;

    @Nullable
    private DataSpec dataSpec;
    @Nullable
    private Response response;
    @Nullable
    private InputStream responseByteStream;
    /**
     * Stream offset the offset and length math treats as the response start; with a preload the
     * response really begins SEEK_PRELOAD_LENGTH earlier, which getContentOffset, getContentLength
     * and seek subtract again.
     */
    private long rangeBytes;
    /**
     * Body bytes to discard before caching, set when no Range was sent or the server answered 200
     * to a nonzero position.
     */
    private long bytesToSkip;
    /**
     * Expected body bytes after skipping, or LENGTH_UNSET; bounds readInternal.
     */
    private long bytesToRead;
    /**
     * Network bytes delivered into the cache; atomic because the reader thread polls it in
     * moveReadIndex and seek while CacheThread adds to it.
     */
    private AtomicLong bytesRead;
    /**
     * Bytes the reader may take from the cache from the current read index, or LENGTH_UNSET;
     * replaced on open and seek.
     */
    private AtomicLong bytesToReadFromCache;
    private AtomicLong bytesReadFromCache;
    /**
     * Counts up to bytesToSkip in skipInternal; once equal, later calls return at once.
     */
    private long bytesSkipped;

    /**
     * Shared by CacheThread (writer) and the read caller. States used here: 1 while filling, 2
     * after end of stream, 3 after an error.
     */
    private final RingBuffer ringBuffer;
    /**
     * Preload used by the current open; set before each request from the last detected type.
     */
    private int SEEK_PRELOAD_LENGTH;
    /**
     * Whether the last successful response was FLAC, which gives the next request a preload.
     */
    private boolean isFlacStream;

    /**
     * Created anew on each open; close stops the latest one.
     */
    private CacheThread cacheThread;

    /**
     * Volatile because both the reader and CacheThread test it in their loops.
     */
    private volatile boolean opened;
    /**
     * Scratch space for skipped bytes; its contents are only passed to onSkipRead.
     */
    private final static byte[] SKIP_BUFFER = new byte[4096];
    /**
     * conditionWrite wakes CacheThread when buffer space may have freed; conditionRead wakes the
     * reader when data, end or error arrived.
     */
    private final Lock lock;
    private final Condition conditionWrite;
    private final Condition conditionRead;

    private boolean isConnecting = false;
    /**
     * Set by close while a retry runs so retryHttpOpen stops instead of reopening.
     */
    private boolean isRetryQuit = false; //是否中断(close)
    private boolean isRetrying = false;
    /**
     * When true no Range header is sent, and open makes skipInternal discard dataSpec.position
     * bytes instead.
     */
    public boolean needNotRangeRequest = false;
    /**
     * Consecutive failed opens; reset to 0 on success or when retrying gives up.
     */
    private int retryCount = 0;

    /**
     * Automatic retry on connection failure is turned off, so failures reach open and its own
     * retryHttpOpen.
     */
    public KGOkHttpDataSource() {
        super(true);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.eventListenerFactory(new EventListenerFactory());
        // add Connect interceptor
        ConnectionInterceptor interceptor = new ConnectionInterceptor();
        // The local variable keeps the interceptor alive until addInterceptor takes it, so get()
        // on the next line is not null.
        interceptorRef = new WeakReference<>(interceptor);
        callFactory = okBuilder.retryOnConnectionFailure(false).addInterceptor(interceptorRef.get())
                .connectTimeout(TIMEOUT_SETTING, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_SETTING, TimeUnit.MILLISECONDS)
                .build();
        requestProperties = new RequestProperties();
        ringBuffer = new RingBuffer();
        lock = new ReentrantLock();
        conditionWrite = lock.newCondition();
        conditionRead = lock.newCondition();
    }

    /**
     * Errors while closing the body are only logged; responseByteStream is cleared even when there
     * was no response.
     */
    private void closeConnectionQuietly() {
        if (response != null) {
            try {
                Assertions.checkNotNull(response.body()).close();
            } catch (Exception e) {
                KGLog.e(TAG, "closeConnectionQuietly:" + e);
            }
            response = null;
        }
        responseByteStream = null;
    }

    /**
     * Only the first URI is used; retryHttpOpen rotates the array so another URI comes first.
     * Returns null without a URI, and HttpUrl.parse gives null for an unparsable URL, which
     * makeRequest reports as malformed.
     */
    private HttpUrl getHttpPlayUri(DataSpec dataSpec) {
        if (dataSpec.hasUri()) {
            final String uri = dataSpec.uris[0].toString();
            return HttpUrl.parse(ProxyConfig.wrapUrl(uri));
        }
        return null;
    }

    /**
     * True only when the main type is audio and the full type string contains "flac", as in
     * "audio/flac". A null body throws inside the try and yields false.
     */
    private boolean isFlacAudio(ResponseBody body) {
        try {
            MediaType mediaType = body.contentType();
            if (mediaType != null && "audio".equals(mediaType.type())
                    && mediaType.toString().contains("flac")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Header precedence from lowest to highest is defaultRequestProperties, requestProperties,
     * dataSpec headers; Range and User-Agent are added afterwards with addHeader.
     */
    private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
        long position = dataSpec.position;
        long length = dataSpec.length;
        HttpUrl url = getHttpPlayUri(dataSpec);
        if (url == null) {
            throw new HttpDataSourceException("Malformed URL", dataSpec, 1);
        } else {
            Request.Builder builder = new Request.Builder().url(url);
            Map<String, String> headers = new HashMap<>();
            if (this.defaultRequestProperties != null) {
                headers.putAll(this.defaultRequestProperties.getSnapshot());
            }

            headers.putAll(this.requestProperties.getSnapshot());
            headers.putAll(dataSpec.httpRequestHeaders);

            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }

            // A Range is sent when the position is nonzero or the length bounded. Example with
            // preload 2,097,152 and position 5,000,000: start 2,902,848, giving "bytes=2902848-";
            // with length 1,000 the end is 5,000,999, the end not moved by the preload. A position
            // below the preload clamps the start to 0.
            if (!needNotRangeRequest && (position != 0L || length != -1L)) {
                long seekStartPosition = position - SEEK_PRELOAD_LENGTH;
                String rangeRequest = "bytes=" + (seekStartPosition >= 0 ? seekStartPosition : 0) + "-";
                if (length != -1L) {
                    rangeRequest += position + length - 1L;
                }

                builder.addHeader("Range", rangeRequest);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "makeRequest, Range: " + rangeRequest);
                }
            }

            if (this.userAgent != null) {
                builder.addHeader("User-Agent", this.userAgent);
            }

            // Uses dataSpec.httpBody when present, otherwise an empty body when httpMethod is 2,
            // otherwise no body.
            RequestBody requestBody = null;
            if (null != dataSpec.httpBody) {
                requestBody = RequestBody.create(null, dataSpec.httpBody);
            } else if (2 == dataSpec.httpMethod) {
                requestBody = RequestBody.create(null, Util.EMPTY_BYTE_ARRAY);
            }

            builder.method(dataSpec.getHttpMethodString(), requestBody);

            Request request = builder.build();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "makeRequest, request: " + request.toString());
                KGLog.d(TAG, "makeRequest, headers: " + request.headers());
            }

            return request;
        }
    }

    private void resetCacheBuffer() {
        ringBuffer.reset();
    }

    /**
     * ringBuffer.read fills from index 0, so a nonzero offset reads into a temporary array and
     * copies it; on false the target buffer is untouched.
     */
    private boolean readRingBuffer(byte[] buffer, int offset, int length) {
        if (offset == 0) {
            return ringBuffer.read(buffer, length);
        }
        byte[] data = new byte[length];
        if (!ringBuffer.read(data, length)) {
            return false;
        }
        System.arraycopy(data, 0, buffer, offset, length);
        return true;
    }

    /**
     * The thread writes into ringBuffer until close, end of stream or an error.
     */
    private void startCacheBuffer() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startCacheBuffer");
        }

        cacheThread = new CacheThread("KGOkHttpDataSource-cache");
        cacheThread.start();
    }

    /**
     * 直接设置指针位置
     *
     * @param pos 指针位置
     */
    private void moveReadIndex(long pos) {
        // 缓冲状态 2: 已读完, 3: 出错
        boolean isWaitPreLoadData = opened && ringBuffer.getState() != 2 && ringBuffer.getState() != 3;
        // Polls every 1 ms until the network has delivered pos bytes, unless the source is closed
        // or the buffer already ended (2) or failed (3), so the read index is not placed past
        // written data while filling continues. Blocks the caller meanwhile.
        while (isWaitPreLoadData && bytesRead.get() < pos) {
            SystemClock.sleep(1);
            isWaitPreLoadData = opened && ringBuffer.getState() != 2 && ringBuffer.getState() != 3;
        }
        ringBuffer.setReadIndex(pos);
    }

    /**
     * 从缓存buffer内读取
     *
     * @param buffer       目标数组
     * @param offset       指定偏移数
     * @param readLength   要读取的长度
     * @return int
     * @throws HttpDataSourceException
     */
    private int readBufferCached(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // An unknown length counts as unlimited, so only the buffer state can end reading.
        long bytesRemaining = bytesToReadFromCache.get() == LENGTH_UNSET ? Long.MAX_VALUE
                : bytesToReadFromCache.get() - bytesReadFromCache.get();
        if (bytesRemaining == 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "readBufferCached, bytesRemaining == 0");
            }
            return -1;
        } else {
            readLength = (int) Math.min(readLength, bytesRemaining);

            int bytesRead = 0;
            // Loops while the buffer lacks readLength bytes and is still filling. It wakes the
            // writer first, since a CacheThread waiting for space must run to produce data, then
            // waits for conditionRead, which CacheThread signals after each write and when it
            // ends; close leaves the loop through opened.
            while (opened && ringBuffer.availableReadSize() < readLength && ringBuffer.getState() != 2 && ringBuffer.getState() != 3) {
                try {
                    lock.lock();
                    conditionWrite.signalAll(); // 唤醒写线程
                    KGLog.e(TAG, "conditionRead.await.");
                    conditionRead.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "readBufferCached :" + e);
                    }
                } finally {
                    lock.unlock();
                }
            }

            // Taking bytes frees space, so the writer is woken again.
            if (ringBuffer.availableReadSize() >= readLength) { //已读到足够的数量
                boolean success = readRingBuffer(buffer, offset, readLength);
                lock.lock();
                conditionWrite.signalAll(); //唤醒写线程
                lock.unlock();
                if (success) {
                    bytesRead = readLength;
                    bytesReadFromCache.addAndGet(bytesRead);
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "readBufferCached, read fail");
                    }
                    bytesRead = 0;
                }

            } else { //到达缓存尾
                // The stored error is rethrown to the caller; with no stored exception the method
                // returns 0.
                if (ringBuffer.getState() == 3) {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "readBufferCached, ringBuffer.getState() == RingBuffer.BufferState.ERROR");
                    }
                    if (ringBuffer.getException() != null) {
                        throw ringBuffer.getException();
                    }
                } else if (ringBuffer.getState() == 2) {

                    // At end of stream the rest is returned even if shorter than readLength. It
                    // returns -1 only when nothing remains and the length is unknown; with a known
                    // length an empty buffer returns 0.
                    int lastReadLength = ringBuffer.availableReadSize();
                    if (lastReadLength == 0 && bytesToReadFromCache.get() == LENGTH_UNSET) {
                        return -1;
                    }
                    if (readRingBuffer(buffer, offset, lastReadLength)) {
                        bytesRead = lastReadLength;
                    } else {
                        bytesRead = 0;
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "readBufferCached, read fail, ringBuffer.availableReadSize:" + ringBuffer.availableReadSize() + " , readLength:" + readLength + " , BufferState:" + ringBuffer.getState());
                }
            }
            return bytesRead;
        }
    }

    /**
     * 从网络读
     *
     * @param buffer       目标数组
     * @param offset       指定偏移数
     * @param readLength   要读取的长度
     * @return int
     * @throws HttpDataSourceException
     */
    private int readBufferNet(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // Runs on CacheThread; pending skips happen before the first real read, and IOExceptions
        // are wrapped with type 2.
        if (!opened) {
            KGLog.e(TAG, "readBufferNet is not open");
            return -1;
        } else {
            try {
                skipInternal();
                return readInternal(buffer, offset, readLength);
            } catch (IOException ioException) {
                throw new HttpDataSourceException(ioException, this.dataSpec, 2);
            }
        }
    }

    /**
     * Rotates dataSpec.uris in place by one, for example [a, b, c] becomes [b, c, a]; a single URI
     * is left as is.
     */
    private void resetUri(DataSpec dataSpec) {
        Uri[] backUpUriList = dataSpec.uris;
        if (backUpUriList.length <= 1) {
            return;
        }
        Uri uri = backUpUriList[0];
        System.arraycopy(backUpUriList, 1, backUpUriList, 0, backUpUriList.length - 1);
        backUpUriList[backUpUriList.length - 1] = uri;
    }

    /**
     * 尝试重连
     */
    private long retryHttpOpen(DataSpec dataSpec) {
        // Returns the length from a successful nested open, or -1 to let the caller throw. With
        // two URIs: the first failure retries with b first; the second makes retryCount 2, which
        // turns on interceptor fallback (or gives up if the proxy is enabled); the third retries
        // again; the fourth reaches 4 = 2 × 2 and gives up, so four attempts in all.
        if (isRetryQuit) return -1;
        try {
            close();
        } catch (HttpDataSourceException e) {
            e.printStackTrace();
            return -1;
        }
        retryCount++;
        
        if (retryCount >= dataSpec.uris.length * 2) {
            retryCount = 0;
            return -1;
        }
        isRetrying = true;
        if (KGLog.DEBUG) {
            KGLog.dF(TAG, "[%s]open fail. retry http open: [%d]", dataSpec.uris[0].toString(), retryCount);
        }
        resetUri(dataSpec);
        if (retryCount >= dataSpec.uris.length) {
            if (!ProxyConfig.isEnabled()) {
                if (interceptorRef != null && interceptorRef.get() != null) {
                    interceptorRef.get().setFallbackEnabled(true);
                }
            } else {
                retryCount = 0;
                return -1;
            }
        }
        long openLength = -1;
        try {
            if (KGLog.DEBUG) {
                KGLog.dF(TAG, "retry http uri: [%s]", dataSpec.uris[0].toString());
            }
            isRetryQuit = false;
            // This is a recursive open, so a further failure retries again. retryCount resets when
            // an open succeeds or retrying gives up.
            closeConnectionQuietly();
            openLength = open(dataSpec);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRetrying = false;
        }
        return openLength;
    }

    /**
     * Converts pos to an index in the ring buffer, whose byte 0 is stream offset rangeBytes −
     * SEEK_PRELOAD_LENGTH. It succeeds only if the buffer has not yet filled its capacity and the
     * target is already downloaded. Example: rangeBytes 5,000,000, preload 2,097,152, bytesRead
     * 3,000,000, pos 4,000,000 gives realPos 1,097,152, inside (0, 3,000,000), so true. False
     * changes nothing.
     */
    @Override
    public boolean seek(long pos) {
        // pos - (rangeBytes - 前向预加载长度) < [0, 已经读取的数量]
        long realPos = pos - (rangeBytes - SEEK_PRELOAD_LENGTH);
        boolean isSeekWithinBuffer = bytesRead.get() < ringBuffer.capacity() && realPos > 0 && realPos < bytesRead.get();
        if (!isSeekWithinBuffer) {
            return false;
        }
        bytesReadFromCache = new AtomicLong(0); //重置缓存读取数量
        // The cache total now counts from realPos rather than from the open position.
        bytesToReadFromCache = new AtomicLong(bytesToRead == LENGTH_UNSET ? LENGTH_UNSET : bytesToRead - realPos); //缓存可读总量
        //重置指针
        moveReadIndex(realPos);
        return true;
    }

    public final long bytesRead() {
        return this.bytesRead.get();
    }

    public final long bytesRemaining() {
        // -1 when the length is unknown.
        return this.bytesToRead == -1 ? -1 : this.bytesToRead - this.bytesRead.get();
    }

    public final long bytesSkipped() {
        return this.bytesSkipped;
    }

    /**
     * Empty hook called in open before the request is built; subclasses can override it.
     */
    public void onOpenStart(DataSpec dataSpec) throws HttpDataSourceException {

    }

    /**
     * Empty hook receiving each skipped chunk, where readLength may be -1 at end of stream.
     */
    public void onSkipRead(byte[] buffer, int readLength) {
    }

    public int readBuffer(InputStream stream, byte[] buffer, int readLength, long bytesRemaining) throws IOException {
        int read = 0;

        // Keeps reading until exactly readLength bytes arrive. An end of stream with a known
        // length throws EOFException; with an unknown length it returns the bytes read so far, or
        // -1 when there are none. A NullPointerException
        // from the stream is treated as end of stream.
        while (read < readLength && stream != null) {
            int toRead = readLength - read;
            int iRead = -1;
            try {
                iRead = stream.read(buffer, read, toRead);
            } catch (NullPointerException e) {
                e.printStackTrace();
                KGLog.e(TAG, "readBuffer:" + e);
            }

            if (iRead == -1) {
                if (bytesRemaining != -1) {
                    throw new EOFException();
                }
                if (read == 0) {
                    return -1;
                }
                break;
            }
            read += iRead;
        }

        // Only network bytes are counted here; moveReadIndex, seek and getContentOffset depend on
        // this total.
        bytesRead.addAndGet(read);
        return read;
    }

    public void onClose() {

    }

    @Override
    public void setRequestProperty(String name, String value) {
        Assertions.checkNotNull(name);
        Assertions.checkNotNull(value);
        this.requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        Assertions.checkNotNull(name);
        this.requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        this.requestProperties.clear();
    }

    /**
     * Reports the whole stream length, not the body length. Example: a body of 8,097,152 from
     * offset 2,902,848 with rangeBytes 5,000,000 gives 8,097,152 − 2,097,152 + 5,000,000 =
     * 11,000,000.
     */
    @Override
    public long getContentLength() {
        return response != null && response.body() != null && response.body().contentLength() != -1
                ? response.body().contentLength() - SEEK_PRELOAD_LENGTH + rangeBytes
                : -1;
    }

    @Override
    public long getContentOffset() {
        // Stream offset of the next network byte: where the response began plus what has been
        // delivered.
        return rangeBytes - SEEK_PRELOAD_LENGTH + bytesRead.get();
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Nullable
    @Override
    public Uri getUri() {
        // URL of the request actually executed, so it reflects URI rotation and proxy wrapping.
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * Locale.US keeps case folding independent of the device locale; null passes through.
     */
    public static String toLowerInvariant(String text) {
        return text != null ? text.toLowerCase(Locale.US) : text;
    }

    /**
     * 读入buffer
     *
     * @param buffer 写入缓冲
     * @return int
     * @throws HttpDataSourceException HttpDataSourceException
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // Reads always go through the cache; only CacheThread reads the network.
        return readBufferCached(buffer, offset, readLength);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "open, dataSpec: " + dataSpec);
        }

        this.dataSpec = dataSpec;

        // Fresh counter objects for this open; the ring buffer is reset below so old data is not
        // served.
        bytesRead = new AtomicLong(0);
        bytesReadFromCache = new AtomicLong(0);

        bytesSkipped = 0;

        isConnecting = true;

        resetCacheBuffer();
        transferInitializing(dataSpec);
        onOpenStart(dataSpec);

        // Open the connection.
        SEEK_PRELOAD_LENGTH = isFlacStream ? DEFAULT_SEEK_PRELOAD_LENGTH : 0;
        Request request = makeRequest(dataSpec);
        
        final Response retryResponse;
        Response tmpResponse;
        try {
            // Blocks the calling thread until headers arrive or the timeout hits.
            tmpResponse = callFactory.newCall(request).execute();
            response = tmpResponse;
            ResponseBody responseBody = Assertions.checkNotNull(response.body());
            responseByteStream = responseBody.byteStream();
        } catch (IOException e) {
            if (KGLog.DEBUG) {
                KGLog.dF(TAG, "open fail [%s] ", e.getMessage());
            }
            // A non-negative result comes from a nested open that finished all setup, so it is
            // returned as is.
            long retryLength = retryHttpOpen(dataSpec);
            if (retryLength >= 0) {
                return retryLength;
            }
            String message = e.getMessage();
            isConnecting = false;
            // The platform's message about blocked cleartext HTTP is mapped to its own exception
            // type.
            if (message != null
                    && toLowerInvariant(message).matches("cleartext communication.*not permitted.*")) {
                throw new CleartextNotPermittedException(e, dataSpec);
            } else {
                throw new HttpDataSourceException("Unable to connect", e, dataSpec, 1);
            }
        }

        retryResponse = tmpResponse;

        int responseCode = retryResponse.code();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "open, response: " + response.toString());
            KGLog.d(TAG, "open, response: " + response.headers());
        }

        // Retries first; after giving up it reads the error body, closes the connection and
        // throws, adding a DataSourceException(0) cause for 416.
        if (!retryResponse.isSuccessful()) {
            if (KGLog.DEBUG) {
                KGLog.dF(TAG, "open fail. code is [%d] ", responseCode);
            }
            long retryLength = retryHttpOpen(dataSpec);
            if (retryLength >= 0) {
                return retryLength;
            }
            byte[] errorResponseBody;
            try {
                errorResponseBody = responseByteStream != null ? Util.toByteArray(responseByteStream) : Util.EMPTY_BYTE_ARRAY;
            } catch (IOException ioException) {
                errorResponseBody = Util.EMPTY_BYTE_ARRAY;
            }

            Map<String, List<String>> headers = retryResponse.headers().toMultimap();
            closeConnectionQuietly();
            InvalidResponseCodeException cause = new InvalidResponseCodeException(responseCode,
                    retryResponse.message(), headers, dataSpec, errorResponseBody);
            if (responseCode == 416) {
                cause.initCause(new DataSourceException(0));
            }

            isConnecting = false;
            throw cause;
        } else {
            retryCount = 0; // open 成功  重置重试次数
            // With needNotRangeRequest rangeBytes keeps its previous value. A 200 for a nonzero
            // position means the server sent the whole body, so position bytes are skipped and
            // rangeBytes is 0; for 206, or 200 at position 0, nothing is skipped.
            if (needNotRangeRequest) {
                bytesToSkip = dataSpec.position;
            } else if (responseCode == 200) {
                if (dataSpec.position != 0) {
                    bytesToSkip = dataSpec.position;
                    rangeBytes = 0;
                } else {
                    bytesToSkip = 0;
                    rangeBytes = dataSpec.position;
                }
            } else {
                bytesToSkip = 0;
                rangeBytes = dataSpec.position;
            }

            ResponseBody responseBody = retryResponse.body();
            // The detected type decides the preload of the next request on this instance. Only
            // responses detected as FLAC lead to a preload.
            isFlacStream = isFlacAudio(responseBody);

            long contentLength;
            if (dataSpec.length != -1) {
                contentLength = dataSpec.length;
            } else {
                long contentLengthFromRequest = responseBody.contentLength();
                // With no requested length the body length less the skipped bytes is used, or -1
                // if the server gave none.
                contentLength = contentLengthFromRequest != -1 ? contentLengthFromRequest - bytesToSkip : -1;
            }
            bytesToRead = contentLength;
            // The cache holds the preload prefix in front of the requested data and reading starts
            // at the read index set below, so its readable total excludes the bytes before it.
            bytesToReadFromCache = new AtomicLong(bytesToRead == LENGTH_UNSET ? LENGTH_UNSET
                    : bytesToRead - (dataSpec.position - SEEK_PRELOAD_LENGTH > 0 ? SEEK_PRELOAD_LENGTH : dataSpec.position));

            // Set before the thread starts, since CacheThread runs only while opened is true.
            opened = true;
            isConnecting = false;
            transferStarted(dataSpec);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "open bytesToRead: " + bytesToRead + ", rangeBytes: " + rangeBytes);
            }

            startCacheBuffer();

            long realPosition = dataSpec.position;
            long seekPositionWithPreLoad = realPosition - SEEK_PRELOAD_LENGTH;
            // Moves past the preload prefix: to SEEK_PRELOAD_LENGTH when the range started after
            // 0, otherwise to position because the range began at 0. Example: position 1,000,000
            // with preload gives index 1,000,000; with no preload any position gives 0.
            moveReadIndex(seekPositionWithPreLoad > 0 ? SEEK_PRELOAD_LENGTH : realPosition);

            return bytesToRead;
        }
    }

    /**
     * 只读到缓存
     * 不直接给应用层
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        // Clamps the request to what remains of bytesToRead and returns -1 once all of it was
        // read.
        if (readLength == 0) {
            return 0;
        }
        int realReadLength = readLength;
        if (bytesToRead != -1) {
            long bytesRemaining = bytesToRead - bytesRead.get();
            if (bytesRemaining == 0) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "readInternal, bytesRemaining == 0, read finish, bytesRead: " + bytesRead.get());
                }
                return -1;
            }
            realReadLength = (int) Math.min(realReadLength, bytesRemaining);
        }

        // Reads through a local copy of the stream field.
        InputStream currentStream = responseByteStream;
        int read = readBuffer(currentStream, buffer, realReadLength, bytesToRead);
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() throws HttpDataSourceException {
        try {
            if (cacheThread != null) {
                cacheThread.stopThread();
                cacheThread.join(1000);
                cacheThread.interrupt();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        onClose();
        if (opened) {
            opened = false;
            transferEnded();
            closeConnectionQuietly();
        }
        if (interceptorRef != null && interceptorRef.get() != null) {
            interceptorRef.get().reset();
        }
        if (isRetrying) {
            isRetryQuit = true;
        }
    }

    /**
     * Skips any bytes that need to be skipped.
     *
     * @throws IOException If an error occurs reading from the stream.
     */
    private void skipInternal() throws IOException {
        // Discards bytesToSkip body bytes in 4 KiB chunks, reporting each as transferred. An
        // interrupt raises InterruptedIOException; an early end raises EOFException.
        if (bytesSkipped == bytesToSkip) {
            return;
        }

        while (bytesSkipped != bytesToSkip && responseByteStream != null) {
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, SKIP_BUFFER.length);
            int read = responseByteStream.read(SKIP_BUFFER, 0, readLength);

            onSkipRead(SKIP_BUFFER, read);

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "skipInternal, read: " + read + ", bytesSkipped: " + bytesSkipped);
            }

            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            } else if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
            bytesTransferred(read);
        }
    }

    /**
     * 缓存 buffer 线程
     */
    public class CacheThread extends Thread {
        private volatile boolean running = true;
        /**
         * Label for log lines from this thread's hash; the constructor's name goes to the Thread
         * itself.
         */
        private final String threadName = "CacheThread@" + Integer.toHexString(hashCode());

        public CacheThread(String threadName) {
            super(threadName);
        }

        /**
         * 用于停止缓存线程
         */
        public void stopThread() {
            // Clears running, then wakes both conditions so neither side stays waiting.
            KGLog.d(TAG, "stopThread");
            running = false;
            lock.lock();
            conditionWrite.signalAll(); // 唤醒写线程
            lock.unlock();
            lock.lock();
            conditionRead.signalAll(); // 唤醒读线程
            lock.unlock();
        }

        @Override
        public void run() {
            KGLog.d(TAG, threadName + " run start.");
            // 设置高优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            while (running && opened) {
                // Marks the buffer as filling on every pass.
                ringBuffer.setState(1);
                // Reads only when a full chunk fits, so a write never needs more space than is
                // free.
                if (ringBuffer.availableWriteSize() >= MIN_READ_LENGTH) {
                    byte[] readBuffer = new byte[MIN_READ_LENGTH];
                    try {
                        int readSize = readBufferNet(readBuffer, 0, readBuffer.length);
                        // Data that arrived after stopThread is dropped.
                        if (!running) {
                            break;
                        }
                        if (readSize > 0) {
                            boolean writeSuccess = ringBuffer.write(readBuffer, readSize);
                            if (!writeSuccess && KGLog.DEBUG) {
                                KGLog.e(TAG, "startCacheBuffer write error, readSize:" + readSize);
                            }

                            lock.lock();
                            conditionRead.signalAll(); // 唤醒读线程
                            lock.unlock();
                        } else {
                            // readBufferNet returns -1 at end of stream or when the source is not
                            // open; both end the buffer with state 2.
                            KGLog.i(TAG, "startCacheBuffer read finish");
                            ringBuffer.setState(2);
                            break;
                        }
                    } catch (HttpDataSourceException e) {
                        e.printStackTrace();
                        KGLog.e(TAG, "startCacheBuffer dataSource exception:" + e);
                        // The reader rethrows this stored exception from readBufferCached.
                        ringBuffer.setState(3);
                        ringBuffer.setException(e);
                        break;
                    }
                } else {
                    // Buffer full: waits until the reader frees space and signals conditionWrite.
                    try {
                        lock.lock();
                        KGLog.d(TAG, "conditionWrite.await.");
                        conditionWrite.await();
                        lock.unlock();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        KGLog.e(TAG, "startCacheBuffer await interrupt:" + e);
                    }
                }
            }
            // Final signal so a reader blocked in readBufferCached sees the end, error or stop.
            lock.lock();
            conditionRead.signalAll(); // 唤醒读线程
            lock.unlock();
            KGLog.d(TAG, threadName + " run end.");
        }
    }
}
