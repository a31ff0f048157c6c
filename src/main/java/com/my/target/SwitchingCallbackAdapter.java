/*
 * Bundles many unrelated single-method callbacks into one object that keeps two captured values,
 * `owner` and `payload`, plus a `kind` number. Each callback method casts `owner` and `payload` to
 * the types it expects. Most then pass them to a static helper elsewhere. Where an interface
 * method serves several uses, `kind` picks the branch, so a caller must build the adapter with a
 * `kind`, `owner` and `payload` that match, or a cast fails. A few methods hold their own logic:
 * writing an ANR marker file, filling trace baggage from a scope, clearing or binding a scope's
 * transaction, and reading a number with fallbacks.
 */
package com.my.target;

import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Which interface method a caller invokes decides how `owner` and `payload` are read, so one
 * instance is only meaningful for the callback it was built for.
 */
public final class SwitchingCallbackAdapter implements l_2.b_2,
        StoredValueProvider,
        TabTitlesLayoutView.OnScrollChangedListener,
        ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        DefaultTrackSelector.TrackInfo.Factory,
        io.sentry.y0_2,
        io.sentry.util.a_2,
        io.sentry.a2_2 {

    /**
     * Its type depends on the callback in use, for example track selector parameters in `create`
     * or an event time in the one-argument `invoke`.
     */
    public final Object owner;
    /**
     * The second captured value; its type also varies by callback and by `kind`.
     */
    public final Object payload;
    // Selects which callback body runs for the shared interface methods
    public final int kind;

    /**
     * No checks run here, so a mismatched pairing only surfaces later as a `ClassCastException` or
     * a null dereference inside a callback.
     */
    public SwitchingCallbackAdapter(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * `kind` 0 forwards to `q2_2.b`; every other value, not just 1, takes the `y2_2.a` branch.
     */
    @Override
    public void a(q_2 divView, m_2 resolver) {
        switch (kind) {
            case 0:
                q2_2.b((q2_2) owner, (j3_2) payload, (u2_2) divView, resolver);
                break;
            default:
                y2_2.a((y2_2) owner, (f5_2) payload, (c3_2) divView, resolver);
                break;
        }
    }

    /**
     * Records the hint's timestamp as decimal text, so a timestamp of 12345 becomes the bytes of
     * "12345", in the encoding held by `b_2.i`.
     */
    @Override
    public void accept(Object hint) {
        io.sentry.cache.b_2 envelopeCache = (io.sentry.android.core.cache.a_2) owner;
        SentryOptions options = (SentryAndroidOptions) payload;
        io.sentry.android.core.x_2 anrHint = (io.sentry.android.core.x_2) hint;
        Long timestamp = anrHint.f;
        ILogger logger = options.getLogger();
        logger.log(SentryLevel.DEBUG, "Writing last reported ANR marker with timestamp %d", timestamp);
        SentryOptions cacheOptions = envelopeCache.b;
        String cacheDirPath = cacheOptions.getCacheDirPath();
        // Without a cache directory there is nowhere to store the marker, so the call only logs
        // and returns.
        if (cacheDirPath == null) {
            cacheOptions.getLogger().log(SentryLevel.DEBUG, "Cache dir path is null, the ANR marker will not be written");
        } else {
            File file = new File(cacheDirPath, "last_anr_report");
            // `FileOutputStream` replaces any earlier marker, and try-with-resources closes the
            // stream. Any `Throwable` is logged at `ERROR` and swallowed, so the caller never sees
            // a write failure.
            try (OutputStream stream = new FileOutputStream(file)) {
                stream.write(String.valueOf(timestamp).getBytes(io.sentry.cache.b_2.i));
                stream.flush();
            } catch (Throwable e) {
                cacheOptions.getLogger().log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e);
            }
        }
    }

    /**
     * Creates baggage on first use and stores it back in the propagation context, so later calls
     * reuse the same object rather than building a new one.
     */
    @Override
    public void b(com.appodeal.ads.w2_2 propagationContext) {
        SentryOptions options = (SentryOptions) owner;
        io.sentry.k0_2 scope = (io.sentry.k0_2) payload;
        io.sentry.c_2 baggage = (io.sentry.c_2) propagationContext.g;
        if (baggage == null) {
            baggage = new io.sentry.c_2(options.getLogger());
            propagationContext.g = baggage;
        }
        // Only a still-mutable baggage is filled from the scope, then frozen
        if (baggage.c) {
            io.sentry.z1_2 scopeImpl = (io.sentry.z1_2) scope;
            com.appodeal.ads.w2_2 scopeContext = scopeImpl.r;
            io.sentry.protocol.d0_2 user = scopeImpl.d;
            // The public key comes from parsing the configured DSN, and the user segment is set
            // only when the scope has a user. Transaction, sample rate and sampled are set to
            // null.
            baggage.d("sentry-trace_id", ((io.sentry.protocol.t_2) scopeContext.b).toString());
            baggage.d("sentry-public_key", (String) new com.appodeal.ads.w2_2(options.getDsn()).f);
            baggage.d("sentry-release", options.getRelease());
            baggage.d("sentry-environment", options.getEnvironment());
            baggage.d("sentry-user_segment", user != null ? io.sentry.c_2.c(user) : null);
            baggage.d("sentry-transaction", null);
            baggage.d("sentry-sample_rate", null);
            baggage.d("sentry-sampled", null);
            // Clearing the flag makes a second call skip this block, so values written the first
            // time are kept.
            baggage.c = false;
        }
    }

    /**
     * Each branch calls the scope's `a()` only when the given transaction is the very same object,
     * by reference, as the one it was built with.
     */
    @Override
    public void c(io.sentry.p0_2 transaction) {
        switch (kind) {
            // Compares against the tracer held in `owner`.
            case 18: {
                io.sentry.t3_2 tracer = (io.sentry.t3_2) owner;
                io.sentry.k0_2 scope = (io.sentry.k0_2) payload;
                if (transaction == tracer) {
                    ((io.sentry.z1_2) scope).a();
                }
                break;
            }
            // Compares against the transaction held directly in `owner`.
            case 20: {
                io.sentry.p0_2 expected = (io.sentry.p0_2) owner;
                io.sentry.k0_2 scope = (io.sentry.k0_2) payload;
                if (transaction == expected) {
                    ((io.sentry.z1_2) scope).a();
                }
                break;
            }
            // Compares against the gesture listener's field `g`, read at call time rather than
            // captured at construction.
            default: {
                io.sentry.android.core.internal.gestures.f_2 gestureListener =
                        (io.sentry.android.core.internal.gestures.f_2) owner;
                io.sentry.k0_2 scope = (io.sentry.k0_2) payload;
                if (transaction == gestureListener.g) {
                    ((io.sentry.z1_2) scope).a();
                }
                break;
            }
        }
    }

    /**
     * Both branches pass the selector parameters in `owner`. Kind 15 supplies an `int[]` payload
     * and any other kind a `String`.
     */
    @Override
    public List create(int trackIndex, TrackGroup group, int[] formatSupport) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) owner;
        switch (kind) {
            case 15:
                return DefaultTrackSelector.b(parameters, (int[]) payload, trackIndex, group, formatSupport);
            default:
                return DefaultTrackSelector.d(parameters, (String) payload, trackIndex, group, formatSupport);
        }
    }

    /**
     * Calls `w`, then `t`, then `H`. Only the first two failures are caught; an exception from `H`
     * propagates to the caller.
     */
    @Override
    public Object d() {
        io.sentry.e1_2 reader = (io.sentry.e1_2) payload;
        Number number;
        // Try each numeric reading in turn until one succeeds
        try {
            number = reader.w();
        } catch (Exception e) {
            try {
                number = reader.t();
            } catch (Exception e1) {
                number = reader.H();
            }
        }
        return number;
    }

    /**
     * Holding the lock on `scopeImpl.n` makes the empty check and the bind one step against other
     * code that synchronizes on the same object.
     */
    @Override
    public void e(io.sentry.k0_2 contextSpecificScope) {
        io.sentry.android.core.internal.gestures.f_2 gestureListener =
                (io.sentry.android.core.internal.gestures.f_2) owner;
        io.sentry.p0_2 transaction = (io.sentry.p0_2) payload;
        io.sentry.z1_2 scopeImpl = (io.sentry.z1_2) contextSpecificScope;
        synchronized (scopeImpl.n) {
            // An existing transaction is never replaced; the new one is only named in a `DEBUG`
            // log.
            if (scopeImpl.b == null) {
                scopeImpl.b(transaction);
            } else {
                gestureListener.d.getLogger()
                        .log(SentryLevel.DEBUG,
                                "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                                transaction.getName());
            }
        }
    }

    /**
     * Forwards `key` together with the provider in `owner` and the error collector in `payload`.
     */
    public Object f(String key) {
        return ExpressionsRuntimeProvider.b((ExpressionsRuntimeProvider) owner, (ErrorCollector) payload, key);
    }

    /**
     * Forwards the binder in `owner` and the view in `payload`.
     */
    public void g() {
        DivTabsBinder.b((DivTabsBinder) owner, (Div2View) payload);
    }

    /**
     * `kind` picks both the payload type and the collector helper for kinds 4 to 11 and 13. Kind
     * 12 and any value not listed reach the default branch, which expects `Player.Commands`.
     */
    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        switch (kind) {
            case 4:
                DefaultAnalyticsCollector.Z(eventTime, (List) payload, (AnalyticsListener) listener);
                break;
            case 5:
                DefaultAnalyticsCollector.s(eventTime, (VideoSize) payload, (AnalyticsListener) listener);
                break;
            case 6:
                DefaultAnalyticsCollector.q0(eventTime, (DeviceInfo) payload, (AnalyticsListener) listener);
                break;
            case 7:
                DefaultAnalyticsCollector.i(eventTime, (PlaybackParameters) payload, (AnalyticsListener) listener);
                break;
            case 8:
                DefaultAnalyticsCollector.h(eventTime, (Tracks) payload, (AnalyticsListener) listener);
                break;
            case 9:
                DefaultAnalyticsCollector.S(eventTime, (AudioAttributes) payload, (AnalyticsListener) listener);
                break;
            case 10:
                DefaultAnalyticsCollector.o0(eventTime, (CueGroup) payload, (AnalyticsListener) listener);
                break;
            case 11:
                DefaultAnalyticsCollector.e0(eventTime, (TrackSelectionParameters) payload, (AnalyticsListener) listener);
                break;
            case 13:
                DefaultAnalyticsCollector.q(eventTime, (Metadata) payload, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.n(eventTime, (Player.Commands) payload, (AnalyticsListener) listener);
                break;
        }
    }

    /**
     * Ignores `kind`: it always passes the collector in `owner`, the player in `payload`, the
     * listener and the flags to `j0`.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector) owner, (Player) payload, (AnalyticsListener) listener, flags);
    }
}
