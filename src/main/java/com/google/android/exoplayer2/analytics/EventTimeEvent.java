/*
 * Holds only an event time and a type code, which lets a ListenerSet replay one of seven
 * AnalyticsCollector callbacks that need no extra payload; invoke casts the listener and routes by
 * the code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Codes 0 through 5 map in order to a0, j0, F, w, v and D; code 6 and any other value,
        // negatives included, go to E.
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the ListenerSet passes something other
                // than an AnalyticsListener.
                AnalyticsCollector.a0(this.eventTime, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.j0(this.eventTime, (AnalyticsListener) obj);
                return;
            case 2:
                AnalyticsCollector.F(this.eventTime, (AnalyticsListener) obj);
                return;
            case 3:
                AnalyticsCollector.w(this.eventTime, (AnalyticsListener) obj);
                return;
            case 4:
                AnalyticsCollector.v(this.eventTime, (AnalyticsListener) obj);
                return;
            case 5:
                AnalyticsCollector.D(this.eventTime, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.E(this.eventTime, (AnalyticsListener) obj);
                return;
        }
    }

    public EventTimeEvent(AnalyticsListener.EventTime eventTime, int i) {
        this.type = i;
        this.eventTime = eventTime;
    }
}
