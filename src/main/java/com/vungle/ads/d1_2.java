/*
 * Listener interface that extends q0_2 and declares the same eight ad callbacks again with
 * identical signatures. Any d1_2 implementation can therefore be used wherever a q0_2 is expected.
 */
package com.vungle.ads;

import org.jetbrains.annotations.NotNull;

public interface d1_2 extends q0_2 {
    @Override
    void onAdLoaded(@NotNull p0_2 baseAd);

    @Override
    void onAdStart(@NotNull p0_2 baseAd);

    @Override
    void onAdImpression(@NotNull p0_2 baseAd);

    @Override
    void onAdEnd(@NotNull p0_2 baseAd);

    @Override
    void onAdClicked(@NotNull p0_2 baseAd);

    @Override
    void onAdLeftApplication(@NotNull p0_2 baseAd);

    /**
     * The two failure callbacks receive the q3_2 error along with the ad.
     */
    @Override
    void onAdFailedToLoad(@NotNull p0_2 baseAd, @NotNull q3_2 adError);

    @Override
    void onAdFailedToPlay(@NotNull p0_2 baseAd, @NotNull q3_2 adError);
}
