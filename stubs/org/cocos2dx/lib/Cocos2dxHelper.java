// Stand-in for the Cocos2d-x engine's static helper: app and device information read from the
// activity that Cocos2dxActivity.onCreate hands to init.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

public class Cocos2dxHelper {

    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    /**
     * The versionName of the installed package, or "" when the package manager does not know it.
     */
    public static String getVersion() {
        try {
            return sActivity.getPackageManager()
                    .getPackageInfo(sActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * "wifi" or "mobile" after the active network's type, "other" for any other type, or "none"
     * when no network is connected.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = sActivity.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "other";
    }

    public static String getPackageName() {
        return sActivity.getPackageName();
    }
}
