/*
 * Builds the server URLs the SDK calls by joining a host from the static hostMap with a fixed
 * path. The channel picks the host family: alidb uses the OS hosts, aligamedb the game hosts, and
 * anything else the plain ones. initHosts fills hostMap with default CDN hosts and must run before
 * any getter, since a missing key makes the concatenation start with null. rewriteHost swaps one
 * host between its CDN and mirror suffixes and stores it back in the map, so every later getter
 * picks up the new host.
 */
package app.network.endpoints;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.HashMap;

public final class EndpointUrls {
    /**
     * Map keys; each equals the first label of its default host name, which rewriteHost relies on
     * when it writes back under the key it cuts from a URL.
     */
    public static final String GAME_SW_KEY = "eyungamesw";
    public static final String GAME_API_KEY = "eyungameapi";
    public static final String GAME_SDK_KEY = "eyungamesdk";

    public static final String OS_SDK_KEY = "eyunossdk";
    public static final String OS_API_KEY = "eyunosapi";
    public static final String OS_SW_KEY = "eyunossw";

    public static final String SDK_KEY = "esdk";
    public static final String API_KEY = "eapi";
    public static final String SW_KEY = "esw";
    /**
     * rewriteHost chooses between these two suffixes, replacing whichever one it was given with
     * the other.
     */
    public static final String CDN_SUFFIX = ".cdn.example";
    public static final String ZNDS_SUFFIX = ".mirror.example";

    public static final String TEST_HOST = "https://etest.staging.example";

    /**
     * Evaluated once during class initialization, so later changes to the manager's channel are
     * not seen by any getter.
     */
    public static final String channel = DalsariaAdManager.getInstance().getChannel();
    /**
     * Host lookup table keyed by the *_KEY constants, shared by all getters and updated by
     * initHosts and rewriteHost.
     */
    public static HashMap<String, String> hostMap = new HashMap<>(16);

    /**
     * For the default channel this path goes to the api host, while the alidb and aligamedb
     * branches use their sw hosts; getLiveRevealUrl and getActivityInfoUrl follow the same split.
     */
    public static String getDoClickUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v2/doClick.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v2/doClick.do";
        }
        return hostMap.get(API_KEY) + "/dbGold/v2/doClick.do";
    }


    public static String getValidResultUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/m/v1/getValidResult.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/m/v1/getValidResult.do";
        }
        return hostMap.get(SW_KEY) + "/dbGold/m/v1/getValidResult.do";
    }

    public static String getLiveRevealUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/liveReveal.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/liveReveal.do";
        }
        return hostMap.get(API_KEY) + "/dbGold/v1/liveReveal.do";
    }


    public static String getSdkSwitchUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/sdkSwitch.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/sdkSwitch.do";
        }
        return hostMap.get(SW_KEY) + "/dbGold/v1/sdkSwitch.do";
    }

    /**
     * Unlike the sw-based getters, every branch here uses an api host.
     */
    public static String getDeviceRegisterUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_API_KEY) + "/dbGold/v1/deviceRegister.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_API_KEY) + "/dbGold/v1/deviceRegister.do";
        }
        return hostMap.get(API_KEY) + "/dbGold/v1/deviceRegister.do";
    }

    public static String getDiskAuthUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/diskAuth.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/diskAuth.do";
        }
        return hostMap.get(SW_KEY) + "/dbGold/v1/diskAuth.do";
    }

    /**
     * Materials are fetched from the sdk host of each channel.
     */
    public static String getMaterialsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SDK_KEY) + "/dbGold/v1/getMaterials.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SDK_KEY) + "/dbGold/v1/getMaterials.do";
        }
        return hostMap.get(SDK_KEY) + "/dbGold/v1/getMaterials.do";
    }

    public static String getExpiryDateUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/getExpiryDate.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/getExpiryDate.do";
        }
        return hostMap.get(SW_KEY) + "/dbGold/v1/getExpiryDate.do";
    }

    public static String getActivityInfoUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/postActivityInfo.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/postActivityInfo.do";
        }
        return hostMap.get(API_KEY) + "/dbGold/v1/postActivityInfo.do";
    }

    public static String getMonitorStatisticsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(OS_SW_KEY) + "/dbGold/v1/monitorStatisticsResult.do";
        }
        if ("aligamedb".equals(channel)) {
            return hostMap.get(GAME_SW_KEY) + "/dbGold/v1/monitorStatisticsResult.do";
        }
        return hostMap.get(SW_KEY) + "/dbGold/v1/monitorStatisticsResult.do";
    }

    /**
     * Always the fixed test host, regardless of channel or hostMap.
     */
    public static String getMaterialResultUrl() {
        return TEST_HOST + "/dbGold/v2/reportMaterialResult.do";
    }

    // an empty url falls back to the test host; the channel host is looked up but not used
    public static String getTransmitResultUrl(String url) {
        String host = "";
        if (TextUtils.isEmpty(url)) {
            if ("alidb".equals(channel)) {
                host = hostMap.get(OS_API_KEY);
            } else if ("aligamedb".equals(channel)) {
                host = hostMap.get(GAME_API_KEY);
            } else {
                host = hostMap.get(API_KEY);
            }
        } else {
            host = url;
        }
        String rawUrl = host + "/dbGold/v2/transmitResult.do";
        if (TextUtils.isEmpty(url)) {
            return TEST_HOST + "/dbGold/v2/transmitResult.do";
        }
        return rawUrl;
    }

    /**
     * This getter and getAppResultUrl ignore the channel and always use the plain api host.
     */
    public static String getAppJumpUrl() {
        return hostMap.get(API_KEY) + "/dbGold/v2/doAppJump.do";
    }

    public static String getAppResultUrl() {
        return hostMap.get(API_KEY) + "/dbGold/v2/reportAppResult";
    }

    /**
     * Overwrites any host rewriteHost stored for these keys, so calling it again restores the CDN
     * defaults.
     */
    public static void initHosts() {
        //default hosts
        hostMap.put(GAME_SW_KEY, "https://eyungamesw.cdn.example");
        hostMap.put(GAME_API_KEY, "https://eyungameapi.cdn.example");
        hostMap.put(GAME_SDK_KEY, "https://eyungamesdk.cdn.example");

        hostMap.put(OS_SDK_KEY, "https://eyunossdk.cdn.example");
        hostMap.put(OS_API_KEY, "https://eyunosapi.cdn.example");
        hostMap.put(OS_SW_KEY, "https://eyunossw.cdn.example");

        hostMap.put(SDK_KEY, "https://esdk.cdn.example");
        hostMap.put(API_KEY, "https://eapi.cdn.example");
        hostMap.put(SW_KEY, "https://esw.cdn.example");
    }


    //update host urls
    public static String rewriteHost(String rawUrl, String compare) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(rawUrl)) {
                // compare is expected to be the suffix currently in rawUrl, so the remainder after
                // it is the path.
                int start = rawUrl.indexOf(compare) + compare.length();
                String api = rawUrl.substring(start, rawUrl.length());
                boolean https = rawUrl.contains("https://");
                int lastDot = https ? rawUrl.indexOf("https://") + 8 : rawUrl.indexOf("http://") + 7;
                String hostKey = rawUrl.substring(lastDot, rawUrl.indexOf("."));
                String httpHeader = https ? "https://" : "http://";
                String suffix = compare.equals(CDN_SUFFIX) ? ZNDS_SUFFIX : CDN_SUFFIX;
                host = httpHeader + hostKey + suffix;
                hostMap.put(hostKey, host);
                return host + api;
            }

        } catch (Exception e ) {
            return "";
        }
        // An empty or null rawUrl also returns an empty string.
        return "";
    }

}
