// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: the answer to a bid request; a null bid means no bid.
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
