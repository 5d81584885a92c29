package com.norlatec.dvtime.dv;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.norlatec.dvtime.base.BaseApplication;
import com.norlatec.dvtime.utils.AppUtils;
import com.norlatec.dvtime.utils.CacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The dashcam's HTTP interface. Every command is
 * http://&lt;ip&gt;/cgi-bin/Config.cgi?action=&lt;verb&gt;&amp;property=&lt;p&gt;[&amp;value=&lt;v&gt;]...,
 * the same scheme as the file listings. A get answers "0\nOK\n" and key=value lines for each
 * property; errors answer a code (703, 709, 718, 723) and no "OK". Builders return null while
 * the camera's address is unknown.
 */
public class CameraCommand {

    /** Key names of the Wi-Fi info reply: the camera's own access point, and the hotspot it joins. */
    public static final String PROPERTY_SSID = "Net.WIFI_AP.SSID";
    public static final String PROPERTY_ENCRYPTION_KEY = "Net.WIFI_AP.CryptoKey";
    public static final String PROPERTY_HOTSPOT_SSID = "Net.WIFI_STA.SSID";
    public static final String PROPERTY_HOTSPOT_ENCRYPTION_KEY = "Net.WIFI_STA.CryptoKey";

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    /**
     * The setting "cameraHost" (host or host:port) when set, else the Wi-Fi gateway; null when
     * neither is known.
     */
    public static String getCameraIp() {
        String host = CacheUtils.getString("cameraHost");
        if (host != null && !host.isEmpty()) {
            return host;
        }
        WifiManager wifiManager = (WifiManager) BaseApplication.instance.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        return AppUtils.intToIp(dhcpInfo.gateway);
    }

    /** Blocking GET; the body as sent (line breaks kept), or null on any failure. */
    public static String sendRequest(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static URL commandHotSpotcheckUrl() {
        return command("get", "Net.WIFI_STA.AP.Switch");
    }

    public static URL commandGetMenuSettingsValuesUrl() {
        return command("get", "Camera.Menu.*");
    }

    public static URL commandGetCameraUrl(String property) {
        return command("get", property);
    }

    public static URL commandSetCameraUrl(String property, String value) {
        return command("set", property, value);
    }

    /** camera: 0 = front, the one camera whose resolution the settings menu holds. */
    public static URL commandSetmovieresolutionUrl(int camera, String value) {
        return command("set", "VideoRes", value);
    }

    /** Sets the camera clock to the phone's current local time. */
    public static URL commandCameraTimeSettingsUrl() {
        return command("set", "Time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
    }

    public static URL commandCameraStautsUrl() {
        return command("get", "Camera.Preview.MJPEG.status.*");
    }

    public static URL commandTimeStampUrl() {
        return command("get", "Camera.Preview.MJPEG.TimeStamp.*");
    }

    public static URL commandQueryAV1Url() {
        return command("get", "Camera.Preview.RTSP.av");
    }

    public static URL commandCameraGetcamidUrl() {
        return command("get", "Camera.Preview.Source.1.Camid");
    }

    public static URL commandAdasEnableUrl() {
        return command("get", "Camera.Preview.Adas.*");
    }

    public static URL commandCameraSnapshotUrl() {
        return command("snapshot", "Photo");
    }

    /** Starts recording when idle, stops it when recording. */
    public static URL commandCameraRecordUrl() {
        return command("record", "Normal");
    }

    public static URL commandCameraSwitchtoFrontUrl() {
        return command("set", "Camera.Preview.Source.1.Camid", "front");
    }

    public static URL commandCameraSwitchtoRearUrl() {
        return command("set", "Camera.Preview.Source.1.Camid", "rear");
    }

    /** Restarts the camera's Wi-Fi; a name and key sent with commandUpdateUrl take effect then. */
    public static URL commandReactivateUrl() {
        return command("reactivate", "Net.WIFI_AP");
    }

    public static URL commandUpdateUrl(String ssid, String key) {
        return command("set", PROPERTY_SSID, ssid, PROPERTY_ENCRYPTION_KEY, key);
    }

    public static URL commandWifiInfoUrl() {
        return command("get", PROPERTY_SSID, PROPERTY_ENCRYPTION_KEY,
                PROPERTY_HOTSPOT_SSID, PROPERTY_HOTSPOT_ENCRYPTION_KEY);
    }

    public static URL commandFindCameraUrl() {
        return command("find", "Camera");
    }

    /** name: the file's path as the listing gives it. */
    public static URL commandSetdeletesinglefileUrl(String name) {
        return command("del", name);
    }

    /**
     * The one URL scheme. For "set" the arguments are property, value pairs; for the other verbs
     * each argument is a property.
     */
    private static URL command(String action, String... args) {
        String ip = getCameraIp();
        if (ip == null) {
            return null;
        }
        StringBuilder url = new StringBuilder("http://").append(ip)
                .append("/cgi-bin/Config.cgi?action=").append(action);
        try {
            for (int i = 0; i < args.length; i++) {
                boolean isValue = action.equals("set") && i % 2 == 1;
                url.append(isValue ? "&value=" : "&property=").append(URLEncoder.encode(args[i], "UTF-8"));
            }
            return new URL(url.toString());
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            return null;
        }
    }
}
