/*
 * q3_2 error with code 222 and reason INVALID_WATERFALL_PLACEMENT_ID. For placement "abc" the
 * message is "abc header bidding status does not match with loadAd parameters".
 */
package com.vungle.ads;

import com.vungle.ads.internal.protos.g_2;

import textutil.TextJoin;

public final class l1_2 extends q3_2 {

    public l1_2(String placementReferenceId) {
        super(222, g_2.INVALID_WATERFALL_PLACEMENT_ID, TextJoin.concat(placementReferenceId, " header bidding status does not match with loadAd parameters"), placementReferenceId, null, null, 48, null);
    }
}
