/*
 * A single class that plays many unrelated roles, chosen by the integer tag, and keeps each role's
 * state in two untyped slots, first and second. Each constructor fixes the tag and fills the slots
 * in the layout that role needs. Each interface method casts the slots to the types its role
 * expects, so calling a method on an instance built for a different role fails with
 * ClassCastException. The roles include forwarding Yandex ad events to Appodeal unified callbacks,
 * spreading window insets across a ViewPager's pages, binding SQL arguments, a value-equal pair,
 * JSON-quoted name options and resuming a coroutine when network initialization ends.
 */
package io.sentry

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.webkit.WebMessagePort
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

import boundary.BoundaryHelper

import bytes.GrowableBuffer
import bytes.ImmutableBytes
import bytes.SelectOptions

import callbacks.CallbackHolder

import card.CardFrame

import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.nativead.NativeIconView
import com.appodeal.ads.nativead.NativeMediaView
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.v7_2
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import coroutinescope.BoundScope

import dispatch.DispatcherHolder

import executors.MainExecutor

import futures.ResultFuture

import insets.InsetsListener

import insetvalues.InsetValues

import jsonwriter.JsonEscapes

import lazyinit.LazyTask

import pairs.ValuePair

import resultcallback.ResultCallback

import results.DeliverTask
import results.RequestResult

import scopes.ScopeFactory

import selection.OptionsFactory

import sqlprogram.SqlProgram

import sqlquery.SqlQuery

import support.TaggedHelper

import tasks.CodeTask

import tracking.ShowTracker

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

/**
 * Holder whose behaviour depends on [tag]; [first] and [second] keep the state of that variant.
 */
class y2_2 : SqlQuery, InsetsListener, androidx.work.z_2, com.appodeal.ads.adapters.iab.utils.c_2,
    BannerAdEventListener, InterstitialAdLoadListener, NativeAdLoadListener, RewardedAdLoadListener,
    com.appodeal.ads.analytics.breadcrumbs.c_2, AdNetworkInitializationListener, AdNetworkMediationParams,
    com.appodeal.ads.initializing.a_2, com.appodeal.ads.utils.l_2 {

    /**
     * Picks the branch that each when block takes. Most methods treat every tag they do not name
     * as their own default role.
     */
    @JvmField
    var tag: Int = 0
    /**
     * First state slot. Its runtime type depends on tag and on which constructor ran, and every
     * method casts it without checking.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second state slot, cast without checks in the same way as first. For tags 16 to 18 it holds
     * the loader whose listener gets cleared after a load result.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores all three values exactly as given. fromNames, the String constructor and the list
     * constructor all build through this path.
     */
    constructor(
        tag: Int,
        first: Any?,
        second: Any?
    ) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    companion object {
        /**
         * Volatile, so a thread that reads a non-null value also sees an instance that is fully
         * built. The instance is made with y2_2(0), which takes the default branch of the Int
         * constructor and gets two empty CopyOnWriteArraySets.
         */
        @Volatile
        @JvmField
        var current: y2_2? = null

        @JvmStatic
        fun getInstance(): y2_2 {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from each creating an instance.
            if (current == null) {
                synchronized(y2_2::class.java) {
                    if (current == null) {
                        current = y2_2(0)
                    }
                }
            }
            return current!!
        }

        /**
         * Encodes each name as a quoted, escaped JSON string; the leading quote is dropped again.
         */
        @JvmStatic
        fun fromNames(vararg names: String): y2_2 {
            // The shared buffer is reused for every name, which works because each pass ends by
            // reading the buffer empty.
            try {
                val encoded = arrayOfNulls<ImmutableBytes>(names.size)
                val buffer = GrowableBuffer()
                for (i in names.indices) {
                    val name = names[i]
                    val escapes = JsonEscapes.ESCAPES
                    // 34 is the byte for a double quote, and it opens the quoted form of this
                    // name.
                    buffer.putByte(34)
                    val length = name.length
                    var last = 0
                    for (j in 0 until length) {
                        val ch = name[j]
                        val replacement: String?
                        if (ch < '\u0080') {
                            // ASCII characters that have no entry in the table stay inside the
                            // current run and are not written yet.
                            replacement = escapes[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            // Non-ASCII characters other than U+2028 and U+2029 pass through
                            // unchanged as UTF-8.
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Skips writing an empty run, for example when two escaped characters sit
                        // next to each other.
                        if (last < j) {
                            buffer.putUtf8(last, j, name)
                        }
                        buffer.putUtf8(replacement)
                        last = j + 1
                    }
                    // Writes the run left after the last escape. If the name had no escapes at
                    // all, this writes the whole name.
                    if (last < length) {
                        buffer.putUtf8(last, length, name)
                    }
                    buffer.putByte(34)
                    // Consumes the opening quote, so the stored bytes for ab are ab followed by
                    // the closing quote.
                    buffer.readByte()
                    // Reads every remaining byte, which leaves the buffer empty for the next name.
                    encoded[i] = buffer.readByteString(buffer.size)
                }
                // Cloned, so that later writes to an array the caller passed as the vararg cannot
                // change the stored names.
                val namesCopy = names.clone()
                val marker = SelectOptions.marker
                // The clone and the encoded forms are stored at matching indices, so names[i]
                // pairs with encoded[i].
                return y2_2(12, namesCopy, OptionsFactory.of(encoded))
            } catch (e: IOException) {
                // Wraps the in-memory buffer's IOException in an unchecked error.
                throw AssertionError(e)
            }
        }
    }

    /**
     * Adds the given services to the set flow in second. update reruns the lambda if another
     * thread changed the value first, so concurrent additions are not lost. Services already in
     * the set are not added twice. The method returns this so calls can be chained.
     */
    override fun a(vararg service: Service): y2_2 {
        val flow = second as MutableStateFlow<Set<Service>>
        flow.update { it + service.toSet() }
        return this
    }

    override fun b(event: com.appodeal.ads.adapters.iab.utils.b_2) {
        // Tag 13 expects a CallbackHolder in second. Any other tag expects second to have field a,
        // which receives the click.
        when (tag) {
            13 -> {
                ((second as CallbackHolder).callback as UnifiedAdCallback).onAdClicked(event)
                return
            }
            else -> {
                (second as com.appodeal.ads.adapters.iab.vast.unified.a_2).a.onAdClicked(event)
                return
            }
        }
    }

    override fun onApplyInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Lets the pager apply the insets to itself first. Every later step works on that result.
        val applied = ViewCompat.onApplyWindowInsets(view, windowInsets)
        // When applied.a.m() is true, the insets are returned as they are, without visiting any
        // page.
        if (applied.a.m()) {
            return applied
        }
        // The Rect built by the ViewPager constructor is reused on every call as scratch space.
        // Here it is seeded from the pager's own insets.
        val rect = first as Rect
        rect.left = applied.b()
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val childCount = (second as ViewPager).childCount
        for (i in 0 until childCount) {
            // Each page receives the same full insets, not what an earlier page left. The Rect
            // keeps the smallest value per side. Example: the pager gives left 40, one page
            // returns 0 and another returns 40, so rect.left ends at 0.
            val childInsets = ViewCompat.dispatchApplyWindowInsets((second as ViewPager).getChildAt(i), applied)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        // Returns the pager's insets rebuilt with the per-side minimums.
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun getKey(): String {
        // Reads the string that the String constructor (tag 7) stored in first.
        return first as String
    }

    override fun bindArgs(statement: SqlProgram) {
        // A null argument array binds nothing and leaves the statement as it is.
        val args = second as Array<Any?>?
        if (args != null) {
            val length = args.size
            var index = 0
            while (index < length) {
                val arg = args[index]
                // Incremented before binding, so array element 0 binds to parameter 1. The error
                // message below also reports this 1-based index.
                index++
                if (arg == null) {
                    statement.bindNull(index)
                    continue
                }
                if (arg is ByteArray) {
                    statement.bindBlob(index, arg)
                    continue
                }
                if (arg is Float) {
                    // Float is widened to double, because the statement only offers double binding
                    // for floating-point values.
                    statement.bindDouble(arg.toDouble(), index)
                    continue
                }
                if (arg is Double) {
                    statement.bindDouble(arg, index)
                    continue
                }
                if (arg is Long) {
                    statement.bindLong(index, arg)
                    continue
                }
                if (arg is Int) {
                    // Int, Short and Byte are all widened and bound as longs.
                    statement.bindLong(index, arg.toLong())
                    continue
                }
                if (arg is Short) {
                    statement.bindLong(index, arg.toLong())
                    continue
                }
                if (arg is Byte) {
                    statement.bindLong(index, arg.toLong())
                    continue
                }
                if (arg is String) {
                    statement.bindString(index, arg)
                    continue
                }
                // Any type that is not listed, such as a Char or a List, ends here with an
                // exception. At that point the earlier arguments have already been bound.
                if (arg !is Boolean) {
                    throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index +
                            " Supported types: null, byte[], float, double, long, int, short, byte, string"
                    )
                }
                // Boolean is stored as 1 for true and 0 for false.
                statement.bindLong(index, if (arg) 1L else 0L)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        when (tag) {
            // Tag 11 compares with a ValuePair. Both slots are compared without failing on null:
            // two nulls match, and otherwise the other side's equals decides.
            11 -> {
                var same = false
                if (other is ValuePair) {
                    val otherFirst = other.first
                    val ownFirst = first
                    if (otherFirst === ownFirst || otherFirst != null && otherFirst.equals(ownFirst)) {
                        val ownSecond = second
                        val otherSecond = other.second
                        if (otherSecond === ownSecond || otherSecond != null && otherSecond.equals(ownSecond)) {
                            same = true
                        }
                    }
                }
                return same
            }
            else -> return super.equals(other)
        }
    }

    fun isPreventCornerOverlap(): Boolean {
        // Delegates to the CardFrame stored in second by the CardFrame constructor (tag 1).
        return (second as CardFrame).getPreventCornerOverlap()
    }

    override fun getFramework(): String? {
        return Appodeal.getFrameworkName()
    }

    override fun getFrameworkVersion(): String? {
        return Appodeal.getEngineVersion()
    }

    override fun getRestrictedData(): RestrictedData {
        // Returns the object the tag 24 constructor placed in first.
        return first as RestrictedData
    }

    override fun getSegmentId(): Long {
        return Appodeal.getSegmentId()
    }

    override fun getSessionId(): String? {
        // Follows e() and then its field b. If either step gives null, the method returns null
        // instead of throwing.
        val session = (second as com.appodeal.ads.utils.session.f_2).e()
        if (session != null) {
            val data = session.b
            if (data != null) {
                return data.b
            }
        }
        return null
    }

    override fun getToken(): JSONObject? {
        return com.appodeal.ads.a2_2.c()
    }

    override fun hashCode(): Int {
        when (tag) {
            // XOR of the two slot hashes, with null counted as 0, so pairs that are equal under
            // tag 11 hash the same. Example: hashes 5 and 3 give 6. A pair whose two values are
            // equal always hashes to 0.
            11 -> {
                val ownFirst = first
                val firstHash = if (ownFirst == null) 0 else ownFirst.hashCode()
                val ownSecond = second
                return firstHash xor (if (ownSecond != null) ownSecond.hashCode() else 0)
            }
            else -> return super.hashCode()
        }
    }

    fun postResult(result: RequestResult) {
        val code = result.code
        // Code 0 delivers the value through DeliverTask. Any other code delivers only the code
        // through CodeTask. In both cases the callback runs on the Handler's thread, not the
        // caller's.
        if (code == 0) {
            val callback = first as ResultCallback
            (second as Handler).post(DeliverTask(this, callback, result.value, 0))
        } else {
            val callback = first as ResultCallback
            (second as Handler).post(CodeTask(this, callback, code, 5))
        }
    }

    override fun isTestMode(): Boolean {
        // A non-null Boolean in this value wins. Null falls back to d4_2.c.
        val value = com.appodeal.ads.utils.debug.i_2.b.value as Boolean?
        return value ?: com.appodeal.ads.d4_2.c
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (second as CardFrame).shadowPadding.set(left, top, right, bottom)
        // The padding applied is the sum of the shadow and content padding on each side. Example:
        // shadow left 4 plus content left 12 gives 16.
        val frame = second as CardFrame
        CardFrame.applyPadding(
            frame, left + frame.contentPadding.left, top + frame.contentPadding.top,
            right + frame.contentPadding.right, bottom + frame.contentPadding.bottom
        )
    }

    fun setState(state: BoundaryHelper) {
        // Needs the tag 10 layout, where first holds the LiveData-like object and second holds the
        // future.
        val liveData: androidx.lifecycle.c0_2<*> = first as androidx.lifecycle.e0_2<*>
        // The value is swapped while holding liveData.a. The method records whether f still held
        // the k marker before the swap.
        val wasNotSet = synchronized(liveData.a) {
            val notSet = liveData.f === androidx.lifecycle.c0_2.k
            liveData.f = state
            notSet
        }
        // Posts j to the main thread only when f held k before this call. A call that finds some
        // other value already there only replaces that value.
        if (wasNotSet) {
            MainExecutor.getInstance().postToMain(liveData.j)
        }
        // y_2 states complete the future and w_2 states fail it with their field a. Any other
        // state, including the initial one set by the tag 10 constructor, leaves the future
        // pending.
        if (state is androidx.work.y_2) {
            (second as ResultFuture).complete(state)
        } else if (state is androidx.work.w_2) {
            (second as ResultFuture).fail(state.a)
        }
    }

    override fun onAdClicked() {
        when (tag) {
            // Tag 15 is the banner layout. Every other tag is treated as the MREC layout with its
            // callback in first.
            15 -> {
                (first as UnifiedBannerCallback).onAdClicked()
                return
            }
            else -> {
                (first as UnifiedMrecCallback).onAdClicked()
                return
            }
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        when (tag) {
            // Tags 15, 19, 20 and the default first log the error's description and code. They
            // then report a failure converted by i_2.k.
            15 -> {
                (first as UnifiedBannerCallback).printError(error.description, error.code)
                (first as UnifiedBannerCallback).onAdLoadFailed(com.facebook.appevents.i_2.k(error))
                return
            }
            // Tags 16 to 18 forward the error to the wrapped listener in first. They then clear
            // the loader's listener so that it stops holding this wrapper.
            16 -> {
                (first as InterstitialAdLoadListener).onAdFailedToLoad(error)
                (second as InterstitialAdLoader).setAdLoadListener(null)
                return
            }
            17 -> {
                (first as NativeAdLoadListener).onAdFailedToLoad(error)
                (second as NativeAdLoader).setNativeAdLoadListener(null)
                return
            }
            18 -> {
                (first as RewardedAdLoadListener).onAdFailedToLoad(error)
                (second as RewardedAdLoader).setAdLoadListener(null)
                return
            }
            // Tag 19 and the default rewarded branch keep their callback in second, unlike tags 15
            // and 20, which keep it in first.
            19 -> {
                (second as UnifiedInterstitialCallback).printError(error.description, error.code)
                (second as UnifiedInterstitialCallback).onAdLoadFailed(com.facebook.appevents.i_2.k(error))
                return
            }
            20 -> {
                (first as UnifiedMrecCallback).printError(error.description, error.code)
                (first as UnifiedMrecCallback).onAdLoadFailed(com.facebook.appevents.i_2.k(error))
                return
            }
            else -> {
                (second as UnifiedRewardedCallback).printError(error.description, error.code)
                (second as UnifiedRewardedCallback).onAdLoadFailed(com.facebook.appevents.i_2.k(error))
                return
            }
        }
    }

    override fun onAdLoaded() {
        when (tag) {
            15 -> {
                val adSize: BannerAdSize? = (second as BannerAdView).adSize
                // A banner whose view has no ad size is reported as IncorrectAdunit instead of as
                // loaded. Otherwise the callback receives the view together with that size's
                // height.
                if (adSize != null) {
                    (first as UnifiedBannerCallback).onAdLoaded(second as BannerAdView, adSize.height)
                } else {
                    (first as UnifiedBannerCallback).onAdLoadFailed(LoadingError.IncorrectAdunit)
                }
                return
            }
            else -> {
                (first as UnifiedMrecCallback).onAdLoaded(second as BannerAdView)
                return
            }
        }
    }

    override fun onImpression(data: ImpressionData?) {
        when (tag) {
            15 -> {
                (first as UnifiedBannerCallback).onAdRevenueReceived(com.facebook.appevents.i_2.i(data))
                return
            }
            else -> {
                (first as UnifiedMrecCallback).onAdRevenueReceived(com.facebook.appevents.i_2.i(data))
                return
            }
        }
    }

    override fun onInitializationFailed(error: LoadingError) {
        // compareAndSet lets only the first of the two init outcomes resume the continuation. A
        // second resume would throw, so any later outcome is ignored.
        if ((first as AtomicBoolean).compareAndSet(false, true)) {
            val continuation = second as Continuation<Unit>
            // The failure carries only the error's text, wrapped in an IllegalStateException.
            continuation.resumeWith(Result.failure(IllegalStateException(error.toString())))
        }
    }

    override fun onInitializationFinished() {
        if ((first as AtomicBoolean).compareAndSet(false, true)) {
            val continuation = second as Continuation<Unit>
            continuation.resumeWith(Result.success(Unit))
        }
    }

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    override fun toString(): String {
        when (tag) {
            // Tag 4 prints its two slots as the lower and upper bounds. Tag 11 prints them as a
            // pair, and null slots print as null.
            4 -> return "Bounds{lower=" + (first as InsetValues?) + " upper=" + (second as InsetValues?) + "}"
            11 -> return "Pair{" + first + " " + second + "}"
            else -> return super.toString()
        }
    }

    constructor(context: Context, tag: Int) {
        this.tag = tag
        // Every tag except 29 stores the context and a lazy value. That value is computed by
        // LazyTask(this, 8) on first access and cached after that.
        if (tag != 29) {
            first = context
            second = lazy(LazyTask(this, 8))
            return
        }
        // Mode 0 opens the odt_storage preferences as private to the app.
        first = context.getSharedPreferences("odt_storage", 0)
        second = TaggedHelper(10)
    }

    override fun a(): StateFlow<List<com.appodeal.ads.initializing.c_2>> {
        // Exposes the tag 25 list flow as a read-only StateFlow, so readers cannot write to it
        // through this method.
        return second as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
    }

    override fun a_6() {
        when (tag) {
            13 -> {
                (first as ShowTracker).onShown()
                return
            }
            14 -> {
                (first as ShowTracker).onShown()
                return
            }
            else -> {
                // Sets h, runs d, and then checks the six asset views of the NativeAdView.
                val tracker = first as com.appodeal.ads.g3
                tracker.h = true
                tracker.d.invoke()
                val nativeAdView = second as NativeAdView
                // A LinkedHashMap keeps the views in the fixed order in which they are checked
                // below. If one view object fills two roles, it keeps its first position but
                // carries the later label.
                val views = LinkedHashMap<View, String>()
                // Collects the label of every asset view that is null.
                val missing = ArrayList<String>()
                val titleView: View? = nativeAdView.titleView
                if (titleView == null) {
                    missing.add("TitleView")
                } else {
                    views.put(titleView, "TitleView")
                }
                val descriptionView: View? = nativeAdView.descriptionView
                if (descriptionView == null) {
                    missing.add("DescriptionView")
                } else {
                    views.put(descriptionView, "DescriptionView")
                }
                val callToActionView: View? = nativeAdView.callToActionView
                if (callToActionView == null) {
                    missing.add("CallToActionView")
                } else {
                    views.put(callToActionView, "CallToActionView")
                }
                val iconView: NativeIconView? = nativeAdView.iconView
                if (iconView == null) {
                    missing.add("IconView")
                } else {
                    views.put(iconView, "IconView")
                }
                val mediaView: NativeMediaView? = nativeAdView.mediaView
                if (mediaView == null) {
                    missing.add("MediaView")
                } else {
                    views.put(mediaView, "MediaView")
                }
                val adAttributionView: TextView? = nativeAdView.adAttributionView
                if (adAttributionView == null) {
                    missing.add("AdAttributionView")
                } else {
                    views.put(adAttributionView, "AdAttributionView")
                }
                // The Rect is computed, and it and the map are passed on, only when g3.d(missing)
                // returns true.
                if (com.appodeal.ads.g3.d(missing)) {
                    val rect: Rect = v7_2.a(nativeAdView)
                    com.appodeal.ads.g3.b(rect, nativeAdView, views)
                    com.appodeal.ads.g3.d(views.values)
                }
                return
            }
        }
    }

    override fun b() {
        when (tag) {
            13 -> {
                (first as ShowTracker).onFinished()
                return
            }
            14 -> {
                (first as ShowTracker).onFinished()
                return
            }
            else -> {
                (first as com.appodeal.ads.g3).g.invoke()
                return
            }
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        when (tag) {
            16 -> {
                (first as InterstitialAdLoadListener).onAdLoaded(interstitialAd)
                (second as InterstitialAdLoader).setAdLoadListener(null)
                return
            }
            else -> {
                (first as com.appodeal.ads.adapters.yandex.interstitial.b_2).b = interstitialAd
                (second as UnifiedInterstitialCallback).onAdLoaded()
                return
            }
        }
    }

    constructor(port: WebMessagePort) {
        // One of two tag 9 layouts. This one keeps the port in first and leaves second null.
        tag = 9
        first = port
    }

    constructor(restrictedData: com.appodeal.ads.k1_2, sessionManager: com.appodeal.ads.utils.session.f_2) {
        // Tag 24 layout, which the restricted-data and session getters read.
        tag = 24
        first = restrictedData
        second = sessionManager
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        (first as NativeAdLoadListener).onAdLoaded(nativeAd)
        (second as NativeAdLoader).setNativeAdLoadListener(null)
    }

    constructor(callback: UnifiedBannerCallback, bannerView: BannerAdView) {
        // Tag 15 layout: callback in first and banner view in second, which the banner branches
        // above rely on.
        tag = 15
        first = callback
        second = bannerView
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        when (tag) {
            18 -> {
                (first as RewardedAdLoadListener).onAdLoaded(rewardedAd)
                (second as RewardedAdLoader).setAdLoadListener(null)
                return
            }
            else -> {
                (first as com.appodeal.ads.adapters.yandex.rewarded_video.b_2).b = rewardedAd
                (second as UnifiedRewardedCallback).onAdLoaded()
                return
            }
        }
    }

    constructor(callback: UnifiedMrecCallback, bannerView: BannerAdView) {
        // Tag 20 layout, which the MREC branches read: the callback in first and the view in
        // second.
        tag = 20
        first = callback
        second = bannerView
    }

    constructor(sessionManager: com.appodeal.ads.utils.session.p_2) {
        tag = 25
        first = sessionManager
        // The flow starts with an empty list until a(builders) publishes a list.
        second = MutableStateFlow(emptyList<com.appodeal.ads.initializing.c_2>())
    }

    override fun a(builders: ArrayList<Pair<com.appodeal.ads.initializing.h_2, AdNetworkBuilder>>) {
        val flow = second as MutableStateFlow<List<com.appodeal.ads.initializing.c_2>>
        // Builds one c_2 for each pair, with every c_2 sharing the object in first. Empty input
        // publishes an empty list.
        val list = ArrayList<com.appodeal.ads.initializing.c_2>(builders.size)
        for (pair in builders) {
            val network = pair.first
            val builder = pair.second
            list.add(
                com.appodeal.ads.initializing.c_2(network, builder, first as com.appodeal.ads.utils.session.f_2)
            )
        }
        // Replaces the whole list in one assignment, so collectors never see a list that is only
        // partly built.
        flow.value = list
    }

    /**
     * Layout for the show-tracker roles: the tracker goes in first and the given object in second,
     * under the caller's tag.
     */
    constructor(second: Any?, tracker: ShowTracker, tag: Int) {
        this.tag = tag
        this.second = second
        first = tracker
    }

    constructor(handler: InvocationHandler) {
        tag = 9
        // The second tag 9 layout. It leaves first null and puts a proxy in second that routes the
        // interface's calls to the given handler.
        second = BoundaryHelper.createProxy(WebMessagePortBoundaryInterface::class.java, handler) as WebMessagePortBoundaryInterface
    }

    constructor(scope: BoundScope) {
        // Tag 22 with a caller-supplied scope. The set flow that a(vararg) updates starts out
        // empty.
        tag = 22
        first = scope
        second = MutableStateFlow(emptySet<Service>())
    }

    constructor(tag: Int) {
        this.tag = tag
        // Tag 10 sets up state and future, tag 11 leaves both slots null, and tag 22 builds a
        // scope and a set flow. Every other tag gets two empty CopyOnWriteArraySets.
        if (tag != 10) {
            if (tag != 11) {
                if (tag != 22) {
                    first = CopyOnWriteArraySet<Any?>()
                    second = CopyOnWriteArraySet<Any?>()
                    return
                }
                first = ScopeFactory.create(DispatcherHolder.shared)
                second = MutableStateFlow(emptySet<Service>())
                return
            }
            return
        }
        first = androidx.lifecycle.e0_2<Any?>()
        second = ResultFuture()
        // Called only after both slots are filled, because setState casts first and second. It
        // starts the holder in the R7 state, which leaves the future pending.
        setState(androidx.work.z_2.R7)
    }

    /**
     * Tag 7 keeps the string in first, where getKey reads it.
     */
    constructor(s: String) : this(7, s, null)

    /**
     * Parallel arrays: the ints go in first and the floats in second. A null element in either
     * list throws when unboxed. A positions list shorter than list throws
     * IndexOutOfBoundsException.
     */
    constructor(list: ArrayList<Int?>, positions: ArrayList<Float?>) : this(2, null, null) {
        val size = list.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0..<size) {
            (first as IntArray)[i] = list.get(i)!!
            (second as FloatArray)[i] = positions.get(i)!!
        }
    }

    constructor(color0: Int, color1: Int) {
        tag = 2
        first = intArrayOf(color0, color1)
        // Two ints placed at positions 0 and 1.
        second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(color0: Int, color1: Int, color2: Int) {
        tag = 2
        first = intArrayOf(color0, color1, color2)
        // Three ints, with the middle one at position 0.5.
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(pager: ViewPager) {
        tag = 8
        second = pager
        // The Rect is created once here and reused as scratch space by every onApplyInsets call.
        first = Rect()
    }

    constructor(d: CardFrame) {
        // Tag 1 leaves first null. Only second is read, by isPreventCornerOverlap and setPadding.
        tag = 1
        second = d
    }
}
