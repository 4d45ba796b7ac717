// Stand-in for the Xiaomi Mimo ad SDK (an ad service, not rebuilt here): the SDK is ready after an
// init with a non-empty appId.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static boolean sdkReady;

    public static void init(Context context, String appId, String appKey, String appToken) {
        sdkReady = appId != null && !appId.isEmpty();
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
