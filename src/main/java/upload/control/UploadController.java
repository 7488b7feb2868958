/*
 * Declares the outer contract of an upload scheduler. It groups configuration setters for sizes,
 * intervals, expiry, data file prefix and trigger type, along with notifications of upload outcome
 * and a manual trigger that reports through a callback. It also has calls to wake, start and
 * release the scheduling. No call order is declared beyond what the implementing class enforces.
 */
package upload.control;

import com.iget.datatranshub.callback.IUploadCallback;
import com.iget.datatranshub.callback.IUploadImp;

/**
 * 上传最外层抽象
 */

public interface UploadController {

    /**
     * 设置每批上传数据大小
     */
    void setBufferSize(long bufferSize );

    /**
     * 设置文件最大大小
     */
    void setFileMaxSize(long fileMaxSize) ;

    /**
     * 设置失败重传间隔
     */
    void setRetryInterval(long retryInterval) ;

    /**
     * 保存文件到本地的间隔
     */
    void setWriteDiskPeriod(long writeDiskPeriod) ;

    /**
     * 上传数据上传时间间隔
     */
    void setReportingInterval(long reportingInterval);

    /**
     * 设置过期时间
     */
    void setExpiredTime(long expiredTime);

    /**
     * 设置数据文件前缀
     */
    void setDataFilePrefix(String prefix);


    /**
     * 设置上传触发类型
     */
    void setUploadTriggerWayWay(int uploadTriggerWayWay);

    /**
     * 上传成功
     */
    void notifyUploadSuccess(String info);

    /**
     * 上传失败
     */
    void notifyUploadFailed(String error);


    /**
     * 手动上传
     */
    void manualTriggerUpload(IUploadCallback callback);

    /**
     * 唤醒工作
     */
    void reaWaken();

    /**
     * Takes the IUploadImp instance; this interface declares no order between this call and start.
     */
    void setUploadImp(IUploadImp uploadImp);

    /**
     * 开启上传调度
     */
    void start();

    /**
     * 释放
     */
    void release();
}
