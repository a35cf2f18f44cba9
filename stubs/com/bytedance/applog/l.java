// Stand-in for the (obfuscated) config of ByteDance's AppLog analytics SDK: the app id and
// channel plus one number and three switches whose purpose the names do not tell. It only holds
// them, so that a_2 can log what it was given.
package com.bytedance.applog;

public class l {

    private final String appId;
    private final String channel;
    private int intOption;
    private boolean optionA;
    private boolean optionB;
    private boolean optionD;

    public l(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int value) {
        intOption = value;
    }

    public void a(boolean value) {
        optionA = value;
    }

    public void b(boolean value) {
        optionB = value;
    }

    public void d(boolean value) {
        optionD = value;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", channel=" + channel + ", a(int)=" + intOption
                + ", a=" + optionA + ", b=" + optionB + ", d=" + optionD;
    }
}
