/*
 * Bundles an event time, a LoadEventInfo and a MediaLoadData into one ListenerSet event; invoke
 * hands all three, plus the cast listener, to one of three AnalyticsCollector static methods.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;
    public final LoadEventInfo loadInfo;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Code 0 goes to X, 1 goes to B, and every other code goes to K; in each call the load
        // info comes before the media load data.
        switch (this.type) {
            case 0:
                AnalyticsCollector.X(this.eventTime, this.loadInfo, this.mediaLoadData, (AnalyticsListener) obj);
                return;
            case 1:
                AnalyticsCollector.B(this.eventTime, this.loadInfo, this.mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.K(this.eventTime, this.loadInfo, this.mediaLoadData, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The type code is the last argument.
     */
    public LoadEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.loadInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }
}
