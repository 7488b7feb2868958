/*
 * Receives files posted as multipart form data to /files on an embedded AsyncHttpServer. Each
 * request gets its own UploadSession: a non-file part's data supplies the file name and opens a
 * temp file, file parts stream bytes into it, and the request's end callback closes the stream and
 * checks the result. A file of type 2 whose length matches the counted bytes goes through Luban
 * compression, is copied into the FAST_FILE directory on the io scheduler, and is announced with
 * an RxFastFileEvent on RxBus. Every other outcome deletes the temp file.
 */
package upload;

import android.text.TextUtils;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.utils.AppContext;

import app.core2.AppCore;
import app.file.FileAccessor;
import observer.Observer2;
import app.rx.RxBus;
import scheduler.Schedulers;
import app.util2.FileTypeChecker;
import app.web.ResponseHandler;

import io.reactivex.disposables.Disposable;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.Part;

import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import io.reactivex.Observable;
import app.util2.FileUtils;

/**
 * 文件传输接收
 */
public class FastFileUploader implements ResponseHandler {

    /**
     * The string is read once in respond(), so changing it afterwards does not move the registered
     * route, though path() would then report the new value.
     */
    public String basePath = "/files";
    public FileAccessor storage;


    public FastFileUploader() {
        // Supplies the temp and target directories used by every session.
        storage = AppCore.getInstance().getDatabaseHelper();
    }

    @Override
    public void respond(AsyncHttpServer router) {
        router.post(basePath, (req, res) -> {
            startUpload(req, res);
        });
    }

    @Override
    public String path() {
        return basePath;
    }

    /**
     * 接收文件
     */
    private void startUpload(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // A fresh session per request keeps concurrent uploads from sharing a stream or a byte
        // count.
        UploadSession session = new UploadSession(storage);
        MultipartFormDataBody uploadRequest = (MultipartFormDataBody) request.getBody();
        uploadRequest.setMultipartCallback(item -> handleChunk(uploadRequest, session, item));
        // finishUpload runs the same checks whether ex is null or not, relying on its own size and
        // type tests.
        request.setEndCallback(ex -> finishUpload(session, response, ex));
    }

    /**
     * Items with isFile() true stream their data into the session; other items, only while getDataCallback() is
     * null, supply the URL-encoded file name that opens the file. Data before a file is opened is
     * counted but not written.
     */
    private static void handleChunk(MultipartFormDataBody uploadRequest, UploadSession session, Part item) {
        if (item.isFile()) {
            uploadRequest.setDataCallback((handle, chunk) -> writeChunk(session, handle, chunk));
        } else {
            // Because of the null check, only the first non-file part opens a file; once a data
            // callback is installed, later non-file parts keep it.
            if (uploadRequest.getDataCallback() == null) {
                uploadRequest.setDataCallback((handle, chunk) -> openFileFromBody(session, handle, chunk));
            }
        }
    }

    private static void openFileFromBody(UploadSession session, DataEmitter handle, ByteBufferList chunk) {
        try {
            // Each data chunk of the name part is decoded and opened on its own, so only a name
            // delivered in one chunk yields the intended file; for example, "a%20b.jpg" becomes "a
            // b.jpg".
            String fileName = URLDecoder.decode(new String(chunk.getAllByteArray()), "UTF-8");
            session.open(fileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The chunk is recycled even when decoding fails, after getAllByteArray has copied its
        // bytes out.
        chunk.recycle();
    }

    private static void writeChunk(UploadSession session, DataEmitter handle, ByteBufferList chunk) {
        session.write(chunk.getAllByteArray());
        chunk.recycle();
    }

    /**
     * 上传结束后关闭文件流并处理文件
     */
    private void finishUpload(UploadSession session, AsyncHttpServerResponse response, Exception ex) {
        //关闭文件流
        session.closeStream();
        // Closing first flushes the buffered bytes to disk, so file.length() below reflects
        // everything written. The response ends before any check, so the client gets the same
        // reply whether the file is kept or deleted.
        response.end();
        //判断该文件是否是有效文件，且存在
        String filePath = session.getFilePath();
        long totalSize = session.getSize(session);
        // An empty path means no name part ever opened a file, so there is nothing to delete.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        XLog.e("--webService--","totalSize:"+totalSize);
        XLog.e("--webService--","fileSize:"+file.length());
        int fileType = FileTypeChecker.getInstance().getFileType(file);
        // Only type 2 continues; other types delete the temp file and return.
        if (fileType != 2) {
            file.delete();
            return;
        }
        // The counted size includes bytes whose write threw, so a failed write leaves the file
        // shorter than totalSize; for example, 3 chunks of 4096 bytes give 12288, and a file of
        // any other length is discarded.
        if ((!file.exists()) || (totalSize != file.length())) {
            file.delete();
            return;
        }

        if (!storage.getStructureDir(FileStructure.FAST_FILE).exists()) {
            boolean isMkdirs = storage.getStructureDir(FileStructure.FAST_FILE).mkdirs();
            if (!isMkdirs) {
                //创建目录失败，直接将原始文件删除即可
                file.delete();
                return;
            }
        }

        // The target keeps the temp file's name, so uploads with the same name map to the same
        // target path.
        final File targetFile = new File(storage.getStructureDir(FileStructure.FAST_FILE), file.getName());


        //接管压缩完成回调
        OnCompressListener compressListener = new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File fastFile) {
                // A missing result, or one pointing at the original path, is treated as no
                // compression, so only the original is copied and deleted later.
                if (fastFile == null || !fastFile.exists() || TextUtils.equals(fastFile.getAbsolutePath(), file.getAbsolutePath())) {
                    onCompressed(null, targetFile, file);
                } else {
                    onCompressed(fastFile, targetFile, file);
                }
            }

            @Override
            public void onError(Throwable e) {
                XLog.i("文件快传压缩失败:");
                // Compression failure falls back to copying the original file.
                onCompressed(null, targetFile, file);
            }
        };

        compressFile(file, compressListener);
    }

    /**
     * 压缩文件
     *
     * @param originFile 原始文件
     */
    public final void compressFile(File originFile, OnCompressListener compressListener) {
        // ignoreBy(100) sets Luban's size threshold, in KB, below which images are left
        // uncompressed. The filter excludes empty paths and any path ending in .gif, in any letter
        // case.
        Luban.with(AppContext.getApp().getApplicationContext())
                .load(originFile.getAbsolutePath())
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !(path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(compressListener)
                .launch();
    }

    private void onCompressed(final File compressedImage, File targetFile, File originFile) {
        compressAndReplace(compressedImage, targetFile, originFile);
    }

    //文件快传，复制到快传目录并发送事件
    public final void compressAndReplace(final File compressedImage, final File targetFile, final File originFile) {

        // Picks the compressed file when there is one and the original otherwise; when onSuccess
        // reported the original path, compressedImage is null and the original itself is copied.
        Observable.just(compressedImage == null ? originFile : compressedImage)
                .observeOn(Schedulers.io())
                .map(new Function<File, String>() {
                    @Override
                    public String apply(File file) throws Exception {
                        // After observeOn, the copy and the deletions run on the io scheduler. The
                        // original temp file is deleted whether or not the copy succeeded, and an
                        // empty string marks a failed copy.
                        boolean result = FileUtils.copy(file, targetFile, null);
                        if (compressedImage != null) {
                            XLog.i("文件快传删除压缩文件:" + file.delete());
                        }
                        XLog.i("文件快传删除源文件:" + originFile.delete());
                        return result ? targetFile.getAbsolutePath() : "";
                    }
                })
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onNextValue(String s) {
                        // Only a successful copy posts the success event; a failed copy posts
                        // nothing.
                        if (!TextUtils.isEmpty(s)) {
                            RxBus.getDefault().post(RxFastFileEvent.createSuccessRxFastFileEvent(targetFile.getAbsolutePath()));
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {

                    }
                });
    }


    /**
     * Holds per-request state: the open stream, the file name, the temp file and the running byte
     * count that finishUpload compares with the file length.
     */
    public class UploadSession {
        public BufferedOutputStream stream;
        public String fileName;
        public long size;
        public File file;
        public FileAccessor storage;

        public UploadSession(FileAccessor storage) {
            this.storage = storage;
        }

        public String getFilePath(){
            if(file == null){
                return "";
            }
            return file.getAbsolutePath();
        }

        public void closeStream(){
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Nulling the stream makes repeated calls no-ops and makes later writes count bytes
            // without writing them.
            stream = null;
        }

        public void open(String fileName) {
            // 只保留文件名部分，防止路径穿越到临时目录之外
            this.fileName = new File(fileName).getName();
            // Resetting the count here makes size measure only the bytes received after this file
            // was opened.
            size = 0;

            if (!storage.getStructureDir(FileStructure.FAST_FILE_TEMP).exists()) {
                // The mkdirs result is unchecked; if the directory still cannot be created,
                // opening the stream below fails, stream stays null and later writes are only
                // counted.
                storage.getStructureDir(FileStructure.FAST_FILE_TEMP).mkdirs();
            }

            file = new File(storage.getStructureDir(FileStructure.FAST_FILE_TEMP), this.fileName);
            XLog.e(ResourceUtils2.getStringSafe(R.string.file_upload_directory), "---->" + file.getAbsolutePath());

            try {
                stream = new BufferedOutputStream(new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        public void write(byte[] data) {
            if (stream != null) {
                try {
                    stream.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The count grows even when the write threw or no stream is open, which is what lets
            // finishUpload detect a short file.
            size += data.length;
        }

        public long getSize(UploadSession uploadSession) {
            // Returns the size of the session passed in; finishUpload passes the session itself.
            return uploadSession.size;
        }



        public BufferedOutputStream getStream() {
            return stream;
        }
    }
}
