/*
 * Wraps an event time and a MediaLoadData as a ListenerSet event; invoke forwards them, with the
 * cast listener, to AnalyticsCollector.m0 when the type code is 0 and to A for every other code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadDataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsCollector.m0(this.eventTime, this.mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.A(this.eventTime, this.mediaLoadData, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The type code is the last argument; only 0 selects m0, so 1 or any other value selects A.
     */
    public MediaLoadDataEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }
}
