package com.mellavex.autowhatsapptriggers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.mellavex.autowhatsapptriggers.models.Action
import com.mellavex.autowhatsapptriggers.models.PlatformsList
import com.mellavex.autowhatsapptriggers.models.RemoteInputParcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<*>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        return (creator.createFromParcel(parcel) as T).also { parcel.recycle() }
    }

    @Test
    fun modelsRoundTripThroughParcelCreator() {
        val input = RemoteInputParcel().apply {
            resultKey = "reply"
            label = "Reply"
            choices = arrayOf("Yes", "No")
            allowFreeForm = true
            extras = Bundle().apply { putString("origin", "test") }
        }
        // Action is only built from a parcel: lay one out as its writeToParcel does.
        val source = Parcel.obtain().apply {
            writeString("Reply")
            writeString("Answer Alice")
            writeParcelable(null, 0)
            writeByte(1)
            writeTypedList(listOf(input))
            setDataPosition(0)
        }
        val action = roundTrip(Action.CREATOR.createFromParcel(source) as Action, Action.CREATOR)

        assertEquals("Reply", action.title)
        assertEquals("Answer Alice", action.summary)
        assertNull(action.pendingIntent)
        assertTrue(action.allowGeneratedReplies)
        val back = action.remoteInputs.single()
        assertEquals("reply", back.resultKey)
        assertEquals("Reply", back.label)
        assertArrayEquals(arrayOf("Yes", "No"), back.choices)
        assertTrue(back.allowFreeForm)
        assertEquals("test", back.extras.getString("origin"))

        val platforms = roundTrip(PlatformsList().apply { name = "chat"; value = "com.whatsapp" }, PlatformsList.CREATOR)
        assertEquals("chat", platforms.name)
        assertEquals("com.whatsapp", platforms.value)
        assertEquals(3, RemoteInputParcel.CREATOR.newArray(3).size)
    }
}
