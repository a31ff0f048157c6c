/*
 * Runs a TrackerEventJob for the given event inside TimeoutHelper.runWithTimeout, passing it the
 * 20_000L limit.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.Event

import ph.TimeoutHelper

internal class DelayedEventJob(private val analytics: Analytics, private val event: Event) {

    suspend fun execute() {
        TimeoutHelper.runWithTimeout(20_000L) {
            TrackerEventJob(analytics, event).execute()
        }
    }
}
