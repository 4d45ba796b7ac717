/*
 * setAdvertisingProxy must be called before registerBannerContainer, adAvailable, loadAd or
 * showAd, because FAdManager passes those straight to the proxy. The listener is only stored here
 * and handed back.
 */
package com.dalnora.game.plugin.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;

/**
 * The ad manager: keeps the ad listener and hands the game's ad calls on to the plugin's
 * advertising proxy.
 */
public interface IFAdManager {

    void setAdListener(IAdListener adListener);

    IAdListener getAdListener();

    void setAdvertisingProxy(IAdvertisingProxy advertisingProxy);

    void registerBannerContainer(FrameLayout bannerContainer);

    boolean adAvailable(Activity activity, String site);

    void loadAd(Activity activity, String site);

    void showAd(Activity activity, String site);

    boolean isUnityApp(Activity activity);
}
