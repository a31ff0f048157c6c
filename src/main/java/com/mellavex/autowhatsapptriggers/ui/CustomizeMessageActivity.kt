package com.mellavex.autowhatsapptriggers.ui

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import app.monetization.AdsInitListener
import app.monetization.BillingSetupListener
import app.monetization.CustomizeMessageActionHandler
import app.monetization.CustomizeMessageClickListener
import app.monetization.DialogClickListener
import app.monetization.HueAnimationListener
import com.android.billingclient.api.BillingClient
import com.appodeal.ads.Appodeal
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.mellavex.autowhatsapptriggers.R
import com.mellavex.autowhatsapptriggers.databinding.ActivityCustomizeMessageBinding
import com.mellavex.autowhatsapptriggers.models.SaveCustomeMessage
import util.PreferencesHelper
import kotlin.jvm.internal.Ref

/** The launcher screen: write a reply, start a trigger for it, and open the saved ones. */
class CustomizeMessageActivity : Activity() {
    lateinit var binding: ActivityCustomizeMessageBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    var billingClient: BillingClient? = null
    var fusedLocationClient: FusedLocationProviderClient? = null
    var locationCallback: LocationCallback? = null
    var subscriptionLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val prefs = PreferencesHelper.getPreferences(this)

        binding.runButton.setOnClickListener(CustomizeMessageClickListener(this, 0))
        binding.watermarkButton.setOnClickListener(CustomizeMessageClickListener(this, 2))
        if (prefs.getBoolean("remove_watermark", false)) binding.watermarkButton.visibility = View.GONE
        binding.rateButton.setOnClickListener(CustomizeMessageClickListener(this, 3))
        binding.premiumButton.setOnClickListener(CustomizeMessageClickListener(this, 4))
        binding.locationButton.setOnClickListener(CustomizeMessageClickListener(this, 5))
        val rowHandler = CustomizeMessageActionHandler(this, 0)
        binding.messagesList.setOnItemClickListener { list, _, position, _ -> rowHandler(list.getItemAtPosition(position)) }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(HueAnimationListener(floatArrayOf(0f, 0.7f, 0.7f), Ref.IntRef(), this@CustomizeMessageActivity))
            start()
        }

        subscriptionLauncher = ActivityResultLauncher(this, SUBSCRIPTION_REQUEST)
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }.build()
        billingClient!!.startConnection(BillingSetupListener(prefs, this))
        Appodeal.initialize(this, ADS_APP_KEY, Appodeal.BANNER_VIEW or Appodeal.REWARDED_VIDEO, AdsInitListener(prefs, this))
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) fetchLastLocation()
    }

    override fun onResume() {
        super.onResume()
        binding.messagesList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, PreferencesHelper.getTriggers(this))
    }

    /** Opens the trigger screen for the written reply once the listener has notification access. */
    fun onPrimaryAction() {
        val message = binding.messageInput.text.toString()
        if (message.isBlank()) {
            binding.messageInput.error = getString(R.string.empty_message)
            return
        }
        val connected = getSharedPreferences("NotificationListener", MODE_MULTI_PROCESS)
            .getBoolean("LISTENER_SERVICE_CONNECTED", false)
        if (!connected) {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            return
        }
        startActivity(Intent(this, CreateUpdateActivity::class.java).putExtra(CreateUpdateActivity.EXTRA_MESSAGE, message))
    }

    fun onMessageClicked(m: SaveCustomeMessage) {
        startActivity(Intent(this, CreateUpdateActivity::class.java)
            .putExtra(CreateUpdateActivity.EXTRA_NAME, m.name)
            .putExtra(CreateUpdateActivity.EXTRA_MESSAGE, m.message))
    }

    /** Asks for fine location first; once it is granted, for location in the background. */
    fun requestBackgroundLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                FINE_LOCATION_REQUEST)
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), BACKGROUND_LOCATION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == FINE_LOCATION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            fetchLastLocation()
            AlertDialog.Builder(this)
                .setTitle(R.string.background_location_title)
                .setMessage(R.string.background_location_message)
                .setPositiveButton(R.string.ok, DialogClickListener(this, 0))
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SUBSCRIPTION_REQUEST) recreate()
    }

    private fun fetchLastLocation() {
        val handler = CustomizeMessageActionHandler(this, 2)
        fusedLocationClient!!.lastLocation.addOnSuccessListener { handler(it) }
    }

    companion object {
        /** The ads SDK's key for this app; the stand-in in stubs/ takes any. */
        const val ADS_APP_KEY = "autoreplytriggers"
        const val SUBSCRIPTION_REQUEST = 4
        const val FINE_LOCATION_REQUEST = 5
        const val BACKGROUND_LOCATION_REQUEST = 6
    }
}
