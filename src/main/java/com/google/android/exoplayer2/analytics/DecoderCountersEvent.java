/*
 * Wraps an event time and a DecoderCounters instance as a ListenerSet event; each invoke passes
 * both, plus the cast listener, to one of four AnalyticsCollector static methods chosen by the
 * type code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderCountersEvent implements ListenerSet.Event {
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime eventTime;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Codes 0, 1 and 2 select d, T and y; every other value reaches c0, so an unexpected code
        // still dispatches instead of failing.
        switch (this.type) {
            case 0:
                AnalyticsCollector.d(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.T(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 2:
                AnalyticsCollector.y(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.c0(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Here the type code comes before the counters argument.
     */
    public DecoderCountersEvent(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
        this.type = i;
        this.eventTime = eventTime;
        this.counters = decoderCounters;
    }
}
