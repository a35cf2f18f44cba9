/*
 * Loads and shows a Mintegral interstitial video as a full-screen video ad for the mediation
 * layer. loadAd stores the context and the slot's video option in adapter fields, then creates an
 * MtFullVideoAd whose loadAd builds an MBInterstitialVideoHandler for the slot id, sets muting
 * from the option and starts loading. SDK callbacks report load success, video caching and load
 * failure to the adapter, and show, show failure, click, completion and close to the callback.
 * Readiness checks and showing both go through the handler, which onDestroy clears.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

/**
 * mintegral全屏视频广告适配器。
 */
public class MintegralFullVideoAdapter extends TTAbsAdLoaderAdapter {
  private Context context;
  private TTVideoOption videoOption;
  /**
   * Ad from the latest loadAd; destroy releases it.
   */
  private MtFullVideoAd fullVideoAd;

  @Override
  public void destroy() {
    if (fullVideoAd != null) {
      fullVideoAd.onDestroy();
    }
  }

  @Override
  public String getAdNetWorkName() {
    return "mintegral";
  }

  @Override
  public String getSdkVersion() {
    return "MAL_15.6.17";
  }

  /**
   * 调用第三方加载全屏视频广告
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
      ITTAdapterFullVideoAdListener fullVideoAdListener =
              null;
      if (adapterListener instanceof ITTAdapterFullVideoAdListener) {
        fullVideoAdListener =
                (ITTAdapterFullVideoAdListener) adapterListener;
      }

      // Set before the ad is created because MtFullVideoAd.loadAd reads this field.
      videoOption = mAdSlot.getTTVideoOption();
      fullVideoAd = new MtFullVideoAd(fullVideoAdListener);
      fullVideoAd.loadAd();
    }
  }

  class MtFullVideoAd extends TTBaseAd {
    private MBInterstitialVideoHandler videoHandler;
    InterstitialVideoListener listener =
        new InterstitialVideoListener() {
          @Override
          public void onLoadSuccess(MBridgeIds mBridgeIds) {
            // Loading is reported in two stages: this notifies the load, and notifyAdVideoCache
            // follows once the video itself has loaded.
            getAdapter().notifyAdLoaded(MtFullVideoAd.this);
          }

          @Override
          public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            getAdapter().notifyAdVideoCache(MtFullVideoAd.this, null);
          }

          @Override
          public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
            // Each video load failure goes to the adapter with code 30008 and the SDK message.
            MintegralFullVideoAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, msg));
          }

          @Override
          public void onAdShow(MBridgeIds mBridgeIds) {
            // Events are dropped when no full-video listener was supplied or after onDestroy has
            // cleared it.
            if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
              getCallback().onFullVideoAdShow();
            }
          }

          @Override
          public void onShowFail(MBridgeIds mBridgeIds, String msg) {
            if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
              // A show failure uses 40046 for both error codes and the SDK message for both
              // message fields.
              getCallback()
                  .onFullVideoAdShowFail(
                      new AdError(
                          40046,
                          msg,
                          40046,
                          msg));
            }
          }

          @Override
          public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
              getCallback().onFullVideoAdClosed();
            }
          }

          @Override
          public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
              getCallback().onFullVideoAdClick();
            }
          }

          @Override
          public void onVideoComplete(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
              getCallback().onVideoComplete();
            }
          }

          @Override
          public void onEndcardShow(MBridgeIds mBridgeIds) {
          }

          // The reward variant of close is ignored; closing reaches the callback from onAdClose
          // only.
          @Override
          public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {}
        };

    MtFullVideoAd(ITTAdapterFullVideoAdListener fullVideoAdListener) {
      mTTAdatperCallback = fullVideoAdListener;
    }

    private ITTAdapterFullVideoAdListener getCallback() {
      return (ITTAdapterFullVideoAdListener) mTTAdatperCallback;
    }

    public void loadAd() {
      // 根据TTVideoOption的静音设置配置Mintegral视频是否静音（1 静音，2 不静音）
      videoHandler = new MBInterstitialVideoHandler(context, "", getAdSlotId());
      if (videoOption != null && videoOption.isMuted()) {
        videoHandler.playVideoMute(1);
      } else {
        videoHandler.playVideoMute(2);
      }

      // The listener is set before load so that the load callbacks reach it.
      videoHandler.setInterstitialVideoListener(listener);
      videoHandler.load();
    }

    /**
     * 释放广告相关资源
     */
    @Override
    public void onDestroy() {
      if (videoHandler != null) {
        videoHandler.setInterstitialVideoListener(null);
        // The cached video is dropped, and with the handler nulled just after, isReady returns
        // false from then on.
        videoHandler.clearVideoCache();
      }
      mTTAdatperCallback = null;
      videoHandler = null;
    }

    /**
     * 返回广告类型 FULLVIDEO = 8
     */
    @Override
    public int getAdType() {
      return 8;
    }

    /**
     * 返回广告是否已释放
     */
    @Override
    public boolean hasDestroyed() {
      // Also true before loadAd has created the handler.
      return videoHandler == null;
    }

    /**
     * 判断广告资源是否准备好
     */
    @Override
    public boolean isReady() {
      if (videoHandler != null) {
        // Delegates to the SDK; false before loading and after onDestroy.
        return videoHandler.isReady();
      }
      return false;
    }

    /**
     * 判断广告缓存是否准备好
     */
    @Override
    public boolean isAdCacheReady() {
      // Cache readiness is treated the same as overall readiness.
      return isReady();
    }

    /**
     * 展示广告
     *
     * @param activity 上下文
     * @param extraMap 额外参数的map
     */
    @Override
    public void showAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extraMap) {
      // 展示全屏视频广告
      if (videoHandler != null) {
        // Does nothing after onDestroy; activity and extraMap are not used.
        videoHandler.show();
      }
    }

    final MintegralFullVideoAdapter getAdapter() {
      return MintegralFullVideoAdapter.this;
    }
  }
}
