package com.mellavex.autowhatsapptriggers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mellavex.autowhatsapptriggers.services.NotificationListener
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.system.exitProcess

/** Starts the app in its host, Robolectric, and prints what it shows: `mvn -q test-compile exec:java`. */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartAppRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartAppRun {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // As the system does once notification access is granted.
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        listener.onListenerConnected()
        val connected = app.getSharedPreferences("NotificationListener", Context.MODE_MULTI_PROCESS)
            .getBoolean("LISTENER_SERVICE_CONNECTED", false)
        println("${NotificationListener::class.java.simpleName}: watching ${listener.watchedPackages}, connected: $connected")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        println("${screen.simpleName}: ${activity.title}")
        printViews(activity.findViewById<View>(android.R.id.content)!!, "  ")
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.let { " \"${it.text.ifEmpty { it.hint ?: "" }}\"" } ?: ""
        val id = if (view.id != View.NO_ID) " #" + view.resources.getResourceEntryName(view.id) else ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
