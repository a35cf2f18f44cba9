package com.tds.common.locale;

import java.util.Locale;

public class DeviceInfo {

    /**
     * The default locale as a language tag, e.g. "zh-CN".
     */
    public static String getLang() {
        return Locale.getDefault().toLanguageTag();
    }
}
