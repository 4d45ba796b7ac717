/*
 * Each callback takes a plain Object, so one signature serves both a bare site and a site with its
 * error.
 */
package com.dalnora.game.plugin.sdk;

/**
 * Receives the ad events; each value is the ad's site, or for a load error the site and the error.
 */
public interface IAdListener {

    void onAdLoaded(Object value);

    void onAdLoadError(Object value);

    void onAdCliked(Object value);

    void onAdClosed(Object value);

    void onAdImpressed(Object value);

    void onAdPlayCompleted(Object value);
}
