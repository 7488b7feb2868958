// Stand-in for Luban's compression listener (top.zibin.luban; Luban is not served here).
// onSuccess(File) gets the compressed file, or the original when it was left as it is.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
