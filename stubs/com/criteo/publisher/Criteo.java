// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: header bidding that never has a bid, answered on the main looper.
package com.criteo.publisher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.criteo.publisher.model.AdUnit;

import java.util.List;

public final class Criteo {
    private static Criteo instance;

    private Criteo() {
    }

    public static Criteo getInstance() {
        if (instance == null) {
            instance = new Criteo();
        }
        return instance;
    }

    public void loadBid(AdUnit adUnit, BidResponseListener bidResponseListener) {
        new Handler(Looper.getMainLooper()).post(() -> bidResponseListener.onResponse(null));
    }

    /** Bids never exist here, so there is nothing to add to the request. */
    public void enrichAdObjectWithBid(Object object, Bid bid) {
    }

    public static final class Builder {

        public Builder(Application application, String criteoPublisherId) {
        }

        public Builder adUnits(List<AdUnit> adUnits) {
            return this;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() {
            return getInstance();
        }
    }
}
