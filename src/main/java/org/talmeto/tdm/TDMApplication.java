/*
 * Application-wide setup. onCreate registers the application with SdkHelper and starts GDT when
 * its flag is on. initSdks, which onCreate does not call, starts AppsFlyer, crash reporting,
 * AppLog when its flag is on, and ad configuration. AppsFlyer conversion data feeds deep-link
 * values to SdkHelper through the listener built here, the same sink AppActivity uses for VIEW
 * links.
 */
package org.talmeto.tdm;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.a_2;
import com.bytedance.applog.l;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import org.talmeto.ad.AdConfig;
import org.talmeto.sdk.FeatureFlags;
import org.talmeto.sdk.SdkHelper;

public class TDMApplication extends Application {

    private void initCrashReport(){
        CrashReport.initCrashReport(getApplicationContext());
    }

    private void initAppsFlyer(){
        // init receives the key and listener, and start must follow init for AppsFlyer to begin
        // reporting.
        AppsFlyerConversionListener conversionListener = createConversionListener();

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    private void initAppLog(){

        l config = new l("YOUR_APPLOG_APP_ID","official");
        config.a(0);
        config.b(true);
        config.d(true);
        config.a(true);

        a_2.a(this, config);
    }

    private void initGdt(){

        GDTAction.init(this, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY");
    }

    private AppsFlyerConversionListener createConversionListener(){

        return new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Deep-link values are stored only for a first launch attributed as Non-organic
                // that carries deep_link_value. The whole conversion map is passed on, not just
                // that key.
                String is_first_launch =  conversionData.get("is_first_launch").toString();
                if (is_first_launch.equals("true") && conversionData.get("af_status").toString().equals("Non-organic")) {

                    if (conversionData.get("deep_link_value") != null) {
                        SdkHelper.setDeepLinkValues(conversionData);
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("TDMApplication", "error getting conversion data: "+ errorMessage );
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("TDMApplication", "error onAttributionFailure : "+ errorMessage);
            }
        };
    }

    public void initSdks() {
        // The order is AppsFlyer, then crash reporting, then AppLog only when flagged, and finally
        // AdConfig.initialize.
        initAppsFlyer();

        initCrashReport();

        if(FeatureFlags.isAppLogEnabled()){
            initAppLog();
        }

        AdConfig.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so this call happens before SdkHelper gets the
        // application.
        super.attachBaseContext(base);

        android.support.a.a_2.a(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application is registered before the optional GDT setup.
        SdkHelper.setApplication(this);

        if (FeatureFlags.isGdtEnabled()) {
            initGdt();
        }
    }

}
