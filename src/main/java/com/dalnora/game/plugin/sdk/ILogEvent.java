/*
 * The key constants name the event. logAdEvent writes the key, site and slot as one info line
 * under the ILogEvent tag.
 */
package com.dalnora.game.plugin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * The ad event log: each impression and click is logged with its site and slot.
 */
public interface ILogEvent {

    String key_ad_impression = "ad_impression";
    String key_ad_click = "ad_click";

    static void logAdEvent(Context context, String site, String key, String slot) {
        // For example, key ad_click, site video and slot demo-video-slot give "ad_click site=video
        // slot=demo-video-slot", which is the exact text GGameTest checks.
        Log.i("ILogEvent", key + " site=" + site + " slot=" + slot);
    }
}
