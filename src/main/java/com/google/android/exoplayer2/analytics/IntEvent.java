/*
 * Packs an event time and a single int value into a ListenerSet event that fans out to seven
 * AnalyticsCollector static methods, one per type code, each of which receives the time, the value
 * and the listener.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class IntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int type;
    public final int value;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Codes 0 to 5 map to m, q, t, I, s and h; any other code lands on Z, so code 6 and a
        // mistyped code behave alike.
        switch (this.type) {
            case 0:
                AnalyticsCollector.m(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.q(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 2:
                AnalyticsCollector.t(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 3:
                AnalyticsCollector.I(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 4:
                AnalyticsCollector.s(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 5:
                AnalyticsCollector.h(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.Z(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The value comes before the type code here; for example, new IntEvent(t, 3, 5) stores value 3
     * and dispatches to h.
     */
    public IntEvent(AnalyticsListener.EventTime eventTime, int i, int i2) {
        this.type = i2;
        this.eventTime = eventTime;
        this.value = i;
    }
}
