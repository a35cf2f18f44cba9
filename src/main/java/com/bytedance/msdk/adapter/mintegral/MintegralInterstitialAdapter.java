/*
 * Loads and shows a Mintegral interstitial for the mediation layer. loadAd stores the context,
 * takes the callback from the extra params and creates an MtInterstitialAd, whose loadAd builds an
 * MBInterstitialHandler from a property map and preloads it. Load callbacks set the ready flag
 * that isReady returns and notify the adapter; show, show failure, click and close events go to
 * the callback. onDestroy detaches the listener and drops the handler, after which showAd does
 * nothing.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.HashMap;
import java.util.Map;

/**
 * mintegral插屏广告适配器。
 */
public class MintegralInterstitialAdapter extends TTAbsAdLoaderAdapter {
  /**
   * Ad from the latest loadAd.
   */
  private MtInterstitialAd interstitialAd;
  private Context context;

  @Override
  public void destroy() {}

  @Override
  public String getAdNetWorkName() {
    return "mintegral";
  }

  @Override
  public String getSdkVersion() {
    return "MAL_15.6.17";
  }

  /**
   * 调用第三方加载插屏广告
   *
   * @param context           上下文
   * @param localExtraParams  存储有相关信息的额外参数
   */
  @Override
  public void loadAd(
      Context context,
      Map<String, Object> localExtraParams) {
    this.context = context;
    // Null params load nothing and fire no callback.
    if (localExtraParams != null) {
      Object adapterListener = localExtraParams.get("tt_ad_network_callback");
      // 在TTBaseAd类中，第三方广告必须实现一个广告效果监听类。这边传入具体的实现监听类。
      ITTAdapterInterstitialListener interstitialAdListener =
              null;
      if (adapterListener instanceof ITTAdapterInterstitialListener) {
        interstitialAdListener =
                (ITTAdapterInterstitialListener) adapterListener;
      }
      interstitialAd = new MtInterstitialAd(interstitialAdListener);
      interstitialAd.loadAd();
    }
  }

  class MtInterstitialAd extends TTBaseAd {
    private MBInterstitialHandler interstitialHandler;
    private boolean ready;
    InterstitialListener listener =
        new InterstitialListener() {
          @Override
          public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
            // ready is set before notifyAdLoaded, so isReady is already true during that
            // notification.
            ready = true;
            getAdapter().notifyAdLoaded(MtInterstitialAd.this);
          }

          @Override
          public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String msg) {
            // A failure after an earlier success makes isReady false again, before it is notified.
            ready = false;
            // The failure goes to the adapter with code 30008 and the SDK message.
            MintegralInterstitialAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, msg));
          }

          @Override
          public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
            // Events are dropped when no interstitial listener was supplied or after onDestroy has
            // cleared it.
            if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
              getCallback().onInterstitialShow();
            }
          }

          @Override
          public void onInterstitialShowFail(MBridgeIds mBridgeIds, String msg) {
            if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
              // A show failure uses 40046 for both error codes and the SDK message for both
              // message fields.
              getCallback()
                  .onInterstitialShowFail(new AdError(40046,
                          msg,
                          40046, msg));
            }

          }

          @Override
          public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
              getCallback().onInterstitialAdClick();
            }
          }

          @Override
          public void onInterstitialClosed(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener) {
              getCallback().onInterstitialClosed();
            }
          }
        };

    MtInterstitialAd(ITTAdapterInterstitialListener interstitialAdListener) {
      mTTAdatperCallback = interstitialAdListener;
    }

    private ITTAdapterInterstitialListener getCallback() {
      return (ITTAdapterInterstitialListener) mTTAdatperCallback;
    }

    public void loadAd() {
      // The handler is built from this map: an empty placement id, and the slot id under
      // "unit_id".
      Map<String, Object> interstitialProperties = new HashMap<String, Object>();
      interstitialProperties.put(MBridgeConstans.PLACEMENT_ID, "");
      interstitialProperties.put("unit_id", getAdSlotId());
      // Uses the context stored by the outer loadAd.
      interstitialHandler = new MBInterstitialHandler(context, interstitialProperties);
      interstitialHandler.setInterstitialListener(listener);
      // preload starts the fetch; its result arrives through onInterstitialLoadSuccess or
      // onInterstitialLoadFail.
      interstitialHandler.preload();
    }

    /**
     * 释放广告相关资源
     */
    @Override
    public void onDestroy() {
      if (interstitialHandler != null) {
        // Detaching first keeps late SDK callbacks from reaching the destroyed ad.
        interstitialHandler.setInterstitialListener(null);
      }
      interstitialHandler = null;
      mTTAdatperCallback = null;
    }

    /**
     * 返回广告类型 INTERSTITIAL = 2
     */
    @Override
    public int getAdType() {
      return 2;
    }

    /**
     * 返回广告是否已释放
     */
    @Override
    public boolean hasDestroyed() {
      // Also true before loadAd has created the handler.
      return interstitialHandler == null;
    }

    /**
     * 判断广告是否已加载成功
     */
    @Override
    public boolean isReady() {
      // True after a load success that no later load failure has followed.
      return ready;
    }

    /**
     * 展示广告
     *
     * @param activity 上下文
     * @param extraMap 额外参数的map
     */
    @Override
    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extraMap) {
      // 展示插屏广告
      if (interstitialHandler != null) {
        // Does nothing after onDestroy; activity and extraMap are not used.
        interstitialHandler.show();
      }
    }

    final MintegralInterstitialAdapter getAdapter() {
      return MintegralInterstitialAdapter.this;
    }
  }
}
