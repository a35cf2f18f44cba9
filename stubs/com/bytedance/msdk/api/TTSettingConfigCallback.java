// Stand-in for the ad mediation SDK's config callback: told once that the mediation config is loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
