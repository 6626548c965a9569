/*
 * Carries an event time and a MediaMetadata so a ListenerSet can deliver them to each
 * AnalyticsListener, through AnalyticsCollector.R for type code 0 or through Y for any other code.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MetadataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;
    public final int type;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The listener cast fails with ClassCastException for any object that is not an
        // AnalyticsListener.
        switch (this.type) {
            case 0:
                AnalyticsCollector.R(this.eventTime, this.metadata, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.Y(this.eventTime, this.metadata, (AnalyticsListener) obj);
                return;
        }
    }

    public MetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }
}
