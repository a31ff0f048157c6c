/*
 * Robolectric tests for SubscriptionActivity, run against the test BillingClient. The button shows
 * the monthly price returned by the product query, and a purchase flow always ends cancelled
 * without buying. A stored purchase is acknowledged once and turns on subscription_activated and
 * remove_ads. A dropped connection is retried only a bounded number of times. resetStore restores
 * the static store after each test, because purchases and serviceAvailable are shared by every
 * client.
 */
package com.mellavex.autowhatsapptriggers.ui

import com.android.billingclient.api.BillingClient
import com.mellavex.autowhatsapptriggers.R
import com.mellavex.autowhatsapptriggers.prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetStore() {
        BillingClient.purchases.clear()
        // Turned back on so that later tests connect.
        BillingClient.serviceAvailable = true
    }

    /** Opens the subscription screen as the main screen's premium button does. */
    private fun openFromMainScreen(): SubscriptionActivity {
        val main = Robolectric.buildActivity(CustomizeMessageActivity::class.java).setup().get()
        main.binding.premiumButton.performClick()
        // Opens the screen with the intent that the premium button started, so it gets the same
        // extras as from the main screen.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
    }

    @Test
    fun monthlyPriceShowsOnTheButtonAndThePurchaseFlowBuysNothing() {
        val screen = openFromMainScreen()
        // "$0.99" is BillingClient.monthlyPrice, placed into the button's text.
        assertEquals("Go premium | $0.99/month", screen.binding.button.text.toString())

        screen.binding.button.performClick()
        // The cancelled flow leaves only a log line naming the product. No subscription is turned
        // on and the screen stays open.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { "premium_monthly" in it.msg })
        assertFalse(prefs().getBoolean("subscription_activated", false))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun boughtPurchaseIsAcknowledgedOnceAndActivatesTheSubscription() {
        BillingClient.addPurchase("premium_monthly")
        val screen = openFromMainScreen()

        // single also checks that the screen added no second purchase.
        assertTrue(BillingClient.purchases.single().isAcknowledged)
        assertEquals(app.getString(R.string.subscription_active), ShadowToast.getTextOfLatestToast())
        assertTrue(prefs().getBoolean("subscription_activated", false))
        assertTrue(prefs().getBoolean("remove_ads", false))
        assertTrue(screen.isFinishing)

        // The purchase is still in the store but already acknowledged, and a new screen must stay
        // open.
        assertFalse(Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun lostConnectionIsRetriedAtMostThreeTimes() {
        BillingClient.serviceAvailable = false
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // One first attempt plus three retries, each answered with a disconnect while
        // serviceAvailable is false.
        assertEquals(1 + 3, screen.billingClient!!.connectionAttempts)
    }
}
