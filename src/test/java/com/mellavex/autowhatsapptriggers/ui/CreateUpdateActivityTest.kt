/*
 * Robolectric tests for CreateUpdateActivity, the screen that saves a name paired with a message
 * into the stored trigger list. Each test opens the screen with name and message intent extras and
 * drives its buttons or keyboard action. It then reads the list back through storedTriggers, or
 * through the raw triggers preference. Together the tests fix the rules: a blank name is refused
 * and nothing is written, a known name is replaced where it stands, delete drops only the first
 * match, and every action that succeeds finishes the screen.
 */
package com.mellavex.autowhatsapptriggers.ui

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.mellavex.autowhatsapptriggers.markListenerConnected
import com.mellavex.autowhatsapptriggers.prefs
import com.mellavex.autowhatsapptriggers.storeTriggers
import com.mellavex.autowhatsapptriggers.storedTriggers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateUpdateActivityTest {

    /**
     * Runs the screen through create, start and resume with both extras set. A null name is still
     * put as an extra, only with a null value. The message defaults to the text that the create
     * tests expect back.
     */
    private fun open(name: String? = null, message: String = "On my way") =
        Robolectric.buildActivity(CreateUpdateActivity::class.java, Intent()
            .putExtra(CreateUpdateActivity.EXTRA_NAME, name)
            .putExtra(CreateUpdateActivity.EXTRA_MESSAGE, message)).setup().get()

    @Test
    fun triggerWrittenOnTheMainScreenIsCreatedAndSaved() {
        // Without listener access, the run button opens the notification listener settings instead
        // (see CustomizeMessageActivityTest), so the next started activity would not be the
        // trigger screen.
        markListenerConnected()
        val main = Robolectric.buildActivity(CustomizeMessageActivity::class.java).setup().get()
        main.binding.messageInput.setText("On my way")
        main.binding.runButton.performClick()
        // The intent that the run button started carries the message extra. Replaying it below
        // opens the trigger screen with the same extras that the main screen sends.
        val started = shadowOf(main).nextStartedActivity

        val screen = Robolectric.buildActivity(CreateUpdateActivity::class.java, started).setup().get()
        screen.binding.nameInput.setText("Where are you?")
        screen.binding.createButton.performClick()

        assertEquals(listOf("Where are you?" to "On my way"), storedTriggers())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emptyNameShowsTheErrorAndSavesNothing() {
        val screen = open()
        // Spaces alone must count as no name.
        screen.binding.nameInput.setText("   ")
        screen.binding.createButton.performClick()

        assertTrue(screen.binding.nameLayout.isErrorEnabled)
        // Reads the raw preference rather than storedTriggers, so not even an empty list may have
        // been written.
        assertNull(prefs().getString("triggers", null))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun doneOnTheKeyboardCreatesAndOnlyDoneDoes() {
        val screen = open()
        screen.binding.nameInput.setText("hi")
        // NEXT must be ignored; only the DONE action below saves.
        screen.binding.nameInput.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertTrue(storedTriggers().isEmpty())

        screen.binding.nameInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("hi" to "On my way"), storedTriggers())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sameNameReplacesTheTriggerInPlace() {
        storeTriggers("hi" to "Hello", "bye" to "See you")
        val screen = open(name = "hi", message = "Hey there")
        screen.binding.createButton.performClick()

        // "hi" keeps index 0, so a replaced trigger keeps its place instead of moving to the end.
        assertEquals(listOf("hi" to "Hey there", "bye" to "See you"), storedTriggers())
    }

    @Test
    fun deleteRemovesOnlyTheFirstMatchAndClosesEvenWithoutOne() {
        // The duplicate "hi" shows that delete stops at the first match by name and keeps the
        // later entry.
        storeTriggers("hi" to "Hello", "bye" to "See you", "hi" to "Again")
        val screen = open(name = "hi")
        screen.binding.deleteButton.performClick()
        assertEquals(listOf("bye" to "See you", "hi" to "Again"), storedTriggers())
        assertTrue(screen.isFinishing)

        // A name with no match leaves the list as it is, and the screen must still finish.
        val none = open(name = "unknown")
        none.binding.deleteButton.performClick()
        assertEquals(listOf("bye" to "See you", "hi" to "Again"), storedTriggers())
        assertTrue(none.isFinishing)
    }
}
