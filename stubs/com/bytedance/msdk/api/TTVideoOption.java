// Stand-in for the ad mediation SDK's video options: mute state and app volume.
package com.bytedance.msdk.api;

/**
 * Holds the builder's mute flag and volume, which defaults to 1; only isMuted reads either.
 */
public class TTVideoOption {
    private final boolean muted;
    private final float admobAppVolume;

    private TTVideoOption(Builder b) {
        muted = b.muted;
        admobAppVolume = b.admobAppVolume;
    }

    public boolean isMuted() {
        return muted;
    }

    public static class Builder {
        private boolean muted;
        private float admobAppVolume = 1.f;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            this.admobAppVolume = volume;
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption(this);
        }
    }
}
