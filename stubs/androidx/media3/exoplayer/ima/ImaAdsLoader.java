// Stand-in for media3-exoplayer-ima's ImaAdsLoader, which the registry does not serve: with no ad server it loads no ads, reports an empty VAST response and lets the content play.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
    private final AdErrorEvent.AdErrorListener adErrorListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImaAdsLoader(Builder builder) {
        this.adErrorListener = builder.adErrorListener;
    }

    /**
     * The player is ignored here; the real ImaAdsLoader keeps it and fails in start if no player
     * was set.
     */
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider, EventListener eventListener) {
        // The real loader requests the ad tag in adTagDataSpec through the IMA SDK; this stub
        // never reads it and always posts the empty result.
        handler.post(() -> {
            if (adErrorListener != null) {
                AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ads.");
                adErrorListener.onAdError(new AdErrorEvent() {
                    @Override
                    public AdError getError() {
                        return error;
                    }

                    @Override
                    public Object getUserRequestContext() {
                        return null;
                    }
                });
            }
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        });
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
    }

    public static final class Builder {
        private AdErrorEvent.AdErrorListener adErrorListener;

        public Builder(Context context) {
        }

        /** No ad is ever loaded, so no ad event is ever sent. */
        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
