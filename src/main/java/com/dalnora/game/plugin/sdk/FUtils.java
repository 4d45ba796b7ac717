/*
 * Reads the plugin's JSON config from the app's assets and looks up one site's slot in it. Every
 * lookup rereads and reparses the whole file, since nothing is cached.
 */
package com.dalnora.game.plugin.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FUtils {

    /** The plugin's config in the app's assets. */
    static final String CONFIG_FILE = "plugin_config.json";

    private FUtils() {}

    /**
     * The config file as a string, or an empty string when it can't be read.
     */
    public static String getFromAssets(Context context) {
        // try-with-resources closes the asset stream whether reading succeeds or fails.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream. Each pass copies just the bytes it
            // filled, so a short last read adds no stale buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded only after all of them are in, so a multi-byte character split
            // across two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        }
        catch (IOException e) {
            AdLog.e("can't read " + CONFIG_FILE + ": " + e);
            return "";
        }
    }

    /**
     * The site's slot in the config, or null when the config has no such site.
     */
    public static FSlot findAdSlotBySite(Context context, String site) {
        try {
            // A missing "sites" object throws, while a missing site gives null from optJSONObject.
            // An empty string from getFromAssets also throws, so an unreadable config returns null
            // as well.
            JSONObject slot = new JSONObject(getFromAssets(context)).getJSONObject("sites").optJSONObject(site);
            // A site without a slotId, or whose adType is not a number, throws here, and the catch
            // below turns that into null too.
            return slot == null ? null : new FSlot(site, slot.getString("slotId"), slot.getInt("adType"));
        }
        catch (JSONException e) {
            AdLog.e("bad " + CONFIG_FILE + ": " + e);
            return null;
        }
    }
}
