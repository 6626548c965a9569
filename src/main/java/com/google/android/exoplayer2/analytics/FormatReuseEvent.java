/*
 * Carries an event time, a Format and a DecoderReuseEvaluation as one ListenerSet event; invoke
 * forwards all three, then the listener, to one of two AnalyticsCollector static methods.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class FormatReuseEvent implements ListenerSet.Event {
    public final Format format;
    public final AnalyticsListener.EventTime eventTime;
    public final int type;
    public final DecoderReuseEvaluation reuseEvaluation;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only code 0 reaches S; every other code, not just 1, reaches g.
        switch (this.type) {
            case 0:
                AnalyticsCollector.S(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.g(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The type code is the last constructor argument and comes after the evaluation.
     */
    public FormatReuseEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = decoderReuseEvaluation;
    }
}
