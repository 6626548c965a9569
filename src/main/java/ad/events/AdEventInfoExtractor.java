/*
 * Offers static lookups of ad period and progress details from an ad event, but both ignore the
 * event and return null.
 */
package ad.events;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPeriodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;

public abstract class AdEventInfoExtractor {
    public static AdPeriodInfo getPeriodInfo(AdEvent adEvent) {
        return null;
    }

    public static AdProgressInfo getProgressInfo(AdEvent adEvent) {
        return null;
    }

}
