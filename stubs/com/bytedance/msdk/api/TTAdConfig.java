// Stand-in for the ad mediation SDK's init config: holds what the builder was given.
package com.bytedance.msdk.api;

/**
 * Copies each value set on the Builder into a final field when build runs, so setting the builder
 * again changes no config already built; the network-type array is kept as the same array,
 * defaulting to an empty one, and needPangleClearTaskReset can only be switched on.
 * TTMediationAdSdk.initialize logs the config's appId and appName.
 */
public class TTAdConfig {
    final String appId;
    final String appName;
    final boolean openAdnTest;
    final boolean panglePaid;
    final String publisherDid;
    final boolean openDebugLog;
    final boolean usePangleTextureView;
    final int pangleTitleBarTheme;
    final boolean allowPangleShowNotify;
    final boolean allowPangleShowPageWhenScreenLock;
    final int[] pangleDirectDownloadNetworkType;
    final boolean needPangleClearTaskReset;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        openAdnTest = b.openAdnTest;
        panglePaid = b.panglePaid;
        publisherDid = b.publisherDid;
        openDebugLog = b.openDebugLog;
        usePangleTextureView = b.usePangleTextureView;
        pangleTitleBarTheme = b.pangleTitleBarTheme;
        allowPangleShowNotify = b.allowPangleShowNotify;
        allowPangleShowPageWhenScreenLock = b.allowPangleShowPageWhenScreenLock;
        pangleDirectDownloadNetworkType = b.pangleDirectDownloadNetworkType;
        needPangleClearTaskReset = b.needPangleClearTaskReset;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean openAdnTest;
        private boolean panglePaid;
        private String publisherDid;
        private boolean openDebugLog;
        private boolean usePangleTextureView;
        private int pangleTitleBarTheme;
        private boolean allowPangleShowNotify;
        private boolean allowPangleShowPageWhenScreenLock;
        private int[] pangleDirectDownloadNetworkType = new int[0];
        private boolean needPangleClearTaskReset;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder openAdnTest(boolean openAdnTest) {
            this.openAdnTest = openAdnTest;
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            this.panglePaid = paid;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder openDebugLog(boolean openDebugLog) {
            this.openDebugLog = openDebugLog;
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            this.usePangleTextureView = use;
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            this.pangleTitleBarTheme = theme;
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            this.allowPangleShowNotify = allow;
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            this.allowPangleShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... networkTypes) {
            this.pangleDirectDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder needPangleClearTaskReset() {
            this.needPangleClearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
