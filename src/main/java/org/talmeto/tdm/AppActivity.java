/*
 * Main game activity. On first creation in its task it registers itself with SdkHelper, turns a
 * launching VIEW link into deep-link values, and sets up the WeChat, Weibo and Tap login SDKs.
 * Links that arrive later through onNewIntent take the same path as the launch intent. Activity
 * results go to the Weibo API for both authorization and share callbacks. onPause and onResume
 * reach AppLog or GDT only when the feature flags allow it, and most other lifecycle overrides
 * just call super.
 */
package org.talmeto.tdm;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.gdt.action.GDTAction;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.talmeto.sdk.FeatureFlags;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.tap.TapLoginManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{

    private IWXAPI wxApi;
    private IWBAPI weiboApi;
    public String appId;

    /**
     * Only an ACTION_VIEW intent with a data URI counts as a link, so a plain launch from the icon
     * passes nothing. The whole URI string goes under the key "link_data".
     */
    private void handleIntent( Intent intent) {
        Log.i("handleIntent", "called");
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            Log.i("handleIntent data:", data.toString());
            Map values = new HashMap();
            values.put("link_data", data.toString());
            SdkHelper.setDeepLinkValues(values);
        }
    }

    /**
     * Each API is created and registered before SdkHelper receives it.
     */
    public void initThirdPartySdks(){
        appId = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
        SdkHelper.setWxApi(wxApi);

        // AuthInfo carries the app key, redirect URL and scope that registerApp then uses.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "follow_app_official_microblog");
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, authInfo);
        SdkHelper.setWeiboApi(weiboApi);

        TapLoginManager.getInstance().init(this);
    }

    /**
     * Gives other code the container that Cocos2dxActivity holds in mFrameLayout.
     */
    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result goes to Weibo twice: once for login authorization, and once as a
        // possible share result reported to WeiboShareCallback.
        weiboApi.authorizeCallback(requestCode, resultCode, data);
        weiboApi.doResultIntent(data, new SdkHelper.WeiboShareCallback());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance opened on top of an existing task stops here. It neither replaces
        // SdkHelper's activity nor registers the SDKs again.
        if (!isTaskRoot()) {
            return;
        }

        SdkHelper.setActivity(this);
        handleIntent(getIntent());
        initThirdPartySdks();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles links that arrive while the activity is already running, the same way as the
        // launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This call runs only when the AppLog flag is on and SdkHelper.isSdkInitialized() is true.
        if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
            com.bytedance.applog.a_2.b(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (FeatureFlags.isAppLogEnabled() && SdkHelper.isSdkInitialized()) {
            com.bytedance.applog.a_2.a(this);
        } else if (FeatureFlags.isGdtEnabled()) {
            GDTAction.logAction("START_APP");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
