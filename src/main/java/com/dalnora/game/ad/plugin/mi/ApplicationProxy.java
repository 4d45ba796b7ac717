/*
 * Initialises the Mimo SDK when the application is created, using credentials parsed from the JSON
 * config that FUtils.getFromAssets returns.
 */
package com.dalnora.game.ad.plugin.mi;

import android.content.Context;

import com.dalnora.game.plugin.sdk.FUtils;
import com.dalnora.game.plugin.sdk.proxy.IApplicationProxy;
import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationProxy implements IApplicationProxy {
    @Override
    public void onApplicationCreate(Context context, Object object) {
        String result = FUtils.getFromAssets(context);
        String appId = "";
        String appKey = "";
        String appToken = "";
        try {
            // Only the keys appId, appKey and appToken are read; a missing key leaves its value
            // empty.
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if ("appId".equals(next)) {
                    appId = jsonObject.optString("appId");
                }
                if ("appKey".equals(next)) {
                    appKey = jsonObject.optString("appKey");
                }
                if ("appToken".equals(next)) {
                    appToken = jsonObject.optString("appToken");
                }
            }
        }
        catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so malformed config leaves all three
            // values empty, and init still runs.
            e.printStackTrace();
        }

        MimoSdk.init(context, appId, appKey, appToken);
    }

    @Override
    public void applicationAttachBaseContext(Context context, Object object) {

    }
}
