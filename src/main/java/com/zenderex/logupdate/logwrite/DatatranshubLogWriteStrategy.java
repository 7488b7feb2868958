/*
 * Routes log text into a DataTransHub instance that keeps its files under baseDir and uploads them
 * only when triggered by hand. init must run first: it creates and configures the hub, installs an
 * upload hook that hands each file to the given ILogWrite and passes the result back to the hub,
 * then starts the hub. write pushes log bytes, push triggers an upload pass and then calls
 * uploadFinish, tryAgainNow wakes the hub, and release frees it. mDataTransHub stays null until
 * init, so every method here except start throws NullPointerException if called before init.
 */
package com.zenderex.logupdate.logwrite;

import com.iget.datatranshub.DataTransHub;
import com.iget.datatranshub.callback.IUploadCallback;
import com.iget.datatranshub.callback.IUploadImp;
import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.logload.ILogLoad;

public class DatatranshubLogWriteStrategy extends DefaultLogWriteStrategy {
    public static final String TAG = "Datatranshub";
    public ILogWrite uploadImp;

    public DataTransHub mDataTransHub;
    public String baseDir;

    public DatatranshubLogWriteStrategy(String baseDir) {
        this.baseDir=baseDir;
    }

    @Override
    public void init(ILogWrite uploadImp) {
        ALog.d(TAG+":init");

        this.uploadImp=uploadImp;
        // With baseDir "/sd/log" the hub gets "/sd/log/cache" and "/sd/log/data" as its two
        // folders.
        mDataTransHub = DataTransHub.makeDataTransHub(baseDir+"/cache",baseDir+"/data","");
        // Manual triggering is chosen, so the upload pass is started by push through
        // manualTriggerUpload.
        mDataTransHub.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayManual);

        mDataTransHub.setWriteDiskPeriod(3*1000);
        // The hub calls this hook with each file path to send, and the result comes back to the
        // hub through notifyFailed or notifySucces.
        mDataTransHub.setUploadImp(new IUploadImp() {
            @Override
            public void upload(String filePath) {
                ALog.d(TAG+":upload");
                // If no ILogWrite was given, the hook does nothing and no success or failure is
                // reported for that file.
                if (DatatranshubLogWriteStrategy.this.uploadImp!=null){
                    DatatranshubLogWriteStrategy.this.uploadImp.upload(filePath, new ILogLoad(){

                        @Override
                        public void error(String filePath) {
                            ALog.d(TAG+":上传失败：filePath"+filePath);
                            notifyFailed(filePath);
                        }

                        // Progress reports are ignored, and only the final error or success
                        // reaches the hub.
                        @Override
                        public void onProgress(long total, long progress) {

                        }

                        @Override
                        public void success(long total, String msg, String filePath) {
                            ALog.d(TAG+":上传成功：filePath"+filePath);
                            notifySucces(filePath);
                        }
                    });
                }
            }
        });
        // 10*1024*1024 is 10485760, 24*3600 is 86400, 10*1000 is 10000 and 12*1024*1024 is
        // 12582912.
        mDataTransHub.setBufferSize(10*1024*1024);//缓存块内存大小
        mDataTransHub.setDataFilePrefix("LOG_UPDATE");
        mDataTransHub.setExpiredTime(24*3600);//超期时间
        mDataTransHub.setReportingInterval(10*1000);//上报间隔
        mDataTransHub.setRetryInterval(10*1000);//重试间隔
        mDataTransHub.setFileMaxSize(12*1024*1024);//文件大小

        if (mDataTransHub == null) {
            throw new NullPointerException("mDataTransHub 实例为空");
        }
        mDataTransHub.start();
    }



    /**
     * Called from the upload hook's error callback to mark the file at filePath as not sent.
     */
    public void notifyFailed(String filePath) {
        mDataTransHub.notifyUploadFailed(filePath);
    }
    /**
     * Called from the upload hook's success callback to mark the file at filePath as sent.
     */
    public void notifySucces(String filePath) {

        mDataTransHub.notifyUploadSuccess(filePath);
    }
    @Override
    public void push() {
        ALog.d(TAG+":push");
        // When the pass ends, finish calls uploadFinish, but only if an ILogWrite was given to
        // init.
        mDataTransHub.manualTriggerUpload(new IUploadCallback() {
            @Override
            public void finish() {
                ALog.d(TAG+":manualTriggerUpload："+"finish");
                if (uploadImp!=null){
                    uploadImp.uploadFinish();
                }
            }
        });
    }

    @Override
    public void release() {
        ALog.d(TAG+":release");
        mDataTransHub.release();
    }

    @Override
    public void start() {
        // Only logs, because init has already started the hub.
        ALog.d(TAG+":start");
    }

    @Override
    public void tryAgainNow() {
        mDataTransHub.reaWaken();
    }

    @Override
    public void write(String log) {
        // getBytes() uses the platform default charset, so the stored bytes depend on the device
        // encoding, and a null log throws NullPointerException.
        mDataTransHub.push(log.getBytes());
    }


}
