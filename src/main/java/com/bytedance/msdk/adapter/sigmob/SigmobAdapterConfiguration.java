/*
 * Starts the Sigmob WindAds SDK from a mediation config map and reports the outcome back to the
 * mediation layer. initializeNetwork reads the app_id and app_key entries and passes them to
 * startSigmobSdk. It stores the boolean result through the base class inited flag and then
 * notifies the listener. While isInitedSuccess reports true, later calls return at once. A failed
 * start leaves the flag false, so a later call tries again.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.content.Context;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.error.InitSdkError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class SigmobAdapterConfiguration extends TTBaseAdapterConfiguration {
    /**
     * 初始化sdk
     *
     * @param context  Context
     * @param appId    appId
     * @param appKey   appKey
     * @param listener TTOnNetworkInitializationFinishedListener
     */
    private boolean startSigmobSdk(Context context, String appId, String appKey, TTOnNetworkInitializationFinishedListener listener) {
        Logger.i("TTMediationSDK_SDK_Init", "init Sigmob SDK start....." + "appId=" + appId);
        // Only context and appId are checked for null, so a null appKey is handed to WindAdOptions
        // as it is. Any Throwable from building the options or from startWithOptions is logged and
        // turned into false, so callers get a result instead of an exception.
        try {
            if (context != null && appId != null) {
                WindAdOptions windAdOptions = new WindAdOptions(appId, appKey, false);
                boolean result = WindAds.sharedAds().startWithOptions(context, windAdOptions);
                Logger.i("TTMediationSDK_SDK_Init", "init Sigmob SDK finish ......");
                return result;
            } else {
                Logger.e("TTMediationSDK_SDK_Init", "init Sigmob SDK fail ! context or appId can't be null !!");
                return false;
            }
        } catch (Throwable e) {
            Logger.e("TTMediationSDK_SDK_Init", "init Sigmob SDK fail .......error msg :" + e.toString());
            return false;
        }
    }

    @Override
    public String getAdNetworkName() {
        return "sigmob";
    }

    @Override
    public String getAdapterVersion() {
        return "3.3.1.1";
    }

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void initializeNetwork(Context context, Map<String, String> config, final TTOnNetworkInitializationFinishedListener listener) {
        // An already started network returns without calling the listener again.
        if (isInitedSuccess()) {
            return;
        }
        // A null or empty config returns before the SDK call and before the flag or the listener
        // is touched, so the caller gets no callback at all in that case.
        if (config == null || config.isEmpty()) {
            return;
        }

        String appId = config.get("app_id");
        String appKey = config.get("app_key");
        boolean result = startSigmobSdk(context, appId, appKey, listener);
        // The inited flag is set when the start succeeded, whether or not a listener is present.
        // The error object carries 30011 on success and 30012 on failure.
        setInitedSuccess(result);
        if (listener != null) {
            if (result) {
                listener.onNetworkInitializationFinished(SigmobAdapterConfiguration.class, new InitSdkError(30011, "sigmob"));
            } else {
                listener.onNetworkInitializationFinished(SigmobAdapterConfiguration.class, new InitSdkError(30012, "sigmob"));
            }
        }
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> biddingAdParamsMap) {
        // No bidding token is produced for this network; callers always get null.
        return null;
    }
}
