package callbacks

import android.content.SharedPreferences
import android.view.Display
import android.view.View

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.my.target.nb_2
import com.vungle.ads.internal.h0_2
import com.vungle.ads.l0_2
import com.vungle.ads.x1_2
import com.yandex.div.core.expression.ExpressionResolverImpl
import com.yandex.div.evaluable.VariableProvider

import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.datasource.cache.CacheWriter
import io.bidmachine.media3.decoder.DecoderOutputBuffer
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.offline.DownloadManager
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper
import io.bidmachine.media3.exoplayer.u_2
import io.bidmachine.media3.exoplayer.x_2
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.mp4.Track
import io.sentry.a2_2
import io.sentry.a3_2
import io.sentry.k0_2
import io.sentry.z1_2

import java.util.concurrent.atomic.AtomicReference

import mapping.Mapper
import transform.Transformer

/**
 * One callback object for many interfaces: [vClass] selects the behaviour and [i] is the
 * object each call is forwarded to.
 */
public class DispatchingCallback(val i: Any?, val vClass: Int) :
    Mapper, PurchasesResponseListener, h0_2, OnSuccessListener<Any?>, VariableProvider, Transformer,
    ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>,
    RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    BinarySearchSeeker.SeekTimestampConverter,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    io.sentry.util.a_2,
    a2_2 {
    override fun apply(input: Any?): Any? =
        when (vClass) {
            0 -> {
                val eventSinkInner = i as EventSink
                val eventItem = input as EventItem
                eventItem
            }
            else -> {
                (i as FragmentedMp4Extractor).modifyTrack(input as Track)
            }
        }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        val item = i as SharedPreferences
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                val editor = item.edit()
                editor.putBoolean("subscription_activated", true)
                editor.putBoolean("remove_ads", true)
                editor.commit()
                for (purchase in list) {

                }
            } else {
                val editor = item.edit()
                editor.putBoolean("subscription_activated", false)
                editor.putBoolean("remove_ads", false)
                editor.commit()
            }
        }
    }

    override fun accept(value: Any?) {
        when (vClass) {
            22 -> {
                val processor = this.i as io.sentry.q_2
                val hint = value as io.sentry.hints.f_2

                if (!hint.d()) {
                    processor.g.f(a3_2.WARNING, "Timed out waiting for envelope submission.")
                }
            }

            else -> {
                val transport = this.i as io.sentry.transport.d_2
                val envelope = value as io.sentry.n_2
                envelope.i.add(envelope.h)
                transport.d.logger.f(a3_2.DEBUG, "Envelope enqueued")
            }
        }
    }

    override fun get(name: String): Any? =
        ExpressionResolverImpl.a(i as ExpressionResolverImpl, name)

    override fun e(viewHierarchyPredicate: k0_2) {
        when (vClass) {
            24 -> (i as AtomicReference<Any?>).set((viewHierarchyPredicate as z1_2).d)
            else -> {
                val adapterRef = i as io.sentry.android.core.internal.gestures.f_2
                val callback = nb_2(23, adapterRef, viewHierarchyPredicate)
                (viewHierarchyPredicate as z1_2).e(callback)
            }
        }
    }
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor =
        ProgressiveMediaSource.Factory.a(i as ExtractorsFactory, playerId)
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(i as RandomTrackSelection.Factory, definition)
    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i: Int) {
        DownloadManager.b(this.i as DownloadManager, requirementsWatcher, i)
    }
    override fun onProgress(l: Long, l1: Long, l2: Long) {
        ProgressiveDownloader.a(this.i as ProgressiveDownloader, l, l1, l2)
    }
    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(this.i as VideoFrameReleaseHelper, display)
    }
    override fun invoke(listener: Any?, flags: FlagSet) {
        SimpleBasePlayer.Y(this.i as SimpleBasePlayer, listener as Player.Listener, flags)
    }
    override fun onSuccess(result: Any?) {
        com.vungle.ads.internal.platform.b_2.b(
            this.i as com.vungle.ads.internal.platform.b_2,
            result as AppSetIdInfo
        )
    }
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (this.i as FlacStreamMetadata).getSampleNumber(timeUs)
    }
    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        (this.i as io.bidmachine.media3.extractor.text.cea.i_2)
            .releaseOutputBuffer(outputBuffer as io.bidmachine.media3.extractor.text.cea.h_2)
    }

    override fun invoke(event: Any?) {
        return when (this.vClass) {
            7 -> SimpleBasePlayer.v(this.i as Tracks, event as Player.Listener)
            8 -> x_2.o(this.i as TrackSelectionParameters, event as Player.Listener)
            9 -> x_2.x(this.i as AudioAttributes, event as Player.Listener)
            10 -> u_2.c(this.i as CueGroup, event as Player.Listener)
            11 -> u_2.d(this.i as VideoSize, event as Player.Listener)
            12 -> u_2.g(this.i as DeviceInfo, event as Player.Listener)
            13 -> u_2.b(this.i as u_2, event as Player.Listener)
            else -> u_2.h(this.i as Metadata, event as Player.Listener)
        }
    }
    override fun onImpression(view: View?) {
        when (vClass) {
            1 -> l0_2.a(i as l0_2, view)
            else -> x1_2.c(i as x1_2, view)
        }
    }
}
