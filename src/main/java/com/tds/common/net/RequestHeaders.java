/*
 * Gathers client and SDK identity fields and serialises them into one key=value&key=value string.
 * The static create fills the device fields from AppInfo, Platform and DeviceInfo, while the
 * Builder lets callers set each field. toHeaderString skips empty fields, always writes Lang, and
 * then overlays any ExtraHeaders entries, so those replace built-in ones with the same name.
 */
package com.tds.common.net;

import android.text.TextUtils;

import com.tds.common.device.AppInfo;
import com.tds.common.device.Platform;
import com.tds.common.locale.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    private final String platform;
    private final String osVersion;
    private final String sdkName;
    private final int sdkVersionCode;
    private final String sdkVersionName;
    private final String lang;
    private final String deviceId;

    public RequestHeaders(Builder builder) {
        this.platform = builder.platform;
        this.osVersion = builder.osVersion;
        this.sdkName = builder.sdkName;
        this.sdkVersionCode = builder.sdkVersionCode;
        this.sdkVersionName = builder.sdkVersionName;
        this.lang = builder.lang;
        this.deviceId = builder.deviceId;
    }

    public static RequestHeaders create(String sdkName, int sdkVersionCode, String sdkVersionName) {
        return new RequestHeaders.Builder()
                .platform(AppInfo.getPlatform())
                .osVersion(AppInfo.getOsVersion())
                .deviceId(Platform.INSTANCE.getDeviceId())
                .lang(DeviceInfo.getLang())
                .sdkName(sdkName)
                .sdkVersionCode(sdkVersionCode)
                .sdkVersionName(sdkVersionName)
                .build();
    }

    public String toHeaderString() {
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(this.platform)) {
            headers.put("Platform", platform);
        }
        if (!TextUtils.isEmpty(this.osVersion)) {
            headers.put("OS-Version", osVersion);
        }
        if (!TextUtils.isEmpty(this.sdkName)) {
            headers.put("SDK-Name", sdkName);
        }
        // Integer.MIN_VALUE is the Builder's unset marker, so a code that was never set is left
        // out.
        if (this.sdkVersionCode != Integer.MIN_VALUE) {
            headers.put("SDK-Version-Code", String.valueOf(sdkVersionCode));
        }
        if (!TextUtils.isEmpty(this.sdkVersionName)) {
            headers.put("SDK-Version-Name", sdkVersionName);
        }
        // Lang is read from DeviceInfo on each call instead of from the stored lang field, and it
        // is written even when empty.
        headers.put("Lang", DeviceInfo.getLang());

        if (!TextUtils.isEmpty(this.deviceId)) {
            headers.put("Device-ID", deviceId);
        }


        Map<String, String> extraHeaders = ExtraHeaders.getInstance().headers;
        if (extraHeaders!=null && extraHeaders.size()>0){
            // This is applied after the built-in keys, so an extra entry named Lang or Platform
            // replaces the built-in value.
            headers.putAll(extraHeaders);
        }

        // 将 headers 转为字符串
        // key1=value1&key2=value2
        StringBuilder stringBuilder = new StringBuilder();
        // Pairs are joined with & in HashMap iteration order, which is unspecified, and nothing is
        // escaped: entries a=1 and b=2 give a=1&b=2 or b=2&a=1.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
        }
        return stringBuilder.toString();
    }


    public static final class Builder {


        private String platform;
        private String osVersion;
        private String sdkName;
        /**
         * The default lets toHeaderString tell an unset code from any real one, zero included.
         */
        private int sdkVersionCode = Integer.MIN_VALUE;
        private String sdkVersionName;
        private String lang;


        private String deviceId;

        public RequestHeaders.Builder sdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
            return this;
        }


        public RequestHeaders.Builder platform(String platform) {
            this.platform = platform;
            return this;
        }


        public RequestHeaders build() {
            return new RequestHeaders(this);
        }


        public RequestHeaders.Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public RequestHeaders.Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public RequestHeaders.Builder sdkVersionName(String sdkVersionName) {
            this.sdkVersionName = sdkVersionName;
            return this;
        }


        public RequestHeaders.Builder lang(String lang) {
            this.lang = lang;
            return this;
        }

        public RequestHeaders.Builder deviceId(String id) {
            this.deviceId = id;
            return this;
        }
    }
}
