// Stand-in for the ad SDK's ad item.
package com.dolphin.ads.mediation.ad;

public class MediationAdItem {

    private final String adSource, title, description, iconUrl, bannerUrl;

    public MediationAdItem(String adSource, String title, String description, String iconUrl,
            String bannerUrl) {
        this.adSource = adSource;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
