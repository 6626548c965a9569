/*
 * Serves two roles: built with an event time, it is a ListenerSet event that passes a long to an
 * AnalyticsCollector static method chosen by type, and built with a Clock, it is a sample eviction
 * function for SlidingWeightedAverageBandwidthStatistic. Each role's method casts the shared
 * source field back to its own type, so it needs an instance from the matching constructor.
 */
package com.google.android.exoplayer2.analytics;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Deque;

public final class TimedEvent implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final Object source;
    public final long timestamp;
    public final int type;

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.b0((AnalyticsListener.EventTime) this.source, this.timestamp, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.L((AnalyticsListener.EventTime) this.source, this.timestamp, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.d0((AnalyticsListener.EventTime) this.source, this.timestamp, (AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public final boolean shouldEvictSample(Deque deque) {
        Object obj = this.source;
        return SlidingWeightedAverageBandwidthStatistic.a(this.timestamp, (Clock) obj, deque);
    }

    public TimedEvent(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.type = i;
        this.source = eventTime;
        this.timestamp = j;
    }

    public TimedEvent(long j, Clock clock) {
        this.type = 3;
        this.timestamp = j;
        this.source = clock;
    }
}
