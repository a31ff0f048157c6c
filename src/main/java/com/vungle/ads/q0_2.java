/*
 * Ad lifecycle listener with eight callbacks. Each one gets the p0_2 ad, and the two failure
 * callbacks also receive a q3_2 error.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

public interface q0_2 {
    void onAdClicked(@NotNull p0_2 baseAd);

    void onAdEnd(@NotNull p0_2 baseAd);

    void onAdFailedToLoad(@NotNull p0_2 baseAd, @NotNull q3_2 adError);

    void onAdFailedToPlay(@NotNull p0_2 baseAd, @NotNull q3_2 adError);

    void onAdImpression(@NotNull p0_2 baseAd);

    void onAdLeftApplication(@NotNull p0_2 baseAd);

    void onAdLoaded(@NotNull p0_2 baseAd);

    void onAdStart(@NotNull p0_2 baseAd);
}
