// Stand-in for the Weibo SDK's share message: a web page, an image, or both.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
