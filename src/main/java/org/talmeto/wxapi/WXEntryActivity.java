/*
 * Receives the callbacks WeChat sends back to the app and turns a login response into an SdkResult
 * for SdkHelper. Each incoming intent, first in onCreate and later in onNewIntent, goes to
 * wxApi.handleIntent, which calls back onReq or onResp on this activity. Both callbacks end by
 * finishing the activity.
 */
package org.talmeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.talmeto.sdk.ResultCode;
import org.talmeto.sdk.SdkHelper;
import org.talmeto.sdk.SdkResult;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";
    private String appId;

    private IWXAPI wxApi;
    private WXEntryActivity.ActivityHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appId = "YOUR_WECHAT_APP_ID";
        // Uses the same app id as AppActivity, and checks the sender's signature as it does.
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        handler = new ActivityHandler(this);
        // An exception from handleIntent is printed and does not propagate out of onCreate.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not processed. The activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "on Resp");

        //proc result
        ResultCode code = ResultCode.SUCCESS;
        // Any errCode other than ERR_OK, such as a user cancel, maps to FAILED.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            code = ResultCode.FAILED;
        }

        if(code != ResultCode.SUCCESS){
            Log.e(TAG,"errCode:" + resp.errCode + ", type=" + resp.getType() );
        }

        // Only login responses reach SdkHelper. Other response types are logged on error, and then
        // the activity finishes.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            SendAuth.Resp authResp = (SendAuth.Resp) resp;

            // state is used as the callback id. On failure the map is still built, and the raw
            // errCode is passed alongside the FAILED code.
            String callbackId = authResp.state;
            String authCode = authResp.code;

            Map<String, Object> info = new HashMap<String, Object>();
            info.put("code", authCode);
            info.put("appId", appId);

            SdkResult sdkResult = new SdkResult(code, info);
            SdkHelper.onWechatLoginResult(sdkResult,  callbackId, resp.errCode);
        }

        finish();
    }

    /**
     * Holds the activity only through a WeakReference, so a pending message cannot keep a finished
     * activity in memory.
     */
    static private class ActivityHandler extends Handler {
        final private WeakReference<WXEntryActivity> activityRef;

        public ActivityHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
