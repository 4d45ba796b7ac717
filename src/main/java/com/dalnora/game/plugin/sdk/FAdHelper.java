/*
 * The manager is created once when the class initialises, so every getAdManager call returns the
 * same FAdManager.
 */
package com.dalnora.game.plugin.sdk;

/**
 * Gives the app's one ad manager.
 */
public final class FAdHelper {

    private static final IFAdManager adManager = new FAdManager();

    private FAdHelper() {}

    public static IFAdManager getAdManager() {
        return adManager;
    }
}
