/*
 * Mimo SDK ad proxy: every call resolves the site string to an FSlot through FUtils, and the
 * slot's ad type picks the path (1 interstitial, 2 banner, 3 video). Each load method recycles the
 * previous worker of its type, creates a new one whose listener logs and reports events to the
 * listener of the shared ad manager, and then starts the load. Banners must have a container
 * registered before loadBanner, because the container is bound when the worker is created; the
 * banner shows itself once loaded, and showAd does nothing for it. Video loads first build a
 * window-sized container on the activity's decor view, showAd fills it with the loaded views, and
 * dismissal removes the container again. adAvailable reports the readiness of the current worker
 * for the slot's type.
 */
package com.dalnora.game.ad.plugin.mi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnora.game.plugin.sdk.AdLog;
import com.dalnora.game.plugin.sdk.FAdHelper;
import com.dalnora.game.plugin.sdk.FSlot;
import com.dalnora.game.plugin.sdk.FUtils;
import com.dalnora.game.plugin.sdk.ILogEvent;
import com.dalnora.game.plugin.sdk.proxy.IAdvertisingProxy;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Mimo-backed proxy that keeps one worker per ad type. Loading a type again recycles and replaces
 * that type's previous worker.
 */
public class AdvertisingProxy extends IAdvertisingProxy {

    private IAdWorker interstitialWorker;
    private IAdWorker videoWorker;
    private IAdWorker bannerWorker;

    /**
     * Holds the video views; it sits on the decor view from the first loadVideo until the video
     * listener's onAdDismissed removes it and sets this field to null.
     */
    private LinearLayout videoContainer;
    /**
     * Written by registerBannerContainer and read by loadBanner and by the interstitial callbacks,
     * which may run on other threads; hence volatile.
     */
    private volatile FrameLayout bannerContainer;
    /**
     * Slot whose ids the video listener reports; loadVideo sets it only while it is null, and each
     * video showAd replaces it.
     */
    private FSlot videoSlot;

    /**
     * Number of video ads reported by the last video onAdLoaded; showAd builds one view per ad.
     */
    int adCount = 0;

    @Override
    public void loadAd(Context context, Object site) {
        // An unknown site makes the call a no-op; ad types other than 1 to 3 fall through the
        // switch and are ignored.
        FSlot slot = FUtils.findAdSlotBySite(context, String.valueOf(site));
        if (slot == null) {
            return;
        }
        // ad types: 1 interstitial, 2 banner, 3 video
        switch (slot.getAdType()) {
            case 1:
                // Each type loads only when the Mimo SDK reports ready; otherwise the attempt is
                // only logged and no callback fires.
                if (MimoSdk.isSdkReady()) {
                    AdLog.printMessage("load interstitial...");
                    loadInterstitial(context, slot);

                }
                else {
                    AdLog.printMessage("Interstitial sdk 初始化失败....");
                }
                break;
            case 2:
                if (MimoSdk.isSdkReady()) {
                    loadBanner(context, slot);

                }
                else {
                    AdLog.printMessage("Banner sdk 初始化失败....");

                }
                break;
            case 3:
                if (MimoSdk.isSdkReady()) {
                    AdLog.printMessage("load video...");
                    loadVideo(context, slot);
                }
                else {
                    AdLog.printMessage("RewardedVideo sdk 初始化失败....");
                }
                break;
        }
    }

    @Override
    public void showAd(final Context context, Object site) {
        // Exceptions in the switch are printed and swallowed, so a failed show never reaches the
        // caller.
        final FSlot slot = FUtils.findAdSlotBySite(context, String.valueOf(site));

        if (slot == null) {
            AdLog.e("appsite 不可用：" + site);
            return;
        }
        try {
            switch (slot.getAdType()) {
                case 1:
                    // With no interstitial worker, this call only starts a load; the ad appears
                    // only after a later showAd finds the worker ready.
                    if (interstitialWorker == null) {
                        loadInterstitial(context, slot);
                    }
                    else if (!interstitialWorker.isReady()) {
                        // The load is asynchronous, so the ad is shown once it has loaded.
                        interstitialWorker.loadAndShow(slot.getSlotId());
                    }
                    else {
                        interstitialWorker.show();
                    }
                    break;
                case 2:
                    // Banners show as soon as they load, so a show request has nothing to do.
                    break;
                case 3:
                    // Video shows only after loadVideo has created the container; the work is
                    // posted so that the views are changed on the UI thread.
                    if (videoContainer != null) {
                        videoContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                videoContainer.removeAllViews();
                                videoSlot = slot;
                                try {
                                    // With adCount 2, views 0 and 1 are built and stacked
                                    // vertically; if the video worker was dropped after a failure,
                                    // the exception is reported as a load error for the slot.
                                    for (int i = 0; i < adCount; i++) {
                                        View view = videoWorker.updateAdView(null, i);
                                        videoContainer.addView(view);
                                    }
                                }
                                catch (Exception e1) {
                                    e1.printStackTrace();
                                    FAdHelper.getAdManager().getAdListener().onAdLoadError(slot.getSiteId() + "  Error:" + e1);
                                }
                            }
                        });
                    }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerBannerContainer(Context context, FrameLayout frameLayout, Object site) {
        // Only the layout is kept; it applies to the next loadBanner, not to a banner worker that
        // already exists.
        this.bannerContainer = frameLayout;
    }

    private void loadBanner(final Context context, final FSlot slot) {
        try {

            AdLog.printMessage("call loadBanner --> " + slot.getSiteId() + "  // " + slot.getSlotId());

            if (bannerWorker != null) {
                bannerWorker.recycle();
            }
            // The worker binds to the banner container registered at this moment; if none was
            // registered, it receives null.
            bannerWorker = AdWorkerFactory.getAdWorker(context, bannerContainer, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    AdLog.printMessage("onAdPresent");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_impression, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(slot.getSiteId());

                }

                @Override
                public void onAdClick() {
                    AdLog.printMessage("onAdClick");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_click, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(slot.getSiteId());
                }

                @Override
                public void onAdDismissed() {
                    AdLog.printMessage("onAdDismissed");
                    // Dismissing a banner is reported as play completed, not as closed.
                    FAdHelper.getAdManager().getAdListener().onAdPlayCompleted(slot.getSiteId());

                }

                @Override
                public void onAdFailed(String s) {
                    AdLog.printMessage("onAdFailed：" + s);
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(slot.getSiteId() + " error:" + s);
                }

                @Override
                public void onAdLoaded(int i) {
                    AdLog.printMessage("onAdLoaded = " + i);
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(slot.getSiteId());
                    pushAdObject(slot.getSlotId(), bannerWorker);
                }

                @Override
                public void onStimulateSuccess() {
                    AdLog.printMessage("onStimulateSuccess");
                }
            }, AdType.AD_BANNER);
            // Unlike the other types, a banner is loaded and shown in one step.
            bannerWorker.loadAndShow(slot.getSlotId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadVideo(final Context context, final FSlot slot) {
        try {
            // Keeps the first slot until showAd replaces it, so the callbacks for a later load can
            // report the ids of that earlier slot.
            if (videoSlot == null) {
                videoSlot = slot;
            }

            // The container is built once and reused; casting the context assumes it is an
            // Activity.
            if (videoContainer == null) {
                videoContainer = new LinearLayout(context);
                videoContainer.setOrientation(LinearLayout.VERTICAL);
                ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                // The transparent container covers the whole window above the content.
                decorView.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                videoContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            if (videoWorker != null) {
                videoWorker.recycle();
            }
            // No container is bound to the video worker; its views are pulled through updateAdView
            // when the ad is shown.
            videoWorker = AdWorkerFactory.getAdWorker(context, null, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    AdLog.printMessage("onAdPresent = " + videoSlot.getSiteId());
                    ILogEvent.logAdEvent(context, videoSlot.getSiteId(), ILogEvent.key_ad_impression, videoSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(videoSlot.getSiteId());
                }

                @Override
                public void onAdClick() {
                    AdLog.printMessage("onAdClick = " + videoSlot.getSiteId());
                    ILogEvent.logAdEvent(context, videoSlot.getSiteId(), ILogEvent.key_ad_click, videoSlot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(videoSlot.getSiteId());
                }

                @Override
                public void onAdDismissed() {
                    AdLog.printMessage("onAdDismissed = " + videoSlot.getSiteId());
                    FAdHelper.getAdManager().getAdListener().onAdClosed(videoSlot.getSiteId());
                    // Removing the container and setting the field to null makes the next
                    // loadVideo build a fresh one.
                    ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    decorView.removeView(videoContainer);

                    videoContainer = null;
                }

                @Override
                public void onAdFailed(String s) {
                    AdLog.printMessage("onAdFailed = " + videoSlot.getSiteId());
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(videoSlot.getSiteId() + "  Error:" + s);
                    try {
                        // The failed worker is released and dropped, so no later check or show
                        // uses it. Errors from recycle are logged and swallowed.
                        videoWorker.recycle();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoWorker = null;
                }

                @Override
                public void onAdLoaded(int i) {
                    AdLog.printMessage("onAdLoaded:" + i);
                    // This count drives the view loop in showAd; the load itself is reported with
                    // this load's slot, not with videoSlot.
                    adCount = i;
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(slot.getSiteId());
                }

                @Override
                public void onStimulateSuccess() {

                }
            }, AdType.AD_STIMULATE_DOWNLOAD);

            // Only loads; the views are placed by a later showAd.
            videoWorker.load(slot.getSlotId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadInterstitial(final Context context, final FSlot slot) {
        // This cast runs outside the try, so a context that is not an Activity throws to the
        // caller instead of being printed.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        try {
            if (interstitialWorker != null) {
                interstitialWorker.recycle();
            }
            interstitialWorker = AdWorkerFactory.getAdWorker(context, decorView, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    AdLog.printMessage("onAdPresent");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_impression, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdImpressed(slot.getSiteId());

                    // The banner is hidden while the interstitial is on screen and shown again
                    // when it is dismissed.
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdClick() {
                    AdLog.printMessage("onAdClick");
                    ILogEvent.logAdEvent(context, slot.getSiteId(), ILogEvent.key_ad_click, slot.getSlotId());
                    FAdHelper.getAdManager().getAdListener().onAdCliked(slot.getSiteId());
                }

                @Override
                public void onAdDismissed() {
                    AdLog.printMessage("onAdDismissed");
                    FAdHelper.getAdManager().getAdListener().onAdPlayCompleted(slot.getSiteId());

                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    AdLog.printMessage("onAdFailed：" + s);
                    FAdHelper.getAdManager().getAdListener().onAdLoadError(slot.getSiteId() + " error:" + s);
                }

                @Override
                public void onAdLoaded(int i) {
                    AdLog.printMessage("onAdLoaded = " + i);
                    FAdHelper.getAdManager().getAdListener().onAdLoaded(slot.getSiteId());
                }

                @Override
                public void onStimulateSuccess() {
                    AdLog.printMessage("onStimulateSuccess");
                }
            }, AdType.AD_INTERSTITIAL);
            // Only loads; the interstitial appears when showAd later finds the worker ready.
            interstitialWorker.load(slot.getSlotId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean adAvailable(Context context, String site) {
        // Returns true only when the worker for the slot's type exists and is ready; a missing
        // slot, an unknown type or any exception gives false.
        try {
            FSlot slot = FUtils.findAdSlotBySite(context, site);
            if (slot == null) {
                return false;
            }
            switch (slot.getAdType()) {
                case 1:
                    if (interstitialWorker != null && interstitialWorker.isReady()) {
                        return true;
                    }
                    break;
                case 2:
                    if (bannerWorker != null && bannerWorker.isReady()) {
                        return true;
                    }
                    break;
                case 3:
                    if (videoWorker != null && videoWorker.isReady()) {
                        return true;
                    }
                    break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pauseAd(Context context, Object site) {

    }

    @Override
    public void destroyAd(Context context, Object site) {

    }
}
