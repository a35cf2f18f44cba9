/*
 * Initializes the Mintegral SDK for the mediation layer and keeps its do-not-track status in step
 * with the host's privacy settings. initializeNetwork moves to the UI thread, reads app_id and
 * app_key from the params, runs initSdk and reports the result to the listener. setPrivacyConfig
 * stores the config that initSdk reads later, and pushes it to the SDK at once if initialization
 * has already succeeded. The stored privacyConfig and the inherited inited flag are the state the
 * two paths share, so privacy may be set before or after initialization.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.TTPrivacyConfig;
import com.bytedance.msdk.api.error.InitSdkError;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.Map;

/**
 * mintegral的sdk初始化相关类。
 */

public class MintegralAdapterConfiguration extends TTBaseAdapterConfiguration {
  /**
   * Last config passed to setPrivacyConfig; when it is null, do-not-track is sent as false.
   */
  private TTPrivacyConfig privacyConfig;

  /**
   * 第三方SDK初始化流程
   *
   * @param context       上下文
   * @param appId         初始化所需AppId
   * @param appKey        初始化所需appKey
   **/
  private boolean initSdk(Context context, String appId, String appKey) {
    // Any Throwable from the SDK, errors included, is caught, so a failed init returns false
    // instead of escaping on the UI thread.
    try {
      Logger.e("TTMediationSDK_SDK_Init", "init Mintegral SDK start......");
      MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
      // The SDK builds its configuration map from the two keys; a key missing from the params
      // arrives here as null.
      Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
      sdk.init(map, context);

      // 设置隐私，限制个性化广告时开启 DoNotTrack
      if (privacyConfig != null) {
        // Do-not-track is applied right after init, so the stored privacy choice is in place from
        // the start.
        sdk.setDoNotTrackStatus(privacyConfig.isLimitPersonalAds());
      } else {
        sdk.setDoNotTrackStatus(false);
      }
      Logger.e("TTMediationSDK_SDK_Init", "init Mintegral SDK finish......");
      return true;
    } catch (Throwable throwable) {
      Logger.e("TTMediationSDK_SDK_Init", "init Mintegral SDK error......e:" + throwable.toString());
    }
    return false;
  }

  @Override
  public String getAdNetworkName() {
    return "mintegral";
  }

  @Override
  public String getAdapterVersion() {
    return "15.6.17.1";
  }

  @Override
  public String getNetworkSdkVersion() {
    return "MAL_15.6.17";
  }

  @Override
  public String getBiddingToken(Context context, Map<String, Object> provideInfo) {
    // No bidding token is produced; every call returns null.
    return null;
  }

  /**
   * 第三方SDK初始化
   *
   * @param context       上下文
   * @param params        初始化参数
   * @param listener      初始化流程回调接口
   **/
  @Override
  public void initializeNetwork(
          final Context context,
          final Map<String, String> params,
          final TTOnNetworkInitializationFinishedListener listener) {
    // The whole init runs on the UI thread, so initializeNetwork returns before init has finished.
    ThreadHelper.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                // Repeat calls after a success, and null or empty params, return without invoking
                // the listener.
                if (isInitedSuccess() || null == params || params.isEmpty()) {
                  return;
                }

                // 第三方SDK申请需要的appId和appKey信息
                String appId = params.get("app_id");
                String appKey = params.get("app_key");

                boolean isSuccess = initSdk(context, appId, appKey);
                // The inited flag is set on success, whether or not a listener is present.
                setInitedSuccess(isSuccess);

                if (listener != null) {
                  // Both outcomes go through InitSdkError: 30011 on success, 30012 on failure.
                  if (isSuccess) {
                    listener.onNetworkInitializationFinished(
                            MintegralAdapterConfiguration.class,
                            new InitSdkError(
                                    30011, "mintegral"));
                  } else {
                    listener.onNetworkInitializationFinished(
                            MintegralAdapterConfiguration.class,
                            new InitSdkError(
                                    30012, "mintegral"));
                  }
                }
              }
            });
  }

  /**
   * 第三方的隐私配置状态
   */
  @Override
  public void setPrivacyConfig(TTPrivacyConfig globalConfig) {
    this.privacyConfig = globalConfig;
    if (isInitedSuccess()) {
      MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
      // Before a successful init this push is skipped and initSdk applies the stored config
      // instead, so either call order ends with the same status.
      sdk.setDoNotTrackStatus(privacyConfig != null && privacyConfig.isLimitPersonalAds());
    }
  }
}
