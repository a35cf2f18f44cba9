// Stand-in for the Weibo SDK's client factory.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new WeiboAppApi(context);
    }
}
