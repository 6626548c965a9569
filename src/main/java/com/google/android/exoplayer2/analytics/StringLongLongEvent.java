/*
 * Carries an event time, a String and two long times as a ListenerSet event; invoke passes them in
 * that order, with the listener, to AnalyticsCollector.O for type code 0 and to V for any other
 * code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class StringLongLongEvent implements ListenerSet.Event {
    public final long durationMs;
    public final AnalyticsListener.EventTime eventTime;
    public final long startTimeMs;
    public final int type;
    public final String text;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.O(this.eventTime, this.text, this.startTimeMs, this.durationMs, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.V(this.eventTime, this.text, this.startTimeMs, this.durationMs, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The constructor order is time, text, start, duration, type, which matches the order in which
     * invoke forwards the fields.
     */
    public StringLongLongEvent(AnalyticsListener.EventTime eventTime, String str, long j, long j2, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.text = str;
        this.startTimeMs = j;
        this.durationMs = j2;
    }
}
