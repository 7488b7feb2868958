package app.report;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ad.response.DeviceInfoResponse;
import ad.store.AdPrefs;
import ad.util.DeviceInfoUtils;
import app.base.BaseInteractor;
import app.network.RequestFactory;
import app.network.ResponseListener;
import app.network.endpoints.EndpointUrls;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import device.detect.SystemPropReader;

public class DeviceReporterImpl extends BaseInteractor implements DeviceReporter {

    public static final String TAG = "instanceof";
    public RequestFactory client;

    public DeviceReporterImpl() {
        client = new RequestFactory();
    }

    @VisibleForTesting
    public DeviceReporterImpl(RequestFactory client2) {
        client = client2;
    }

    // Uploads the device details once; the flag is stored after a successful response.
    @Override
    public void reportDeviceInfo() {
        if (!AdPrefs.isDeviceInfoUploaded()) {
            SystemPropReader.load();
            client.create(EndpointUrls.getDeviceRegisterUrl(), new DeviceInfoResponse()).setPost(true).setEncrypt(true).addParam("model", Build.MODEL).addParam("mac", DeviceInfoUtils.getMacAddress(DalsariaAdManager.getInstance().getApplicationContext())).addParam("cpu", SystemPropReader.getCpuInfo()).addParam("men", SystemPropReader.getMemoryInfo()).addParam("storage", SystemPropReader.getStorageInfo(DalsariaAdManager.getInstance().getApplicationContext())).build().setCallback(new ResponseListener<DeviceInfoResponse>() {

                @Override
                public void onSuccess(@NonNull DeviceInfoResponse response) throws Throwable {
                    AdPrefs.markDeviceInfoUploaded();
                }

                @Override
                public void onFailure(int i, String str, @Nullable Throwable th) throws Throwable {
                }
            }).enqueue();
        }
    }
}
