/*
 * Reports a fixed platform name and the device's Android release string.
 */
package com.tds.common.device;

import android.os.Build;

public class AppInfo {

    public static String getPlatform() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
