// Stand-in for the ad mediation SDK's network-init result: the result code, with the network's
// name as the message.
package com.bytedance.msdk.api.error;

import com.bytedance.msdk.api.AdError;

public class InitSdkError extends AdError {
    public InitSdkError(int code, String adnName) {
        super(code, adnName);
    }
}
