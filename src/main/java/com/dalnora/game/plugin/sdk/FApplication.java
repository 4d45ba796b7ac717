/*
 * attachBaseContext runs before onCreate. The proxies built there therefore exist by the time
 * onCreate passes the advertising proxy to the shared manager.
 */
package com.dalnora.game.plugin.sdk;

import android.app.Application;
import android.content.Context;

import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;
import com.dalnora.game.plugin.sdk.proxy.IApplicationProxy;

import org.json.JSONObject;

/**
 * The app's Application: creates the plugin's proxies named in the config, calls the application
 * proxy at start-up and hands the advertising proxy to the ad manager.
 */
public class FApplication extends Application {

    private IApplicationProxy applicationProxy;
    private IAdvertisingProxy advertisingProxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // An unreadable config comes back as an empty string, which the JSONObject constructor
            // rejects, so that case also ends in the IllegalStateException below.
            JSONObject config = new JSONObject(FUtils.getFromAssets(this));
            // Each class named in the config needs a no-argument constructor that can be called
            // from here. A missing key, an unknown class or the wrong type all throw.
            applicationProxy = (IApplicationProxy) Class.forName(config.getString("applicationProxy"))
                    .getDeclaredConstructor().newInstance();
            advertisingProxy = (IAdvertisingProxy) Class.forName(config.getString("advertisingProxy"))
                    .getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            // Every failure is caught here, including a ClassCastException from the casts, and it
            // stops app start-up instead of leaving the proxies null.
            throw new IllegalStateException("the plugin's proxies in " + FUtils.CONFIG_FILE + " can't be made", e);
        }
        applicationProxy.applicationAttachBaseContext(this, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the application proxy's create hook runs, so an ad call made from
        // that hook already finds the proxy.
        FAdHelper.getAdManager().setAdvertisingProxy(advertisingProxy);
        applicationProxy.onApplicationCreate(this, null);
    }
}
