/*
 * Defines the result-dispatch contract, and a factory whose create call always returns a new
 * ActivityResultRouter.
 */
package com.taptap.sdk;

import android.content.Intent;

/**
 * 统一处理 activity result 事件分发。<br/>
 */
interface ActivityResultHandler {
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static ActivityResultHandler create() {
            return new ActivityResultRouter();
        }
    }
}
