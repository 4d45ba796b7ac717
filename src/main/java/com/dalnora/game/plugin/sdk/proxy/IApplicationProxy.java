/*
 * FApplication calls applicationAttachBaseContext first, from attachBaseContext, and then
 * onApplicationCreate from onCreate, passing null as the object both times.
 */
package com.dalnora.game.plugin.sdk.proxy;

import android.content.Context;

/**
 * A plugin's part of the app's start-up, called by the SDK's Application.
 */
public interface IApplicationProxy {

    void onApplicationCreate(Context context, Object object);

    void applicationAttachBaseContext(Context context, Object object);
}
