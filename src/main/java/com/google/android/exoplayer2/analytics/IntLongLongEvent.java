/*
 * Carries an event time, an int value and two long times as a ListenerSet event, and forwards them
 * in that order, followed by the listener, to AnalyticsCollector.i0 for code 0 or to M for any
 * other code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class IntLongLongEvent implements ListenerSet.Event {
    public final long durationMs;
    public final AnalyticsListener.EventTime eventTime;
    public final long startTimeMs;
    public final int type;
    public final int value;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.i0(this.eventTime, this.value, this.startTimeMs, this.durationMs, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.M(this.eventTime, this.value, this.startTimeMs, this.durationMs, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The arguments arrive as time, value, start, duration, type, so swapping the two longs would
     * silently change what listeners receive.
     */
    public IntLongLongEvent(AnalyticsListener.EventTime eventTime, int i, long j, long j2, int i2) {
        this.type = i2;
        this.eventTime = eventTime;
        this.value = i;
        this.startTimeMs = j;
        this.durationMs = j2;
    }
}
