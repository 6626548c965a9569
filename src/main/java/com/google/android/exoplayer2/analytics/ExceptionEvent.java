/*
 * Pairs an event time with an Exception so a ListenerSet can hand both to every registered
 * AnalyticsListener through one of four AnalyticsCollector static methods, picked by the type
 * code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ExceptionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Code 0 selects r, 1 selects c, 2 selects a, and any other code selects J; the exception
        // is passed on exactly as stored.
        switch (this.type) {
            case 0:
                AnalyticsCollector.r(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.c(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 2:
                AnalyticsCollector.a(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.J(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
        }
    }

    public ExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.exception = exc;
    }
}
