/*
 * Sends analytics events: purchases and generic events go to AppsFlyer, and ad views go to
 * AppsFlyer plus at most one more tracker, chosen by FeatureFlags and by whether SdkHelper.init
 * has finished. Each method logs its input, builds an event value map and sends it with the given
 * context.
 */
package org.talmeto.sdk;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.b_2;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AfEvent {

	public static void trackPay(Context applicationContext, double money, String currency) {
		Log.d("AfEvent", "trackPay " + money + " " + currency);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", money);
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().logEvent(
				applicationContext,
				"af_purchase",
				eventValue
		);
    }

    public static void trackAd(Context applicationContext, String scene) {
		Log.d("AfEvent", "trackAd " + scene);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_param_1", scene);
		AppsFlyerLib.getInstance().logEvent(
				applicationContext,
				"af_ad_view",
				eventValue
		);
		// The two extra trackers are exclusive: GDTAction is called only when this test fails. So
		// with both flags on but init not yet finished, the ad view goes to GDT instead of b_2.
		if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
			b_2.a(
					"advertisement",
					scene,
					"001",
					1,
					"advertisement",
					"\u00a5",
					true,
					1
			);
		} else if (FeatureFlags.isGdtEnabled()) {
			JSONObject extInfo = new JSONObject();
			try {
				extInfo.put("value", 100);
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
			GDTAction.logAction("PURCHASE", extInfo);
		}
    }

    public static void trackLog(Context applicationContext, String event, Map<String, Object> value) {
		// value must not be null, since toString is called on it for the log before anything is
		// sent.
		Log.d("AfEvent", "trackLog " + event + " " + value.toString());
		AppsFlyerLib.getInstance().logEvent(
				applicationContext,
				event,
				value
		);
    }
}
