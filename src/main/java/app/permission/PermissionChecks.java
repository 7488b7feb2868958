/*
 * Wraps permission-group requests as Singles that emit true when granted and false when denied,
 * and that error with NoPermissionException if starting the request throws. Each Rx method records
 * a permission time under a label as soon as it is called, before any subscription. The has
 * methods check the grant state immediately.
 */
package app.permission;

import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.utils.PermissionUtils;

import app.core2.AppCore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 封装权限相关的允许检查和请求了流程
 */
public final class PermissionChecks {


    public static Single<Boolean> requestAllPermissions() {

        // Recorded when the Single is built, not when it is subscribed, so subscribing twice
        // requests twice but records only once.
        AppCore.getInstance().getSettings().recordPermissionTime("STORAGE:MICROPHONE");

        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                try {
                    // The callback may fire after subscribe returns; the Single takes the first
                    // signal and drops any later ones.
                    PermissionUtils.permission("STORAGE", "PHONE", "MICROPHONE")
                            .callback(new PermissionUtils.Callback() {
                                @Override
                                public void onGranted() {
                                    emitter.onSuccess(true);
                                }

                                @Override
                                public void onDenied() {
                                    emitter.onSuccess(false);
                                }
                            })
                            .request();
                } catch (Exception e) {
                    // Only this path prints the stack trace; the other request methods just emit
                    // the error.
                    e.printStackTrace();
                    emitter.onError(new NoPermissionException("权限申请失败"));
                }
            }
        });
    }

    public static Single<Boolean> requestMicrophoneRx() {

        AppCore.getInstance().getSettings().recordPermissionTime("MICROPHONE");

        // The method reference fits SingleOnSubscribe because requestMicrophone takes one emitter
        // and may throw.
        return Single.create(PermissionChecks::requestMicrophone);
    }


    public static Single<Boolean> requestStoragePhoneRx() {

        AppCore.getInstance().getSettings().recordPermissionTime("STORAGE");

        return Single.create(PermissionChecks::requestStoragePhone);
    }

    public static Single<Boolean> requestStorageRx() {

        AppCore.getInstance().getSettings().recordPermissionTime("STORAGExx");

        return Single.create(PermissionChecks::requestStorage);
    }


    /**
     * Takes a raw SingleEmitter, so onSuccess accepts the Boolean unchecked; it can serve as a
     * SingleOnSubscribe body or be called directly with an emitter.
     */
    public static void requestMicrophone(final SingleEmitter emitter) throws Exception {
        try {
            PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                    emitter.onSuccess(true);

                }

                @Override
                public void onDenied() {
                    emitter.onSuccess(false);
                }

            }).request();
        } catch (Exception e) {
            // A throw from permission or request becomes an error signal instead of escaping
            // subscribe.
            emitter.onError(new NoPermissionException("权限申请失败"));
        }
    }

    /**
     * Same flow as requestMicrophone, for the storage and phone groups together.
     */
    public static void requestStoragePhone(final SingleEmitter emitter) throws Exception {
        try {
            PermissionUtils.permission("STORAGE", "PHONE").callback(new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                    emitter.onSuccess(true);

                }

                @Override
                public void onDenied() {
                    emitter.onSuccess(false);
                }

            }).request();
        } catch (Exception e) {
            emitter.onError(new NoPermissionException("权限申请失败"));
        }
    }

    /**
     * Same flow, for the storage group alone.
     */
    public static void requestStorage(final SingleEmitter emitter) throws Exception {

        try {
            PermissionUtils.permission("STORAGE").callback(new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                    emitter.onSuccess(true);

                }

                @Override
                public void onDenied() {
                    emitter.onSuccess(false);
                }

            }).request();
        } catch (Exception e) {
            emitter.onError(new NoPermissionException("权限申请失败"));
        }
    }



    /**
     * Synchronous check that asks PermissionUtils about the same three groups that
     * requestAllPermissions requests; it records nothing.
     */
    public static boolean hasAllPermissions() {
        return PermissionUtils.isGranted("STORAGE", "PHONE", "MICROPHONE");
    }

    public static boolean hasMicrophonePermission() {
        return PermissionUtils.isGranted("MICROPHONE");
    }

    public static boolean hasStoragePhonePermission() {
        return PermissionUtils.isGranted("STORAGE", "PHONE");
    }

    public static boolean hasStoragePermission() {
        return PermissionUtils.isGranted("STORAGE");
    }
}
