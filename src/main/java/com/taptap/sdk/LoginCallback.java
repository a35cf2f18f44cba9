package com.taptap.sdk;

/**
 * <p>自定义<code>接口回调</code>的方式来返回授权后成功或失败的信息, 当成功的时候会返回一个泛型
 * <code>result</code>；当拒绝授权或出现其他错误的时候返回出错的信息.</p>
 *
 * @param <RESULT> 成功时返回的结果类型
 */
public interface LoginCallback<RESULT> {
 
   /**
    * Called on cancelled authorization; no result is passed.
    */
   void onCancel();
 
   void onSuccess(RESULT result);
 
   /**
    * Receives the cause of any failure.
    */
   void onError(Throwable t);
}
