package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.response.BaseResponse;

/**
 * 网络请求响应回调
 */
public interface ResponseListener<T extends BaseResponse> {
    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param throwable 异常信息
     */
    void onFailure(int errorCode, String errorMsg, @Nullable Throwable throwable) throws Throwable;

    /**
     * @param model response
     */
    void onSuccess(@NonNull T model) throws Throwable;
}
