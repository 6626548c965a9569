/*
 * Callbacks an implementer receives as a VAST ad runs alongside content: ad lifecycle and
 * progress, content pause and resume, and fallback ad events.
 */
package com.evdavia.calciolibrary.utils.ads.vast;

public interface IVastContent {
    void vastSecondsViewed(int seconds);

    void vastViewabilityComplete(int percentage);

    void vastContentPause();

    void vastContentResume();

    void vastAdStarted();

    void vastAdComplete();

    void vastContentStart();

    void vastAdPaused();

    void vastAdResumed();

    void beforeVastRequest();

    void fallbackAdStarted();

    void fallbackAdComplete();
}
