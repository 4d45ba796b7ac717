// Stand-in for the Xiaomi Mimo ad SDK (an ad service, not rebuilt here). Its workers show no real
// ads: a plain coloured view stands for each one, and the listener is called as an ad SDK would.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new Worker(context, container, listener, adType);
    }

    private static class Worker implements IAdWorker {

        private final Context context;
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final AdType adType;
        private boolean ready;

        Worker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.adType = adType;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void load(String slotId) {
            // Loading succeeds for any non-empty slot id and calls the listener before returning,
            // unlike the Mimo SDK, which fetches the ad over the network.
            ready = slotId != null && !slotId.isEmpty();
            if (ready) {
                listener.onAdLoaded(1);
            }
            else {
                listener.onAdFailed("empty slot id");
            }
        }

        @Override
        public void show() {
            if (!ready) {
                return;
            }
            View view = adView();
            if (container != null) {
                container.addView(view);
            }
            listener.onAdPresent();
        }

        @Override
        public void loadAndShow(String slotId) {
            load(slotId);
            show();
        }

        @Override
        public View updateAdView(View view, int index) {
            View adView = adView();
            listener.onAdPresent();
            return adView;
        }

        @Override
        public void recycle() {
            ready = false;
        }

        /** A plain view for the ad; a click on it reports the click, then dismisses the ad. */
        private View adView() {
            TextView view = new TextView(context);
            view.setText(adType.name());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(adType == AdType.AD_BANNER ? Color.BLUE
                    : adType == AdType.AD_INTERSTITIAL ? Color.RED : Color.rgb(0, 128, 0));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    listener.onAdDismissed();
                }
            });
            return view;
        }
    }
}
