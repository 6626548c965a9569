/*
 * Carries an event time, a boolean and an int for ListenerSet delivery; invoke forwards all three,
 * with the listener, to one of two AnalyticsCollector static methods.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class BooleanIntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int type;
    public final int value;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.k0(this.eventTime, this.flag, this.value, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.l0(this.eventTime, this.flag, this.value, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The int argument is the value and the last argument is the type code, so the argument order
     * differs from the field order; type 0 routes to k0 and anything else to l0.
     */
    public BooleanIntEvent(AnalyticsListener.EventTime eventTime, boolean z, int i, int i2) {
        this.type = i2;
        this.eventTime = eventTime;
        this.flag = z;
        this.value = i;
    }
}
