/*
 * Sends one SQL error report as a silent, tracked request to the URL from
 * EndpointUrls.getDiskAuthUrl. The request carries the error position, the device id, the Android
 * release string and the error text. A success sets the AdPrefs request-sql flag, and a failure is
 * ignored. The class also keeps a static position shared by all instances, which setPosition
 * stores and logs.
 */
package app.dblog;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ad.response.AdResponse;
import ad.store.AdPrefs;
import ad.util.DeviceInfo2;
import app.network.LogUtil;
import app.network.RequestFactory;
import app.network.ResponseListener;
import app.network.endpoints.EndpointUrls;

public class DbErrorReporter implements SqlErrorReporter {
    /**
     * getTag returns this value.
     */
    public static final String TAG = "instanceof";
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    /**
     * Static, so it is shared across every instance. It is null until setPosition is called.
     */
    public static Integer position;
    public RequestFactory logger;

    public DbErrorReporter() {
        // The default constructor builds its own RequestFactory, while the test constructor below
        // takes one from outside.
        logger = new RequestFactory();
    }

    public static Integer getPosition(){
        return position;
    }

    public static String getTag(){
        return TAG;
    }

    public static void setPosition(Integer position) {
        DbErrorReporter.position = position;
        LogUtil.log(position);
    }

    @Override
    public void report(Integer position, String sqlt) {
        // The parameter position hides the static field, so the report sends the argument passed
        // in, not the stored value.
        logger.create(EndpointUrls.getDiskAuthUrl(), new AdResponse())
                .setSilent(true)
                .setTracked(true)
                .put("sqlposition", position)
                .put("dbid", DeviceInfo2.getDeviceId())
                .put("androidversionname", Build.VERSION.RELEASE)
                .put("sqlthrowable", sqlt)
                .build()
                .setListener(new ResponseListener<AdResponse>() {
                    @Override
                    public void onSuccess(@NonNull AdResponse response) throws Throwable {
                        getTag();
                        // The flag is set only on success, so a failed request leaves it
                        // unchanged.
                        AdPrefs.setRequestSql(true);
                    }

                    // A failure is ignored, so nothing is retried and no flag changes.
                    @Override
                    public void onFailure(int code, String message, @Nullable Throwable throwable) throws Throwable {

                    }
                })
                .execute();
    }
    @VisibleForTesting
    public DbErrorReporter(RequestFactory logger) {
        this.logger = logger;
    }
}
