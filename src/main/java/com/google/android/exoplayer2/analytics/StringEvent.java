/*
 * Pairs an event time with a String for ListenerSet delivery; invoke sends both, and the listener,
 * to AnalyticsCollector.h0 for type code 0 and to k otherwise.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class StringEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int type;
    public final String text;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.h0(this.eventTime, this.text, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.k(this.eventTime, this.text, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The string comes second and the type code last; the text is stored and forwarded unchanged.
     */
    public StringEvent(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.text = str;
    }
}
