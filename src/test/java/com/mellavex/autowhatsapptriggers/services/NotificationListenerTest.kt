package com.mellavex.autowhatsapptriggers.services

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Process
import android.service.notification.StatusBarNotification
import com.mellavex.autowhatsapptriggers.R
import com.mellavex.autowhatsapptriggers.prefs
import com.mellavex.autowhatsapptriggers.storeTriggers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(NotificationListener::class.java).create().get()
    private val hold = CountDownLatch(1)

    @After
    fun release() = hold.countDown()

    /** Keeps queued entries in the queue: the single scheduler thread waits until the test ends. */
    private fun holdQueue() = service.scheduler.execute { hold.await() }

    private fun notification(text: String, id: Int = 1, title: String = "Alice", pkg: String = "com.whatsapp",
                             summary: Boolean = false): StatusBarNotification {
        val reply = PendingIntent.getBroadcast(app, id, Intent("reply.$id"), PendingIntent.FLAG_MUTABLE)
        val action = Notification.Action.Builder(null as Icon?, "Reply", reply)
            .addRemoteInput(RemoteInput.Builder("reply_text").build()).build()
        val builder = Notification.Builder(app, "chats").setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(title).setContentText(text).addAction(action)
        if (summary) builder.setGroup("chats").setGroupSummary(true)
        return StatusBarNotification(pkg, pkg, id, null, 0, 0, builder.build(), Process.myUserHandle(), null, 0L)
    }

    /** Waits for the newest queued entry to be handled; returns the reply it sent, if any. */
    private fun awaitReply(): String? {
        service.entries.last().future.get(5, TimeUnit.SECONDS)
        val sent = shadowOf(app).broadcastIntents.lastOrNull() ?: return null
        shadowOf(app).clearBroadcastIntents()
        return RemoteInput.getResultsFromIntent(sent)?.getCharSequence("reply_text")?.toString()
    }

    @Test
    fun matchingNotificationIsAnsweredOnceWithTheTriggersMessage() {
        storeTriggers("Where are you?" to "On my way")
        val first = notification("  where are YOU? ")
        service.onNotificationPosted(first)
        assertEquals("On my way" + app.getString(R.string.watermark), awaitReply())

        // The app reposts the answered notification: that repost is not answered again.
        service.onNotificationPosted(first)
        service.onNotificationPosted(first)
        assertTrue(service.entries.isEmpty())

        prefs().edit().putBoolean("remove_watermark", true).commit()
        service.onNotificationPosted(notification("Where are you?", id = 2, title = "Bob"))
        assertEquals("On my way", awaitReply())
    }

    @Test
    fun otherTextOrAnUnwatchedAppIsNotAnswered() {
        storeTriggers("Where are you?" to "On my way")
        service.onNotificationPosted(notification("Where are you now?"))
        assertEquals(null, awaitReply())

        service.onNotificationPosted(notification("Where are you?", id = 2, pkg = "org.example.chat"))
        assertTrue(service.entries.isEmpty())
    }

    @Test
    fun knownIdsAreDuplicatesOnlyForWatchedApps() {
        holdQueue()
        val pending = notification("hi", id = 1)
        service.dismissedIds.add(service.computeId(pending))
        val remembered = notification("hello", id = 2, title = "Bob")
        service.titleIdMap[42] = service.computeId(remembered)
        service.onNotificationPosted(pending)
        service.onNotificationPosted(remembered)
        assertTrue(service.entries.isEmpty())

        val other = notification("hi", id = 1, pkg = "org.example.chat")
        service.dismissedIds.add(service.computeId(other))
        assertFalse(service.isDuplicate(other))
    }

    @Test
    fun ignoredKeySkipsExactlyOnePost() {
        holdQueue()
        val sbn = notification("hi")
        service.ignoredKey = sbn.key
        service.onNotificationPosted(sbn)
        assertTrue(service.entries.isEmpty())
        assertEquals("", service.ignoredKey)

        service.onNotificationPosted(sbn)
        assertEquals(1, service.entries.size)
    }

    @Test
    fun groupSummaryUpdatesTheQueuedEntryAndItsRepostReplacesIt() {
        holdQueue()
        service.onNotificationPosted(notification("2 messages", title = "Alice", summary = true))
        val queued = service.entries.single()
        val task = queued.future

        service.onNotificationPosted(notification("3 messages", title = "Alice (3)", summary = true))
        assertSame(queued, service.entries.single())
        assertEquals("Alice (3)", queued.savedState)
        assertSame(task, queued.future)

        service.onNotificationPosted(notification("hi", title = "Alice: hi"))
        val repost = service.entries.single()
        assertNotSame(queued, repost)
        assertEquals("Alice (3)", repost.savedState)
        assertTrue(task.isCancelled)
    }

    @Test
    fun removalMovesAPendingIdIntoTitleIdMapKeepingFive() {
        for (n in 1..5) service.titleIdMap[("Old $n").hashCode()] = n
        val unknown = notification("hi", title = "Nobody")
        service.onNotificationRemoved(unknown)
        assertEquals(5, service.titleIdMap.size)

        val sbn = notification("hi", title = "Carol")
        val id = service.computeId(sbn)
        service.dismissedIds.add(id)
        service.onNotificationRemoved(sbn)

        assertTrue(service.dismissedIds.isEmpty())
        assertEquals(5, service.titleIdMap.size)
        assertEquals(id, service.titleIdMap["Carol".hashCode()])
    }

    @Test
    fun connectedFlagFollowsTheConnection() {
        val flags = app.getSharedPreferences("NotificationListener", Context.MODE_MULTI_PROCESS)
        assertFalse(flags.getBoolean("LISTENER_SERVICE_CONNECTED", true))
        service.onListenerConnected()
        assertTrue(flags.getBoolean("LISTENER_SERVICE_CONNECTED", false))
        service.onListenerDisconnected()
        assertFalse(flags.getBoolean("LISTENER_SERVICE_CONNECTED", true))
    }
}
