/*
 * Holds an event time, an int and a long for ListenerSet delivery; the type is fixed by which
 * constructor runs and is never passed in.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class LongIntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long timestamp;
    public final int type;
    public final int value;

    /**
     * The (int, long) parameter order selects type 0, which dispatches to W.
     */
    public LongIntEvent(AnalyticsListener.EventTime eventTime, int i, long j) {
        this.type = 0;
        this.eventTime = eventTime;
        this.value = i;
        this.timestamp = j;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.W(this.eventTime, this.value, this.timestamp, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.p(this.eventTime, this.value, this.timestamp, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The (long, int) order selects type 1, which dispatches to p; both targets still receive the
     * value before the timestamp.
     */
    public LongIntEvent(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.type = 1;
        this.eventTime = eventTime;
        this.timestamp = j;
        this.value = i;
    }
}
