/*
 * Declares callbacks for each stage of a copy: start, progress with a file name and byte counts,
 * pause, resume, too little storage space, success, finish and cancel, the last two carrying bytes
 * copied and a failure map.
 */
package copy;

import java.util.LinkedHashMap;

public interface CopyListener {
    /**
     * 开始复制时候被调用
     */
    void onStartCopy();

    /**
     * 处于复制过程中被调用
     */
    void postUpdateCopy(String fileName, long totalSize, long copiedSize, int progress);

    /**
     * 复制完成时被调用
     */
    void onFinishCopy(long copiedSize, LinkedHashMap<String, String> failedMap);

    /**
     * 复制取消时被调用
     */
    void onCancelCopy(String targetDir, long copiedSize, LinkedHashMap<String, String> failedMap);

    /**
     * 复制成功时被调用
     */
    void onSuccess(String targetPath);

    void onMemoryNotEnough();

    void onPauseCopy();

    void onResumeCopy();
}
