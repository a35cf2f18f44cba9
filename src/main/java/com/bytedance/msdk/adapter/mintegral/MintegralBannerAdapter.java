/*
 * Loads a Mintegral banner for the mediation layer and forwards its events. loadAd reads the
 * callback, refresh interval and close-button flag from the extra params into adapter fields, then
 * creates an MTBannerView whose loadAd builds an MBBannerView sized from the slot's banner code
 * and starts the request. The SDK listener turns the first load outcome into notifyAdLoaded or
 * notifyAdFailed and relays impression, click, close and leave-app events to the callback. The
 * inner ad reads and clears the adapter's own context field, so destroying it affects the adapter
 * as well.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * mintegral banner 广告适配器。
 */
public class MintegralBannerAdapter extends TTAbsAdLoaderAdapter {

  /**
   * Seconds between automatic refreshes, held in 0..120 by loadAd; 30 when the caller gives none.
   */
  private int refreshTime = 30;
  private boolean allowCloseButton;
  private Context context;
  /**
   * Ad created by the most recent loadAd; destroy acts on this one.
   */
  private MTBannerView bannerView;

  @Override
  public void destroy() {
    if (bannerView != null) {
      bannerView.onDestroy();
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
   * 调用第三方加载banner广告
   *
   * @param context           上下文
   * @param localExtraParams  存储有相关信息的额外参数
   */
  @Override
  public void loadAd(
      Context context,
      Map<String, Object> localExtraParams) {
    this.context = context;
    // With null params nothing is loaded and no callback fires.
    if (localExtraParams != null) {
      Object adapterListener = localExtraParams.get("tt_ad_network_callback");
      // 在TTBaseAd类中，第三方广告必须实现一个广告效果监听类。这边传入具体的实现监听类。
      ITTAdapterBannerAdListener bannerAdListener =
              null;
      if (adapterListener instanceof ITTAdapterBannerAdListener) {
        bannerAdListener =
                (ITTAdapterBannerAdListener) adapterListener;
      }
      // When present, the value must be an Integer: another type fails the cast, and a null value
      // fails unboxing.
      refreshTime =
          localExtraParams.containsKey("refresh_time")
              ? (int) localExtraParams.get("refresh_time")
              : 30;
      // A negative value becomes 30 (the default, not 0), so -5 gives 30; 200 gives 120; 0 stays 0
      // and turns refreshing off.
      if (refreshTime < 0) {
        refreshTime = 30;
      } else if (refreshTime > 120) {
        refreshTime = 120;
      }
      // An absent key means no close button; a present value must be a Boolean.
      allowCloseButton =
          localExtraParams.containsKey("allow_show_close_btn")
              && (boolean) localExtraParams.get("allow_show_close_btn");
      bannerView = new MTBannerView(bannerAdListener);
      bannerView.loadAd();
    }
  }

  class MTBannerView extends TTBaseAd {
    // 第三方banner广告的实例对象
    private MBBannerView mbBannerView;
    /**
     * Ensures only the first load outcome is reported; later success or failure callbacks, such as
     * those from refreshes, are ignored.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    BannerAdListener listener =
        new BannerAdListener() {
          @Override
          public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
            if (!loaded.get()) {
              loaded.set(true);
              // The failure goes to the adapter with error code 30008 and the SDK message.
              MintegralBannerAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, msg));
            }
          }

          @Override
          public void onLoadSuccessed(MBridgeIds mBridgeIds) {
            if (!loaded.get()) {
              getAdapter().notifyAdLoaded(MTBannerView.this);
              loaded.set(true);
            }
          }

          @Override
          public void onLogImpression(MBridgeIds mBridgeIds) {
            // Events are dropped when no banner listener was supplied or after onDestroy has
            // cleared mTTAdatperCallback.
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
              getCallback().onAdShow();
            }
          }

          @Override
          public void onClick(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
              getCallback().onAdClicked();
            }
          }

          @Override
          public void onCloseBanner(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
              getCallback().onAdClosed();
            }
          }

          @Override
          public void showFullScreen(MBridgeIds mBridgeIds) {

          }

          @Override
          public void closeFullScreen(MBridgeIds mBridgeIds) {

          }

          @Override
          public void onLeaveApp(MBridgeIds mBridgeIds) {
            if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
              getCallback().onAdLeftApplication();
            }
          }
        };

    MTBannerView(ITTAdapterBannerAdListener bannerAdListener) {
      mTTAdatperCallback = bannerAdListener;
      loaded.set(false);
    }

    private ITTAdapterBannerAdListener getCallback() {
      return (ITTAdapterBannerAdListener) mTTAdatperCallback;
    }

    /**
     * The width is the full screen width and the height keeps the chosen ratio. On a 1080-pixel
     * screen, type 1 gives 50*1080/320 = 168 (integer division), type 3 gives 900, and unknown
     * types give a height of 0.
     */
    private int[] computeBannerSize(int bannerType) {
      int screenWidth = UIUtils.getScreenWidth(context);
      int screenHeight = 0;
      // 在这里根据bannerType适配对应的宽/高
      switch (bannerType) {
        case 1:
          // 按 320x50 的宽高比适配
          screenHeight = 50 * screenWidth / 320;
          break;
        case 2:
          // 按 320x100 的宽高比适配
          screenHeight = 100 * screenWidth / 320;
          break;
        case 3:
          // 按 300x250 的宽高比适配
          screenHeight = 250 * screenWidth / 300;
          break;
        case 4:
          // 按 468x60 的宽高比适配
          screenHeight = 60 * screenWidth / 468;
          break;
        case 5:
          // 按 728x90 的宽高比适配
          screenHeight = 90 * screenWidth / 728;
          break;
        case 6:
          // 按广告位设置的图片宽高比适配，未设置时按 320x50
          if ((mAdSlot.getImgAcceptedWidth() > 0) && (mAdSlot.getImgAcceptedHeight() > 0)) {
            // Multiplying before dividing keeps precision: an accepted size of 600x300 on a 1080
            // screen gives 300*1080/600 = 540.
            screenHeight =
                mAdSlot.getImgAcceptedHeight()
                    * screenWidth
                    / mAdSlot.getImgAcceptedWidth();
          } else {
            screenHeight = 50 * screenWidth / 320;
          }
          break;
        default:
          break;
      }
      return new int[]{screenWidth, screenHeight};
    }

    /**
     * Maps the slot's banner code to an SDK BannerSize. Most cases pass width and height 0 and
     * rely on the type alone, while code 4, and code 6 with positive accepted dimensions, pass
     * explicit sizes. Unknown codes get the same BannerSize as code 1.
     */
    private BannerSize buildBannerSize(int bannerType) {
      int width = 0;
      int height = 0;
      switch (bannerType) {
        case 1:
          return new BannerSize(4, width, height);
        case 2:
          return new BannerSize(1, width, height);
        case 3:
          return new BannerSize(2, width, height);
        case 4:
          return new BannerSize(5, 468, 60);
        case 5:
          return new BannerSize(3, width, height);
        case 6:
          if ((mAdSlot.getImgAcceptedWidth() > 0) && (mAdSlot.getImgAcceptedHeight() > 0)) {
            return new BannerSize(
                5,
                mAdSlot.getImgAcceptedWidth(),
                mAdSlot.getImgAcceptedHeight());
          }
          return new BannerSize(4, width, height);
        default:
          break;
      }
      return new BannerSize(4, width, height);
    }

    public void loadAd() {
      // Uses the context stored by the outer loadAd, so it has to run before onDestroy clears that
      // field.
      mbBannerView = new MBBannerView(context);
      // 设置广告尺寸和广告位
      mbBannerView.init(buildBannerSize(mAdSlot.getBannerSize()), "", getAdSlotId());
      // 根据广告尺寸设置布局
      int[] size = computeBannerSize(mAdSlot.getBannerSize());
      // The layout size from computeBannerSize is set apart from the BannerSize passed to init.
      mbBannerView.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
      // 是否需要关闭按钮
      mbBannerView.setAllowShowCloseBtn(allowCloseButton);
      // 需要轮询刷新时设置，0为不刷新，默认为30秒刷新一次，最长不能超过120秒
      mbBannerView.setRefreshTime(refreshTime >= 0 ? refreshTime : 0);
      // The listener is attached before load so that the load results reach it.
      mbBannerView.setBannerAdListener(listener);
      // 调用Mintegral Banner加载广告
      mbBannerView.load();
    }

    /**
     * 释放相关资源
     */
    @Override
    public void onDestroy() {
      if (mbBannerView != null) {
        // Detaching the listener first keeps late SDK callbacks from reaching a destroyed ad.
        mbBannerView.setBannerAdListener(null);
        mbBannerView.release();
        mbBannerView = null;
      }
      // context is the enclosing adapter's field, so this clears it for the adapter too.
      mTTAdatperCallback = null;
      context = null;
    }

    /**
     * 返回广告类型 BANNER = 1
     */
    @Override
    public int getAdType() {
      return 1;
    }

    /**
     * 返回广告的view
     */
    @Override
    public View getAdView() {
      if (mbBannerView != null) {
        return mbBannerView;
      }
      // After onDestroy the base class view is returned instead.
      return super.getAdView();
    }

    /**
     * 返回广告是否已释放
     */
    @Override
    public boolean hasDestroyed() {
      // Also true before loadAd has created the view.
      return mbBannerView == null;
    }

    final MintegralBannerAdapter getAdapter() {
      return MintegralBannerAdapter.this;
    }
  }
}
