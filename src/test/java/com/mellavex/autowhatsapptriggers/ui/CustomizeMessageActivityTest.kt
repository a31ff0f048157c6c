/*
 * Robolectric tests for CustomizeMessageActivity, the main screen. They cover its run button and
 * trigger list, the animated colour of the run button, the watermark bonus offer, the rate and
 * premium buttons, location permissions, and the ad and subscription checks it makes at launch.
 * Billing answers come from the test BillingClient. Its static purchases list is shared by every
 * client, so the After hook empties it before the next test runs. Preferences read back through
 * prefs show what the screen stored. Robolectric shadows record started intents, dialogs,
 * permission requests, location listeners and log lines.
 */
package com.mellavex.autowhatsapptriggers.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.monetization.CustomizeMessageActionHandler
import com.android.billingclient.api.BillingClient
import com.mellavex.autowhatsapptriggers.R
import com.mellavex.autowhatsapptriggers.markListenerConnected
import com.mellavex.autowhatsapptriggers.prefs
import com.mellavex.autowhatsapptriggers.storeTriggers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomizeMessageActivityTest {
    /**
     * The test application supplies strings, the package name and the package manager, and it is
     * where permissions are granted.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * purchases is static. A purchase added by one test would otherwise make every later launch
     * see a subscriber.
     */
    @After
    fun emptyStore() = BillingClient.purchases.clear()

    /**
     * Runs create, start and resume, which is when the launch-time subscription check and ad start
     * run in the tests below.
     */
    private fun launch() = Robolectric.buildActivity(CustomizeMessageActivity::class.java).setup().get()

    @Test
    fun runButtonNeedsAMessageThenListenerAccessThenOpensTheTriggerScreen() {
        val activity = launch()
        // With an empty message, the run button must set the empty_message error and start
        // nothing.
        activity.binding.runButton.performClick()
        assertEquals(app.getString(R.string.empty_message), activity.binding.messageInput.error)
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.binding.messageInput.setText("On my way")
        // With a message but no listener access, the user is sent to the notification listener
        // settings first.
        activity.binding.runButton.performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        markListenerConnected()
        activity.binding.runButton.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CreateUpdateActivity::class.java.name, opened.component!!.className)
        assertEquals("On my way", opened.getStringExtra(CreateUpdateActivity.EXTRA_MESSAGE))
    }

    @Test
    fun tappedRowOpensItsTrigger() {
        storeTriggers("hi" to "Hello", "bye" to "See you")
        val activity = launch()
        val list = activity.binding.messagesList
        // Clicks the view of position 1 with id 1, that is the second row. The extras must then be
        // "bye" and "See you", so the rows follow the stored order.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CreateUpdateActivity::class.java.name, opened.component!!.className)
        assertEquals("bye", opened.getStringExtra(CreateUpdateActivity.EXTRA_NAME))
        assertEquals("See you", opened.getStringExtra(CreateUpdateActivity.EXTRA_MESSAGE))
    }

    @Test
    fun runButtonHueTurnsWithTheAnimation() {
        // Frames then follow the looper's clock.
        ShadowChoreographer.setPaused(true)
        val activity = launch()
        // Reads the hue, in degrees from 0 up to 360, from the button's ColorDrawable. The cast
        // throws if the background is any other drawable.
        fun hue(): Float {
            val hsv = FloatArray(3)
            Color.colorToHSV((activity.binding.runButton.background as ColorDrawable).color, hsv)
            return hsv[0]
        }
        // Advances the paused looper in 100 ms steps so that each step can run a frame. For
        // example, 1000 ms gives 10 steps, and 250 ms would give only 2, because the remainder is
        // dropped.
        fun play(millis: Long) = repeat((millis / 100).toInt()) { shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100)) }
        play(1000)
        val early = hue()
        play(1000)
        // After the first second the hue must be past 10 degrees. The next second must add more
        // than 10 degrees, so the hue keeps rising over the two seconds.
        assertTrue(early > 10f)
        assertTrue(hue() > early + 10f)
    }

    @Test
    fun bonusVideoRemovesTheWatermark() {
        val activity = launch()
        activity.binding.watermarkButton.performClick()
        val offer = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.bonus_dialog_title), shadowOf(offer).title)
        // Accepting the offer posts further work. Idling the main looper runs it before the checks
        // below.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()

        assertTrue(prefs().getBoolean("remove_watermark", false))
        assertEquals(View.GONE, activity.binding.watermarkButton.visibility)
        // The latest dialog is now the congrats one, which replaced the offer.
        assertEquals(app.getString(R.string.congrats), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // A fresh launch reads remove_watermark back and hides the button from the start.
        assertEquals(View.GONE, launch().binding.watermarkButton.visibility)
    }

    @Test
    fun rateOpensTheStoreAndFallsBackToTheWebPage() {
        val activity = launch()
        activity.binding.rateButton.performClick()
        // Robolectric by default records a started intent even when no app can handle it, so the
        // market link is taken here.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(activity).nextStartedActivity.data)

        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        })
        // With a browser registered for the web link and activity checks on, the unresolvable
        // market intent now fails. The screen must then fall back to the web page.
        shadowOf(app).checkActivities(true)
        activity.binding.rateButton.performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun premiumOpensTheSubscriptionScreenAndItsResultRecreates() {
        // Keeps the controller so that the activity can be read again after it is recreated.
        val controller = Robolectric.buildActivity(CustomizeMessageActivity::class.java).setup()
        val activity = controller.get()
        activity.binding.premiumButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, started.intent.component!!.className)

        val before = activity.binding
        // Delivers RESULT_OK for the subscription intent. After idling, a different binding object
        // shows that the screen was built again.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null)
        shadowOf(activity.mainLooper).idle()
        assertFalse(before === controller.get().binding)
    }

    @Test
    fun locationButtonAsksForFineThenBackgroundLocation() {
        val activity = launch()
        activity.binding.locationButton.performClick()
        val fine = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in fine.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The grant on the app is what later permission checks read. The result array, one entry
        // per requested permission, is what the callback reads.
        activity.onRequestPermissionsResult(fine.requestCode, fine.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val rationale = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.background_location_title), shadowOf(rationale).title)
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        // Background location is asked for in its own request, and only after the rationale dialog
        // is accepted.
        assertTrue(Manifest.permission.ACCESS_BACKGROUND_LOCATION in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun missingLastLocationRequestsOneUpdate() {
        // Fine location is granted before launch, so the screen holds it from the start and sets
        // locationCallback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        val activity = launch()
        assertNotNull(activity.locationCallback)
        // Calling the handler built with 2 on a null location must register exactly one GPS update
        // listener.
        CustomizeMessageActionHandler(activity, 2)(null)
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)

        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1; longitude = 11.6 })
        shadowOf(activity.mainLooper).idle()
        // A single simulated fix must remove the listener again, so only one update is requested.
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun adsStartOnlyWithoutRemoveAds() {
        launch()
        // The ad start is checked through one log line under that tag, not through the ad library
        // itself.
        assertEquals(1, ShadowLog.getLogsForTag("Appodeal").size)

        // A subscriber's remove_ads is set by the subscription check before the ads start.
        ShadowLog.clear()
        // With a stored monthly purchase, the subscription check sets remove_ads before the ads
        // would start.
        BillingClient.addPurchase("premium_monthly")
        launch()
        assertTrue(ShadowLog.getLogsForTag("Appodeal").isEmpty())
    }

    @Test
    fun subscriptionCheckFollowsTheStore() {
        // commit writes both flags at once, before the launch reads them.
        prefs().edit().putBoolean("subscription_activated", true).putBoolean("remove_ads", true).commit()
        launch()
        // An empty store makes the launch check clear both flags, even though they were set.
        assertFalse(prefs().getBoolean("subscription_activated", true))
        assertFalse(prefs().getBoolean("remove_ads", true))

        // A stored premium_monthly purchase makes the next launch set both flags.
        BillingClient.addPurchase("premium_monthly")
        launch()
        assertTrue(prefs().getBoolean("subscription_activated", false))
        assertTrue(prefs().getBoolean("remove_ads", false))
    }
}
