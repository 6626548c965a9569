/*
 * Bundles an event time and a boolean so a ListenerSet can later deliver them to each
 * AnalyticsListener; invoke picks one of four AnalyticsCollector static methods by the type code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class BooleanEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    /**
     * Selects the target in invoke: 0, 1 and 2 map to i, b and u, and any other value, negatives
     * included, falls through to C.
     */
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.i(this.eventTime, this.flag, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.b(this.eventTime, this.flag, (AnalyticsListener) obj);
                return;
            case 2:
                AnalyticsCollector.u(this.eventTime, this.flag, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.C(this.eventTime, this.flag, (AnalyticsListener) obj);
                return;
        }
    }

    public BooleanEvent(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.flag = z;
    }
}
