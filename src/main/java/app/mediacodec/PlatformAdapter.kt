/*
 * One class plays several unrelated roles: codec adapter factory, type equality callback,
 * comma-separated result collector, cached resource lookup and receiver unregistration. All of
 * these roles share the fields first, second and flag. Each method casts those fields to the types
 * it needs, so an instance only works for the role its fields were set up for, and a mismatch
 * fails with ClassCastException. The flag means something different in each role: an option passed
 * on, "next value is the first", "lookup already cached", or "receiver registered".
 */
package app.mediacodec

import android.content.Context
import android.media.MediaCodec
import android.os.HandlerThread
import android.util.Log
import android.view.View
import checker.ResultCallback
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import common.AppBroadcastReceiver
import common.StringFormatter
import descriptors.ClassDescriptor
import descriptors.TypeCheckerContext
import errors.Failures
import listeners.ResultListener
import listeners.ResultSource
import resolve.TypeCheckerLambda
import resolve.TypeEqualityChecker
import resources.ResourceResolver
import trace.TraceLogger
import types.KotlinType
import util.LazyValue
import views.ViewHolder
import java.io.IOException
import java.util.ArrayList

/**
 * Shared implementation whose two values and flag are read differently by each interface.
 */
class PlatformAdapter() : CodecAdapterFactory, ViewHolder, ResultListener, ResultCallback {
    /**
     * Holds a lazy handler thread, a type checker context, the result StringBuilder, the cached
     * version string or the registering Context, depending on the role.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds a second lazy handler thread, a second type checker context, the Context used for the
     * resource lookup, or the receiver to unregister.
     */
    @JvmField
    var second: Any? = null

    @JvmField
    var flag: Boolean = false

    /**
     * Mode 4 leaves all three fields empty; every other mode stores a host name string in first
     * and a new empty list in second.
     */
    constructor(mode: Int) : this() {
        if (mode != 4) {
            first = "appassets.androidplatform.net"
            second = ArrayList<Any?>()
        } else {
            first = null
            flag = false
            second = null
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(info: CodecConfiguration): CodecAdapter {
        val name: String = info.codecInfo.name
        var adapter: CodecAdapter? = null
        var codec: MediaCodec? = null
        // If creation or configuration fails, the adapter is released if it was built; otherwise
        // only the raw codec is released. The exception is then rethrown.
        try {
            TraceLogger.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            adapter = CodecAdapter(
                codec,
                (first as LazyValue<*>).get() as HandlerThread,
                (second as LazyValue<*>).get() as HandlerThread,
                flag
            )
            TraceLogger.endSection()
            // Configuration runs outside the traced section, after the adapter has taken ownership
            // of the codec.
            CodecAdapter.configure(adapter, info.mediaFormat, info.surface, info.crypto)
            return adapter
        } catch (e: Exception) {
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    override fun areEqual(c1: KotlinType, c2: KotlinType): Boolean {
        val allowCopies = flag
        val a = first as TypeCheckerContext
        val b = second as TypeCheckerContext
        val equal: Boolean
        // Identical types short-circuit to true. Otherwise both types must have class descriptors,
        // and any other pairing counts as unequal.
        if (c1 == c2) {
            equal = true
        } else {
            val d1 = c1.declarationDescriptor
            val d2 = c2.declarationDescriptor
            equal = if (d1 is ClassDescriptor && d2 is ClassDescriptor) {
                // The flag is passed through as the allow-copies option, and the lambda is built
                // over the two contexts held in first and second.
                TypeEqualityChecker.areEquivalent(d1, d2, allowCopies, TypeCheckerLambda(a, b))
            } else {
                false
            }
        }
        return equal
    }

    override fun onResult(value: Int, source: ResultSource?) {
        // The first appended value gets no separator.
        if (flag) {
            flag = false
        } else {
            (first as StringBuilder).append(", ")
        }
        (first as StringBuilder).append(value)
    }

    fun getUnityVersion(): String? {
        // The flag marks a finished lookup. After that, the cached result in first is returned,
        // even when it is null, and the Context is not read again.
        if (!flag) {
            val context = second as Context
            val resourceId = ResourceResolver.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string")
            val version: String?
            if (resourceId != 0) {
                version = context.resources.getString(resourceId)
                val message = StringFormatter.concat("Unity Editor version is: ", version)
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", message, null)
                }
            } else {
                version = null
            }
            first = version
            flag = true
        }
        return first as String?
    }

    fun unregister() {
        // The flag is cleared after unregistering, so a second call does nothing.
        if (flag) {
            (first as Context).unregisterReceiver(second as AppBroadcastReceiver)
            flag = false
        }
    }

    override fun handle(view: View): Boolean {
        // This method never returns normally: either the fail call throws, or the
        // NullPointerException that follows it is thrown.
        Failures.fail(first)
        throw NullPointerException()
    }
}
