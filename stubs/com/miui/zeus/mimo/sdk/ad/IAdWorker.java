// Stand-in for the Xiaomi Mimo ad SDK's ad worker: the members the plug-in calls.
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {

    boolean isReady();

    void load(String slotId);

    void show();

    void loadAndShow(String slotId);

    View updateAdView(View view, int index);

    void recycle();
}
