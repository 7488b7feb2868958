package ad.util;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class NetworkUtils2 {
    public static final String DEFAULT_VALUE = "default";


    public static String getMacAddress() {
        String macAddress = "";
        try {
            String ipAddress = getLocalIp();
            if (isValidIp(ipAddress)) {
                return "";
            }
            InetAddress address = InetAddress.getByName(ipAddress);
            if (address == null) {
                return "";
            }

            NetworkInterface network = NetworkInterface.getByInetAddress(address);
            byte[] mac = network.getHardwareAddress();
            if (mac.length > 0) {
                macAddress = bytesToMac(mac);
            }
        } catch (Throwable e) {

        }

        return macAddress;
    }

    public static String getLocalIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && isValidIp(addr.getHostAddress())) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {

        }
        return "0.0.0.0";
    }

    public static String bytesToMac(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        int i = bytes.length;
        StringBuffer buffer = new StringBuffer(i);
        try {
            for (i = 0; i < bytes.length; i++) {

                String str = Integer.toHexString(bytes[i] & 0xff);
                if (str.length() == 1) {
                    buffer.append("0");
                    buffer.append(str);
                } else {
                    buffer.append(str);
                }
            }
        } catch (Throwable tr) {

        }

        StringBuffer ans = new StringBuffer(buffer);
        for (i = 0; i < ans.length(); i++) {
            if (i % 3 == 0) {
                ans.insert(i, ':');
            }
        }

        return ans.toString().substring(1);
    }

    public static boolean isValidIp(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        String[] ipParts = address.split("\\.");
        if (ipParts.length != 4) {
            return false;
        }
        for (int i = 0; i < ipParts.length; i++) {
            try {
                int ipInt = Integer.parseInt(ipParts[i]);
                if (ipInt < 0 || ipInt > 255) {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
        }

        return true;
    }
}
