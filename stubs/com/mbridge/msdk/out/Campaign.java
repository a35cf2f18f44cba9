// Stand-in for the Mintegral ad SDK's campaign: the plain data of one self-rendered native ad.
package com.mbridge.msdk.out;

public class Campaign {

    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final String imageUrl;
    private final String adCall;
    private final String packageName;
    private final double rating;
    private final int adchoiceSizeWidth;
    private final int adchoiceSizeHeight;

    public Campaign(String appName, String appDesc, String iconUrl, String imageUrl, String adCall,
            String packageName, double rating, int adchoiceSizeWidth, int adchoiceSizeHeight) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.adCall = adCall;
        this.packageName = packageName;
        this.rating = rating;
        this.adchoiceSizeWidth = adchoiceSizeWidth;
        this.adchoiceSizeHeight = adchoiceSizeHeight;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The call-to-action text. */
    public String getAdCall() {
        return adCall;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getRating() {
        return rating;
    }

    /** Width of the ad-choice badge in pixels; 0 when the campaign gives none. */
    public int getAdchoiceSizeWidth() {
        return adchoiceSizeWidth;
    }

    public int getAdchoiceSizeHeight() {
        return adchoiceSizeHeight;
    }
}
