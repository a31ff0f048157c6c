/*
 * GMA-domain error type. Its two static builders format a message from an AdMetadata placement id
 * and pass the reason, the message and the args placementId, queryId and message to the i_2
 * constructor.
 */
package com.unity3d.scar.adapter.common;

import scarmodel.AdMetadata;

/** A generic GMA error. */
public final class a_2 extends i_2 {

  public a_2(Enum errorReason, String baseMessage, Object[] args) {
    super(errorReason, baseMessage, args);
  }

  /**
   * Returns the domain specific for this GMA errors.
   */
  @Override
  public String getDomain() {
    return "GMA";
  }

  /**
   * For placementId "p1" the message is "Missing queryInfoMetadata for ad p1", tagged
   * QUERY_NOT_FOUND_ERROR.
   */
  public static a_2 b(AdMetadata dto) {
    String baseMessage =
        String.format(
            "Missing queryInfoMetadata for ad %s",
            dto.placementId);

    a_2 queryError =
        new a_2(b_2.QUERY_NOT_FOUND_ERROR, baseMessage, new Object[]{dto.placementId, dto.queryId, baseMessage});
    return queryError;
  }

  /**
   * Same arguments as b, but with AD_NOT_LOADED_ERROR and a message that says the ad for that
   * placement is not loaded.
   */
  public static a_2 a(AdMetadata dto) {
    String baseMessage =
        String.format(
            "Cannot show ad that is not loaded for placement %s",
            dto.placementId);

    a_2 adNotLoadedError =
        new a_2(b_2.AD_NOT_LOADED_ERROR, baseMessage, new Object[]{dto.placementId, dto.queryId, baseMessage});
    return adNotLoadedError;
  }
}
