/*
 * q3_2 error with code 207 and reason PLACEMENT_AD_TYPE_MISMATCH. For placement "abc" the message
 * is "abc Ad type does not match with placement type."
 */
package com.vungle.ads;

import com.vungle.ads.internal.protos.g_2;

import textutil.TextJoin;

public final class i2_2 extends q3_2 {

    public i2_2(String placementReferenceId) {
        super(207, g_2.PLACEMENT_AD_TYPE_MISMATCH, TextJoin.concat(placementReferenceId, " Ad type does not match with placement type."), placementReferenceId, null, null, 48, null);
    }
}
