package com.mellavex.autowhatsapptriggers.ui

import android.app.Activity
import android.os.Bundle
import app.monetization.CreateUpdateClickListener
import app.monetization.CreateUpdateEditorActionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mellavex.autowhatsapptriggers.databinding.ActivityCreateUpdateBinding
import triggers.TriggerItem
import util.PreferencesHelper

/**
 * Creates, updates or deletes the trigger named in the input; the reply it sends comes from the
 * main screen in [EXTRA_MESSAGE].
 */
class CreateUpdateActivity : Activity() {
    lateinit var binding: ActivityCreateUpdateBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    var triggers: ArrayList<TriggerItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        triggers = PreferencesHelper.getTriggers(this)
        binding.nameInput.setText(intent.getStringExtra(EXTRA_NAME))
        binding.createButton.setOnClickListener(CreateUpdateClickListener(this, 0))
        binding.deleteButton.setOnClickListener(CreateUpdateClickListener(this, 1))
        binding.nameInput.setOnEditorActionListener(CreateUpdateEditorActionListener(this))
    }

    fun isInputValid(): Boolean = binding.nameInput.text.toString().isNotBlank()

    /** Adds the trigger, or replaces the one of the same name, then saves and closes. */
    fun createTrigger() {
        val trigger = TriggerItem(binding.nameInput.text.toString(), intent.getStringExtra(EXTRA_MESSAGE) ?: "")
        val index = triggers!!.indexOfFirst { it.name == trigger.name }
        if (index >= 0) triggers!![index] = trigger else triggers!!.add(trigger)
        saveTriggers()
        finish()
    }

    fun saveTriggers() {
        PreferencesHelper.getPreferences(this).edit().putString("triggers", Gson().toJson(triggers)).commit()
    }

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_MESSAGE = "message"
    }
}
