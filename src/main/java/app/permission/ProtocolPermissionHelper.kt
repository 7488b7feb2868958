/*
 * Gates permission requests and first-run consent behind explanatory dialogs, returning RxJava
 * Singles or invoking VoidAction callbacks. Each request method first checks whether the
 * permission is already held and, if so, emits true at once. Otherwise, unless the caller forces
 * it, it consults a settings cache keyed by a permission string and emits false without any dialog
 * when that cache reports valid. When a tip dialog is shown, its callback resumes the Single,
 * which then flatMaps into the actual system request. The protocol flow stores acceptance in
 * preferences, initialises analytics, then runs the permission check before calling the caller's
 * agree action.
 */
package app.permission

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import callback2.VoidAction
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.dbmusic.model.play.ui.dialog.PermissionsTipDialog
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog
import com.dalsaria.dbmusic.model.server.InitService
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.PreferenceUtils
import app.core2.AppCore
import app.core2.DeviceInfo2
import io.reactivex.disposables.Disposable
import app.flow.InitHelper
import observer.Observer2
import scheduler.Schedulers

object ProtocolPermissionHelper {

    const val codeOne = "1"
    const val codeTwo = "2"
    const val codeThree = "3"
    const val codeFifteen = "15"
    const val codeEighteen = "18"
    const val codeSeventeen = "17"


    //==============================================================
    // 公共
    //==============================================================

    /**
     * 申请读写权限权限
     *
     * @return true 不弹窗提示申请权限 true   申请了权限 false
     */
    @JvmOverloads
    fun requestStorage(activity: Activity?, isItMandatory: Boolean = false): Single<Boolean> {
        // Already granted: emit true without showing a tip dialog or asking the system.
        if (PermissionChecks.hasStoragePhonePermission()) {
            return Single.just(true)
        }
        // A mandatory call always prompts; otherwise the prompt runs only when the cached setting
        // for this key is not valid, so a valid cache yields false.
        return if (isItMandatory || !hasPermission("STORAGE")) {
            // The Single stays pending until the tip dialog's callback calls onSuccess, so the
            // system request in flatMap starts only after that callback; the emitted value itself
            // is ignored.
            Single.create<Boolean> {
                showPermissionTip(activity, it)
            }.flatMap {
                PermissionChecks.requestStoragePhoneRx()
            }
        } else {
            Single.just(false)
        }
    }

    /**
     * 申请读写权限权限
     *
     * @return true 不弹窗提示申请权限 true   申请了权限 false
     */
    fun requestStorageFallback(activity: Activity, isItMandatory: Boolean = false): Single<Boolean> {
        // Uses its own cache key and the storage-only check and request, and shows the tip with
        // the given non-null activity.
        if (PermissionChecks.hasStoragePermission()) {
            return Single.just(true)
        }
        return if (isItMandatory || !hasPermission("STORAGExx")) {
            Single.create<Boolean> {
                PermissionsTipDialog.show(activity, -1) { it.onSuccess(true) }
            }.flatMap {
                PermissionChecks.requestStorageRx()
            }
        } else {
            Single.just(false)
        }
    }

    /**
     * With no activity, the tip dialog falls back to the top activity.
     */
    @JvmOverloads
    fun requestStorage(isItMandatory: Boolean = false): Single<Boolean> {
        return requestStorage(null, isItMandatory)
    }

    @JvmOverloads
    fun requestMicrophone(isItMandatory: Boolean = false): Single<Boolean> {
        return requestMicrophone(null, isItMandatory)
    }


    @JvmOverloads
    fun requestMicrophone(activity: FragmentActivity?, isItMandatory: Boolean = false): Single<Boolean> {
        if (PermissionChecks.hasMicrophonePermission()) {
            return Single.just(true)
        }

        return if (isItMandatory || !hasPermission("MICROPHONE")) {
            Single.create<Boolean> {
                // The activity is resolved when the Single is subscribed, not when this method is
                // called.
                val tempActivity = if (activity != null) {
                    activity
                } else {
                    ActivityUtils.getTopActivity() as FragmentActivity
                }
                PermissionsTipDialog.show(tempActivity, 2) { it.onSuccess(true) }
            }.flatMap {
                PermissionChecks.requestMicrophoneRx()
            }
        } else {
            Single.just(false)
        }
    }


    private fun showPermissionTip(activity: Activity?, it: SingleEmitter<Boolean>) {
        // The callback always emits true, so the downstream system request runs whenever the
        // dialog invokes it.
        PermissionsTipDialog.show(if (activity == null) ActivityUtils.getTopActivity() as Activity else activity, 1) { false.run { it.onSuccess(true) } }
    }


    //==============================================================
    // 检查权限和协议
    //==============================================================

    /**
     * 显示用户协议
     */
    fun showProtocolThenPermissions(
            activity: Activity, agree: VoidAction,
            disagree: VoidAction
    ) {
        // Marks the user agreement accepted on the device info singleton before handing control to
        // the caller.
        val agreeAction = VoidAction {
            DeviceInfo2.getInstance().userAgreementAccepted = true
            agree.call()
        }
        val refusedAction = VoidAction {
            disagree.call()
        }
        // First run: the protocol dialog must be accepted before the flag is stored and analytics
        // start; a refusal calls disagree and leaves the flag unset, so the dialog shows again on
        // the next call.
        if (!(PreferenceUtils.get(activity, "kugou_protocol", false) as Boolean)) {
            UserProtocolAgreementDialog.showDefault(activity, VoidAction {
                PreferenceUtils.put(activity, "kugou_protocol", true)
                InitHelper.initAnalytics()
                checkPermissionsThenAgree(activity, agreeAction, refusedAction);
            }, refusedAction)
        } else {
            // Protocol was accepted earlier, so analytics start immediately and the permission
            // check follows.
            InitHelper.initAnalytics()
            checkPermissionsThenAgree(activity, agreeAction, refusedAction)
        }
    }


    fun showProtocolSettings(
            activity: Activity, data: SettingInfoResponse.SettingInfoBean,
            disagree: VoidAction
    ) {
        val refusedAction = VoidAction {
            disagree.call()
        }
        // Shows the protocol with server-provided settings; accepting does nothing, and only a
        // refusal reaches the caller.
        UserProtocolAgreementDialog.show(activity, data, VoidAction { }, refusedAction)
    }

    /**
     * 显示权限提示
     */
    private fun checkPermissionsThenAgree(activity: Activity, agree: VoidAction, disagree: VoidAction) {
        // Starting the task service is tied to agreement, so it happens on every path below,
        // including after a prompted request.
        val agreeCallback = VoidAction {
            InitService.startTaskService()
            agree.call()
        }
        if (PermissionChecks.hasAllPermissions()) {
            agreeCallback.call()
        } else if (!hasPermission("STORAGE:MICROPHONE")) {
            PermissionsTipDialog.showDefault(activity) { observeThenCall(agreeCallback) }
        } else {
            agreeCallback.call()
        }
    }

    private fun observeThenCall(call: VoidAction) {
        PermissionChecks.requestAllPermissions()
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer2<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: Boolean) {
                        handleResult(result)
                    }

                    override fun handleResult(result: Boolean) {
                        // A denied request with the microphone still missing clears the Ktv record
                        // state and sets the record permission flag to 1; call runs in both cases.
                        if (!result && !PermissionChecks.hasMicrophonePermission()) {
                            AppCore.getInstance().settings.setKtvRecordState(false)
                            AppCore.getInstance().settings.setRecordPermissionFlag(1)
                        }
                        call.call()
                    }

                })
    }

    private fun hasPermission(permissions: String): Boolean {
        // Callers treat a valid cache entry for the key as a reason not to prompt again.
        return AppCore.getInstance().settings.isPermissionCacheValid(permissions)
    }
}
