/*
 * Packs many unrelated callback and helper roles into one class. Each constructor stores an
 * integer kind and usually a target object, and every method casts target to the type its own role
 * needs. Activity lifecycle calls are forwarded to AudienceNetworkActivity helpers, and media
 * loading calls fan out over an array of LoadableSource. SDK callbacks resume waiting coroutines
 * or forward ad results. Other methods parse settings JSON, write files into a network cache
 * directory, and pick and build Typefaces through temporary files. Because kind is read only by
 * then, handleTaskResult and onTouchEvent, each instance must only receive the calls its target
 * type supports.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import audio.AudioRenderer
import audio.DispatchTask
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap
import com.appodeal.ads.f0_2
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.networking.e_2
import com.appodeal.ads.networking.f_2
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.internal.api.AudienceNetworkActivityApi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import commands.ViewCommand
import compat.HandlerApi28
import fontdata.ContextHolder
import fontdata.FontEntry
import fontdata.FontFamily
import gestures.ViewHolder
import graphics.ItemScorer
import graphics.TypefaceCompatImpl
import logging.Logger
import matching.FontDistanceFunction
import media.LoadableSource
import org.json.JSONException
import org.json.JSONObject
import parsing.SettingsV3Parser
import provider.FontInfo
import scoring.FontWeightFunction
import settings.SettingsResult
import util.FileUtils
import util.ResumableCallback
import util.TimeoutHelper
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Multi-purpose delegate: [kind] selects which role the instance plays and [target] holds the object it works on.
 */
class TaggedDelegate : ViewHolder, NativeAdLoadListener, ConsentInfoUpdateCallback, AppsFlyerInAppPurchaseValidatorListener, AudienceNetworkActivityApi, LoadableSource, ViewCommand, Continuation<Any, Any?> {
    /**
     * Untyped role object that each method casts to the type it expects. A mismatch throws
     * ClassCastException only when that method runs, so the constructor used must match the
     * methods later called.
     */
    @JvmField
    var target: Any? = null
    /**
     * Read only by then, handleTaskResult and onTouchEvent. Every other method depends solely on
     * the runtime type of target.
     */
    @JvmField
    var kind: Int = 0
    constructor() {
        this.kind = 13
        this.target = f0_2.a
    }

    /**
     * The second argument is never read and target stays null. Only methods that tolerate a null
     * target fit this shape, such as loadAmazonBid, which reads null as "nothing cached yet".
     */
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
    }

    /**
     * Fixes kind 4 and keeps the holder as target.
     */
    constructor(holder: ContextHolder) : this(holder, 4) {}
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The tag picks the container stored in target: 10 a main-looper async Handler, 20 a
     * SparseArray<View>, 5 a ConcurrentHashMap, 7 a HashMap, and any other tag an ArrayDeque. For
     * example, tag 5 gives the map that createTypeface writes into.
     */
    constructor(tag: Int) {
        kind = tag
        target = when (tag) {
            10 -> createMainHandler()
            20 -> SparseArray<View>()
            5 -> ConcurrentHashMap<Any, Any>()
            7 -> HashMap<Any, Any>()
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Kind 6 makes onTouchEvent feed events to this GestureDetector instead of an activity.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener, handler: Handler) {
        this.kind = 6
        this.target = GestureDetector(context, listener, handler)
    }

    /**
     * Kind 17 with the renderer as target, the shape reportAudioSinkError needs.
     */
    constructor(renderer: AudioRenderer) : this(renderer, 17)

    /**
     * Target stays null here; this constructor only adjusts the behavior passed in.
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        this.kind = 24
        // Each value is clamped into 0..1 before it is stored; 0.1 and 0.6 are already in range,
        // so they are stored unchanged.
        behavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f)
        behavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f)
        behavior.d = 0
    }

    /**
     * Both branches hand the task to handleTaskResult and return null, so a continuation task
     * chained through this object always completes with a null result.
     */
    override fun then(p0: Task<Any>): Any? {
        when (kind) {
            26 -> {
                handleTaskResult(p0)
                return null
            }
            else -> {
                handleTaskResult(p0)
                return null
            }
        }
    }

    /**
     * Each AudienceNetworkActivityApi override forwards its arguments unchanged to a static
     * AudienceNetworkActivity helper, with target as the activity argument. These calls require
     * target to be that activity.
     */
    override fun onResume() {
        AudienceNetworkActivity.`access$301`(target as AudienceNetworkActivity);
    }

    /**
     * Passes the same position to every loader in the target array, in array order.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        val array = target as Array<LoadableSource>
        for (loader in array) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Example: next positions [100, 300, MIN] with positionUs 200 give k = 100. Loader 0 is
     * called, loader 1 is skipped because it is ahead and not the earliest, and loader 2 is
     * skipped because it reports MIN. The loop stops once a round makes no progress or every
     * loader reports MIN. The result is true if any round made progress.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var progressThisRound: Boolean
        // Keep advancing every loader that is behind or at the current position until none makes progress.
        do {
            val k = getNextLoadPositionUs()
            if (k == Long.MIN_VALUE) {
                break
            }
            progressThisRound = false
            for (i in (target as Array<LoadableSource>)) {
                val loading = i.nextLoadPositionUs
                // The loader holding the earliest position is always called, even when it is ahead
                // of positionUs, so the loop cannot stall. Loaders at or behind positionUs are
                // called as well; MIN marks a loader with nothing left to load.
                if (loading == k || (loading != Long.MIN_VALUE && loading <= positionUs)) {
                    progressThisRound = progressThisRound or i.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or progressThisRound
        } while (progressThisRound)
        return madeProgress
    }

    /**
     * Returns the smallest position among loaders that are not finished; [MIN, 500, 200] gives
     * 200. An empty array, or one where every loader reports MIN, gives MIN.
     */
    override fun getNextLoadPositionUs(): Long {
        var minPosition = Long.MAX_VALUE
        for (i in (target as Array<LoadableSource>)) {
            val next = i.nextLoadPositionUs
            if (next != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, next)
            }
        }
        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * Loaders reporting MIN are left out of the minimum. If all of them report MIN, or the array
     * is empty, MIN is returned instead of Long.MAX_VALUE.
     */
    override fun getBufferedPositionUs(): Long {

        var minPosition: Long = Long.MAX_VALUE
        val loaders = (target as Array<LoadableSource>)
        for (loader in loaders) {

            val bufferedPositionUs = loader.bufferedPositionUs

            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, bufferedPositionUs)

            }


        }

        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * True as soon as one loader is loading; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        for (i in (target as Array<LoadableSource>)) {
            if (i.isLoading) {
                return true
            }
        }
        return false
    }

    /**
     * Requests currentItem + 1 with smooth scrolling only when the t flag on helper.f is set.
     * Otherwise nothing moves, yet the command still reports true.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val helper = target as androidx.viewpager2.widget.k_2
        val nextItem = pager.currentItem + 1
        val viewPager = helper.f
        if (viewPager.t) {
            viewPager.e(nextItem, true)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AudienceNetworkActivity.`access$001`(target as AudienceNetworkActivity, savedInstanceState);
    }

    override fun onStart() {
        AudienceNetworkActivity.`access$101`(target as AudienceNetworkActivity?)
    }

    override fun onStop() {
        AudienceNetworkActivity.`access$401`(target as AudienceNetworkActivity);
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        AudienceNetworkActivity.`access$501`(target as AudienceNetworkActivity, outState);
    }

    /**
     * Kind 6 routes the event to the GestureDetector built by the gesture constructor. Every other
     * kind forwards it to the activity helper.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when ( kind) {
            6-> {
                (target as GestureDetector).onTouchEvent(event)
            }
            else-> {
                AudienceNetworkActivity.`access$1001`(target as AudienceNetworkActivity,event)
            }
        }
    
    }

    override fun onBackPressed() {
        AudienceNetworkActivity.`access$801`(target as AudienceNetworkActivity);
    }

    override fun finish(resultCode: Int) {
        AudienceNetworkActivity.`access$601`(target as AudienceNetworkActivity);
    }

    override fun onDestroy() {
        AudienceNetworkActivity.`access$701`(target as AudienceNetworkActivity);
    }

    override fun onPause() {
        AudienceNetworkActivity.`access$201`(target as AudienceNetworkActivity);
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        AudienceNetworkActivity.`access$901`(target as AudienceNetworkActivity, newConfig);
    }

    override fun onUpdated() {
        (target as ResumableCallback).resumeWith(Result.success(asSuccess(Unit)))
    }

    /**
     * The continuation is always resumed with a successful Result. The consent error travels
     * inside the value built by asFailure, so the awaiting code receives it as data, not as a
     * thrown exception.
     */
    override fun onFailed(error: ConsentManagerError) {
        (target as ResumableCallback).resumeWith(Result.success(asFailure(error)))
    }

    override fun dump(prefix: String?, fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) {
        AudienceNetworkActivity.`access$1201`(target as AudienceNetworkActivity, prefix, fd, writer, args)
    }


    /**
     * Calls c() on the f0_2 target and maps a successful result to a parsed network config. Inside
     * mapCatching, a null JSON or a missing "services" object throws IllegalArgumentException.
     * That exception becomes a failed Result instead of escaping to the caller.
     */
    suspend fun fetchRemoteSettings(): Result<f_2> =

        (target as f0_2).c().mapCatching { result ->
            val jsonObject = requireNotNull(result)
            val jsonObject1 = jsonObject.optJSONObject("services")
            requireNotNull(jsonObject1)
            parseNetworkConfig(jsonObject1)
        }


    override fun onValidateInApp() {
        val holder = target as com.appodeal.ads.services.appsflyer.purchasable.a_2
        // Only the first validation outcome resumes the waiting caller.
        if (holder.a.getAndSet(false)) {
            holder.b.resumeWith(Result.success(InAppPurchaseValidationResult.Success("trackInApp")));
        }
        // Cleared after every callback, whether or not this call was the one that resumed the
        // caller.
        holder.c.c.value = false
    }


    /**
     * Resumes with a success Result that carries a Failure value wrapping the raw data string. The
     * same first-call-only rule as onValidateInApp applies.
     */
    override fun onValidateInAppFailure(data: String?) {
        val holder = target as com.appodeal.ads.services.appsflyer.purchasable.a_2
        if (holder.a.getAndSet(false)) {
            holder.b.resumeWith(Result.success(InAppPurchaseValidationResult.Failure(ServiceError.Appsflyer.PurchaseValidationError(data))));
        }
        holder.c.c.value = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AudienceNetworkActivity.`access$1101`(target as AudienceNetworkActivity, requestCode, resultCode, data);
    }



    /**
     * Builds the path under the context's cache directory. A plain file with the same name is
     * deleted so that mkdirs can create the directory there. writeCacheFile calls this on every
     * write, so a removed directory is recreated.
     */
    fun getLottieCacheDir(): File {
        val cacheDir =
            File((target as com.airbnb.lottie.c_2).b.getCacheDir(), "lottie_network_cache")
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Example: settings_version 3 selects SettingsV3Parser and 2 selects s_2, both built with 15,
     * and target is passed as the first argument of b. A missing or non-integer settings_version
     * throws JSONException.
     */
    @Throws(JSONException::class)
    fun parseSettings(settingsJson: JSONObject): SettingsResult {
        return (if (settingsJson.getInt("settings_version") != 3) androidx.work.s_2(15) else SettingsV3Parser(15))
            .b(target as androidx.work.s_2, settingsJson)
    }

    /**
     * Takes ownership of data: the input is closed in the outer finally even if opening the output
     * file throws. The output is closed in the inner finally after a flush.
     */
    @Throws(IOException::class)
    fun writeCacheFile(
        url: String,
        data: InputStream,
        descriptor: CacheKeyInfo
    ): File {
        // Passing true produces the ".temp" form of the name, so the bytes land in the temp-named
        // file.
        val fileName = Companion.buildCacheFileName(url, descriptor, true)
        val file = File(getLottieCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks until read returns -1. Only the count actually read
                // is written each time, so a short final chunk adds no stray bytes.
                while (data.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            data.close()
        }
        return file
    }

    /**
     * For kinds other than 26, the outcome of p0 is mirrored into the TaskCompletionSource held in
     * j_2.d. A successful task passes its result, which may be null; a failed one passes its
     * exception.
     */
    fun handleTaskResult(p0: Task<Any>): Void? {
        when (kind){
            26->{
                // This kind ignores the task outcome.
            }
            else->{
                val delegate = (target as androidx.appcompat.widget.j_2).d as TaskCompletionSource<Any?>
                if (p0.isSuccessful) {
                    delegate.setResult(p0.result)
                } else {
                    delegate.setException(p0.exception!!)
                }
            }
        }
        return null
    }



    /**
     * Target doubles as a one-slot cache. The first call with a null target runs the request under
     * the timeout and stores the pair; later calls log and return the stored pair. If the timed
     * call yields null, target stays null and the next call tries again.
     */
    suspend fun loadAmazonBid(size: DTBAdSize, awaitTimeOut: Long): Pair<*, *>? {
        return if (target != null) {
            logInternal("AmazonAdLoader", "all load calls except the first one are ignored")
            target as Pair<*, *>
        } else {
            val request = com.appodeal.ads.adapters.applovin_max.mediation.amazon.d_2(size, null)
            val timeoutOrNull = TimeoutHelper.runWithTimeout(awaitTimeOut, request)
            val pair = timeoutOrNull as Pair<*, *>?
            target = pair
            pair
        }
    }

    /**
     * API 28 and later use HandlerApi28.createAsync. Older levels build an async Handler through
     * reflection. Access, instantiation or lookup failures are logged and fall back to a plain
     * Handler(looper), which is not async.
     */
    private fun createMainHandler(): Handler {
        val looper = Looper.getMainLooper()
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper)
        } else {
            // Older platforms only expose the async Handler constructor through reflection.
            try {
                return Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
            } catch (we: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", we)
            } catch (inste: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", inste)
            } catch (nsme: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", nsme)
            } catch (ite: InvocationTargetException) {
                // An exception thrown inside the constructor is unwrapped: RuntimeException and
                // Error are rethrown as they are, and any other cause is wrapped in
                // RuntimeException.
                val cause = ite.cause
                if (cause is RuntimeException) throw (cause as RuntimeException) else if (cause is Error) throw (cause as Error) else throw RuntimeException(cause)
            }
            return Handler(looper)
        }
    }


    /**
     * Always logs the error. Listeners are notified only when the renderer's event dispatcher has
     * a handler, and then on that handler's thread through a posted DispatchTask.
     */
    fun reportAudioSinkError(e: java.lang.Exception) {
        Logger.error(
            "MediaCodecAudioRenderer", "Audio sink error", e
        )
        val h = (target as AudioRenderer).eventDispatcher
        val handler = h.handler
        if (handler != null) {
            handler.post(DispatchTask(h, e, 0))
        }
    }

    /**
     * A null title or call-to-action becomes an empty string; body and rating are passed as they
     * are. The same callback that receives the wrapped ad is also handed to the wrapper.
     */
    override fun onAdLoaded(nativeAd: NativeAd) {

        (target as UnifiedNativeCallback).onAdLoaded(
            com.appodeal.ads.adapters.yandex.native_ad.b_2(
                nativeAd,
                (target as UnifiedNativeCallback),
                (nativeAd.adAssets.title ?: ""),
                nativeAd.adAssets.body,
                (nativeAd.adAssets.callToAction ?: ""),
                nativeAd.adAssets.rating
            )
        )
    }

    /**
     * The error is printed through the callback before the failure is reported, so the log entry
     * precedes onAdLoadFailed.
     */
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        val message: String = adRequestError.description
        val code: Int = adRequestError.code

        (target as UnifiedNativeCallback).printError(message, code);
        (target as UnifiedNativeCallback).onAdLoadFailed(com.facebook.appevents.i_2.k(adRequestError));
    }

    companion object {

        /**
         * Each of the five sections is optional and yields null when its object is absent. Missing
         * tmax defaults to 15000 and missing tracking flags to false. optString without a default
         * yields an empty string for missing keys.
         */
        @JvmStatic
        fun parseNetworkConfig(item: JSONObject) = f_2(
            item.optJSONObject("appsflyer")
                ?.run {
                    com.appodeal.ads.networking.b_2(
                        optString("dev_key"),
                        optString("app_id"),
                        optString("ad_id"),
                        asList(optJSONArray("conversion_keys")),
                        optBoolean("event_tracking", false),
                        optBoolean("ad_revenue_tracking", false),
                        optLong("tmax", 15000),
                        optString("mode")
                    )
                }, item.optJSONObject("adjust")
                ?.run {
                    com.appodeal.ads.networking.a_2(
                        optString("app_token"),
                        optString("environment"),
                        optJSONObject("events")
                            .toMap(),
                        optBoolean("event_tracking", false),
                        optBoolean("ad_revenue_tracking", false),
                        optLong("tmax", 15000),
                        optString("mode")
                    )
                }, item.optJSONObject("facebook_analytics")
                ?.run {
                    com.appodeal.ads.networking.c_2(
                        optLong("tmax", 15000),
                        optBoolean("event_tracking", false),
                        optBoolean("ad_revenue_tracking", false),
                    )
                }, item.optJSONObject("firebase")
                ?.run {
                    com.appodeal.ads.networking.d_2(
                        asList(optJSONArray("config_keys")),
                        optLong("expiration_duration").takeIf { it != 0L },
                        optBoolean("event_tracking", false),
                        optBoolean("ad_revenue_tracking", false),
                        optBoolean("internal_event_tracking", false),
                        optString("ad_revenue_key", "custom_ad_impression"),
                        optLong("tmax", 15000),
                        optString("mode")
                    )
                }, item.optJSONObject("sentry_analytics")?.run {
                    // Defaults here: environment "production", breadcrumbs "off", max_breadcrumbs
                    // 100.
                    e_2(
                        optString("sentry_dsn"),
                        optString("sentry_environment", "production"),
                        optBoolean("sentry_collect_threads", false),
                        optBoolean("sentry_event_tracking", false),
                        optBoolean("attach_view_hierarchy", false),
                        optString("breadcrumbs", "off"),
                        optInt("max_breadcrumbs", 100),
                        optLong("tmax", 15000)
                    )
                },
        )

        /**
         * Picks the item whose weight is closest to the requested style (bold bit 1, italic bit 2),
         * preferring a matching italic flag on ties.
         */
        @JvmStatic
        fun pickClosestMatch(array: Array<Any?>, targetVal: Int, accessor: ItemScorer): Any? {
            // Bit 1 selects 700 as the target weight, otherwise 400; bit 2 requests italic.
            val targetWeight = if ((targetVal and 1) == 0) 400 else 700
            val italic = (targetVal and 2) != 0
            var best: Any? = null
            var bestScore = Integer.MAX_VALUE
            for (item in array) {
                // The weight distance is doubled so that a weight gap of even 1 (score 2)
                // outweighs an italic mismatch (score 1). Example: target 1 (bold, upright) with
                // items (400, upright) = 600, (700, italic) = 1 and (700, upright) = 0 picks the
                // last one.
                val score = abs(accessor.getWeight(item) - targetWeight) * 2
                val score2 = score + if (accessor.isItalic(item) == italic) 0 else 1
                // Strict comparison keeps the earlier item when scores are equal; an empty array
                // returns null.
                if (best == null || bestScore > score2) {
                    best = item
                    bestScore = score2
                }
            }
            return best
        }

        @JvmStatic
        fun buildCacheFileName(
            url: String,
            cacheKey: CacheKeyInfo,
            temp: Boolean
        ): String {
            val fileName = StringBuilder("lottie_cache_")
            fileName.append(url.replace("\\W+".toRegex(), ""))
            if (temp) {
                fileName.append(".temp").append(cacheKey.extension)
            } else {
                fileName.append(cacheKey.extension)
            }
            return fileName.toString()
        }
    }


    /**
     * An empty array returns null before any selection is made. The chosen entry's URI is opened
     * through the content resolver, and an IOException yields null. The stream is closed quietly
     * in every case, including when opening failed and it is still null.
     */
    fun createFromFontFiles(
        context: Context, fontFiles: Array<FontInfo?>, style: Int
    ): Typeface? {
        if (fontFiles.size < 1) {
            return null
        }
        val info: FontInfo? = findBestFontEntry(style, fontFiles)
        var stream: InputStream? = null
        return try {
            stream = context.contentResolver.openInputStream(info!!.uri)
            createFromStream(context, stream)
        } catch (e2: IOException) {
            return null
        } finally {
            FileUtils.closeQuietly(stream)
        }
    }

    /**
     * Scores entries with FontDistanceFunction bound to this delegate and code 3.
     */
    fun findBestFontEntry(style: Int, fontFiles: Array<FontInfo?>): FontInfo? {
        return pickClosestMatch(
            fontFiles as Array<Any?>, style, FontDistanceFunction(
                this, 3)
        ) as FontInfo?
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is copied into a temp file first. The
     * temp file is deleted in finally on success and failure alike. A failed copy or a
     * RuntimeException from createFromFile yields null, as does a null temp file.
     */
    fun createFromStream(
        context: Context, `is`: InputStream?
    ): Typeface? {
        val tempFile = FileUtils.getTempFile(context) ?: return null
        return try {
            if (FileUtils.copyStreamToFile(`is`, tempFile)) {
                Typeface.createFromFile(tempFile.path)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            tempFile.delete()
        }
    }

    /**
     * Follows the same temp-file pattern as createFromStream, but the bytes come from the resource
     * at index.
     */
    fun createFromResourceFile(
        context: Context, res: Resources, index: Int, fileName: String, mCookie: Int
    ): Typeface? {
        val tempFile = FileUtils.getTempFile(context) ?: return null
        return try {
            if (FileUtils.copyResourceToFile(tempFile, res, index)) {
                Typeface.createFromFile(tempFile.path)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            tempFile.delete()
        }
    }


    /**
     * Picks the family entry closest to style; an empty family returns null. Builds the typeface
     * and caches it under a uid made from the resources, id, file name, 0 and style.
     */
    fun createTypeface(
        context: Context,
        fontFamily: FontFamily,
        resources: Resources,
        style: Int
    ): Typeface? {
        val best = pickClosestMatch(
            fontFamily.entries as Array<Any?>, style, FontWeightFunction(
                this, 4
            )
        ) as FontEntry?
            ?: return null
        val resourceId = best.resourceId
        val fileName = best.fileName


        val typeface = TypefaceCompatImpl.impl.createFromResourceFile(context, resources, resourceId, fileName, style)
        if (typeface != null) {
            TypefaceCompatImpl.typefaceCache.put(
                TypefaceCompatImpl.createResourceUid(
                    resources, resourceId, fileName,
                    0, style
                ), typeface
            )
        }
        // The native handle links the created typeface back to its font family.
        var nativeInstance: Long = 0
        if (typeface != null) {
            try {
                val field = Typeface::class.java.getDeclaredField("native_instance")
                field.setAccessible(true)
                nativeInstance = (field.get(typeface) as Number).toLong()
            } catch (e1: NoSuchFieldException) {
                Log.e(
                    "TypefaceCompatBaseImpl", "Could not retrieve font from family.", e1
                )
            } catch (e2: IllegalAccessException) {
                Log.e(
                    "TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2
                )
            }
        }
        // Reaching this write requires target to be a ConcurrentHashMap, as the tag-5 constructor
        // supplies. If the reflection failed, nativeInstance stays 0 and the family is not
        // recorded.
        if (nativeInstance != 0L) {
            (target as ConcurrentHashMap<Long, FontFamily>)[nativeInstance] = fontFamily
        }
        return typeface
    }
}
