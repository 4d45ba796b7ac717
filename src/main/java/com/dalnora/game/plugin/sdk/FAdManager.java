/*
 * Keeps the listener and the advertising proxy, and passes each ad call straight to that proxy.
 * FApplication sets the proxy in onCreate. Until then, registerBannerContainer, adAvailable,
 * loadAd and showAd throw a NullPointerException. The Unity check looks a class up by name and
 * does not use the activity.
 */
package com.dalnora.game.plugin.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;

class FAdManager implements IFAdManager {

    /**
     * Both fields are volatile, so a value set on one thread is seen by calls made on another.
     */
    private volatile IAdListener adListener;
    private volatile IAdvertisingProxy advertisingProxy;

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public IAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setAdvertisingProxy(IAdvertisingProxy advertisingProxy) {
        this.advertisingProxy = advertisingProxy;
    }

    @Override
    public void registerBannerContainer(FrameLayout bannerContainer) {
        // The proxy gets the container's own context as its Context and null as the site, so no
        // site name reaches it for the banner.
        advertisingProxy.registerBannerContainer(bannerContainer.getContext(), bannerContainer, null);
    }

    @Override
    public boolean adAvailable(Activity activity, String site) {
        return advertisingProxy.adAvailable(activity, site);
    }

    @Override
    public void loadAd(Activity activity, String site) {
        advertisingProxy.loadAd(activity, site);
    }

    @Override
    public void showAd(Activity activity, String site) {
        advertisingProxy.showAd(activity, site);
    }

    @Override
    public boolean isUnityApp(Activity activity) {
        // The app runs under Unity when the Unity player class loads.
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }
}
