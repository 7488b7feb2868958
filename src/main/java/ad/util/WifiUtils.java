/*
 * Reads the eth0 MAC from sysfs and the BSSID of the connected Wi-Fi network, returning ""
 * whenever something is missing or fails. getBssid takes the context from the manager and passes
 * it to getBssidFromWifi, which delegates to getConnectedBssid.
 */
package ad.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class WifiUtils {
    public static final String tag = "switch";


    public static String getEthernetMac() {
        try {
            String bssid = readFileContent("/sys/class/net/eth0/address");
            // Upper-cases the content and keeps the first 17 characters, the length of a
            // colon-separated MAC. Shorter content makes substring throw, and "" is returned.
            return bssid.toUpperCase(Locale.ENGLISH).substring(0, 17);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBssidFromWifi(final Context context) {
        String bssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null != wifiManager) {
                bssid = getConnectedBssid(wifiManager);
            }
        } catch (Throwable ignored) {

        }

        return bssid;
    }

    public static String getConnectedBssid(WifiManager wifiManager) {
        try {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (scanResults != null && wifiInfo != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    // The connected BSSID is returned only if it also appears among the latest
                    // scan results; otherwise the result is "". A null BSSID throws here and also
                    // yields "".
                    if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                        return scanResult.BSSID;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        return "";
    }

    public static String readFileContent(String path) throws IOException {
        // Reads the whole file in 1024-character chunks. Errors are swallowed, so a missing file
        // returns "" and a failure mid-read returns whatever was read so far.
        char[] chr = new char[1024];
        StringBuilder content = new StringBuilder(1000);
        int len;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            while ((len = br.read(chr)) != -1) {
                content.append(String.valueOf(chr, 0, len));
            }
            br.close();
        } catch (Throwable ignored) {
        }
        return content.toString();
    }

    public static String getBssid() {
        try {
            return getBssidFromWifi(DalsariaAdManager.getInstance().getApplicationContext());
        } catch (Exception ignored) {
        }
        return "";
    }
}
