/*
 * Sites arrive as an Object in most methods but as a String in adAvailable. The base class
 * supplies only the map of ad objects.
 */
package com.dalnora.game.plugin.sdk.proxy;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A plugin's ads: the ad manager hands the game's ad calls on to it.
 */
public abstract class IAdvertisingProxy {

    /**
     * This is a plain HashMap: one slot id keeps only the latest ad object, and access to it is
     * not synchronized.
     */
    private final Map<String, Object> adObjects = new HashMap<>();

    public abstract void loadAd(Context context, Object site);

    public abstract void showAd(Context context, Object site);

    public abstract void registerBannerContainer(Context context, FrameLayout frameLayout, Object site);

    public abstract boolean adAvailable(Context context, String site);

    public abstract void pauseAd(Context context, Object site);

    public abstract void destroyAd(Context context, Object site);

    /** Keeps a loaded ad object under its slot id. */
    public void pushAdObject(String slotId, Object adObject) {
        // A second push for the same slot id replaces the earlier object.
        adObjects.put(slotId, adObject);
    }
}
