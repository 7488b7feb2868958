/*
 * Decides whether ads may run for a channel and app key, using a cached switch from AdPrefs or,
 * once that switch has expired, a POST to the switch endpoint. Each verdict goes to the caller's
 * AdLoadCallback, is stored in the static isVerified flag that hasAuthorized and isAuthorized
 * return, and is passed to the one static AuthResultCallback if one is set. Every instance shares
 * this state and listener, so setCallback must run before authenticate if the listener is to hear
 * this result.
 */
package ads.auth;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.store.AdPrefs;
import app.config3.AppBuildConfig;
import app.network.RequestFactory;
import app.network.ResponseListener;
import app.network.endpoints.EndpointUrls;
import callback.AdLoadCallback;
import ad.response.SwitchResponse;

public class AppAuthManager implements AuthProvider {

	public RequestFactory requestFactory = new RequestFactory();
	/**
	 * Set to true at the start of every authenticate call, whatever the outcome; apart from that,
	 * only setVerifyResult changes it.
	 */
	public static Boolean verifyResult = Boolean.FALSE;
	public static AuthResultCallback callback = null;
	public static boolean isVerified;
	public static final String CHANNEL_TYPE = "implements";


	@Override
	public void authenticate(@NonNull String channel, @NonNull String appKey, @NonNull AdLoadCallback<Boolean> activityCallback) {
		verifyResult = true;
		// the cached switch has expired, so ask the server again
		if (AdPrefs.isSdkSwitchExpired()) {
			// The request posts the build version code, channel, app key and device model, with
			// 3000 ms connect and read timeouts, retry on failure and callbacks on the main
			// thread.
			requestFactory.create(EndpointUrls.getSdkSwitchUrl(), new SwitchResponse())
					.setRetryOnFailure(true)
					.setCallbackOnMainThread(true)
					.setCacheEnabled(false)
					.setConnectTimeout(3000)
					.setReadTimeout(3000)
					.addParam("key", AppBuildConfig.VERSION_CODE)
					.addParam("channel", channel)
					.addParam("appkey", appKey)
					.addParam("device_name", Build.MODEL)
					.usePost()
					.setListener(new ResponseListener<SwitchResponse>() {
						@Override
						public void onSuccess(@NonNull SwitchResponse response) throws Throwable {
							Long time = response.getNextTime();
							int status = response.getStatus();
							// The next-check time and status are saved before they are acted on,
							// so later calls read the cache until that time passes.
							AdPrefs.saveSdkSwitch(time, status);
							// Status 0 grants and 1 denies; any other status is still saved but
							// calls no AdLoadCallback and leaves isVerified unchanged, so the
							// shared listener gets the previous value.
							if (status == 0) {
								activityCallback.call(true);
								setAuthorized(true);
							} else if (status == 1) {
								activityCallback.call(false);
								setAuthorized(false);
							}
							if (getCallback() != null) {
								getCallback().onResult(isAuthorized());
							}

						}

						@Override
						public void onFailure(int i, String s, @Nullable Throwable e) throws Throwable {
							// A failure denies this call without saving a switch, so the next call
							// asks the server again.
							activityCallback.call(false);
							setAuthorized(false);
							if (getCallback() != null) {
								getCallback().onResult(isAuthorized());
							}
						}
					})
					.enqueue();
		} else {
			// The cached path answers at once on the caller's thread.
			if (AdPrefs.isSdkSwitchOn()) {
				activityCallback.call(true);
				isVerified = true;
			} else {
				activityCallback.call(false);
				isVerified = false;
			}
			if (callback != null){
				callback.onResult(isVerified);
			}
		}

	}

	public static boolean hasAuthorized() {
		return isVerified;
	}

	public static boolean setAuthorized(boolean verified) {
		isVerified = verified;
		return isVerified;
	}

	public static AuthResultCallback getCallback() {
		return callback;
	}

	public static Boolean getVerifyResult() {
		return verifyResult;
	}

	public static boolean isAuthorized() {
		return isVerified;
	}

	public static void setCallback(AuthResultCallback paramO) {
		callback = paramO;
	}

	public static void setVerifyResult(Boolean paramBoolean) {
		verifyResult = paramBoolean;
	}



}
