package com.dalsaria.dbmusic.start;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.TempDirectory;

/**
 * The device's storage as the host gives it to every test and to the start (robolectric.properties lists this shadow):
 * the first time a test's program asks whether its external storage is mounted (the Application asks as it starts),
 * {@link TestHost#giveStorage} gives it, in that test's own temporary folder. Robolectric reports it removed until a
 * test gives it, and the app's folders then go under the machine's own /data.
 */
@Implements(Environment.class)
public class StorageHost extends ShadowEnvironment {
    /** The temporary folder of the test that was given its storage (Robolectric makes one for each test). */
    private static TempDirectory given;

    @Implementation
    protected static String getExternalStorageState() {
        if (given != RuntimeEnvironment.getTempDirectory()) {
            given = RuntimeEnvironment.getTempDirectory();
            TestHost.giveStorage();
        }
        return ShadowEnvironment.getExternalStorageState();
    }
}
