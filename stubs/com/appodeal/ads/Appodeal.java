// Stand-in for the Appodeal ads SDK (not served here; see README). Initialisation finishes at once; a
// rewarded video counts as loaded once initialised, and showing it plays it through at once.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appodeal.ads.initializing.ApdInitializationCallback;

public final class Appodeal {
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static int initializedTypes;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    /**
     * The app key is ignored here; the real SDK uses it to identify the app.
     */
    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        initializedTypes |= adTypes;
        callback.onInitializationFinished(null);
    }

    public static boolean isInitialized(int adType) {
        return (initializedTypes & adType) == adType;
    }

    public static boolean isLoaded(int adType) {
        return isInitialized(adType);
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void show(Activity activity, int adType) {
        Log.i("Appodeal", "Showing ad type " + adType + " in " + activity.getLocalClassName());
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoShown();
            // Fixed reward of 1; the real SDK reports the configured reward.
            rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        }
    }
}
