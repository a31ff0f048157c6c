/*
 * Turns one analytics event into a flat parameter map and hands it, with the event name, to the
 * enabled internal event trackers through analytics.sendEvent. execute first loads services inside
 * analytics.context. It then keeps those that are InternalEventTracker with tracking switched on,
 * and merges session parameters from analytics.paramsProvider with parameters picked per event
 * subtype. Nested when expressions select the subtype fields, boolean outcomes are written as the
 * strings "TRUE" and "FALSE", and ad types go through o_2.o.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdImpressionEvent.AdClicked
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitExpired
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitFinish
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitRevenue
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitStart
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.MediationEvent.WaterfallCancel
import com.appodeal.ads.analytics.models.MediationEvent.WaterfallFinish
import com.appodeal.ads.analytics.models.MediationEvent.WaterfallRoundFinish
import com.appodeal.ads.analytics.models.MediationEvent.WaterfallRoundStart
import com.appodeal.ads.analytics.models.MediationEvent.WaterfallStart
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.PublicApiEvent.SdkApiCache
import com.appodeal.ads.analytics.models.PublicApiEvent.SdkApiCanShow
import com.appodeal.ads.analytics.models.PublicApiEvent.SdkApiHide
import com.appodeal.ads.analytics.models.PublicApiEvent.SdkApiShow
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent.SdkInternalCmp
import com.appodeal.ads.analytics.models.SdkInternalEvent.SdkInternalConfig
import com.appodeal.ads.analytics.models.SdkInternalEvent.SdkInternalGet
import com.appodeal.ads.analytics.models.SdkInternalEvent.SdkInternalInit
import com.appodeal.ads.analytics.models.SdkInternalEvent.SdkInternalPostBid
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import com.appodeal.ads.modules.common.internal.service.Service

import com.facebook.appevents.i_2
import com.facebook.appevents.o_2

import kotlinx.coroutines.withContext

/**
 * Holds one analytics facade and one event, and each execute call rebuilds the tracker set and
 * parameters from scratch, so this class keeps nothing between runs.
 */
internal class TrackerEventJob(private val analytics: Analytics, private val event: Event) {

    /**
     * The steps run in a fixed order: services are loaded before trackers can be filtered, and the
     * parameter map is complete before the single sendEvent call.
     */
    suspend fun execute() {
        val servicesProviderFactory = ServicesLoader(2, null)
        // servicesProviderFactory is passed as the suspending block of withContext, so the service
        // lookup runs on analytics.context and its returned collection becomes services.
        val services = withContext(analytics.context, servicesProviderFactory)

        // Only services that implement InternalEventTracker and report tracking enabled are kept.
        // Each is then cast to Service<*>, which throws ClassCastException if an enabled tracker
        // does not also implement Service, and toSet drops duplicates. An empty set is still
        // passed on to sendEvent.
        val tracker = services
            .filterIsInstance<InternalEventTracker>()
            .filter {
                it.isInternalEventTrackingEnabled()
            }
            .map { it as Service<*> }
            .toSet()

        // The event name is used unchanged as the tag sent to the trackers.
        val tag = event.name

        // When paramsProvider returns null the session part is an empty map; otherwise its result
        // is passed through i_2.s to get the map.
        val sessionParams =
            analytics.paramsProvider()?.let { i_2.s(it) } ?: emptyMap()

        // Events without own parameters (AppEvent, SdkApiInitialized) only carry the session params
        val additionalParams: Map<String, Any?> = when (event) {
            is SdkInternalEvent -> when (event) {
                is SdkInternalInit -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE",
                )

                is SdkInternalCmp -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                )

                is SdkInternalConfig -> mapOf(
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE",
                )

                is SdkInternalGet -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE",
                )

                is SdkInternalPostBid -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "timestamp_start" to event.timestampStartMs,
                    "timestamp_finish" to event.timestampFinishMs,
                    "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE",
                )
            }

            is PublicApiEvent -> when (event) {
                // SdkApiInitialized is matched by equality as a single value rather than by type
                // with is, unlike every other branch of this when.
                PublicApiEvent.SdkApiInitialized -> null

                is SdkApiCache -> mapOf(
                    "ad_type" to o_2.o(event.adType)
                )

                is SdkApiCanShow -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "result" to event.result.code
                )

                is SdkApiHide -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                )

                is SdkApiShow -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "result" to event.result.code
                )

                is PublicApiEvent.SdkApiIsLoaded -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "result" to if (event.isLoaded) "TRUE" else "FALSE",
                )
            }

            is AppEvent -> null

            is MediationEvent -> when (event) {
                is WaterfallStart -> mapOf(
                    "ad_type" to o_2.o(event.adType),
                    "impid" to event.impressionId,
                    "main_id" to event.mainId,
                )

                is WaterfallFinish -> event.result.let {
                    // The result-specific map is appended to the shared keys. NoFill adds result
                    // FALSE, Loaded adds result TRUE plus its ecpm, and any other result adds
                    // nothing, so no result key is sent. For a Loaded result with ecpm 1.5 the map
                    // holds ad_type, impid, main_id, result TRUE and ecpm 1.5.
                    mapOf(
                        "ad_type" to o_2.o(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId,
                    ) + when (it) {
                        is WaterfallResult.NoFill -> mapOf(
                            "result" to "FALSE",
                        )

                        is WaterfallResult.Loaded -> mapOf(
                            "result" to "TRUE",
                            "ecpm" to it.ecpm,
                        )

                        else -> emptyMap()
                    }
                }

                is WaterfallCancel -> event.result.let {
                    // Builds the same keys and result rules as WaterfallFinish, but the two
                    // branches are separate copies, so a change to one does not reach the other.
                    mapOf(
                        "ad_type" to o_2.o(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId,
                    ) + when (it) {
                        is WaterfallResult.NoFill -> mapOf(
                            "result" to "FALSE",
                        )

                        is WaterfallResult.Loaded -> mapOf(
                            "result" to "TRUE",
                            "ecpm" to it.ecpm,
                        )

                        else -> emptyMap()
                    }
                }

                is WaterfallRoundStart -> mapOf(
                    "waterfall_type" to event.waterfallType.code,
                    "ad_type" to o_2.o(event.adType),
                    "impid" to event.impressionId,
                    "main_id" to event.mainId,
                )

                is WaterfallRoundFinish -> event.result.let {
                    // Same result handling as WaterfallFinish, with waterfall_type, taken from the
                    // event's waterfallType code, added to the shared keys.
                    mapOf(
                        "waterfall_type" to event.waterfallType.code,
                        "ad_type" to o_2.o(event.adType),
                        "impid" to event.impressionId,
                        "main_id" to event.mainId,
                    ) + when (it) {
                        is WaterfallResult.NoFill -> mapOf(
                            "result" to "FALSE",
                        )

                        is WaterfallResult.Loaded -> mapOf(
                            "result" to "TRUE",
                            "ecpm" to it.ecpm,
                        )

                        else -> emptyMap()
                    }
                }
            }

            is AdUnitsEvent -> {
                // These eight keys come from adUnitParams and are sent for every AdUnitsEvent
                // subtype, including AdUnitStart and AdUnitExpired, which add nothing else.
                val adUnitParams = event.adUnitParams.let {
                    mapOf(
                        "waterfall_type" to it.waterfallType.code,
                        "ad_type" to o_2.o(it.adType),
                        "impid" to it.impressionId,
                        "main_id" to it.mainId,
                        "adunit_id" to it.adUnitId,
                        "adunit_name" to it.adUnitName,
                        "ecpm" to it.ecpm,
                        "network" to it.adNetwork,
                    )
                }

                // The when has no else branch, so it must cover every AdUnitsEvent subtype; adding
                // a subtype requires a branch here or the code does not compile.
                val finishParams: Map<String, Any?> = when (event) {
                    is AdUnitFinish -> {
                        mapOf("result" to event.result.code)
                    }
                    is AdUnitRevenue -> {
                        // precision is nullable; when it is null the precision key is still
                        // present with a null value rather than omitted.
                        mapOf(
                            "revenue" to event.revenue,
                            "precision" to event.precision?.code,
                            "currency" to event.currency,
                            "demand_source" to event.demandSource,
                        )
                    }
                    is AdUnitStart -> emptyMap()
                    is AdUnitExpired -> emptyMap()
                }

                // Map plus keeps the right-hand value on a shared key, but the two maps use
                // distinct keys here, so the result simply holds both sets.
                adUnitParams + finishParams
            }

            is AdImpressionEvent -> {
                // Unlike the ad unit map this one carries placement_id and omits waterfall_type,
                // and its eight keys are sent for every AdImpressionEvent subtype.
                val adImpressionParams = event.adImpressionParams.let {
                    mapOf(
                        "ad_type" to o_2.o(it.adType),
                        "impid" to it.impressionId,
                        "main_id" to it.mainId,
                        "placement_id" to it.placementId,
                        "network" to it.adNetwork,
                        "adunit_id" to it.adUnitId,
                        "adunit_name" to it.adUnitName,
                        "ecpm" to it.ecpm,
                    )
                }

                // Only AdShowFailed adds fields, putting networkError and appodealSdkError under
                // network_error and appodeal_sdk_error. The when is exhaustive without else, so a
                // new impression subtype needs a branch here.
                val additionalError: Map<String, Any?> = when (event) {
                    is AdImpressionEvent.AdClosed -> emptyMap()
                    is AdImpressionEvent.AdRewarded -> emptyMap()
                    is AdImpressionEvent.AdShown -> emptyMap()
                    is AdImpressionEvent.AdViewRender -> emptyMap()
                    is AdImpressionEvent.AdShowFailed -> mapOf(
                        "network_error" to event.networkError,
                        "appodeal_sdk_error" to event.appodealSdkError
                    )
                    is AdClicked -> emptyMap()
                }

                // For AdShowFailed this yields ten keys; for every other impression subtype it
                // yields the base eight.
                adImpressionParams + additionalError
            }
        } ?: emptyMap()

        // Session keys go on the left, so an event key with the same name replaces the session
        // value; for example, if both hold ecpm, the event's ecpm is sent.
        val eventParams = sessionParams + additionalParams
        // The call is made even when tracker is empty or eventParams holds no keys; what happens
        // then depends on sendEvent.
        analytics.sendEvent(tracker, tag, eventParams)
    }
}
