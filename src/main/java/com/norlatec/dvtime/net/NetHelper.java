/*
 * Queries the connected camera and a cloud host, and caches the results in preferences through
 * CacheUtils. check_WiFi_sw_en asks the camera whether Wi-Fi station/AP switching is enabled and
 * stores the answer under "Mode_SW_Enable". When it is enabled, getBrand reads the brand from the
 * firmware version; if the brand changed, it refreshes the push alias and tags and calls pathJson.
 * pathJson fetches a JSON file that names the config URL, then hands off to configMsg, which
 * stores the config text. All four requests go through the shared Net singleton's baseUrl;
 * configMsg sets none of its own and uses the one pathJson left behind.
 */
package com.norlatec.dvtime.net;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.norlatec.dvtime.base.BaseApplication;
import com.norlatec.dvtime.dv.CameraCommand;
import com.norlatec.dvtime.utils.AppUtils;
import com.norlatec.dvtime.utils.CacheUtils;
import com.norlatec.dvtime.utils.StringUtil;
import com.twy.network.business.Net;
import com.twy.network.interfaces.OnRecvDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {

    /**
     * The listener gets the flag in one of two ways: with false right away if the check URL cannot
     * be built, or otherwise from onComplate after the reply has been parsed and stored.
     */
    public static void  check_WiFi_sw_en(final IDataListener listener) {

        try {
            // Building the command URL can throw; the catch then stores false, so a true left over
            // from an earlier check is never reported.
            Net.getInstance().baseUrl = CameraCommand.commandHotSpotcheckUrl().toString();
        }catch (Exception e){
            CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
            listener.success(CacheUtils.getBoolean(BaseApplication.instance, "Mode_SW_Enable", false));
            return;
        }
        Net.startRequestData(NetConfigMsg.Companion.getService().get(), new OnRecvDataListener<String>() {
            @Override
            public void onRecvData(String result) {
                if (result != null) {
                    // The first three characters hold a status code; "703" stores false without
                    // looking at the rest of the reply.
                    String cmdError = result.substring(0, 3);
                    if (cmdError.equals("703")) {
                        CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
                    } else {
                        String temp = "Net.WIFI_STA.AP.Switch=";
                        // Example: "...\nNet.WIFI_STA.AP.Switch=ENABLE\n..." splits into the text
                        // before the key and "ENABLE\n..."; a reply without the key gives one
                        // element and stores false.
                        String[] result_array = result.split(temp);
                        if (null == result_array || result_array.length < 2 || null == result_array[1] || null == result_array[0]) {
                            CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
                        } else {
                            // Keeps only the value up to the line separator, so "ENABLE\nNext=1"
                            // becomes "ENABLE"; any other value, such as "DISABLE", stores false.
                            result_array[1] = result_array[1].split(System.getProperty("line.separator"))[0];
                            if (result_array[1].equals("ENABLE")) {
                                CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", true);
                            } else {
                                CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
                            }
                        }
                    }
                } else {
                    CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
                }
            }

            @Override
            public void onError(Exception e) {
                CacheUtils.setBoolean(BaseApplication.instance, "Mode_SW_Enable", false);
            }

            @Override
            public void onComplate() {
                // The brand lookup is started only when switching is enabled, and the listener is
                // then given the value the callbacks above just stored.
                if (CacheUtils.getBoolean(BaseApplication.instance,"Mode_SW_Enable",false)){
                    getBrand();
                }
                listener.success(CacheUtils.getBoolean(BaseApplication.instance,"Mode_SW_Enable",false));
            }
        });
    }

    public static void getBrand() {
        Net.getInstance().baseUrl = CameraCommand.commandGetMenuSettingsValuesUrl().toString();
        Net.startRequestData(NetConfigMsg.Companion.getService().get(), new OnRecvDataListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onRecvData(String result) {
                // Scans the settings reply line by line and stops at the first firmware-version
                // line.
                String[] lines = result.split("\n");
                for (int i = 0; i < lines.length; ++i) {
                    if (lines[i].startsWith("Camera.Menu.FWversion")) {
                        String fwVersion = lines[i].replace("Camera.Menu.FWversion=", "");
                        // The brand is the text before the first comma:
                        // "Camera.Menu.FWversion=AB_C1,1.02" gives "AB_C1".
                        String[] versionArray = fwVersion.split(",");
                        String newBrand = versionArray[0];
                        String oldBrand = CacheUtils.getString(BaseApplication.instance,"brand",StringUtil.getDefaultBrandStr());
                        // Stored first: the alias and the path JSON below are for the new brand.
                        CacheUtils.setString("brand",newBrand);
                        // The alias and the path JSON are refreshed only when the brand differs
                        // from the cached one (or from the default when none is cached); pathJson
                        // gets no listener here.
                        if (!newBrand.equals(oldBrand)) {
                            AppUtils.setOrDelAlias();
                            pathJson(null);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * The lookup URL is built from the cached "cloudBase" host and the cached brand, for example
     * <cloudBase>/download_wifi_device/AB_C1/PathJson.json.
     */
    public static void pathJson(IListener listener) {
        String brand = CacheUtils.getString(BaseApplication.instance,"brand",StringUtil.getDefaultBrandStr());
        Net.getInstance().baseUrl = CacheUtils.getString(BaseApplication.instance,"cloudBase","http://downloads.example")+"/download_wifi_device/"+brand+"/PathJson.json";
        Net.startRequestData(NetConfigMsg.Companion.getService().get(), new OnRecvDataListener<String>() {
            /** Whether the reply named the config's URL; only then is the config fetched. */
            private boolean hasPath;

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onRecvData(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply that is not JSON or lacks "PathJson" throws JSONException, which
                    // leaves hasPath false, so no config is fetched.
                    String pathJsonUrl = json.getString("PathJson");
                    CacheUtils.setString("PathJson", pathJsonUrl);
                    // This URL is what configMsg requests, because configMsg does not set baseUrl
                    // itself.
                    Net.getInstance().baseUrl = pathJsonUrl;
                    hasPath = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplate() {
                // Either configMsg takes over and notifies the listener when it completes, or the
                // listener is notified here directly.
                if (hasPath) {
                    configMsg(listener);
                } else if (listener != null) {
                    listener.onComplateListener();
                }
            }

            @Override
            public void onError(Exception e) {
                
            }
        });
    }

    /**
     * Requests whatever baseUrl currently holds and stores the raw reply, unparsed, under
     * "config"; call it only after pathJson has set the URL.
     */
    public static void configMsg(IListener listener) {
        Net.startRequestData(NetConfigMsg.Companion.getService().get(), new OnRecvDataListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onRecvData(String result) {
                CacheUtils.setString("config",result);
            }

            @Override
            public void onComplate() {
                if (listener!=null){
                    listener.onComplateListener();
                }
            }

            @Override
            public void onError(Exception e) {
                
            }
        });
    }

    /**
     * Receives the "Mode_SW_Enable" value read from preferences.
     */
    public interface IDataListener{
        void success(boolean isEnabled);
    }

    /**
     * Called from onComplate when the path JSON and config chain ends, whether or not the config
     * was fetched.
     */
    public interface IListener{
        void onComplateListener();
    }
}
