/*
 * An immutable value: a site name with the slot id and numeric ad type that
 * FUtils.findAdSlotBySite reads for it from the config.
 */
package com.dalnora.game.plugin.sdk;

/**
 * An ad site of the config, with its slot id and ad type: 1 interstitial, 2 banner, 3 video.
 */
public class FSlot {

    private final String siteId;
    private final String slotId;
    private final int adType;

    public FSlot(String siteId, String slotId, int adType) {
        this.siteId = siteId;
        this.slotId = slotId;
        this.adType = adType;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }
}
