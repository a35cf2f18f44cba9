// Stand-in for the ad mediation SDK's ad slot: the request parameters of one ad load.
package com.bytedance.msdk.api;

public class AdSlot {
    private int adStyleType;
    private int bannerSize;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private TTVideoOption videoOption;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private int orientation;
    /**
     * How many ads one load asks for; 1 unless the host sets it.
     */
    private int adCount = 1;
    /**
     * The ad format, set by the host that runs the load; 0 when none was set.
     */
    private int adType;

    private AdSlot() {
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public TTVideoOption getTTVideoOption() {
        return videoOption;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.videoOption = videoOption;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        /**
         * Host side: the number of ads a load asks for (read by adapters through getAdCount).
         */
        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Host side: the ad format of the load (read by adapters through getAdType).
         */
        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public AdSlot build() {
            AdSlot built = new AdSlot();
            built.adStyleType = slot.adStyleType;
            built.bannerSize = slot.bannerSize;
            built.imgAcceptedWidth = slot.imgAcceptedWidth;
            built.imgAcceptedHeight = slot.imgAcceptedHeight;
            built.videoOption = slot.videoOption;
            built.rewardName = slot.rewardName;
            built.rewardAmount = slot.rewardAmount;
            built.userID = slot.userID;
            built.orientation = slot.orientation;
            built.adCount = slot.adCount;
            built.adType = slot.adType;
            return built;
        }
    }
}
